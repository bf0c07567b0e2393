/*
 * Binds the order details layout and exposes its toolbar, state view, section containers and text
 * fields as typed references. The inflate overloads inflate the layout and pass its root to bind.
 * bind looks up each required view in a fixed order, stops at the first one missing and throws
 * with that id's resource name; otherwise it builds the binding. The root must be a FrameLayout,
 * and fragmentContent is that same root rather than a separate child.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.veldanix.meten.ui.status.MultiStateView;
import com.veldanix.points.R;

/**
 * Fields are final and set once by bind, so a binding never changes which views it points at.
 */
public final class FragmentOrderDetailsBinding implements ViewBinding {
  /**
   * Same FrameLayout as fragmentContent.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView addressTitle;

  @NonNull
  public final TextView btnCopy;

  @NonNull
  public final TextView btnPay;

  /**
   * Filled with the root itself, not by an id lookup.
   */
  @NonNull
  public final FrameLayout fragmentContent;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView ivPic;

  /**
   * Here layoutAddress is a ConstraintLayout, so code shared with other screens whose field of
   * this name is a different view type must not assume one type.
   */
  @NonNull
  public final ConstraintLayout layoutAddress;

  @NonNull
  public final ConstraintLayout layoutLogistics;

  @NonNull
  public final ConstraintLayout layoutPay;

  @NonNull
  public final ConstraintLayout layoutSa;

  @NonNull
  public final ConstraintLayout layoutTip;

  /**
   * Located by id under the root, so it is a descendant of the FrameLayout root, not the root
   * itself.
   */
  @NonNull
  public final MultiStateView multiStateView;

  /**
   * text1 and text2 come from the platform ids android.R.id.text1 and android.R.id.text2, not from
   * the app's R class.
   */
  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView textAddress;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final TextView tvFreight;

  @NonNull
  public final TextView tvGoodsName;

  @NonNull
  public final TextView tvGoodsNum;

  @NonNull
  public final TextView tvLogisticsInfo;

  @NonNull
  public final TextView tvLogisticsState;

  @NonNull
  public final TextView tvMailAddress;

  @NonNull
  public final TextView tvMailName;

  @NonNull
  public final TextView tvMarketPrice;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvPay;

  @NonNull
  public final TextView tvPayTip;

  @NonNull
  public final TextView tvPayWay;

  /**
   * Same field name as on the settlement binding, and still a plain TextView here.
   */
  @NonNull
  public final TextView tvSa;

  @NonNull
  public final TextView tvSaTitle;

  @NonNull
  public final TextView tvStatesText;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTipTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotalPay;

