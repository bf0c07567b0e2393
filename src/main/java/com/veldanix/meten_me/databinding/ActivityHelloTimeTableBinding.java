/*
 * Binds the hello timetable screen, rooted in a CoordinatorLayout, to its state view, list,
 * swipe-refresh container and toolbar. inflate builds R.layout.activity_hello_time_table and
 * passes the root to bind. bind finds each child by id and either returns a binding with all four
 * set or throws, naming the first child it could not find.
 */
package com.veldanix.meten_me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.veldanix.meten.ui.status.MultiStateView;
import com.veldanix.meten_me.R;

public final class ActivityHelloTimeTableBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MultiStateView multiStateView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final Toolbar toolbar;

  private ActivityHelloTimeTableBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MultiStateView multiStateView, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.multiStateView = multiStateView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelloTimeTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelloTimeTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but the view is attached only by the addView below. A
    // true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_hello_time_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelloTimeTableBinding bind(@NonNull View rootView) {
    // Each lookup stores its id before searching, so the break leaves id pointing at the first
    // missing view. For example, if refresh_layout is absent, toolbar is not searched for.
    int id;
    missingId: {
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

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityHelloTimeTableBinding((CoordinatorLayout) rootView, multiStateView,
          recyclerView, refreshLayout, toolbar);
    }
    // Yields the package:type/entry name, so the message reads like "Missing required view with
    // ID: <package>:id/refreshLayout".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
