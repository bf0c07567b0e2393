/*
 * Extends Preview with one flag marking whether this item is the current one; it is false until
 * setCurrentItem is called.
 */
package com.veldanix.meten_me.model.entity.vip;

import com.veldanix.meten_me.model.entity.course.Preview;

public class StudyItem extends Preview {

    private boolean isCurrentItem;

    public boolean isCurrentItem() {
        return isCurrentItem;
    }

    public void setCurrentItem(boolean currentItem) {
        isCurrentItem = currentItem;
    }
}
