/*
 * Declares three callbacks; only liveFinish carries data, a description string.
 */
package com.gensee.rtlib.model.live;

public interface OnLiveListener {

    void liveBegin();

    void liveFinish(String desc);

    void release();

}
