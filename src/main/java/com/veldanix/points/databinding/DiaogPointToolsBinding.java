/*
 * Binds the diaog_point_tools layout: a FrameLayout root holding a close image and a FrameLayout
 * content area. inflate produces the tree and delegates to bind. bind checks both ids in order and
 * either builds the binding or throws, naming the missing one.
 */
package com.veldanix.points.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldanix.points.R;

public final class DiaogPointToolsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnClosed;

  @NonNull
  public final FrameLayout fragmentContent;

  private DiaogPointToolsBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnClosed,
      @NonNull FrameLayout fragmentContent) {
    this.rootView = rootView;
    this.btnClosed = btnClosed;
    this.fragmentContent = fragmentContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiaogPointToolsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the inflated root receives no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiaogPointToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.diaog_point_tools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiaogPointToolsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // With only two lookups, id ends as btn_closed or fragment_content when the block is left
    // early. When both views are present, the return inside the block skips the throw entirely.
    missingId: {
      id = R.id.btn_closed;
      ImageView btnClosed = rootView.findViewById(id);
      if (btnClosed == null) {
        break missingId;
      }

      id = R.id.fragment_content;
      FrameLayout fragmentContent = rootView.findViewById(id);
      if (fragmentContent == null) {
        break missingId;
      }

      // rootView is cast to FrameLayout, so the layout's top element must be one.
      return new DiaogPointToolsBinding((FrameLayout) rootView, btnClosed, fragmentContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
