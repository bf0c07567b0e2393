/*
 * Wraps one LearnResult in a final field; only the reference is fixed.
 */
package com.veldanix.meten_me.model.event;

import com.veldanix.meten_me.model.entity.word.LearnResult;

public class VocabularyCompleteEvent {
    public final LearnResult value;
    public VocabularyCompleteEvent(LearnResult value) {
        this.value = value;
    }
}
