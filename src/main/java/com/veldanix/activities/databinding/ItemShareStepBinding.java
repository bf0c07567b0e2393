/*
 * Holds typed references to three TextViews of the item_share_step layout under a ConstraintLayout
 * root. Callers get an instance from inflate, which creates the views, or from bind on an existing
 * view. Either path throws if a required view ID is absent.
 */
package com.veldanix.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.veldanix.activities.R;

public final class ItemShareStepBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCoinNum;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvStepNum;

  private ItemShareStepBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvCoinNum,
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
  public static ItemShareStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShareStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params, and attachment happens afterwards through
    // addView, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_share_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareStepBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this block instead of returning, leaving id on the missing
    // view for the message built below.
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

      // The cast assumes the inflated root is a ConstraintLayout; any other root class throws
      // ClassCastException here.
      return new ItemShareStepBinding((ConstraintLayout) rootView, tvCoinNum, tvDes, tvStepNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
