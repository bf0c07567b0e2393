/*
 * Binds the item_invite_step layout to typed view references. inflate builds the view tree and
 * passes its root to bind, which finds three TextViews by ID and stores them with the root in
 * final fields. A caller can also skip inflate and call bind on a root inflated elsewhere. Either
 * way, a missing child stops construction with a NullPointerException naming that ID.
 */
package com.veldanix.points.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.veldanix.points.R;

public final class ItemInviteStepBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCoinNum;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvStepNum;

  private ItemInviteStepBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvCoinNum,
      @NonNull TextView tvDes, @NonNull TextView tvStepNum) {
    this.rootView = rootView;
    this.tvCoinNum = tvCoinNum;
    this.tvDes = tvDes;
    this.tvStepNum = tvStepNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInviteStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInviteStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater only uses parent to build the root's layout params.
    // Attaching, when requested, happens through addView below.
    View root = inflater.inflate(R.layout.item_invite_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInviteStepBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the first absent view in this
    // order.
    missingId: {
      id = R.id.tv_coin_num;
      TextView tvCoinNum = rootView.findViewById(id);
      if (tvCoinNum == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView tvDes = rootView.findViewById(id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_step_num;
      TextView tvStepNum = rootView.findViewById(id);
      if (tvStepNum == null) {
        break missingId;
      }

      return new ItemInviteStepBinding((ConstraintLayout) rootView, tvCoinNum, tvDes, tvStepNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
