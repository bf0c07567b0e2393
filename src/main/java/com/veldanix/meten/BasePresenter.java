package com.veldanix.meten;

/**
 * MVP presenter base: the view calls onDestroy when it goes away.
 */
public interface BasePresenter {
    /**
     * The presenter's only lifecycle hook.
     */
    void onDestroy();
}
