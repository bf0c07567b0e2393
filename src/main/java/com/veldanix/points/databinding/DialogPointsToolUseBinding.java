/*
 * Binds the dialog_points_tool_use layout, rooted at a LinearLayout, to seven required views.
 * These are two TextViews named as buttons, three more TextViews, a HorizontalScrollView and a
 * LinearLayout named hContent. inflate creates the tree and hands it to bind. bind checks the ids
 * in a fixed order and either builds the binding or throws NullPointerException naming the first
 * absent view.
 */
package com.veldanix.points.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldanix.points.R;

public final class DialogPointsToolUseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnCommit;

  /**
   * Typed LinearLayout like the root, but looked up separately under h_content. findViewById
   * checks rootView itself too, so this would be the root only if the root carried the h_content
   * id.
   */
  @NonNull
  public final LinearLayout hContent;

  @NonNull
  public final HorizontalScrollView horizontal;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNum;

  private DialogPointsToolUseBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnCommit, @NonNull LinearLayout hContent,
      @NonNull HorizontalScrollView horizontal, @NonNull TextView tvDes, @NonNull TextView tvName,
      @NonNull TextView tvNum) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnCommit = btnCommit;
    this.hContent = hContent;
    this.horizontal = horizontal;
    this.tvDes = tvDes;
    this.tvName = tvName;
    this.tvNum = tvNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPointsToolUseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPointsToolUseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's attach flag is always false, so bind receives this layout's root. With true,
    // the inflater would return parent instead.
    View root = inflater.inflate(R.layout.dialog_points_tool_use, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPointsToolUseBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one ends the block
    // and is reported by its resource name.
    int id;
    missingId: {
      // The order is btn_cancel, btn_commit, h_content, horizontal, tv_des, tv_name, tv_num. A
      // layout lacking both tv_des and tv_num reports only tv_des.
      id = R.id.btn_cancel;
      TextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_commit;
      TextView btnCommit = rootView.findViewById(id);
      if (btnCommit == null) {
        break missingId;
      }

      id = R.id.h_content;
      LinearLayout hContent = rootView.findViewById(id);
      if (hContent == null) {
        break missingId;
      }

      id = R.id.horizontal;
      HorizontalScrollView horizontal = rootView.findViewById(id);
      if (horizontal == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView tvDes = rootView.findViewById(id);
      if (tvDes == null) {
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

      // Every lookup succeeded here. The cast is the first check of the root's own type and throws
      // ClassCastException if it is not a LinearLayout.
      return new DialogPointsToolUseBinding((LinearLayout) rootView, btnCancel, btnCommit, hContent,
          horizontal, tvDes, tvName, tvNum);
    }
    // getResourceName maps the stored id back to package:id/entry form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
