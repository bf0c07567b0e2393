/*
 * Declares three no-argument callbacks for implementers to react to.
 */
package com.gensee.rtlib.model.live;

public interface OnAskerListener {

    void requestAsker();

    void beingAsker();

    void finishAsker();
}
