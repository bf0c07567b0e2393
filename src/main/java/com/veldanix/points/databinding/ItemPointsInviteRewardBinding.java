/*
 * Holds typed references for the item_points_invite_reward row: one ImageView and five TextViews
 * inside a ConstraintLayout root. inflate produces the tree from that layout resource and
 * delegates to bind. bind checks the six IDs in field order and builds the holder only if every
 * one resolves, so a returned instance never carries a null field. Calling bind again on the same
 * root repeats every lookup.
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

public final class ItemPointsInviteRewardBinding implements ViewBinding {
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

  private ItemPointsInviteRewardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivImg, @NonNull TextView tvCoinNum, @NonNull TextView tvName,
      @NonNull TextView tvStates, @NonNull TextView tvStep, @NonNull TextView tvStepDes) {
    this.rootView = rootView;
    this.ivImg = ivImg;
    this.tvCoinNum = tvCoinNum;
    this.tvName = tvName;
    this.tvStates = tvStates;
    this.tvStep = tvStep;
    this.tvStepDes = tvStepDes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPointsInviteRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload for a detached row: there is no parent and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPointsInviteRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_points_invite_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPointsInviteRewardBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a shared failure exit. Any null lookup breaks to the code after
    // it, where id still names the view that failed.
    missingId: {
      id = R.id.iv_img;
      ImageView ivImg = rootView.findViewById(id);
      if (ivImg == null) {
        break missingId;
      }

      // tv_coin_num is also used by other rows' layouts. findViewById searches only this root's
      // subtree, so the IDs do not clash.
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

      return new ItemPointsInviteRewardBinding((ConstraintLayout) rootView, ivImg, tvCoinNum,
          tvName, tvStates, tvStep, tvStepDes);
    }
    // Turns the numeric ID into its resource name, of the form package:id/tv_step_des, so the
    // message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
