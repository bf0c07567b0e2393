/*
 * Validates the phone and code, keeps the last phone in private preferences, and runs the
 * auth-code and login network tasks. Each task callback is turned into a View call. onDestroy
 * nulls the view and cancels both tasks. Every callback checks mView first, so results arriving
 * after the fragment's views are gone are dropped.
 */
package com.veldanix.meten_me.uik.login.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.account.KAccountManger;
import com.veldanix.meten_me.model.entity.user.EmeProduct;
import com.veldanix.meten_me.model.entity.user.UserToken;
import com.veldanix.meten_me.nettask.task.login.GetAuthCodeTask;
import com.veldanix.meten_me.nettask.task.login.LoginTask;
import com.veldanix.meten_me.nettask.taskimp.login.GetAuthCodeTaskImp;
import com.veldanix.meten_me.nettask.taskimp.login.LoginTaskImp;

import java.util.List;

/**
 * 登录Presenter
 */
public class LoginPresenter implements LoginContract.Presenter {
    /**
     * Name of the preferences file; the phone is stored under the key "phone".
     */
    private static final String LOGIN_PHONE_CACHE = "login_phone_cache";

    private LoginContract.View mView;

    private GetAuthCodeTask mGetAuthCodeTask;
    private LoginTask mLoginTask;

    private SharedPreferences sp;

    public LoginPresenter(LoginContract.View view){
        mView = view;
        mView.setPresenter(this);

        mGetAuthCodeTask = new GetAuthCodeTaskImp();
        mLoginTask = new LoginTaskImp();

        // Needs the view's context at construction, which is why the fragment creates this
        // presenter only once it is attached.
        sp = mView.getContext().getSharedPreferences(LOGIN_PHONE_CACHE, Context.MODE_PRIVATE);
    }

    @Override
    public String getAutoFillPhone() {
        // Returns null if no phone has been saved yet.
        return sp.getString("phone", null);
    }

    @Override
    public void getAuthCode(String phone) {
        if(TextUtils.isEmpty(phone)) {
            mView.verifyFailureMsg("请输入手机号码");
            return;
        }

        // PhoneUtils accepts an optional "+86", "+" or "0" prefix plus spaces and hyphens, but the
        // phone is stored and sent as the user typed it.
        if(!(PhoneUtils.isPhone(phone))) {
            mView.verifyFailureMsg("请输入正确的手机号码");
            return;
        }

        // Saved before the request, so even a failed request prefills the number next time; commit
        // writes synchronously.
        sp.edit().putString("phone", phone).commit();
        mView.showProgressDialog("获取验证码中...");
        mGetAuthCodeTask.get(phone, new OnResultListener<String, NetworkError>() {
            @Override
            public void onSuccess(String authCode) {
                if(mView != null) {
                    mView.getAuthCodeSucceed(authCode);
                }
            }

            @Override
            public void onFailure(NetworkError networkError) {
                if(mView != null) {
                    mView.getAuthCodeFailure(networkError.getMessage());
                }
            }
        });
    }

    @Override
    public void login(String phone, String code) {
        if(TextUtils.isEmpty(phone)) {
            mView.verifyFailureMsg("请输入手机号码");
            return;
        }

        if(!(PhoneUtils.isPhone(phone))) {
            mView.verifyFailureMsg("请输入正确的手机号码");
            return;
        }

        if(TextUtils.isEmpty(code)) {
            mView.verifyFailureMsg("请输入验证码");
            return;
        }

        // Runs only after all three checks pass, so invalid input leaves the keyboard open for
        // correction.
        mView.hideImm();
        mView.showProgressDialog("登录中...");

        sp.edit().putString("phone", phone).commit();
        KAccountManger.saveRealPhone(phone);

        mLoginTask.login(phone, code, 0, new LoginTask.OnLoginListener() {
            @Override
            public void succeed(UserToken token) {
                if(mView != null)
                    mView.loginSucceed(token.getUserInfo());
            }

            @Override
            public void succeed(List<EmeProduct> products) {
                // The product list is persisted through KAccountManger before the view navigates
                // to the picker.
                KAccountManger.saveProducts(products);
                if(mView != null)
                    mView.navigationToRoleSelect(products);
            }

            @Override
            public void finish() {
                if(mView != null)
                    mView.loginFinish();
            }

            @Override
            public void failure(NetworkError networkError) {
                if(mView != null)
                    mView.loginFailure(networkError.getMessage());
            }
        });
    }

    @Override
    public void onDestroy() {
        // Nulled first, so any callback racing with cancellation sees null and skips the view.
        mView = null;
        mGetAuthCodeTask.cancel();
        mLoginTask.cancel();
    }

}
