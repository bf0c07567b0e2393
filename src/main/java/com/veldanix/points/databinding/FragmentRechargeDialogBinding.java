/*
 * Binds the fragment_recharge_dialog layout, whose root is a FrameLayout, to seven typed child
 * views. inflate creates the view tree and then calls bind, which finds each child by ID in a
 * fixed order. bind builds an instance only if all seven are present, so callers never see a
 * partly bound object. fragmentContent is a FrameLayout inside the tree; this class only exposes
 * it and places nothing in it.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.gartedex.powertextview.IcoPowerTextView;
import com.veldanix.points.R;

public final class FragmentRechargeDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnClosed;

  @NonNull
  public final FrameLayout fragmentContent;

  @NonNull
  public final ConstraintLayout layoutHead;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final IcoPowerTextView tvResidue;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, and only after every argument has passed its null check.
   */
  private FragmentRechargeDialogBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView btnClosed, @NonNull FrameLayout fragmentContent,
      @NonNull ConstraintLayout layoutHead, @NonNull TextView text1, @NonNull TextView tvDes,
      @NonNull IcoPowerTextView tvResidue, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClosed = btnClosed;
    this.fragmentContent = fragmentContent;
    this.layoutHead = layoutHead;
    this.text1 = text1;
    this.tvDes = tvDes;
    this.tvResidue = tvResidue;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout that starts the inflated tree, which a dialog or fragment uses as
    // its content view.
    return rootView;
  }

  @NonNull
  public static FragmentRechargeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRechargeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater derive layout params from it. Attachment is left to the
    // addView call below, which requires parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_recharge_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRechargeDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each break leaves this block with id set to the ID that just failed. This skips the return
    // and falls through to the throw.
    missingId: {
      id = R.id.btn_closed;
      ImageView btnClosed = rootView.findViewById(id);
      if (btnClosed == null) {
        break missingId;
      }

      id = R.id.fragment_content;
      FrameLayout fragmentContent = rootView.findViewById(id);
      if (fragmentContent == null) {
        break missingId;
      }

      id = R.id.layout_head;
      ConstraintLayout layoutHead = rootView.findViewById(id);
      if (layoutHead == null) {
        break missingId;
      }

      // Uses the platform ID android.R.id.text1, so the layout must declare @android:id/text1
      // rather than an app ID.
      id = android.R.id.text1;
      TextView text1 = rootView.findViewById(id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView tvDes = rootView.findViewById(id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_residue;
      // The implicit cast from findViewById requires the layout to use IcoPowerTextView for
      // tv_residue. A plain TextView throws ClassCastException here.
      IcoPowerTextView tvResidue = rootView.findViewById(id);
      if (tvResidue == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casts the root to FrameLayout. A different root type makes bind throw ClassCastException
      // even when all seven children exist.
      return new FragmentRechargeDialogBinding((FrameLayout) rootView, btnClosed, fragmentContent,
          layoutHead, text1, tvDes, tvResidue, tvTitle);
    }
    // For example, if layout_head is absent, the message ends with the package-qualified name of
    // layout_head, not with its numeric ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
