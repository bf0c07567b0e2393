/*
 * Binds the views of the activity_personal layout to typed fields, so callers can reach them
 * without repeated lookups. Callers get an instance in one of two ways: inflate builds the layout
 * and hands its root to bind, or bind is called directly on a root the caller already holds. bind
 * finds every required child by id and throws NullPointerException naming the first one absent. If
 * all are found, it passes them to the private constructor, which stores each once. The instance
 * holds no state besides these final references, so each new inflation of the layout needs its own
 * binding.
 */
package com.veldanix.points.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.gartedex.powertextview.IcoPowerTextView;
import com.veldanix.meten.ui.status.MultiStateView;
import com.veldanix.points.R;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. Every public field is
 * final and is set only by the private constructor, which only bind calls.
 */
public final class ActivityPersonalBinding implements ViewBinding {
  /**
   * The layout's root. It stays private and is exposed only through getRoot, whose return type
   * narrows ViewBinding's View to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BGABanner banner;

  @NonNull
  public final TextView btnCoinDetails;

  @NonNull
  public final TextView btnNavigationOrder;

  @NonNull
  public final TextView btnNotebook;

  @NonNull
  public final TextView btnRechargeCoin;

  @NonNull
  public final TextView btnRechargeDiamond;

  @NonNull
  public final IcoPowerTextView coinNam;

  @NonNull
  public final IcoPowerTextView diamondName;

  @NonNull
  public final ImageView ivBgLevelName;

  @NonNull
  public final ImageView ivLevel;

  @NonNull
  public final ImageView ivLevelCurrent;

  @NonNull
  public final ImageView ivStage;

  @NonNull
  public final ConstraintLayout layoutCoin;

  @NonNull
  public final ConstraintLayout layoutCurrentInfo;

  @NonNull
  public final ConstraintLayout layoutDiamond;

  @NonNull
  public final ConstraintLayout layoutLock;

  @NonNull
  public final FrameLayout layoutOrder;

  @NonNull
  public final RecyclerView listGrade;

  /**
   * One of two MultiStateView fields. This one comes from R.id.multiStateView and orderStateView
   * comes from R.id.order_state_view, so they are separate views.
   */
  @NonNull
  public final MultiStateView multiStateView;

  @NonNull
  public final MultiStateView orderStateView;

  @NonNull
  public final ProgressBar pbGrade;

  /**
   * Unlike the other fields, this one is found under the framework id android.R.id.text1 and is
   * typed ImageView, so the layout must give that framework id to an ImageView.
   */
  @NonNull
  public final ImageView text1;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvDiamondNum;

  @NonNull
  public final TextView tvExperienceProgress;

  @NonNull
  public final TextView tvGoldNun;

  @NonNull
  public final TextView tvLevelCurrentTip;

  @NonNull
  public final TextView tvLevelName;

  @NonNull
  public final TextView tvLevelUnlockTip;

  @NonNull
  public final TextView tvLock1;

  @NonNull
  public final TextView tvLock2;

  @NonNull
  public final TextView tvMax;

  @NonNull
  public final TextView tvTarget;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotal;

  private ActivityPersonalBinding(@NonNull LinearLayout rootView, @NonNull BGABanner banner,
      @NonNull TextView btnCoinDetails, @NonNull TextView btnNavigationOrder,
      @NonNull TextView btnNotebook, @NonNull TextView btnRechargeCoin,
      @NonNull TextView btnRechargeDiamond, @NonNull IcoPowerTextView coinNam,
      @NonNull IcoPowerTextView diamondName, @NonNull ImageView ivBgLevelName,
      @NonNull ImageView ivLevel, @NonNull ImageView ivLevelCurrent, @NonNull ImageView ivStage,
      @NonNull ConstraintLayout layoutCoin, @NonNull ConstraintLayout layoutCurrentInfo,
      @NonNull ConstraintLayout layoutDiamond, @NonNull ConstraintLayout layoutLock,
      @NonNull FrameLayout layoutOrder, @NonNull RecyclerView listGrade,
      @NonNull MultiStateView multiStateView, @NonNull MultiStateView orderStateView,
      @NonNull ProgressBar pbGrade, @NonNull ImageView text1, @NonNull Toolbar toolbar,
      @NonNull TextView tvDiamondNum, @NonNull TextView tvExperienceProgress,
      @NonNull TextView tvGoldNun, @NonNull TextView tvLevelCurrentTip,
      @NonNull TextView tvLevelName, @NonNull TextView tvLevelUnlockTip,
      @NonNull TextView tvLock1, @NonNull TextView tvLock2, @NonNull TextView tvMax,
      @NonNull TextView tvTarget, @NonNull TextView tvTitle, @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.banner = banner;
    this.btnCoinDetails = btnCoinDetails;
    this.btnNavigationOrder = btnNavigationOrder;
    this.btnNotebook = btnNotebook;
    this.btnRechargeCoin = btnRechargeCoin;
    this.btnRechargeDiamond = btnRechargeDiamond;
    this.coinNam = coinNam;
    this.diamondName = diamondName;
    this.ivBgLevelName = ivBgLevelName;
    this.ivLevel = ivLevel;
    this.ivLevelCurrent = ivLevelCurrent;
    this.ivStage = ivStage;
    this.layoutCoin = layoutCoin;
    this.layoutCurrentInfo = layoutCurrentInfo;
    this.layoutDiamond = layoutDiamond;
    this.layoutLock = layoutLock;
    this.layoutOrder = layoutOrder;
    this.listGrade = listGrade;
    this.multiStateView = multiStateView;
    this.orderStateView = orderStateView;
    this.pbGrade = pbGrade;
    this.text1 = text1;
    this.toolbar = toolbar;
    this.tvDiamondNum = tvDiamondNum;
    this.tvExperienceProgress = tvExperienceProgress;
    this.tvGoldNun = tvGoldNun;
    this.tvLevelCurrentTip = tvLevelCurrentTip;
    this.tvLevelName = tvLevelName;
    this.tvLevelUnlockTip = tvLevelUnlockTip;
    this.tvLock1 = tvLock1;
    this.tvLock2 = tvLock2;
    this.tvMax = tvMax;
    this.tvTarget = tvTarget;
    this.tvTitle = tvTitle;
    this.tvTotal = tvTotal;
  }

