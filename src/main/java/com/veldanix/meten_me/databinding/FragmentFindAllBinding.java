/*
 * Binds the find-all fragment layout, whose root is a MultiStateView, to a RecyclerView and a
 * SwipeRefreshLayout. inflate builds R.layout.fragment_find_all and hands the root to bind, which
 * returns a binding only if both children are found.
 */
package com.veldanix.meten_me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.veldanix.meten.ui.status.MultiStateView;
import com.veldanix.meten_me.R;

public final class FragmentFindAllBinding implements ViewBinding {
  @NonNull
  private final MultiStateView rootView;

  @NonNull
  public final MultiStateView multiStateView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private FragmentFindAllBinding(@NonNull MultiStateView rootView,
      @NonNull MultiStateView multiStateView, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.multiStateView = multiStateView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public MultiStateView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFindAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFindAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_find_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFindAllBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself serves as the state view, so multiStateView and getRoot() return the same
      // object. A root of another type fails here with ClassCastException, not with the
      // missing-view message.
      MultiStateView multiStateView = (MultiStateView) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      return new FragmentFindAllBinding((MultiStateView) rootView, multiStateView, recyclerView,
          refreshLayout);
    }
    // id holds whichever of the two lookups failed. A missing refreshLayout yields "Missing
    // required view with ID: <package>:id/refreshLayout".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
