/*
 * Binds the find-all screen layout, whose root is a CoordinatorLayout, to seven typed child
 * references: app bar, collapsing toolbar, indicator, state view, toolbar, title and pager.
 * inflate builds the tree from R.layout.activity_find_all and passes its root to bind. bind
 * resolves each child by id in a fixed order and either returns a complete binding or throws on
 * the first child it cannot find. The fields are final and set only through the private
 * constructor.
 */
package com.veldanix.meten_me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.veldanix.meten.ui.magicindicator.MagicIndicator;
import com.veldanix.meten.ui.status.MultiStateView;
import com.veldanix.meten_me.R;

public final class ActivityFindAllBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingLayout;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final MultiStateView multiStateView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager viewPager;

  private ActivityFindAllBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CollapsingToolbarLayout collapsingLayout,
      @NonNull MagicIndicator magicIndicator, @NonNull MultiStateView multiStateView,
      @NonNull Toolbar toolbar, @NonNull TextView tvTitle, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingLayout = collapsingLayout;
    this.magicIndicator = magicIndicator;
    this.multiStateView = multiStateView;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFindAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFindAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root is returned rather than the parent, while parent still
    // shapes its layout params. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_find_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFindAllBinding bind(@NonNull View rootView) {
    // The labeled block lets any failed lookup jump to the error path with id still set to that
    // lookup's resource id. The seven lookups run in field order, and the first null ends the
    // search.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.collapsingLayout;
      CollapsingToolbarLayout collapsingLayout = rootView.findViewById(id);
      if (collapsingLayout == null) {
        break missingId;
      }

      id = R.id.magicIndicator;
      MagicIndicator magicIndicator = rootView.findViewById(id);
      if (magicIndicator == null) {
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

      // The root is cast without a check, so a layout whose top view is not a CoordinatorLayout
      // throws ClassCastException here even when every child was found.
      return new ActivityFindAllBinding((CoordinatorLayout) rootView, appBarLayout,
          collapsingLayout, magicIndicator, multiStateView, toolbar, tvTitle, viewPager);
    }
    // getResourceName gives the package:type/entry form. A missing tv_title therefore produces
    // "Missing required view with ID: <package>:id/tv_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
