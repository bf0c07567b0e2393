/*
 * Binds the layout_rank_3 layout: a FrameLayout root with a profile ImageView, branch and name
 * TextViews and an IcoPowerTextView coin count. It exposes the same child fields as the rank row
 * holder minus tvNum, under a FrameLayout rather than a ConstraintLayout root. inflate creates the
 * tree and passes it to bind, which requires all four IDs before building the holder.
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
import androidx.viewbinding.ViewBinding;

import com.gartedex.powertextview.IcoPowerTextView;
import com.veldanix.points.R;

public final class LayoutRank3Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final TextView tvBranch;

  @NonNull
  public final IcoPowerTextView tvCoinNum;

  @NonNull
  public final TextView tvName;

  private LayoutRank3Binding(@NonNull FrameLayout rootView, @NonNull ImageView ivProfile,
      @NonNull TextView tvBranch, @NonNull IcoPowerTextView tvCoinNum, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivProfile = ivProfile;
    this.tvBranch = tvBranch;
    this.tvCoinNum = tvCoinNum;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRank3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRank3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource is the only place this holder names layout_rank_3. bind itself works on
    // any FrameLayout root that contains these IDs.
    View root = inflater.inflate(R.layout.layout_rank_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRank3Binding bind(@NonNull View rootView) {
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
      IcoPowerTextView tvCoinNum = rootView.findViewById(id);
      if (tvCoinNum == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // Reaching here means all four children exist. The cast still fails if the root is not a
      // FrameLayout, for example if bind gets an item_points_rank root, which is a
      // ConstraintLayout.
      return new LayoutRank3Binding((FrameLayout) rootView, ivProfile, tvBranch, tvCoinNum, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
