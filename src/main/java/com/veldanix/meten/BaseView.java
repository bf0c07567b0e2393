package com.veldanix.meten;

/**
 * MVP view base: the presenter hands itself to its view.
 */
public interface BaseView<P> {
    void setPresenter(P presenter);
}
