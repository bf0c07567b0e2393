/*
 * Gives typed access to the views of the diaog_point_study layout: a close image, a
 * MultiStateView, a RecyclerView and two text labels, all under a FrameLayout root. Both inflate
 * overloads lead into bind. bind resolves the five ids in a fixed order and constructs the binding
 * only when every one is found; otherwise it throws, naming the id that failed.
 */
package com.veldanix.points.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.veldanix.meten.ui.status.MultiStateView;
import com.veldanix.points.R;

public final class DiaogPointStudyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnClosed;

  @NonNull
  public final MultiStateView multiStateView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this private constructor, after each lookup has returned non-null, so the
   * public final fields never hold null.
   */
  private DiaogPointStudyBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnClosed,
      @NonNull MultiStateView multiStateView, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvNotice, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClosed = btnClosed;
    this.multiStateView = multiStateView;
    this.recyclerView = recyclerView;
    this.tvNotice = tvNotice;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiaogPointStudyBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent and no attachment means the root gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiaogPointStudyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.diaog_point_study, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiaogPointStudyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.btn_closed;
      ImageView btnClosed = rootView.findViewById(id);
      // Missing views are checked in the order written. If both btn_closed and tv_title were
      // absent, only btn_closed would be reported, because the block is left at the first failure.
      if (btnClosed == null) {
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

      id = R.id.tv_notice;
      TextView tvNotice = rootView.findViewById(id);
      if (tvNotice == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose top element is not a FrameLayout
      // throws ClassCastException.
      return new DiaogPointStudyBinding((FrameLayout) rootView, btnClosed, multiStateView,
          recyclerView, tvNotice, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
