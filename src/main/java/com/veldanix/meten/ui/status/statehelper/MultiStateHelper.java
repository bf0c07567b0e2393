/*
 * Default StateHelper that maps loading, empty, error and not-logged-in to their own full-size
 * layouts. The constructor that takes a view registers these layouts at once; the no-argument
 * constructor needs a later setMultiStateView.
 */
package com.veldanix.meten.ui.status.statehelper;

import com.veldanix.meten.R;
import com.veldanix.meten.ui.status.MultiStateView;
import com.veldanix.meten.ui.status.StateHelper;

/**
 * 默认的{@link StateHelper}。
 * 如果需要自定义错误/加载中/空数据/未登录信息的占位信息，请创建自己的StateHelper实现类，并重写对应的方法。
 */
public class MultiStateHelper extends StateHelper {

    /**
     * Attaches no view; call setMultiStateView before any show method.
     */
    public MultiStateHelper() {
    }

    public MultiStateHelper(MultiStateView multiStateView) {
        super(multiStateView);
    }

    @Override
    protected int getLoadingRes() {
        return R.layout.layout_loading;
    }

    @Override
    protected int getEmptyRes() {
        return R.layout.layout_empty;
    }

    @Override
    protected int getErrorRes() {
        return R.layout.layout_error;
    }

    @Override
    protected int getNotLoginRes() {
        return R.layout.layout_not_login;
    }
}
