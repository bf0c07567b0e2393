/*
 * Shares the year and month confirmed in the picker dialog as a two-element array.
 */
package com.veldanix.points.ui.personal.details;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class YearMonthViewModel extends ViewModel {

    public MutableLiveData<int[]> yearMonth = new MutableLiveData<>();

}
