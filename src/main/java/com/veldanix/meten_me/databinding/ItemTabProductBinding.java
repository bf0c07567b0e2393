package com.veldanix.meten_me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.veldanix.meten_me.R;
import com.veldanix.meten_ui.widget.imagview.AspectRatioImageView;

public final class ItemTabProductBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final View cover;

  @NonNull
  public final AspectRatioImageView ivPic;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvTitle;

  private ItemTabProductBinding(@NonNull CardView rootView, @NonNull View cover,
      @NonNull AspectRatioImageView ivPic, @NonNull TextView tvDes, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cover = cover;
    this.ivPic = ivPic;
    this.tvDes = tvDes;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTabProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTabProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately with addView, so passing attachToParent as true together with a
    // null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_tab_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTabProductBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cover;
      // cover is looked up as a plain View, so a view of any class with this id passes the check.
      View cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.iv_pic;
      // The generic findViewById result is cast to AspectRatioImageView on assignment; a view of
      // another class with id iv_pic passes no null check but throws ClassCastException here.
      AspectRatioImageView ivPic = rootView.findViewById(id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView tvDes = rootView.findViewById(id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root that is not a CardView fails this cast with ClassCastException even when all four
      // children were found.
      return new ItemTabProductBinding((CardView) rootView, cover, ivPic, tvDes, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
