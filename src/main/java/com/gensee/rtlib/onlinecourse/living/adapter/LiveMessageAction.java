/*
 * Lets chat adapters receive one incoming live message through add.
 */
package com.gensee.rtlib.onlinecourse.living.adapter;

import com.gensee.rtlib.model.LiveMessage;

public interface LiveMessageAction {
    void add(LiveMessage msg);
}
