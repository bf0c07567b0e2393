/*
 * Binds the activity_coin_details layout: a CoordinatorLayout root holding four TextViews, a
 * MultiStateView, a RecyclerView and a Toolbar. Callers get an instance from inflate, which
 * inflates and then calls bind, or they call bind on a view inflated elsewhere. bind looks up each
 * child by id in a fixed order and either returns a binding with every field set or throws, so
 * callers can use the public fields without null checks.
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

import com.veldanix.meten.ui.status.MultiStateView;
import com.veldanix.points.R;

public final class ActivityCoinDetailsBinding implements ViewBinding {
    private final CoordinatorLayout rootView;

    /**
     * Public views are final and set once in the constructor; bind never passes null for any of
     * them.
     */
    public final TextView btnPickDate;

    public final MultiStateView multiStateView;

    public final RecyclerView recyclerView;

    public final Toolbar toolbar;

    public final TextView tvDiamond;

    public final TextView tvGold;

    public final TextView tvTotalExperience;

    private ActivityCoinDetailsBinding(CoordinatorLayout rootView,
                                       TextView btnPickDate, MultiStateView multiStateView,
                                       RecyclerView recyclerView, Toolbar toolbar,
                                       TextView tvDiamond, TextView tvGold,
                                       TextView tvTotalExperience) {
        this.rootView = rootView;
        this.btnPickDate = btnPickDate;
        this.multiStateView = multiStateView;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.tvDiamond = tvDiamond;
        this.tvGold = tvGold;
        this.tvTotalExperience = tvTotalExperience;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static ActivityCoinDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityCoinDetailsBinding inflate(LayoutInflater inflater,
                                                     ViewGroup parent, boolean attachToParent) {
        // Passing parent while attaching false lets the inflater build layout params for it;
        // addView then attaches the root, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_coin_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityCoinDetailsBinding bind(View rootView) {
        // Any missing view leaves the block and reports its id below.
        int id;
        // id always holds the id being checked, so a break reports the first missing view in
        // lookup order; if toolbar and tv_gold are both absent, toolbar is reported.
        missingId: {
        id = R.id.btn_pick_date;
        // findViewById searches the root and its descendants; a null rootView throws here before
        // any id can be reported.
        TextView btnPickDate = rootView.findViewById(id);
        if (btnPickDate == null) {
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

        id = R.id.tv_diamond;
        TextView tvDiamond = rootView.findViewById(id);
        if (tvDiamond == null) {
            break missingId;
        }

        id = R.id.tv_gold;
        TextView tvGold = rootView.findViewById(id);
        if (tvGold == null) {
            break missingId;
        }

        id = R.id.tv_total_experience;
        TextView tvTotalExperience = rootView.findViewById(id);
        if (tvTotalExperience == null) {
            break missingId;
        }

        // The cast requires the layout root to be a CoordinatorLayout.
        return new ActivityCoinDetailsBinding((CoordinatorLayout) rootView, btnPickDate,
                multiStateView, recyclerView, toolbar, tvDiamond, tvGold, tvTotalExperience);
        }
        // Reached only through a break; getResourceName turns the numeric id into its resource
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
