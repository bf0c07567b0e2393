/*
 * Binds the activity_coin_rank layout, a CoordinatorLayout root with a CollapsingToolbarLayout, a
 * MagicIndicator, an ImageView and a ViewPager. inflate inflates the layout and passes the root to
 * bind; bind checks the four ids in order and builds the binding only when all are found,
 * otherwise it throws naming the first missing id.
 */
package com.veldanix.points.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.veldanix.meten.ui.magicindicator.MagicIndicator;
import com.veldanix.points.R;

public final class ActivityCoinRankBinding implements ViewBinding {
    private final CoordinatorLayout rootView;

    public final CollapsingToolbarLayout collapsingLayout;

    public final MagicIndicator indicator;

    public final ImageView ivBack;

    public final ViewPager viewPager;

    private ActivityCoinRankBinding(CoordinatorLayout rootView,
                                    CollapsingToolbarLayout collapsingLayout,
                                    MagicIndicator indicator, ImageView ivBack,
                                    ViewPager viewPager) {
        this.rootView = rootView;
        this.collapsingLayout = collapsingLayout;
        this.indicator = indicator;
        this.ivBack = ivBack;
        this.viewPager = viewPager;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static ActivityCoinRankBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityCoinRankBinding inflate(LayoutInflater inflater,
                                                  ViewGroup parent, boolean attachToParent) {
        // With attachToParent false the root comes back detached and addView below is the only
        // attach; true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.activity_coin_rank, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityCoinRankBinding bind(View rootView) {
        // Any missing view leaves the block and reports its id below.
        int id;
        // Each step sets id before its lookup so that, after a break, id names the view that
        // failed; views checked later are never looked up.
        missingId: {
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

        id = R.id.iv_back;
        ImageView ivBack = rootView.findViewById(id);
        if (ivBack == null) {
            break missingId;
        }

        id = R.id.viewPager;
        ViewPager viewPager = rootView.findViewById(id);
        if (viewPager == null) {
            break missingId;
        }

        // Reaching this line means all four lookups succeeded; a root that is not a
        // CoordinatorLayout fails the cast.
        return new ActivityCoinRankBinding((CoordinatorLayout) rootView, collapsingLayout, indicator,
                ivBack, viewPager);
        }
        // The message carries the full resource name from getResourceName rather than the raw
        // integer id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
