/*
 * Declares password login with a phone, a password and a company id, reported through the
 * dedicated OnLoginListener.
 */
package com.veldanix.meten_me.nettask.task.login;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten_me.model.entity.user.EmeProduct;
import com.veldanix.meten_me.model.entity.user.UserToken;

import java.util.List;

/**
 * 密码登录
 */

public interface LoginTask extends BaseTask{
    void login(String phone,String password,int companyId,
               OnLoginListener listener
               );

    /**
     * succeed is overloaded, once for a UserToken and once for a product list; failure and finish
     * are separate, and no order is fixed here.
     */
    interface OnLoginListener{
        void succeed(UserToken token);
        void succeed(List<EmeProduct> useProducts);
        void failure(NetworkError error);
        void finish();
    }
}
