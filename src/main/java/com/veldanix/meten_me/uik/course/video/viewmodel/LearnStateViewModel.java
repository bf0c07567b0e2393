/*
 * Shares a learning-complete flag through LiveData so that observers can react when it is set.
 */
package com.veldanix.meten_me.uik.course.video.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class LearnStateViewModel extends ViewModel {
    public MutableLiveData<Boolean> completeState = new MutableLiveData<>();

    public void setCompleteState(boolean isComplete) {
        completeState.setValue(isComplete);
    }
}
