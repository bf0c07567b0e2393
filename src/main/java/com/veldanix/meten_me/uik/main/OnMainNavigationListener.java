package com.veldanix.meten_me.uik.main;

/**
 * Implemented by MainActivity: lets its tabs and dialogs switch to another main tab.
 */
public interface OnMainNavigationListener {
    /**
     * Called from tabs and dialogs; the host switches the main tab.
     */
    void navigationToPoints();

    void navigationToPerson();
}
