/*
 * Holds typed references to the seven required views of the item_a_share layout: one ImageView and
 * six TextViews under a ConstraintLayout root. The constructor is private, so the static inflate
 * and bind methods are the only ways to build one. bind checks each view in field order and throws
 * on the first missing one.
 */
package com.veldanix.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.veldanix.activities.R;

public final class ItemAShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final TextView tvCoinNum;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvStates;

  @NonNull
  public final TextView tvStep;

  @NonNull
  public final TextView tvStepDes;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so every instance has passed bind's presence checks first.
   */
  private ItemAShareBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivImg,
      @NonNull TextView tvCoinNum, @NonNull TextView tvName, @NonNull TextView tvStates,
      @NonNull TextView tvStep, @NonNull TextView tvStepDes, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivImg = ivImg;
    this.tvCoinNum = tvCoinNum;
    this.tvName = tvName;
    this.tvStates = tvStates;
    this.tvStep = tvStep;
    this.tvStepDes = tvStepDes;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and then added with addView when attachToParent is true; a
    // null parent in that case throws.
    View root = inflater.inflate(R.layout.item_a_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAShareBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.iv_img;
      // findViewById searches the whole subtree, so a view nested deeper in the layout still
      // counts as present.
      ImageView ivImg = rootView.findViewById(id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.tv_coin_num;
      TextView tvCoinNum = rootView.findViewById(id);
      if (tvCoinNum == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_states;
      TextView tvStates = rootView.findViewById(id);
      if (tvStates == null) {
        break missingId;
      }

      id = R.id.tv_step;
      TextView tvStep = rootView.findViewById(id);
      if (tvStep == null) {
        break missingId;
      }

      id = R.id.tv_step_des;
      TextView tvStepDes = rootView.findViewById(id);
      if (tvStepDes == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast requires the layout root to be a
      // ConstraintLayout.
      return new ItemAShareBinding((ConstraintLayout) rootView, ivImg, tvCoinNum, tvName, tvStates,
          tvStep, tvStepDes, tvTitle);
    }
    // id holds whichever lookup failed, and that name goes into the exception message. For
    // example, it is tv_step_des if the first five views exist but tv_step_des does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
