/*
 * Binds the activity_point_message layout, whose root is a CoordinatorLayout, to three required
 * children: indicator, toolbar and viewPager. inflate builds the layout without letting the
 * inflater attach it, and bind then finds each child by id. bind either stores them in a new
 * instance or throws, naming the first one missing.
 */
package com.veldanix.points.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.veldanix.meten.ui.magicindicator.MagicIndicator;
import com.veldanix.points.R;

public final class ActivityPointMessageBinding implements ViewBinding {
  /**
   * getRoot returns this as a CoordinatorLayout. bind casts the root to that type only after all
   * three lookups succeed.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager viewPager;

  private ActivityPointMessageBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MagicIndicator indicator, @NonNull Toolbar toolbar, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPointMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPointMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's attach flag stays false so the returned view is this layout's root, not
    // parent. Passing attachToParent true with a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_point_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPointMessageBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one ends the block
    // and is reported by its resource name.
    int id;
    missingId: {
      // Lookups run in the order indicator, toolbar, viewPager. If both toolbar and viewPager are
      // missing, the error names toolbar.
      id = R.id.indicator;
      MagicIndicator indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityPointMessageBinding((CoordinatorLayout) rootView, indicator, toolbar,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
