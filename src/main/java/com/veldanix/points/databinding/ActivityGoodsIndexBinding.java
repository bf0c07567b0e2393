/*
 * Binds the activity_goods_index layout: a CoordinatorLayout root holding an AppBarLayout, a
 * BGABanner, two TextViews, a CollapsingToolbarLayout, a MagicIndicator, a MultiStateView, a
 * Toolbar and a ViewPager. inflate inflates the layout and calls bind; bind may also be called
 * directly on an inflated root. bind resolves all nine children by id in order and returns a
 * binding only when each is present, otherwise it throws with the first missing id's resource
 * name.
 */
package com.veldanix.points.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.veldanix.meten.ui.magicindicator.MagicIndicator;
import com.veldanix.meten.ui.status.MultiStateView;
import com.veldanix.points.R;

public final class ActivityGoodsIndexBinding implements ViewBinding {
    private final CoordinatorLayout rootView;

    /**
     * Like the other public fields, set once by the constructor from a lookup that bind has
     * already checked for null.
     */
    public final AppBarLayout appBarLayout;

    public final BGABanner banner;

    public final TextView btnOrderList;

    public final CollapsingToolbarLayout collapsingLayout;

    public final MagicIndicator indicator;

    public final MultiStateView multiStateView;

    public final Toolbar toolbar;

    public final TextView tvTitle;

    public final ViewPager viewPager;

    /**
     * Private constructor; bind is the only caller, so a binding cannot be built with an unchecked
     * view.
     */
    private ActivityGoodsIndexBinding(CoordinatorLayout rootView,
                                      AppBarLayout appBarLayout, BGABanner banner,
                                      TextView btnOrderList,
                                      CollapsingToolbarLayout collapsingLayout,
                                      MagicIndicator indicator,
                                      MultiStateView multiStateView,
                                      Toolbar toolbar, TextView tvTitle,
                                      ViewPager viewPager) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.banner = banner;
        this.btnOrderList = btnOrderList;
        this.collapsingLayout = collapsingLayout;
        this.indicator = indicator;
        this.multiStateView = multiStateView;
        this.toolbar = toolbar;
        this.tvTitle = tvTitle;
        this.viewPager = viewPager;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static ActivityGoodsIndexBinding inflate(LayoutInflater inflater) {
        // Delegates with no parent, so the root gets no parent-derived layout params and is left
        // unattached.
        return inflate(inflater, null, false);
    }

    public static ActivityGoodsIndexBinding inflate(LayoutInflater inflater,
                                                    ViewGroup parent, boolean attachToParent) {
        // Parent is used only for layout params here; attaching is done below so it happens at
        // most once, and attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.activity_goods_index, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityGoodsIndexBinding bind(View rootView) {
        // Any missing view leaves the block and reports its id below.
        int id;
        // The labeled block lets each failed lookup skip straight to the error path with id still
        // holding that view's id; of nine checks, the earliest failing one is reported, for
        // example tv_title before viewPager.
        missingId: {
        id = R.id.appBarLayout;
        // A null rootView throws here, before any id can be reported.
        AppBarLayout appBarLayout = rootView.findViewById(id);
        if (appBarLayout == null) {
            break missingId;
        }

        id = R.id.banner;
        BGABanner banner = rootView.findViewById(id);
        if (banner == null) {
            break missingId;
        }

        id = R.id.btn_order_list;
        TextView btnOrderList = rootView.findViewById(id);
        if (btnOrderList == null) {
            break missingId;
        }

        id = R.id.collapsingLayout;
        CollapsingToolbarLayout collapsingLayout = rootView.findViewById(id);
        if (collapsingLayout == null) {
            break missingId;
        }

        id = R.id.indicator;
        MagicIndicator indicator = rootView.findViewById(id);
        if (indicator == null) {
            break missingId;
        }

        id = R.id.multiStateView;
        MultiStateView multiStateView = rootView.findViewById(id);
        if (multiStateView == null) {
            break missingId;
        }

        id = R.id.toolbar;
        Toolbar toolbar = rootView.findViewById(id);
        if (toolbar == null) {
            break missingId;
        }

        id = R.id.tv_title;
        TextView tvTitle = rootView.findViewById(id);
        if (tvTitle == null) {
            break missingId;
        }

        id = R.id.viewPager;
        ViewPager viewPager = rootView.findViewById(id);
        if (viewPager == null) {
            break missingId;
        }

        // Runs only after all nine checks pass; the cast assumes the layout root is a
        // CoordinatorLayout.
        return new ActivityGoodsIndexBinding((CoordinatorLayout) rootView, appBarLayout, banner,
                btnOrderList, collapsingLayout, indicator, multiStateView, toolbar, tvTitle,
                viewPager);
        }
        // getResourceName supplies the readable name of the id left by the break for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
