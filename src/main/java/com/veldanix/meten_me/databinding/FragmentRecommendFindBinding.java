/*
 * Gives typed references to the views of the fragment_recommend_find layout, rooted at a
 * CoordinatorLayout. Both inflate overloads end in bind, which checks six children in a fixed
 * order and builds the binding only if all are present. The result's fields are final and never
 * null.
 */
package com.veldanix.meten_me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.veldanix.meten.ui.status.MultiStateView;
import com.veldanix.meten_me.R;

public final class FragmentRecommendFindBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  public final AppBarLayout appbar;

  public final Button btnConfirm;

  public final CollapsingToolbarLayout collapsingLayout;

  public final MultiStateView multiStateView;

  public final RecyclerView recyclerView;

  public final TextView text2;

  private FragmentRecommendFindBinding(CoordinatorLayout rootView, AppBarLayout appbar,
      Button btnConfirm, CollapsingToolbarLayout collapsingLayout, MultiStateView multiStateView,
      RecyclerView recyclerView, TextView text2) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.btnConfirm = btnConfirm;
    this.collapsingLayout = collapsingLayout;
    this.multiStateView = multiStateView;
    this.recyclerView = recyclerView;
    this.text2 = text2;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the inflater creates no container layout parameters for the root.
   */
  public static FragmentRecommendFindBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentRecommendFindBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_recommend_find, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentRecommendFindBinding bind(View rootView) {
    int id;
    // id is set before each lookup, so when break leaves the block it still names the view that
    // was not found. For example, with btn_confirm and text2 both absent, only btn_confirm is
    // reported because it is checked first.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      Button btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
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

      // Uses the framework text2 id; no text1 is looked up in this layout.
      id = android.R.id.text2;
      TextView text2 = rootView.findViewById(id);
      if (text2 == null) {
        break missingId;
      }

      // The constructor argument casts rootView to CoordinatorLayout, so a layout with another
      // root throws ClassCastException here after all lookups succeed.
      return new FragmentRecommendFindBinding((CoordinatorLayout) rootView, appbar, btnConfirm,
          collapsingLayout, multiStateView, recyclerView, text2);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
