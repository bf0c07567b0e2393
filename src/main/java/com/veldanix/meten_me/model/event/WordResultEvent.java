/*
 * Wraps one MetenResultModel in a final field set by the constructor.
 */
package com.veldanix.meten_me.model.event;

import com.veldanix.meten_me.model.entity.ec.MetenResultModel;

public class WordResultEvent {
    public final MetenResultModel value;
    public WordResultEvent(MetenResultModel value) {
        this.value=value;
    }
}
