/*
 * Holds an immutable float score and int reviewTypeId, set once through the constructor in that
 * order.
 */
package com.veldanix.meten_me.model.event;

/**
 * Describe: {复习考试结果}
 */

public class ReviewPagerResultEvent {
    public final float score;
    public final int reviewTypeId;
    public ReviewPagerResultEvent(float score, int reviewTypeId) {
        this.score = score;
        this.reviewTypeId = reviewTypeId;
    }
}
