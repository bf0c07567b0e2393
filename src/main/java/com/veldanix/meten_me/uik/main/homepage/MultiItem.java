/*
 * Wraps one adapter row: a fixed view type returned by getItemType, plus mutable data, a left-side
 * flag and a refresh flag.
 */
package com.veldanix.meten_me.uik.main.homepage;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MultiItem<T> implements MultiItemEntity {

    private T data;
    private final int type;

    private boolean isLeft;
    /**
     * Starts true, so a new item counts as needing a view update until it is set otherwise.
     */
    private boolean needRefresh = true;//用来控制view是否需要更新

    public MultiItem(int type) {
        this.type = type;
    }

    public void setData(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public boolean isLeft() {
        return isLeft;
    }

    public void setLeft(boolean left) {
        isLeft = left;
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }
}
