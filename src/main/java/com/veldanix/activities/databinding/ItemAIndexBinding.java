/*
 * Holds typed references to the five required views of the item_a_index layout, under a
 * ConstraintLayout root. inflate builds the view tree and hands it to bind, which resolves the
 * views in declaration order and stops at the first one it cannot find.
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

public final class ItemAIndexBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnApply;

  @NonNull
  public final TextView btnShare;

  /**
   * Typed as a plain View, so any view class in the layout satisfies bind.
   */
  @NonNull
  public final View layoutContent;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTicket;

  private ItemAIndexBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnApply,
      @NonNull TextView btnShare, @NonNull View layoutContent, @NonNull TextView tvPrice,
      @NonNull TextView tvTicket) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.btnShare = btnShare;
    this.layoutContent = layoutContent;
    this.tvPrice = tvPrice;
    this.tvTicket = tvTicket;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater compute layout params from it. Attaching
    // happens afterwards with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_a_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAIndexBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btn_apply;
      TextView btnApply = rootView.findViewById(id);
      if (btnApply == null) {
        // Leaving the labeled block early keeps id set to the failing lookup. For example, if
        // btn_share were absent, the exception would name btn_share, not btn_apply.
        break missingId;
      }

      id = R.id.btn_share;
      TextView btnShare = rootView.findViewById(id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.layout_content;
      View layoutContent = rootView.findViewById(id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_ticket;
      TextView tvTicket = rootView.findViewById(id);
      if (tvTicket == null) {
        break missingId;
      }

      return new ItemAIndexBinding((ConstraintLayout) rootView, btnApply, btnShare, layoutContent,
          tvPrice, tvTicket);
    }
    // getResourceName turns the numeric id into its readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
