/*
 * Binds item_points_rank_my, a layout whose FrameLayout root is the only view this holder exposes.
 * No child lookups take place, so bind only checks and casts the root.
 */
package com.veldanix.points.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldanix.points.R;

public final class ItemPointsRankMyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemPointsRankMyBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPointsRankMyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPointsRankMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_points_rank_my, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPointsRankMyBinding bind(@NonNull View rootView) {
    // With no child lookup that could fail, this explicit check is the only way bind rejects
    // input. A null root throws with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any View that is a FrameLayout passes, whatever its children.
    return new ItemPointsRankMyBinding((FrameLayout) rootView);
  }
}
