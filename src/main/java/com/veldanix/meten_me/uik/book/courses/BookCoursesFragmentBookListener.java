/*
 * Handles confirmation in the booking dialog for one course by showing a progress dialog, logging
 * an analytics event and asking the fragment's presenter to book; the fragment's bookSucceed or
 * bookFailure later hides the progress.
 */
package com.veldanix.meten_me.uik.book.courses;

import androidx.fragment.app.DialogFragment;

import com.veldanix.meten_me.model.entity.book.BookCourse;
import com.veldanix.meten_me.uik.dialog.BookCourseDialog;
import com.veldanix.supplier.umeng.UmentEventManager;

class BookCoursesFragmentBookListener implements
        BookCourseDialog.OnBookCourseDialogListener {

    final BookCoursesFragment fragment;
    final BookCourse course;

    BookCoursesFragmentBookListener(BookCoursesFragment fragment, BookCourse course) {
        this.fragment = fragment;
        this.course = course;
    }


    @Override
    public void confirm(DialogFragment dialog) {
        dialog.dismiss();
        // Return code 100 gets the booking message and event id, any other code the queue ones,
        // matching the split in bookSucceed.
        if (course.getReturnCode() == 100) {
            fragment.showProgressDialog("订课中...");

            UmentEventManager.addEvent(fragment.getActivity(), "140014");
        } else {
            fragment.showProgressDialog("排队提交中..,");

            UmentEventManager.addEvent(fragment.getActivity(), "140015");
        }

        fragment.mPresenter.book(course);
    }

    @Override
    public void cancel(DialogFragment dialog) {

    }


}
