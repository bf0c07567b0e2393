/*
 * Binds the item_points_my_tool row: a TextView btn_use, two ImageViews and two further TextViews
 * under a ConstraintLayout root. inflate reads R.layout.item_points_my_tool and hands the root to
 * bind. bind resolves the five IDs one after another and stops at the first absent one with a
 * NullPointerException carrying its resource name.
 */
package com.veldanix.points.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.veldanix.points.R;

public final class ItemPointsMyToolBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as a TextView, so the btn_use view in the layout must be a TextView or a subclass, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView btnUse;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final ImageView ivQ;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNum;

  private ItemPointsMyToolBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnUse,
      @NonNull ImageView ivPic, @NonNull ImageView ivQ, @NonNull TextView tvName,
      @NonNull TextView tvNum) {
    this.rootView = rootView;
    this.btnUse = btnUse;
    this.ivPic = ivPic;
    this.ivQ = ivQ;
    this.tvName = tvName;
    this.tvNum = tvNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPointsMyToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPointsMyToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_points_my_tool, parent, false);
    // Because false is passed to inflate, the root is never added twice; addView here is the only
    // attach step.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPointsMyToolBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_use;
      TextView btnUse = rootView.findViewById(id);
      if (btnUse == null) {
        break missingId;
      }

      id = R.id.iv_pic;
      ImageView ivPic = rootView.findViewById(id);
      if (ivPic == null) {
        break missingId;
      }

      // The generic findViewById result is cast on assignment, so a view of another type fails
      // there rather than returning null.
      id = R.id.iv_q;
      ImageView ivQ = rootView.findViewById(id);
      if (ivQ == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = rootView.findViewById(id);
      if (tvNum == null) {
        break missingId;
      }

      return new ItemPointsMyToolBinding((ConstraintLayout) rootView, btnUse, ivPic, ivQ, tvName,
          tvNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
