package com.veldanix.meten;

/**
 * MVP view base: the presenter hands itself to its view, and tells the user through it.
 */
public interface BaseView<P> {
    void setPresenter(P presenter);

    void showToast(String msg);

    void showProgressDialog(String msg);
}
