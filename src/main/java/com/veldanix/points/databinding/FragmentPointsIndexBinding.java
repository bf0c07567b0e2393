/*
 * Binds the fragment_points_index layout, whose root is a SwipeRefreshLayout, to thirty-six typed
 * fields. Data flows one way: inflate creates the tree, then bind walks a fixed list of IDs, finds
 * each view under the root and hands them all to the private constructor. The lookups run in field
 * order, and the first one that returns null ends the walk. The root is also exposed a second time
 * as refreshLayout and is never looked up by ID. The fields are final, and no method changes them
 * after construction. The binding therefore stays valid for as long as the caller keeps the
 * inflated tree.
 */
package com.veldanix.points.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.gartedex.powertextview.IcoPowerTextView;
import com.veldanix.points.R;
import com.veldanix.points.points.dynamic.DynamicLayout;
import com.veldanix.points.points.sliver.PointsSilverCoinLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Several fields use view classes from outside the platform: the app's own DynamicLayout and
 * PointsSilverCoinLayout, IcoPowerTextView, and CircleImageView. The layout must declare exactly
 * these classes for the IDs below, because the type of each field is fixed here.
 */
public final class FragmentPointsIndexBinding implements ViewBinding {
  /**
   * Same object as refreshLayout, since bind passes the root cast to SwipeRefreshLayout into both
   * parameters.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final TextView btnGoods;

  @NonNull
  public final TextView btnMoreMsg;

  @NonNull
  public final LinearLayout btnPersonal;

  @NonNull
  public final TextView btnRank;

  @NonNull
  public final FrameLayout btnShare;

  @NonNull
  public final FrameLayout btnStudy;

  @NonNull
  public final FrameLayout btnTask;

  @NonNull
  public final FrameLayout btnTools;

  /**
   * A Space that draws nothing, yet bind still requires it. Removing it from the layout makes
   * every bind fail.
   */
  @NonNull
  public final Space help;

  @NonNull
  public final ImageView ivFlag;

  @NonNull
  public final CircleImageView ivProfile;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final LinearLayout layoutBR;

  @NonNull
  public final FrameLayout layoutContent;

  @NonNull
  public final DynamicLayout layoutDynamic;

  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final FrameLayout layoutSchool;

  @NonNull
  public final LinearLayout layoutShare;

  @NonNull
  public final PointsSilverCoinLayout layoutSilver;

  @NonNull
  public final LinearLayout layoutToolbar;

  @NonNull
  public final LinearLayout layoutTopLeft;

  @NonNull
  public final LinearLayout layoutTopRight;

  @NonNull
  public final ProgressBar progressLevel;