  /**
   * Returns the same view that was passed to bind, which after inflate is the freshly inflated
   * root.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). With no parent, the inflater has nothing to build
   * layout params from, so the root's XML layout_ attributes are not applied, and the result stays
   * detached for the caller to add or set as content.
   */
  @NonNull
  public static ActivityPersonalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given, it only supplies layout params during inflation, and it receives the
   * root only if attachToParent is true.
   */
  @NonNull
  public static ActivityPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's attach flag is always false so that it returns this layout's root. With true
    // it would return parent instead, and bind would then search the container and cast it to
    // LinearLayout.
    View root = inflater.inflate(R.layout.activity_personal, parent, false);
    // attachToParent true needs a non-null parent; with null, parent.addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the add, so if a required view is missing, the root is already inside parent
    // when the exception is thrown.
    return bind(root);
  }

  /**
   * Works on any root that already holds the activity_personal views, not just one from inflate.
   * rootView must be a LinearLayout, but that is checked only by the final cast, after every
   * lookup has succeeded.
   */
  @NonNull
  public static ActivityPersonalBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one ends the block
    // and is reported by its resource name.
    int id;
    // Success returns from inside the block, so the code after it runs only when a break left the
    // block early.
    missingId: {
      // id is set before every lookup, so it always holds the id just tried. If both banner and
      // tv_total are absent, only banner is reported, because the first break ends the block.
      id = R.id.banner;
      // findViewById checks rootView and its descendants, and the result is cast to the declared
      // type. A view with the right id but a different class throws ClassCastException here, not
      // the missing-view error.
      BGABanner banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.btn_coin_details;
      TextView btnCoinDetails = rootView.findViewById(id);
      if (btnCoinDetails == null) {
        break missingId;
      }

      id = R.id.btn_navigation_order;
      TextView btnNavigationOrder = rootView.findViewById(id);
      if (btnNavigationOrder == null) {
        break missingId;
      }

      id = R.id.btn_notebook;
      TextView btnNotebook = rootView.findViewById(id);
      if (btnNotebook == null) {
        break missingId;
      }

      id = R.id.btn_recharge_coin;
      TextView btnRechargeCoin = rootView.findViewById(id);
      if (btnRechargeCoin == null) {
        break missingId;
      }

      id = R.id.btn_recharge_diamond;
      TextView btnRechargeDiamond = rootView.findViewById(id);
      if (btnRechargeDiamond == null) {
        break missingId;
      }

      id = R.id.coin_nam;
      IcoPowerTextView coinNam = rootView.findViewById(id);
      if (coinNam == null) {
        break missingId;
      }

      id = R.id.diamond_name;
      IcoPowerTextView diamondName = rootView.findViewById(id);
      if (diamondName == null) {
        break missingId;
      }

      id = R.id.iv_bg_level_name;
      ImageView ivBgLevelName = rootView.findViewById(id);
      if (ivBgLevelName == null) {
        break missingId;
      }

      id = R.id.iv_level;
      ImageView ivLevel = rootView.findViewById(id);
      if (ivLevel == null) {
        break missingId;
      }

      id = R.id.iv_level_current;
      ImageView ivLevelCurrent = rootView.findViewById(id);
      if (ivLevelCurrent == null) {
        break missingId;
      }

      id = R.id.iv_stage;
      ImageView ivStage = rootView.findViewById(id);
      if (ivStage == null) {
        break missingId;
      }

      id = R.id.layout_coin;
      ConstraintLayout layoutCoin = rootView.findViewById(id);
      if (layoutCoin == null) {
        break missingId;
      }

      id = R.id.layout_current_info;
      ConstraintLayout layoutCurrentInfo = rootView.findViewById(id);
      if (layoutCurrentInfo == null) {
        break missingId;
      }

      id = R.id.layout_diamond;
      ConstraintLayout layoutDiamond = rootView.findViewById(id);
      if (layoutDiamond == null) {
        break missingId;
      }

      id = R.id.layout_lock;
      ConstraintLayout layoutLock = rootView.findViewById(id);
      if (layoutLock == null) {
        break missingId;
      }

      id = R.id.layout_order;
      FrameLayout layoutOrder = rootView.findViewById(id);
      if (layoutOrder == null) {
        break missingId;
      }

      id = R.id.listGrade;
      RecyclerView listGrade = rootView.findViewById(id);
      if (listGrade == null) {
        break missingId;
      }

      id = R.id.multiStateView;
      MultiStateView multiStateView = rootView.findViewById(id);
      if (multiStateView == null) {
        break missingId;
      }

      id = R.id.order_state_view;
      MultiStateView orderStateView = rootView.findViewById(id);
      if (orderStateView == null) {
        break missingId;
      }

      id = R.id.pb_grade;
      ProgressBar pbGrade = rootView.findViewById(id);
      if (pbGrade == null) {
        break missingId;
      }

      // A failure at this lookup is reported through getResourceName like the others, but under
      // the framework's name android:id/text1.
      id = android.R.id.text1;
      ImageView text1 = rootView.findViewById(id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_diamond_num;
      TextView tvDiamondNum = rootView.findViewById(id);
      if (tvDiamondNum == null) {
        break missingId;
      }

      id = R.id.tv_experience_progress;
      TextView tvExperienceProgress = rootView.findViewById(id);
      if (tvExperienceProgress == null) {
        break missingId;
      }

      id = R.id.tv_gold_nun;
      TextView tvGoldNun = rootView.findViewById(id);
      if (tvGoldNun == null) {
        break missingId;
      }

      id = R.id.tv_level_current_tip;
      TextView tvLevelCurrentTip = rootView.findViewById(id);
      if (tvLevelCurrentTip == null) {
        break missingId;
      }

      id = R.id.tv_level_name;
      TextView tvLevelName = rootView.findViewById(id);
      if (tvLevelName == null) {
        break missingId;
      }

      id = R.id.tv_level_unlock_tip;
      TextView tvLevelUnlockTip = rootView.findViewById(id);
      if (tvLevelUnlockTip == null) {
        break missingId;
      }

      id = R.id.tv_lock_1;
      TextView tvLock1 = rootView.findViewById(id);
      if (tvLock1 == null) {
        break missingId;
      }

      id = R.id.tv_lock_2;
      TextView tvLock2 = rootView.findViewById(id);
      if (tvLock2 == null) {
        break missingId;
      }

      id = R.id.tv_max;
      TextView tvMax = rootView.findViewById(id);
      if (tvMax == null) {
        break missingId;
      }

      id = R.id.tv_target;
      TextView tvTarget = rootView.findViewById(id);
      if (tvTarget == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = rootView.findViewById(id);
      if (tvTotal == null) {
        break missingId;
      }

      // All views are non-null here. The cast is the first check of the root's own type and throws
      // ClassCastException if it is not a LinearLayout.
      return new ActivityPersonalBinding((LinearLayout) rootView, banner, btnCoinDetails,
          btnNavigationOrder, btnNotebook, btnRechargeCoin, btnRechargeDiamond, coinNam,
          diamondName, ivBgLevelName, ivLevel, ivLevelCurrent, ivStage, layoutCoin,
          layoutCurrentInfo, layoutDiamond, layoutLock, layoutOrder, listGrade, multiStateView,
          orderStateView, pbGrade, text1, toolbar, tvDiamondNum, tvExperienceProgress, tvGoldNun,
          tvLevelCurrentTip, tvLevelName, tvLevelUnlockTip, tvLock1, tvLock2, tvMax, tvTarget,
          tvTitle, tvTotal);
    }
    // getResourceName turns the numeric id into package:type/entry form, so a missing tv_max shows
    // up with the entry id/tv_max.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException carries that name, so callers of inflate or bind learn which view
    // the layout lacks instead of hitting a null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
