/*
 * Same shape as BagViewModel, but held as a separate activity-scoped instance. OnlineBookFragment
 * uses it for non-OE levels: it observes the count and pushes the selected level here.
 */
package com.veldanix.meten_me.uik.book.online;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.veldanix.meten_me.model.entity.book.CourseLevel;

public class CourseViewModel extends ViewModel {

    private MutableLiveData<Integer> mNumber = new MutableLiveData<>();
    private MutableLiveData<CourseLevel> mCourseLevel = new MutableLiveData<>();

    public MutableLiveData<Integer> getNumber() {
        return mNumber;
    }

    /**
     * The int is autoboxed. setValue must run on the main thread, and each call redraws the
     * fragment's count label through its observer.
     */
    public void setNumber(int number) {
        mNumber.setValue(number);
    }

    public MutableLiveData<CourseLevel> getCourseLevel() {
        return mCourseLevel;
    }

    public void setCourseLevel(CourseLevel courseLevel){
        mCourseLevel.setValue(courseLevel);
    }
}