  /**
   * Private; bind is the only caller, and it passes the 36 views only after each lookup has
   * returned non-null.
   */
  private FragmentOrderDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull TextView addressTitle, @NonNull TextView btnCopy, @NonNull TextView btnPay,
      @NonNull FrameLayout fragmentContent, @NonNull ImageView icon, @NonNull ImageView ivPic,
      @NonNull ConstraintLayout layoutAddress, @NonNull ConstraintLayout layoutLogistics,
      @NonNull ConstraintLayout layoutPay, @NonNull ConstraintLayout layoutSa,
      @NonNull ConstraintLayout layoutTip, @NonNull MultiStateView multiStateView,
      @NonNull TextView text1, @NonNull TextView text2, @NonNull TextView textAddress,
      @NonNull Toolbar toolbar, @NonNull TextView tvCountDown, @NonNull TextView tvFreight,
      @NonNull TextView tvGoodsName, @NonNull TextView tvGoodsNum,
      @NonNull TextView tvLogisticsInfo, @NonNull TextView tvLogisticsState,
      @NonNull TextView tvMailAddress, @NonNull TextView tvMailName,
      @NonNull TextView tvMarketPrice, @NonNull TextView tvNumber, @NonNull TextView tvPay,
      @NonNull TextView tvPayTip, @NonNull TextView tvPayWay, @NonNull TextView tvSa,
      @NonNull TextView tvSaTitle, @NonNull TextView tvStatesText, @NonNull TextView tvTime,
      @NonNull TextView tvTipTitle, @NonNull TextView tvTitle, @NonNull TextView tvTotalPay) {
    this.rootView = rootView;
    this.addressTitle = addressTitle;
    this.btnCopy = btnCopy;
    this.btnPay = btnPay;
    this.fragmentContent = fragmentContent;
    this.icon = icon;
    this.ivPic = ivPic;
    this.layoutAddress = layoutAddress;
    this.layoutLogistics = layoutLogistics;
    this.layoutPay = layoutPay;
    this.layoutSa = layoutSa;
    this.layoutTip = layoutTip;
    this.multiStateView = multiStateView;
    this.text1 = text1;
    this.text2 = text2;
    this.textAddress = textAddress;
    this.toolbar = toolbar;
    this.tvCountDown = tvCountDown;
    this.tvFreight = tvFreight;
    this.tvGoodsName = tvGoodsName;
    this.tvGoodsNum = tvGoodsNum;
    this.tvLogisticsInfo = tvLogisticsInfo;
    this.tvLogisticsState = tvLogisticsState;
    this.tvMailAddress = tvMailAddress;
    this.tvMailName = tvMailName;
    this.tvMarketPrice = tvMarketPrice;
    this.tvNumber = tvNumber;
    this.tvPay = tvPay;
    this.tvPayTip = tvPayTip;
    this.tvPayWay = tvPayWay;
    this.tvSa = tvSa;
    this.tvSaTitle = tvSaTitle;
    this.tvStatesText = tvStatesText;
    this.tvTime = tvTime;
    this.tvTipTitle = tvTipTitle;
    this.tvTitle = tvTitle;
    this.tvTotalPay = tvTotalPay;
  }

  /**
   * Returns the root given to bind, the same object as fragmentContent.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attach, so the root's layout_ attributes are not resolved against
   * any parent.
   */
  @NonNull
  public static FragmentOrderDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout root; when attachToParent is true, the root is
    // attached below and parent must not be null.
    View root = inflater.inflate(R.layout.fragment_order_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails fast on the first missing view in lookup order; the cast of the root happens after
   * btn_pay is found.
   */
  @NonNull
  public static FragmentOrderDetailsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Labeled block: each failed check breaks out with id set to the id that was just tried.
    missingId: {
      id = R.id.address_title;
      TextView addressTitle = rootView.findViewById(id);
      if (addressTitle == null) {
        break missingId;
      }

      id = R.id.btn_copy;
      TextView btnCopy = rootView.findViewById(id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.btn_pay;
      TextView btnPay = rootView.findViewById(id);
      if (btnPay == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout, before any lookup
      // from icon onward runs.
      FrameLayout fragmentContent = (FrameLayout) rootView;

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iv_pic;
      ImageView ivPic = rootView.findViewById(id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.layout_address;
      ConstraintLayout layoutAddress = rootView.findViewById(id);
      if (layoutAddress == null) {
        break missingId;
      }

      id = R.id.layout_logistics;
      ConstraintLayout layoutLogistics = rootView.findViewById(id);
      if (layoutLogistics == null) {
        break missingId;
      }

      id = R.id.layout_pay;
      ConstraintLayout layoutPay = rootView.findViewById(id);
      if (layoutPay == null) {
        break missingId;
      }

      id = R.id.layout_sa;
      ConstraintLayout layoutSa = rootView.findViewById(id);
      if (layoutSa == null) {
        break missingId;
      }

      id = R.id.layout_tip;
      ConstraintLayout layoutTip = rootView.findViewById(id);
      if (layoutTip == null) {
        break missingId;
      }

      // The state container is required like any other child; missing it reports multiStateView by
      // name.
      id = R.id.multiStateView;
      MultiStateView multiStateView = rootView.findViewById(id);
      if (multiStateView == null) {
        break missingId;
      }

      // A platform id, so the error message, if thrown here, names the android package's resource.
      id = android.R.id.text1;
      TextView text1 = rootView.findViewById(id);
      if (text1 == null) {
        break missingId;
      }

      // Also a platform id; text1 and text2 are checked in that order.
      id = android.R.id.text2;
      TextView text2 = rootView.findViewById(id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text_address;
      TextView textAddress = rootView.findViewById(id);
      if (textAddress == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_count_down;
      TextView tvCountDown = rootView.findViewById(id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.tv_freight;
      TextView tvFreight = rootView.findViewById(id);
      if (tvFreight == null) {
        break missingId;
      }

      id = R.id.tv_goods_name;
      TextView tvGoodsName = rootView.findViewById(id);
      if (tvGoodsName == null) {
        break missingId;
      }

      id = R.id.tv_goods_num;
      TextView tvGoodsNum = rootView.findViewById(id);
      if (tvGoodsNum == null) {
        break missingId;
      }

      id = R.id.tv_logistics_info;
      TextView tvLogisticsInfo = rootView.findViewById(id);
      if (tvLogisticsInfo == null) {
        break missingId;
      }

      id = R.id.tv_logistics_state;
      TextView tvLogisticsState = rootView.findViewById(id);
      if (tvLogisticsState == null) {
        break missingId;
      }

      id = R.id.tv_mail_address;
      TextView tvMailAddress = rootView.findViewById(id);
      if (tvMailAddress == null) {
        break missingId;
      }

      id = R.id.tv_mail_name;
      TextView tvMailName = rootView.findViewById(id);
      if (tvMailName == null) {
        break missingId;
      }

      id = R.id.tv_market_price;
      TextView tvMarketPrice = rootView.findViewById(id);
      if (tvMarketPrice == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = rootView.findViewById(id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_pay;
      TextView tvPay = rootView.findViewById(id);
      if (tvPay == null) {
        break missingId;
      }

      id = R.id.tv_pay_tip;
      TextView tvPayTip = rootView.findViewById(id);
      if (tvPayTip == null) {
        break missingId;
      }

      id = R.id.tv_pay_way;
      TextView tvPayWay = rootView.findViewById(id);
      if (tvPayWay == null) {
        break missingId;
      }

      id = R.id.tv_sa;
      TextView tvSa = rootView.findViewById(id);
      if (tvSa == null) {
        break missingId;
      }

      id = R.id.tv_sa_title;
      TextView tvSaTitle = rootView.findViewById(id);
      if (tvSaTitle == null) {
        break missingId;
      }

      id = R.id.tv_states_text;
      TextView tvStatesText = rootView.findViewById(id);
      if (tvStatesText == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_tip_title;
      TextView tvTipTitle = rootView.findViewById(id);
      if (tvTipTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_total_pay;
      TextView tvTotalPay = rootView.findViewById(id);
      if (tvTotalPay == null) {
        break missingId;
      }

      // Reached only after all 35 lookups succeeded and the root cast passed; argument order must
      // match the constructor's parameter order, since several neighbours share the TextView type
      // and a swap would still compile.
      return new FragmentOrderDetailsBinding((FrameLayout) rootView, addressTitle, btnCopy, btnPay,
          fragmentContent, icon, ivPic, layoutAddress, layoutLogistics, layoutPay, layoutSa,
          layoutTip, multiStateView, text1, text2, textAddress, toolbar, tvCountDown, tvFreight,
          tvGoodsName, tvGoodsNum, tvLogisticsInfo, tvLogisticsState, tvMailAddress, tvMailName,
          tvMarketPrice, tvNumber, tvPay, tvPayTip, tvPayWay, tvSa, tvSaTitle, tvStatesText, tvTime,
          tvTipTitle, tvTitle, tvTotalPay);
    }
    // Converts the failed id back to its resource name. For example, if tv_pay is absent, the loop
    // breaks there and the message names tv_pay even if tv_time is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix with that one name; no other missing ids are collected.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
