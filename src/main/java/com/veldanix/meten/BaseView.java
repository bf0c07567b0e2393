package com.veldanix.meten;

import android.content.DialogInterface;

/**
 * MVP view base: the presenter hands itself to its view, and tells the user through it.
 */
public interface BaseView<P> {
    /**
     * Messages the presenter sends go through these; BaseActivity and BaseFragment already have
     * matching methods.
     */
    void setPresenter(P presenter);

    void showToast(int res);

    void showToast(String msg);

    void showProgressDialog(int res);

    void showProgressDialog(int res, DialogInterface.OnCancelListener listener);

    void showProgressDialog(String msg);

    void showProgressDialog(String msg, DialogInterface.OnCancelListener listener);

    void hideProgressDialog();
}
