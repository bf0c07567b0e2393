/*
 * Wraps the item_points_order row, whose ConstraintLayout root must hold seven children. These are
 * btn_pay, tv_goods_num, tv_label, tv_order_name, tv_order_time and tv_total_pay as TextViews, and
 * iv_pic as an ImageView. inflate only creates and optionally attaches the root, then passes it to
 * bind. bind requires every ID, so a layout without one of them, for example without tv_label,
 * cannot be bound by this class.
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

public final class ItemPointsOrderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnPay;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final TextView tvGoodsNum;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvOrderName;

  @NonNull
  public final TextView tvOrderTime;

  @NonNull
  public final TextView tvTotalPay;

  /**
   * Private: instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ItemPointsOrderBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnPay,
      @NonNull ImageView ivPic, @NonNull TextView tvGoodsNum, @NonNull TextView tvLabel,
      @NonNull TextView tvOrderName, @NonNull TextView tvOrderTime, @NonNull TextView tvTotalPay) {
    this.rootView = rootView;
    this.btnPay = btnPay;
    this.ivPic = ivPic;
    this.tvGoodsNum = tvGoodsNum;
    this.tvLabel = tvLabel;
    this.tvOrderName = tvOrderName;
    this.tvOrderTime = tvOrderTime;
    this.tvTotalPay = tvTotalPay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPointsOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with parent null and attachToParent false, the only combination that never touches
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPointsOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_points_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPointsOrderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order. If both btn_pay and tv_label were missing, the exception names
      // btn_pay because the first break wins.
      id = R.id.btn_pay;
      TextView btnPay = rootView.findViewById(id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.iv_pic;
      ImageView ivPic = rootView.findViewById(id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.tv_goods_num;
      TextView tvGoodsNum = rootView.findViewById(id);
      if (tvGoodsNum == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_order_name;
      TextView tvOrderName = rootView.findViewById(id);
      if (tvOrderName == null) {
        break missingId;
      }

      id = R.id.tv_order_time;
      TextView tvOrderTime = rootView.findViewById(id);
      if (tvOrderTime == null) {
        break missingId;
      }

      id = R.id.tv_total_pay;
      TextView tvTotalPay = rootView.findViewById(id);
      if (tvTotalPay == null) {
        break missingId;
      }

      // All seven lookups passed, so getRoot() returns the same ConstraintLayout these children
      // were found in.
      return new ItemPointsOrderBinding((ConstraintLayout) rootView, btnPay, ivPic, tvGoodsNum,
          tvLabel, tvOrderName, tvOrderTime, tvTotalPay);
    }
    // Runs only after a break, with id left on the failing lookup. For a missing tv_total_pay this
    // is the seventh and last assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
