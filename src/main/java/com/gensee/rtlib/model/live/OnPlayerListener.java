/*
 * Declares seven player callbacks; only error and liveFinish carry a description string.
 */
package com.gensee.rtlib.model.live;

public interface OnPlayerListener {

    void roomJoin();

    void error(String desc);

    void bufferStart();

    void bufferEnd();

    void liveFinish(String desc);

    void videoStart();

    void videoEnd();

}
