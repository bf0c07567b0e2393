/*
 * Declares three no-argument callbacks for implementers to react to.
 */
package com.gensee.rtlib.model.live;

public interface OnSpeakerListener {

    void requestConnect();

    void stopConnect();

    void beginOnline();

}
