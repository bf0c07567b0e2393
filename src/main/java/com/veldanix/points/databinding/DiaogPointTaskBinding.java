/*
 * Binds the diaog_point_task layout, whose FrameLayout root holds a close image, a LinearLayout
 * content area, a MultiStateView, a RecyclerView and a title. inflate creates the tree and hands
 * it to bind, and bind may also be called directly on an inflated tree. Construction succeeds only
 * if all five ids resolve. Otherwise the exception carries the resource name of the first id that
 * did not resolve.
 */
package com.veldanix.points.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.veldanix.meten.ui.status.MultiStateView;
import com.veldanix.points.R;

public final class DiaogPointTaskBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnClosed;

  @NonNull
  public final LinearLayout fragmentContent;

  @NonNull
  public final MultiStateView multiStateView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvTitle;

  private DiaogPointTaskBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnClosed,
      @NonNull LinearLayout fragmentContent, @NonNull MultiStateView multiStateView,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClosed = btnClosed;
    this.fragmentContent = fragmentContent;
    this.multiStateView = multiStateView;
    this.recyclerView = recyclerView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiaogPointTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiaogPointTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the parent only shapes the layout
    // parameters. The addView call below does the attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.diaog_point_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiaogPointTaskBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.btn_closed;
      ImageView btnClosed = rootView.findViewById(id);
      if (btnClosed == null) {
        break missingId;
      }

      // The generic findViewById result is cast to LinearLayout at assignment, so a view of
      // another type under this id throws ClassCastException rather than reaching the null check.
      id = R.id.fragment_content;
      LinearLayout fragmentContent = rootView.findViewById(id);
      if (fragmentContent == null) {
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

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DiaogPointTaskBinding((FrameLayout) rootView, btnClosed, fragmentContent,
          multiStateView, recyclerView, tvTitle);
    }
    // Resources.getResourceName turns the numeric id into package:type/entry text. For example,
    // the text ends in id/recyclerView when that lookup is the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
