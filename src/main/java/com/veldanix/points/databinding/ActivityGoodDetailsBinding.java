/*
 * Binds the activity_good_details layout: a CoordinatorLayout root with an AppBarLayout, a
 * BGABanner, two TextViews, a CollapsingToolbarLayout, a MultiStateView, a RecyclerView and a
 * Toolbar. Both inflate overloads inflate the layout and delegate to bind, which is also the entry
 * point for a view inflated elsewhere. bind finds the eight children in a fixed order; the
 * constructor runs only after every lookup succeeds, so a returned binding never holds a null
 * view.
 */
package com.veldanix.points.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.veldanix.meten.ui.status.MultiStateView;
import com.veldanix.points.R;

public final class ActivityGoodDetailsBinding implements ViewBinding {
    private final CoordinatorLayout rootView;

    public final AppBarLayout appBarLayout;

    public final BGABanner banner;

    public final TextView btnOrder;

    public final CollapsingToolbarLayout collapsingLayout;

    public final MultiStateView multiStateView;

    public final RecyclerView recyclerView;

    public final Toolbar toolbar;

    public final TextView tvTitle;

    /**
     * Private, so bind is the only path that builds a binding and the non-null checks cannot be
     * skipped.
     */
    private ActivityGoodDetailsBinding(CoordinatorLayout rootView,
                                       AppBarLayout appBarLayout, BGABanner banner,
                                       TextView btnOrder,
                                       CollapsingToolbarLayout collapsingLayout,
                                       MultiStateView multiStateView,
                                       RecyclerView recyclerView, Toolbar toolbar,
                                       TextView tvTitle) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.banner = banner;
        this.btnOrder = btnOrder;
        this.collapsingLayout = collapsingLayout;
        this.multiStateView = multiStateView;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.tvTitle = tvTitle;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static ActivityGoodDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityGoodDetailsBinding inflate(LayoutInflater inflater,
                                                     ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets the inflater apply parent-based layout params
        // without attaching; attachToParent true then attaches once through addView and needs
        // parent non-null.
        View root = inflater.inflate(R.layout.activity_good_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityGoodDetailsBinding bind(View rootView) {
        // Any missing view leaves the block and reports its id below.
        int id;
        // id is overwritten before every lookup, so a break leaves it at the missing view; if both
        // banner and tv_title are absent, banner is reported because it is checked second.
        missingId: {
        id = R.id.appBarLayout;
        // A null rootView throws NullPointerException on this first lookup instead of producing
        // the missing-view message below.
        AppBarLayout appBarLayout = rootView.findViewById(id);
        if (appBarLayout == null) {
            break missingId;
        }

        id = R.id.banner;
        BGABanner banner = rootView.findViewById(id);
        if (banner == null) {
            break missingId;
        }

        id = R.id.btn_order;
        TextView btnOrder = rootView.findViewById(id);
        if (btnOrder == null) {
            break missingId;
        }

        id = R.id.collapsingLayout;
        CollapsingToolbarLayout collapsingLayout = rootView.findViewById(id);
        if (collapsingLayout == null) {
            break missingId;
        }

        id = R.id.multiStateView;
        MultiStateView multiStateView = rootView.findViewById(id);
        if (multiStateView == null) {
            break missingId;
        }

        id = R.id.recyclerView;
        RecyclerView recyclerView = rootView.findViewById(id);
        if (recyclerView == null) {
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

        // The root is cast to CoordinatorLayout, which the layout's root element must be.
        return new ActivityGoodDetailsBinding((CoordinatorLayout) rootView, appBarLayout, banner,
                btnOrder, collapsingLayout, multiStateView, recyclerView, toolbar, tvTitle);
        }
        // Only breaks reach this point; the numeric id is resolved to its resource name so the
        // message names the absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
