/*
 * Builds an ordered list of a lesson's study steps (every preview, then an optional summary, then
 * every review) and walks a cursor through it. A begin method puts the cursor on the step the user
 * opened, hasNext reports whether a later step exists, and doNext advances and tells the
 * registered listener which step to show or that the list has ended. update rebuilds the list when
 * the lesson changes but leaves the cursor where it was.
 */
package com.veldanix.meten_me.uik.course.details;

import com.veldanix.meten_me.model.entity.course.Lesson;
import com.veldanix.meten_me.model.entity.course.Preview;
import com.veldanix.meten_me.model.entity.course.Review;

import java.util.ArrayList;
import java.util.List;

public class CourseDetailsNexStep {

    private Lesson mLesson;

    /**
     * Item type tags. update writes the literals 1 and 3 for previews and reviews, so these values
     * must stay 1 and 3 for the switch in doNext to match them.
     */
    private final int PREVIEW = 1;
    private final int SUMMARY = 2;
    private final int REVIEW = 3;

    private List<Item> mItems;

    /**
     * Index of the current step in mItems, starting at 0; a begin method that finds no match sets
     * it to -1, which makes hasNext false and doNext do nothing.
     */
    private int pointIndex;

    private OnNextListener mOnNextListener;

    public CourseDetailsNexStep(Lesson lesson) {
        mItems = new ArrayList<>();
        update(lesson);
    }


    /**
     * Clears and refills mItems in this order: previews, then the summary (only when the lesson
     * has one), then reviews; a null list adds nothing. For example, two previews, a summary and
     * one review give [P, P, S, R].
     */
    public void update(Lesson lesson) {
        mLesson = lesson;
        mItems.clear();

        List<Preview> previewList = mLesson.getPreviewList();
        if (previewList != null) {
            for (int i = 0; i < previewList.size(); i++) {
                Preview preview = previewList.get(i);
                Item<Preview> s = new Item<>(1, preview);
                mItems.add(s);
            }
        }

        if (lesson.isHasSummary()) {
            Item item = new Item(SUMMARY, null);
            mItems.add(item);
        }

        List<Review> reviews = mLesson.getReviewList();
        if (reviews != null) {
            for (int i = 0; i < reviews.size(); i++) {
                Review review = reviews.get(i);
                Item<Review> r = new Item<>(3, review);
                mItems.add(r);
            }
        }
    }

    /**
     * Marks every preview step unlocked and the lesson's summary unlocked; reviews are left as
     * they are.
     */
    public void vocabularyUpdate() {

        for (Item item : mItems) {
            if (item.type == PREVIEW) {
                ((Preview) item.data).setUnlock(true);
            }
        }

        mLesson.setSummaryIsUnlock(true);
    }

    public void setOnNexListener(OnNextListener onNextListener) {
        mOnNextListener = onNextListener;
    }

    /**
     * With [P, P, S, R] and the cursor at 2 this returns true because 3 < 4; at 3 it returns
     * false.
     */
    public boolean hasNext() {
        if (pointIndex < 0) {
            return false;
        }
        return pointIndex + 1 < mItems.size();
    }

    public void doNext() {
        if (pointIndex < 0) {
            return;
        }
        // The cursor moves even when no listener is set, so a later call continues from the new
        // position.
        pointIndex = pointIndex + 1;

        if (mOnNextListener == null) {
            return;
        }
        // Stepping past the last item reports the end instead of indexing out of range.
        if (pointIndex >= mItems.size()) {
            mOnNextListener.finish();
        } else {
            Item item = mItems.get(pointIndex);

            switch (item.type) {
                case PREVIEW:
                    mOnNextListener.nexPreview((Preview) item.data);
                    break;
                case SUMMARY:
                    mOnNextListener.nexSummary();
                    break;
                case REVIEW:
                    mOnNextListener.nexReview((Review) item.data);
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Matches on both preview type and type id. The loop does not stop early, so with duplicates
     * the last match wins, and with no match the cursor stays at -1.
     */
    public void beginPreview(Preview preview) {
        pointIndex = -1;
        for (int i = 0; i < mItems.size(); i++) {
            Item item = mItems.get(i);
            if (item.type == PREVIEW) {
                Preview p = (Preview) item.data;
                if (p.getPreviewType() == preview.getPreviewType() && p.getPreviewTypeId() == preview.getPreviewTypeId()) {
                    pointIndex = i;
                }
            }
        }
    }

    /**
     * Puts the cursor on the summary step, or at -1 when the lesson has none.
     */
    public void beginSummary() {
        pointIndex = -1;
        for (int i = 0; i < mItems.size(); i++) {
            Item item = mItems.get(i);
            if (item.type == SUMMARY) {
                pointIndex = i;
            }
        }
    }


    /**
     * Uses the same matching as beginPreview, with review type and type id.
     */
    public void beginReview(Review review) {
        pointIndex = -1;
        for (int i = 0; i < mItems.size(); i++) {
            Item item = mItems.get(i);
            if (item.type == REVIEW) {
                Review r = (Review) item.data;
                if (r.getReviewType() == review.getReviewType() && r.getReviewTypeId() == review.getReviewTypeId()) {
                    pointIndex = i;
                }
            }
        }
    }

    /**
     * When a listener is set, doNext calls exactly one of these methods on each advance.
     */
    public interface OnNextListener {

        void nexPreview(Preview preview);

        void nexSummary();

        void nexReview(Review review);

        void finish();
    }

    /**
     * One step: a type tag from the constants above and the preview or review it wraps, which is
     * null for the summary.
     */
    static class Item<T> {
        public Item(int type, T data) {
            this.type = type;
            this.data = data;
        }

        final int type;
        final T data;
    }

}
