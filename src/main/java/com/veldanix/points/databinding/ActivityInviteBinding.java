/*
 * Binds the activity_invite layout: a CoordinatorLayout root with a Button, a MagicIndicator, two
 * ImageViews, a MultiStateView, a RecyclerView and a ViewPager. inflate inflates and delegates to
 * bind, and bind resolves the seven children by id in a fixed order. A binding is built only when
 * every child is found; otherwise bind throws a NullPointerException naming the first id that was
 * missing.
 */
package com.veldanix.points.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.veldanix.meten.ui.magicindicator.MagicIndicator;
import com.veldanix.meten.ui.status.MultiStateView;
import com.veldanix.points.R;

public final class ActivityInviteBinding implements ViewBinding {
    private final CoordinatorLayout rootView;

    /**
     * Each public view is final and non-null in any instance, since the private constructor is
     * reached only through bind's checks.
     */
    public final Button btnInvite;

    public final MagicIndicator indicator;

    public final ImageView ivBack;

    public final ImageView ivPic;

    public final MultiStateView multiStateView;

    public final RecyclerView recyclerView;

    public final ViewPager viewPager;

    private ActivityInviteBinding(CoordinatorLayout rootView, Button btnInvite,
                                  MagicIndicator indicator, ImageView ivBack,
                                  ImageView ivPic, MultiStateView multiStateView,
                                  RecyclerView recyclerView,
                                  ViewPager viewPager) {
        this.rootView = rootView;
        this.btnInvite = btnInvite;
        this.indicator = indicator;
        this.ivBack = ivBack;
        this.ivPic = ivPic;
        this.multiStateView = multiStateView;
        this.recyclerView = recyclerView;
        this.viewPager = viewPager;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static ActivityInviteBinding inflate(LayoutInflater inflater) {
        // Same as the three-argument overload with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    public static ActivityInviteBinding inflate(LayoutInflater inflater,
                                                ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and calling addView afterwards attaches the root once; a
        // null parent with attachToParent true throws at addView.
        View root = inflater.inflate(R.layout.activity_invite, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityInviteBinding bind(View rootView) {
        // Any missing view leaves the block and reports its id below.
        int id;
        // Every lookup writes id first, so a break leaves the failing id behind; if iv_pic and
        // recyclerView are both missing, iv_pic is reported as it comes earlier.
        missingId: {
        id = R.id.btn_invite;
        Button btnInvite = rootView.findViewById(id);
        if (btnInvite == null) {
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

        id = R.id.iv_pic;
        ImageView ivPic = rootView.findViewById(id);
        if (ivPic == null) {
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

        id = R.id.viewPager;
        ViewPager viewPager = rootView.findViewById(id);
        if (viewPager == null) {
            break missingId;
        }

        // Reached only when all seven lookups succeed; the root must be a CoordinatorLayout for
        // the cast.
        return new ActivityInviteBinding((CoordinatorLayout) rootView, btnInvite, indicator, ivBack,
                ivPic, multiStateView, recyclerView, viewPager);
        }
        // Converts the numeric id left by the break into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
