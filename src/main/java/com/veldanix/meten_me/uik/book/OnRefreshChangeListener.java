package com.veldanix.meten_me.uik.book;

/**
 * Turns a booking page's pull-to-refresh on and off.
 */
public interface OnRefreshChangeListener {

    /**
     * Lets the page start a pull-to-refresh again.
     */
    void openRefresh();

    /**
     * Stops the page from starting a pull-to-refresh.
     */
    void closeRefresh();
}
