/*
 * Declares one callback that receives a list of UserInfo entries.
 */
package com.gensee.rtlib.model.live;

import com.gensee.routine.UserInfo;

import java.util.List;

public interface OnLivePeopleChangeListener {

    void change(List<UserInfo> userInfos);

}
