package com.veldanix.meten_me.uik.main;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.veldanix.meten_me.model.entity.Right;
import com.veldanix.meten_me.model.entity.user.UserInfo;

import java.util.List;

/**
 * Shared by MainActivity and its tabs: the signed-in user (set by the activity) and the rights the
 * home tab loads (the activity shows the points tab by them).
 */
public class MainViewModel extends ViewModel {
    /**
     * Filled by the home tab with the rights it loads; MainActivity decides from them whether to
     * show the points tab.
     */
    public final MutableLiveData<List<Right>> rightsLiveData = new MutableLiveData<>();

    private final MutableLiveData<UserInfo> userInfoLiveData = new MutableLiveData<>();

    /**
     * Set by MainActivity to the signed-in user; the tabs observe it.
     */
    public MutableLiveData<UserInfo> getUserInfoLiveData() {
        return userInfoLiveData;
    }
}
