/*
 * Holds an item count and a selected CourseLevel as LiveData. OnlineBookFragment gets it from the
 * activity's ViewModel store, observes the count and writes the level.
 */
package com.veldanix.meten_me.uik.book.online;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.veldanix.meten_me.model.entity.book.CourseLevel;

public class BagViewModel extends ViewModel {

    private MutableLiveData<Integer> mNumber = new MutableLiveData<>();
    private MutableLiveData<CourseLevel> mCourseLevel = new MutableLiveData<>();

    public MutableLiveData<Integer> getNumber() {
        return mNumber;
    }

    public MutableLiveData<CourseLevel> getCourseLevel() {
        return mCourseLevel;
    }

    /**
     * setValue must run on the main thread, and it notifies active observers at once.
     */
    public void setNumber(int number){
        mNumber.setValue(number);
    }

    public void setCourseLevel(CourseLevel courseLevel){
        mCourseLevel.setValue(courseLevel);
    }
}
