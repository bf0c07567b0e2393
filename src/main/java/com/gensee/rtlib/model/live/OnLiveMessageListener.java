/*
 * Declares one callback that receives one LiveMessage per call.
 */
package com.gensee.rtlib.model.live;

import com.gensee.rtlib.model.LiveMessage;

public interface OnLiveMessageListener {

    void onMessage(LiveMessage liveMessage);

}
