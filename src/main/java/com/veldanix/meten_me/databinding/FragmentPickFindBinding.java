/*
 * Gives typed references to the views of the fragment_pick_find layout, rooted at a
 * CoordinatorLayout with an app bar, collapsing toolbar, MultiStateView, list, confirm button and
 * three text views. Both inflate overloads end in bind, which resolves all eight children before
 * building the binding, so any one absent view makes the whole binding fail.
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

public final class FragmentPickFindBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  public final AppBarLayout appbar;

  public final Button btnConfirm;

  public final CollapsingToolbarLayout collapsingLayout;

  public final MultiStateView multiStateView;

  public final RecyclerView recyclerView;

  public final TextView text1;

  public final TextView text2;

  public final TextView tvTitle;

  private FragmentPickFindBinding(CoordinatorLayout rootView, AppBarLayout appbar,
      Button btnConfirm, CollapsingToolbarLayout collapsingLayout, MultiStateView multiStateView,
      RecyclerView recyclerView, TextView text1, TextView text2, TextView tvTitle) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.btnConfirm = btnConfirm;
    this.collapsingLayout = collapsingLayout;
    this.multiStateView = multiStateView;
    this.recyclerView = recyclerView;
    this.text1 = text1;
    this.text2 = text2;
    this.tvTitle = tvTitle;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static FragmentPickFindBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentPickFindBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the inflater from attaching, but it still uses parent, when present, to
    // create layout parameters for the root; attaching is done below.
    View root = inflater.inflate(R.layout.fragment_pick_find, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * R.id constants are shared by all of the app's layouts, but each lookup searches only
   * rootView's subtree, so an id such as btn_confirm, also used elsewhere, matches only views of
   * this layout.
   */
  public static FragmentPickFindBinding bind(View rootView) {
    int id;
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

      // Here the MultiStateView is a child rather than the root, so it is found by id and its
      // absence is reported like that of any other view.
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

      // text1 and text2 use framework ids from android.R, so the layout must declare them with the
      // android namespace; an app-defined text1 id would have a different value and not match.
      id = android.R.id.text1;
      TextView text1 = rootView.findViewById(id);
      if (text1 == null) {
        break missingId;
      }

      id = android.R.id.text2;
      TextView text2 = rootView.findViewById(id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      // The generic result is cast to TextView at assignment, so a view with this id of an
      // incompatible type throws ClassCastException rather than breaking out.
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentPickFindBinding((CoordinatorLayout) rootView, appbar, btnConfirm,
          collapsingLayout, multiStateView, recyclerView, text1, text2, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
