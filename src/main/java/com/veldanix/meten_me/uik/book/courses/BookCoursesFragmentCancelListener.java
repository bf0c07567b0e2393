/*
 * Handles confirmation in the cancel-queue dialog for one course: it shows a progress dialog and
 * asks the fragment's presenter to cancel, and cancelQSucceed or cancelQFailure later hides the
 * progress. Declining sends nothing.
 */
package com.veldanix.meten_me.uik.book.courses;

import androidx.fragment.app.DialogFragment;

import com.veldanix.meten_me.model.entity.book.BookCourse;
import com.veldanix.meten_me.uik.dialog.CancelCourseDialog;

class BookCoursesFragmentCancelListener implements
        CancelCourseDialog.OnCancelCourseDialogListener {

    final BookCoursesFragment fragment;
    final BookCourse course;

    BookCoursesFragmentCancelListener(BookCoursesFragment fragment, BookCourse course) {
        this.fragment = fragment;
        this.course = course;
    }


    @Override
    public void confirm(DialogFragment dialog) {
        dialog.dismiss();
        fragment.showProgressDialog("课程取消排队中...");
        fragment.mPresenter.cancelQueuq(course);
    }

    @Override
    public void cancel(DialogFragment dialog) {

    }


}
