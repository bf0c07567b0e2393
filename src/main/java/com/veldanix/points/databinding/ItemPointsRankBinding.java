/*
 * Binds the item_points_rank row: an avatar ImageView, branch, name and number TextViews, and an
 * IcoPowerTextView for the coin count, all under a ConstraintLayout root. inflate builds the row
 * from R.layout.item_points_rank and calls bind. bind resolves each ID in turn and constructs the
 * holder once all five are present.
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

import com.gartedex.powertextview.IcoPowerTextView;
import com.veldanix.points.R;

public final class ItemPointsRankBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final TextView tvBranch;

  /**
   * Typed as the library IcoPowerTextView, so the tv_coin_num view in this layout must be that
   * class. The same ID in the invite step and invite reward rows is a plain TextView.
   */
  @NonNull
  public final IcoPowerTextView tvCoinNum;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNum;

  private ItemPointsRankBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivProfile,
      @NonNull TextView tvBranch, @NonNull IcoPowerTextView tvCoinNum, @NonNull TextView tvName,
      @NonNull TextView tvNum) {
    this.rootView = rootView;
    this.ivProfile = ivProfile;
    this.tvBranch = tvBranch;
    this.tvCoinNum = tvCoinNum;
    this.tvName = tvName;
    this.tvNum = tvNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPointsRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPointsRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent gives the root layout params of parent's type from its XML
    // attributes, even when it is not attached here.
    View root = inflater.inflate(R.layout.item_points_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPointsRankBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_profile;
      ImageView ivProfile = rootView.findViewById(id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.tv_branch;
      TextView tvBranch = rootView.findViewById(id);
      if (tvBranch == null) {
        break missingId;
      }

      id = R.id.tv_coin_num;
      // A view that exists but is not an IcoPowerTextView fails this assignment with
      // ClassCastException instead of reaching the null check.
      IcoPowerTextView tvCoinNum = rootView.findViewById(id);
      if (tvCoinNum == null) {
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

      return new ItemPointsRankBinding((ConstraintLayout) rootView, ivProfile, tvBranch, tvCoinNum,
          tvName, tvNum);
    }
    // id holds the ID of whichever of the five lookups came back null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
