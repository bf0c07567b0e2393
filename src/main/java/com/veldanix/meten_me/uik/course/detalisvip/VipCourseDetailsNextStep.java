package com.veldanix.meten_me.uik.course.detalisvip;

import com.veldanix.meten_me.model.entity.vip.StudyItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Walks a VIP lesson's study items in list order and tells the listener which one comes next.
 */
public class VipCourseDetailsNextStep {

    private final List<StudyItem> mItems = new ArrayList<>();
    /**
     * -1 means no current item. hasNext and doNext do nothing until one of the begin methods finds
     * an item.
     */
    private int pointIndex = -1;
    private OnNextListener mOnNextListener;

    public VipCourseDetailsNextStep(List<StudyItem> items) {
        update(items);
    }

    /**
     * Takes the reloaded items; the cursor stays where it was.
     */
    public void update(List<StudyItem> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
    }

    public void setOnNextListener(OnNextListener onNextListener) {
        mOnNextListener = onNextListener;
    }

    /**
     * Start button: goes to the item the server marks as current, or to the first one.
     */
    public void begin() {
        if (mItems.isEmpty()) {
            return;
        }
        // When no item is marked current, the first item is used.
        pointIndex = 0;
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i).isCurrentItem()) {
                pointIndex = i;
                break;
            }
        }
        if (mOnNextListener != null) {
            mOnNextListener.next(mItems.get(pointIndex));
        }
    }

    /**
     * Marks the tapped item as the current step (matched by type and type id); -1 when not found.
     */
    public void begin(StudyItem item) {
        // This only moves the cursor; unlike begin(), it never calls the listener. A tapped item
        // missing from the list leaves the cursor at -1.
        pointIndex = -1;
        for (int i = 0; i < mItems.size(); i++) {
            StudyItem s = mItems.get(i);
            if (s.getPreviewType() == item.getPreviewType() && s.getPreviewTypeId() == item.getPreviewTypeId()) {
                pointIndex = i;
                break;
            }
        }
    }

    public boolean hasNext() {
        return pointIndex >= 0 && pointIndex + 1 < mItems.size();
    }

    public void doNext() {
        if (pointIndex < 0) {
            return;
        }
        // The index goes past the end once and then reports finish, even when the listener is
        // unset.
        pointIndex++;
        if (mOnNextListener == null) {
            return;
        }
        if (pointIndex >= mItems.size()) {
            mOnNextListener.finish();
        } else {
            mOnNextListener.next(mItems.get(pointIndex));
        }
    }

    /**
     * The list holds the caller's StudyItem objects, so unlocking here changes them wherever else
     * they are referenced.
     */
    public void unLockAll() {
        for (StudyItem item : mItems) {
            item.setUnlock(true);
        }
    }

    public interface OnNextListener {
        void next(StudyItem item);

        void finish();
    }
}
