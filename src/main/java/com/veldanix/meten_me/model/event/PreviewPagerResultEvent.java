/*
 * Holds an immutable float score and int previewTypeId, set once through the constructor in that
 * order.
 */
package com.veldanix.meten_me.model.event;

/**
 * Describe: {预习考试结果}
 */

public class PreviewPagerResultEvent {
    public final float score;
    public final int previewTypeId;
    public PreviewPagerResultEvent(float score, int previewTypeId) {
        this.score = score;
        this.previewTypeId = previewTypeId;
    }
}
