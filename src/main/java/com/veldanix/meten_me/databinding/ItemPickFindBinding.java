package com.veldanix.meten_me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.veldanix.meten_me.R;

public final class ItemPickFindBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvApplyText;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvTitle;

  private ItemPickFindBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvApplyText,
      @NonNull TextView tvLevel, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvApplyText = tvApplyText;
    this.tvLevel = tvLevel;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPickFindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPickFindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps its layout params; when attachToParent is
    // true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.item_pick_find, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPickFindBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups go tv_apply_text, tv_level, tv_title and leave the block at the first miss, so if
    // tv_level and tv_title are both absent only tv_level is named in the exception.
    missingId: {
      id = R.id.tv_apply_text;
      TextView tvApplyText = rootView.findViewById(id);
      if (tvApplyText == null) {
        break missingId;
      }

      id = R.id.tv_level;
      TextView tvLevel = rootView.findViewById(id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a ConstraintLayout, for example
      // when a child of the layout is passed in.
      return new ItemPickFindBinding((ConstraintLayout) rootView, tvApplyText, tvLevel, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
