/*
 * Gives typed access to the fragment_exchange_details layout under a LinearLayout root. It holds
 * back, confirm, minus and plus controls, a coin image, a tool area, and three text views, one of
 * them an IcoPowerTextView. inflate builds the tree and delegates to bind, which checks the nine
 * ids in a fixed order and builds the binding only if all are present. The first missing id is
 * reported by name in a thrown NullPointerException.
 */
package com.veldanix.points.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.gartedex.powertextview.IcoPowerTextView;
import com.veldanix.points.R;

public final class FragmentExchangeDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnBack;

  /**
   * btn_confirm is typed Button while back, minus and plus are TextViews, so the layout element
   * for btn_confirm must be a Button or a subclass of it.
   */
  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final TextView btnMinus;

  @NonNull
  public final TextView btnPlus;

  @NonNull
  public final ImageView ivCoin;

  /**
   * Typed as plain View, so any widget or container under layout_tool satisfies the lookup.
   */
  @NonNull
  public final View layoutTool;

  @NonNull
  public final TextView tvExpense;

  /**
   * The layout element with id tv_gold_nun must be an IcoPowerTextView for the lookup's assignment
   * to succeed.
   */
  @NonNull
  public final IcoPowerTextView tvGoldNun;

  @NonNull
  public final TextView tvValue;

  private FragmentExchangeDetailsBinding(@NonNull LinearLayout rootView, @NonNull TextView btnBack,
      @NonNull Button btnConfirm, @NonNull TextView btnMinus, @NonNull TextView btnPlus,
      @NonNull ImageView ivCoin, @NonNull View layoutTool, @NonNull TextView tvExpense,
      @NonNull IcoPowerTextView tvGoldNun, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnConfirm = btnConfirm;
    this.btnMinus = btnMinus;
    this.btnPlus = btnPlus;
    this.ivCoin = ivCoin;
    this.layoutTool = layoutTool;
    this.tvExpense = tvExpense;
    this.tvGoldNun = tvGoldNun;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExchangeDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExchangeDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. Attaching is done below and requires a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_exchange_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExchangeDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // All nine lookups share one exit. For instance, a missing iv_coin leaves id at R.id.iv_coin,
    // so layout_tool through tv_value are skipped and the message names iv_coin.
    missingId: {
      id = R.id.btn_back;
      TextView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      Button btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_minus;
      TextView btnMinus = rootView.findViewById(id);
      if (btnMinus == null) {
        break missingId;
      }

      id = R.id.btn_plus;
      TextView btnPlus = rootView.findViewById(id);
      if (btnPlus == null) {
        break missingId;
      }

      id = R.id.iv_coin;
      ImageView ivCoin = rootView.findViewById(id);
      if (ivCoin == null) {
        break missingId;
      }

      id = R.id.layout_tool;
      View layoutTool = rootView.findViewById(id);
      if (layoutTool == null) {
        break missingId;
      }

      id = R.id.tv_expense;
      TextView tvExpense = rootView.findViewById(id);
      if (tvExpense == null) {
        break missingId;
      }

      id = R.id.tv_gold_nun;
      IcoPowerTextView tvGoldNun = rootView.findViewById(id);
      if (tvGoldNun == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = rootView.findViewById(id);
      if (tvValue == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new FragmentExchangeDetailsBinding((LinearLayout) rootView, btnBack, btnConfirm,
          btnMinus, btnPlus, ivCoin, layoutTool, tvExpense, tvGoldNun, tvValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
