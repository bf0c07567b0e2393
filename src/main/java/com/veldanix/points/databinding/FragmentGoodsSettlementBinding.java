/*
 * Binds the settlement screen's layout so callers get typed references to its views without their
 * own id lookups. Either inflate overload feeds the inflated root into bind. bind resolves each
 * required view by id and builds the binding only when every lookup succeeds. If any lookup fails
 * it throws, naming the first missing id. The root must be a FrameLayout: it is cast to one, and
 * that same object backs both getRoot and fragmentContent.
 */
package com.veldanix.points.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.veldanix.points.R;

/**
 * Instances are immutable, and each public field holds a view found under the root at bind time.
 */
public final class FragmentGoodsSettlementBinding implements ViewBinding {
  /**
   * Same object as fragmentContent, because bind passes the root for both.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnMinus;

  @NonNull
  public final TextView btnOrder;

  @NonNull
  public final TextView btnPlus;

  @NonNull
  public final CheckedTextView cbAddress;

  @NonNull
  public final CheckedTextView cbSa;

  @NonNull
  public final ScrollView content;

  /**
   * Not looked up by id: bind assigns the root itself here, so this cannot be missing once the
   * cast succeeds.
   */
  @NonNull
  public final FrameLayout fragmentContent;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final LinearLayout layoutAddress;

  @NonNull
  public final LinearLayout layoutChildAddress;

  @NonNull
  public final FrameLayout layoutMoney;

  @NonNull
  public final FrameLayout layoutPayCoin;

  @NonNull
  public final LinearLayout layoutSa;

  /**
   * Resolved with the platform id android.R.id.summary rather than an id from the app's R class.
   */
  @NonNull
  public final ConstraintLayout summary;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvMailName;

  @NonNull
  public final TextView tvMoneyPrice;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvSa;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotalPay;

  /**
   * Unlike the other tv fields this one is an EditText, so its text can be typed into as well as
   * set.
   */
  @NonNull
  public final EditText tvValue;

  private FragmentGoodsSettlementBinding(@NonNull FrameLayout rootView, @NonNull TextView btnMinus,
      @NonNull TextView btnOrder, @NonNull TextView btnPlus, @NonNull CheckedTextView cbAddress,
      @NonNull CheckedTextView cbSa, @NonNull ScrollView content,
      @NonNull FrameLayout fragmentContent, @NonNull ImageView ivEdit, @NonNull ImageView ivPic,
      @NonNull LinearLayout layoutAddress, @NonNull LinearLayout layoutChildAddress,
      @NonNull FrameLayout layoutMoney, @NonNull FrameLayout layoutPayCoin,
      @NonNull LinearLayout layoutSa, @NonNull ConstraintLayout summary, @NonNull Toolbar toolbar,
      @NonNull TextView tvAddress, @NonNull TextView tvMailName, @NonNull TextView tvMoneyPrice,
      @NonNull TextView tvName, @NonNull TextView tvPrice, @NonNull TextView tvSa,
      @NonNull TextView tvTitle, @NonNull TextView tvTotalPay, @NonNull EditText tvValue) {
    this.rootView = rootView;
    this.btnMinus = btnMinus;
    this.btnOrder = btnOrder;
    this.btnPlus = btnPlus;
    this.cbAddress = cbAddress;
    this.cbSa = cbSa;
    this.content = content;
    this.fragmentContent = fragmentContent;
    this.ivEdit = ivEdit;
    this.ivPic = ivPic;
    this.layoutAddress = layoutAddress;
    this.layoutChildAddress = layoutChildAddress;
    this.layoutMoney = layoutMoney;
    this.layoutPayCoin = layoutPayCoin;
    this.layoutSa = layoutSa;
    this.summary = summary;
    this.toolbar = toolbar;
    this.tvAddress = tvAddress;
    this.tvMailName = tvMailName;
    this.tvMoneyPrice = tvMoneyPrice;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
    this.tvSa = tvSa;
    this.tvTitle = tvTitle;
    this.tvTotalPay = tvTotalPay;
    this.tvValue = tvValue;
  }

