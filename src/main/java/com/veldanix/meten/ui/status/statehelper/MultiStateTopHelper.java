/*
 * StateHelper using the top-placed loading, empty and error layouts. It only has the implicit
 * no-argument constructor, so setMultiStateView must be called. Not-logged-in uses
 * state_not_login.
 */
package com.veldanix.meten.ui.status.statehelper;

import com.veldanix.meten.R;
import com.veldanix.meten.ui.status.StateHelper;

/**
 * 使用顶部布局占位信息的{@link StateHelper}。
 * 如果需要自定义错误/加载中/空数据/未登录信息的占位信息，请创建自己的StateHelper实现类，并重写对应的方法。
 */
public class MultiStateTopHelper extends StateHelper {



    @Override
    protected int getLoadingRes() {
        return R.layout.layout_top_loading;
    }

    @Override
    protected int getEmptyRes() {
        return R.layout.layout_top_empty;
    }

    @Override
    protected int getErrorRes() {
        return R.layout.layout_top_error;
    }

    @Override
    protected int getNotLoginRes() {
        return R.layout.state_not_login;
    }
}
