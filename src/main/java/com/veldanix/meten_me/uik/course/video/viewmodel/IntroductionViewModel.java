/*
 * Shares a next-step type (TYPE_NONE, TYPE_NEXT or TYPE_EXERCISE) through LiveData so that
 * observers react when it changes.
 */
package com.veldanix.meten_me.uik.course.video.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class IntroductionViewModel extends ViewModel {
    public static final int TYPE_NONE = 1;
    public static final int TYPE_NEXT = 2;
    public static final int TYPE_EXERCISE = 3;

    public MutableLiveData<Integer> nextValue = new MutableLiveData<>();

    /**
     * setValue must be called on the main thread.
     */
    public void setNext(Integer type) {
        nextValue.setValue(type);
    }
}