  /**
   * Holds the root itself, not a descendant, so it is always present whenever bind succeeds.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final IcoPowerTextView tvCoinDiamond;

  @NonNull
  public final IcoPowerTextView tvCoinGold;

  @NonNull
  public final TextView tvLevelDes;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvNumStudy;

  @NonNull
  public final TextView tvNumTask;

  @NonNull
  public final TextView tvNumTools;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final IcoPowerTextView tvStudy;

  @NonNull
  public final IcoPowerTextView tvTools;

  @NonNull
  public final TextView tvtex;

  /**
   * The parameter order must match the argument list in bind exactly. Most neighbouring parameters
   * share a type, so a swap would still compile but would wire the wrong view to a field.
   */
  private FragmentPointsIndexBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull TextView btnGoods, @NonNull TextView btnMoreMsg, @NonNull LinearLayout btnPersonal,
      @NonNull TextView btnRank, @NonNull FrameLayout btnShare, @NonNull FrameLayout btnStudy,
      @NonNull FrameLayout btnTask, @NonNull FrameLayout btnTools, @NonNull Space help,
      @NonNull ImageView ivFlag, @NonNull CircleImageView ivProfile, @NonNull ImageView ivShare,
      @NonNull LinearLayout layoutBR, @NonNull FrameLayout layoutContent,
      @NonNull DynamicLayout layoutDynamic, @NonNull ConstraintLayout layoutRoot,
      @NonNull FrameLayout layoutSchool, @NonNull LinearLayout layoutShare,
      @NonNull PointsSilverCoinLayout layoutSilver, @NonNull LinearLayout layoutToolbar,
      @NonNull LinearLayout layoutTopLeft, @NonNull LinearLayout layoutTopRight,
      @NonNull ProgressBar progressLevel, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull Toolbar toolbar, @NonNull IcoPowerTextView tvCoinDiamond,
      @NonNull IcoPowerTextView tvCoinGold, @NonNull TextView tvLevelDes,
      @NonNull TextView tvNickname, @NonNull TextView tvNumStudy, @NonNull TextView tvNumTask,
      @NonNull TextView tvNumTools, @NonNull TextView tvProgress, @NonNull IcoPowerTextView tvStudy,
      @NonNull IcoPowerTextView tvTools, @NonNull TextView tvtex) {
    this.rootView = rootView;
    this.btnGoods = btnGoods;
    this.btnMoreMsg = btnMoreMsg;
    this.btnPersonal = btnPersonal;
    this.btnRank = btnRank;
    this.btnShare = btnShare;
    this.btnStudy = btnStudy;
    this.btnTask = btnTask;
    this.btnTools = btnTools;
    this.help = help;
    this.ivFlag = ivFlag;
    this.ivProfile = ivProfile;
    this.ivShare = ivShare;
    this.layoutBR = layoutBR;
    this.layoutContent = layoutContent;
    this.layoutDynamic = layoutDynamic;
    this.layoutRoot = layoutRoot;
    this.layoutSchool = layoutSchool;
    this.layoutShare = layoutShare;
    this.layoutSilver = layoutSilver;
    this.layoutToolbar = layoutToolbar;
    this.layoutTopLeft = layoutTopLeft;
    this.layoutTopRight = layoutTopRight;
    this.progressLevel = progressLevel;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
    this.tvCoinDiamond = tvCoinDiamond;
    this.tvCoinGold = tvCoinGold;
    this.tvLevelDes = tvLevelDes;
    this.tvNickname = tvNickname;
    this.tvNumStudy = tvNumStudy;
    this.tvNumTask = tvNumTask;
    this.tvNumTools = tvNumTools;
    this.tvProgress = tvProgress;
    this.tvStudy = tvStudy;
    this.tvTools = tvTools;
    this.tvtex = tvtex;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    // Returns the SwipeRefreshLayout itself, so callers can hand the whole screen to a fragment or
    // set refresh listeners on it through either getRoot or refreshLayout.
    return rootView;
  }

  @NonNull
  public static FragmentPointsIndexBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container. The caller must
    // attach it, or return it from a fragment, for it to be shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPointsIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is true, the root is added with
    // addView afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_points_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens before the method returns, so a layout missing any required ID fails at
    // inflate time, not later at the first use of a field.
    return bind(root);
  }

  @NonNull
  public static FragmentPointsIndexBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // The labeled block lets each failed lookup jump with break past the return, straight to the
    // throw. Because id is reassigned just before each lookup, it always names the view that was
    // not found.
    missingId: {
      id = R.id.btn_goods;
      // findViewById is generic, so the result is cast implicitly to TextView. If the view with
      // this ID has another class, this line throws ClassCastException rather than reporting the
      // ID as missing.
      TextView btnGoods = rootView.findViewById(id);
      if (btnGoods == null) {
        break missingId;
      }

      id = R.id.btn_more_msg;
      TextView btnMoreMsg = rootView.findViewById(id);
      if (btnMoreMsg == null) {
        break missingId;
      }

      id = R.id.btn_personal;
      LinearLayout btnPersonal = rootView.findViewById(id);
      if (btnPersonal == null) {
        break missingId;
      }

      id = R.id.btn_rank;
      TextView btnRank = rootView.findViewById(id);
      if (btnRank == null) {
        break missingId;
      }

      id = R.id.btn_share;
      FrameLayout btnShare = rootView.findViewById(id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btn_study;
      FrameLayout btnStudy = rootView.findViewById(id);
      if (btnStudy == null) {
        break missingId;
      }

      id = R.id.btn_task;
      FrameLayout btnTask = rootView.findViewById(id);
      if (btnTask == null) {
        break missingId;
      }

      id = R.id.btn_tools;
      FrameLayout btnTools = rootView.findViewById(id);
      if (btnTools == null) {
        break missingId;
      }

      id = R.id.help;
      Space help = rootView.findViewById(id);
      if (help == null) {
        break missingId;
      }

      id = R.id.iv_flag;
      ImageView ivFlag = rootView.findViewById(id);
      if (ivFlag == null) {
        break missingId;
      }

      id = R.id.iv_profile;
      // CircleImageView comes from the hdodenhof library. The layout must use that class for
      // iv_profile, or the implicit cast fails.
      CircleImageView ivProfile = rootView.findViewById(id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = rootView.findViewById(id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.layout_b_r;
      LinearLayout layoutBR = rootView.findViewById(id);
      if (layoutBR == null) {
        break missingId;
      }

      id = R.id.layout_content;
      FrameLayout layoutContent = rootView.findViewById(id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_dynamic;
      // The lookup succeeds only if the layout places the app's DynamicLayout under this ID. A
      // plain container with the same ID would fail the cast.
      DynamicLayout layoutDynamic = rootView.findViewById(id);
      if (layoutDynamic == null) {
        break missingId;
      }

      id = R.id.layout_root;
      ConstraintLayout layoutRoot = rootView.findViewById(id);
      if (layoutRoot == null) {
        break missingId;
      }

      id = R.id.layout_school;
      FrameLayout layoutSchool = rootView.findViewById(id);
      if (layoutSchool == null) {
        break missingId;
      }

      id = R.id.layout_share;
      LinearLayout layoutShare = rootView.findViewById(id);
      if (layoutShare == null) {
        break missingId;
      }

      id = R.id.layout_silver;
      // As with layout_dynamic, the layout must declare PointsSilverCoinLayout for layout_silver.
      PointsSilverCoinLayout layoutSilver = rootView.findViewById(id);
      if (layoutSilver == null) {
        break missingId;
      }

      id = R.id.layout_toolbar;
      LinearLayout layoutToolbar = rootView.findViewById(id);
      if (layoutToolbar == null) {
        break missingId;
      }

      id = R.id.layout_top_left;
      LinearLayout layoutTopLeft = rootView.findViewById(id);
      if (layoutTopLeft == null) {
        break missingId;
      }

      id = R.id.layout_top_right;
      LinearLayout layoutTopRight = rootView.findViewById(id);
      if (layoutTopRight == null) {
        break missingId;
      }

      id = R.id.progress_level;
      ProgressBar progressLevel = rootView.findViewById(id);
      if (progressLevel == null) {
        break missingId;
      }

      // No lookup and no null check happen here; the root is cast directly. If the root is not a
      // SwipeRefreshLayout, this throws ClassCastException, and id is left at progress_level,
      // which that exception does not report.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

      // Lookups resume after the root step, so the order of failures still follows the field
      // order. For example, if both toolbar and tvtex are missing, only toolbar is reported.
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_coin_diamond;
      // IcoPowerTextView comes from the powertextview library. The four fields of this type each
      // need that exact class in the layout.
      IcoPowerTextView tvCoinDiamond = rootView.findViewById(id);
      if (tvCoinDiamond == null) {
        break missingId;
      }

      id = R.id.tv_coin_gold;
      IcoPowerTextView tvCoinGold = rootView.findViewById(id);
      if (tvCoinGold == null) {
        break missingId;
      }

      id = R.id.tv_level_des;
      TextView tvLevelDes = rootView.findViewById(id);
      if (tvLevelDes == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_num_study;
      TextView tvNumStudy = rootView.findViewById(id);
      if (tvNumStudy == null) {
        break missingId;
      }

      id = R.id.tv_num_task;
      TextView tvNumTask = rootView.findViewById(id);
      if (tvNumTask == null) {
        break missingId;
      }

      id = R.id.tv_num_tools;
      TextView tvNumTools = rootView.findViewById(id);
      if (tvNumTools == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_study;
      IcoPowerTextView tvStudy = rootView.findViewById(id);
      if (tvStudy == null) {
        break missingId;
      }

      id = R.id.tv_tools;
      IcoPowerTextView tvTools = rootView.findViewById(id);
      if (tvTools == null) {
        break missingId;
      }

      id = R.id.tvtex;
      // The last required lookup. A bind call returns an instance only after all thirty-five
      // searched IDs, plus the root cast, have succeeded.
      TextView tvtex = rootView.findViewById(id);
      if (tvtex == null) {
        break missingId;
      }

      // rootView appears twice, once as the root and once as refreshLayout. Both fields end up
      // pointing to the same SwipeRefreshLayout.
      return new FragmentPointsIndexBinding((SwipeRefreshLayout) rootView, btnGoods, btnMoreMsg,
          btnPersonal, btnRank, btnShare, btnStudy, btnTask, btnTools, help, ivFlag, ivProfile,
          ivShare, layoutBR, layoutContent, layoutDynamic, layoutRoot, layoutSchool, layoutShare,
          layoutSilver, layoutToolbar, layoutTopLeft, layoutTopRight, progressLevel, refreshLayout,
          toolbar, tvCoinDiamond, tvCoinGold, tvLevelDes, tvNickname, tvNumStudy, tvNumTask,
          tvNumTools, tvProgress, tvStudy, tvTools, tvtex);
    }
    // getResourceName yields the full package:id/entry form. A missing tv_nickname therefore
    // produces the message "Missing required view with ID: " followed by that package-qualified
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
