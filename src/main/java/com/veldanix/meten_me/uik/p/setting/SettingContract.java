/*
 * Pairs the settings screen with its presenter: the view receives avatar upload outcomes, and the
 * presenter uploads an image path.
 */
package com.veldanix.meten_me.uik.p.setting;

import com.veldanix.meten.BasePresenter;
import com.veldanix.meten.BaseView;

public interface SettingContract {
    interface View extends BaseView<Presenter> {
        void uploadSucceed();

        void uploadFailure(String message);
    }

    interface Presenter extends BasePresenter {
        void upload(String path);
    }
}