  /**
   * Returns the exact view handed to bind, so a caller can attach it or return it as the
   * fragment's view.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout root's own layout_ attributes have no parent to resolve against,
   * and the view is left unattached.
   */
  @NonNull
  public static FragmentGoodsSettlementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static FragmentGoodsSettlementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater returns the inflated root rather than the parent; parent is
    // still supplied so the root's layout params are built for it.
    View root = inflater.inflate(R.layout.fragment_goods_settlement, parent, false);
    if (attachToParent) {
      // Attaching here, after inflation, is what lets the returned binding wrap the root and not
      // the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the views in a fixed order and stops at the first one absent, so later missing views go
   * unreported.
   */
  @NonNull
  public static FragmentGoodsSettlementBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Labeled block: break jumps straight to the error code below with id still holding the failed
    // lookup.
    missingId: {
      id = R.id.btn_minus;
      TextView btnMinus = rootView.findViewById(id);
      if (btnMinus == null) {
        break missingId;
      }

      id = R.id.btn_order;
      TextView btnOrder = rootView.findViewById(id);
      if (btnOrder == null) {
        break missingId;
      }

      id = R.id.btn_plus;
      TextView btnPlus = rootView.findViewById(id);
      if (btnPlus == null) {
        break missingId;
      }

      id = R.id.cb_address;
      CheckedTextView cbAddress = rootView.findViewById(id);
      if (cbAddress == null) {
        break missingId;
      }

      id = R.id.cb_sa;
      CheckedTextView cbSa = rootView.findViewById(id);
      if (cbSa == null) {
        break missingId;
      }

      id = R.id.content;
      ScrollView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout. It runs before the
      // iv_edit and later lookups, so a wrong root type surfaces even when those views are
      // missing.
      FrameLayout fragmentContent = (FrameLayout) rootView;

      id = R.id.iv_edit;
      ImageView ivEdit = rootView.findViewById(id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.iv_pic;
      ImageView ivPic = rootView.findViewById(id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.layout_address;
      LinearLayout layoutAddress = rootView.findViewById(id);
      if (layoutAddress == null) {
        break missingId;
      }

      id = R.id.layout_child_address;
      LinearLayout layoutChildAddress = rootView.findViewById(id);
      if (layoutChildAddress == null) {
        break missingId;
      }

      id = R.id.layout_money;
      FrameLayout layoutMoney = rootView.findViewById(id);
      if (layoutMoney == null) {
        break missingId;
      }

      id = R.id.layout_pay_coin;
      FrameLayout layoutPayCoin = rootView.findViewById(id);
      if (layoutPayCoin == null) {
        break missingId;
      }

      id = R.id.layout_sa;
      LinearLayout layoutSa = rootView.findViewById(id);
      if (layoutSa == null) {
        break missingId;
      }

      // The platform id is also what getResourceName will name if this view is missing.
      id = android.R.id.summary;
      ConstraintLayout summary = rootView.findViewById(id);
      if (summary == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = rootView.findViewById(id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_mail_name;
      TextView tvMailName = rootView.findViewById(id);
      if (tvMailName == null) {
        break missingId;
      }

      id = R.id.tv_money_price;
      TextView tvMoneyPrice = rootView.findViewById(id);
      if (tvMoneyPrice == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_sa;
      TextView tvSa = rootView.findViewById(id);
      if (tvSa == null) {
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

      id = R.id.tv_value;
      EditText tvValue = rootView.findViewById(id);
      if (tvValue == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the root is cast again for the rootView field.
      return new FragmentGoodsSettlementBinding((FrameLayout) rootView, btnMinus, btnOrder,
          btnPlus, cbAddress, cbSa, content, fragmentContent, ivEdit, ivPic, layoutAddress,
          layoutChildAddress, layoutMoney, layoutPayCoin, layoutSa, summary, toolbar, tvAddress,
          tvMailName, tvMoneyPrice, tvName, tvPrice, tvSa, tvTitle, tvTotalPay, tvValue);
    }
    // id still holds the failed lookup. For example, if btn_order and tv_sa are both absent, the
    // loop breaks at btn_order and only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException so a caller sees a layout with a missing required view as a
    // null-reference failure that carries the id's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
