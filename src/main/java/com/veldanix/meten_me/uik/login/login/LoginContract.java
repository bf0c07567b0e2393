/*
 * Pairs the login screen with its presenter. The presenter validates input and runs the network
 * requests, then reports each outcome back through one of the View callbacks.
 */
package com.veldanix.meten_me.uik.login.login;

import android.content.Context;

import com.veldanix.meten.BasePresenter;
import com.veldanix.meten.BaseView;
import com.veldanix.meten_me.model.entity.user.EmeProduct;
import com.veldanix.meten_me.model.entity.user.UserInfo;

import java.util.List;

public interface LoginContract {
    interface View extends BaseView<Presenter> {
        void hideImm();

        void verifyFailureMsg(String message);

        void getAuthCodeSucceed(String authCode);

        void getAuthCodeFailure(String message);

        void loginSucceed(UserInfo user);

        /**
         * Called when the login result is a product list rather than a finished login.
         */
        void navigationToRoleSelect(List<EmeProduct> products);

        void loginFinish();

        void loginFailure(String message);

        /**
         * The presenter's constructor uses this context to open its preferences, so it must be
         * available when the presenter is created.
         */
        Context getContext();
    }

    interface Presenter extends BasePresenter {
        String getAutoFillPhone();

        void getAuthCode(String phone);

        void login(String phone, String code);
    }
}
