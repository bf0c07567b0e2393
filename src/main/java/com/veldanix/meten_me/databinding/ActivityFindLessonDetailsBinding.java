/*
 * Binds the lesson-detail screen, rooted in a CoordinatorLayout, to fifteen child views. These are
 * an app bar, an order button, a collapsing toolbar, cover and profile images, a state view, a
 * toolbar, two IcoPowerTextView fields and several text views. inflate builds
 * R.layout.activity_find_lesson_details and hands the root to bind. bind finds every child by id
 * in a fixed order and returns a binding only when all fifteen exist; otherwise it throws naming
 * the first one missing.
 */
package com.veldanix.meten_me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.gartedex.powertextview.IcoPowerTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.veldanix.meten.ui.status.MultiStateView;
import com.veldanix.meten_me.R;

public final class ActivityFindLessonDetailsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView btnOrder;

  @NonNull
  public final CollapsingToolbarLayout collapsingLayout;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final MultiStateView multiStateView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCourseName;

  @NonNull
  public final IcoPowerTextView tvDate;

  @NonNull
  public final TextView tvIntroduction;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final IcoPowerTextView tvOrderNum;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTeacherName;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only way to obtain an instance, and every field it receives has
   * already been checked for null.
   */
  private ActivityFindLessonDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull TextView btnOrder,
      @NonNull CollapsingToolbarLayout collapsingLayout, @NonNull ImageView ivCover,
      @NonNull ImageView ivProfile, @NonNull MultiStateView multiStateView,
      @NonNull Toolbar toolbar, @NonNull TextView tvCourseName, @NonNull IcoPowerTextView tvDate,
      @NonNull TextView tvIntroduction, @NonNull TextView tvLevel,
      @NonNull IcoPowerTextView tvOrderNum, @NonNull TextView tvPrice,
      @NonNull TextView tvTeacherName, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnOrder = btnOrder;
    this.collapsingLayout = collapsingLayout;
    this.ivCover = ivCover;
    this.ivProfile = ivProfile;
    this.multiStateView = multiStateView;
    this.toolbar = toolbar;
    this.tvCourseName = tvCourseName;
    this.tvDate = tvDate;
    this.tvIntroduction = tvIntroduction;
    this.tvLevel = tvLevel;
    this.tvOrderNum = tvOrderNum;
    this.tvPrice = tvPrice;
    this.tvTeacherName = tvTeacherName;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFindLessonDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFindLessonDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root, which bind needs. The
    // parent only contributes layout params, and attaching is done below when asked, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_find_lesson_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFindLessonDetailsBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so when a lookup returns null the break carries that id to
    // the error path. Lookups after the first failure are skipped, so only one missing view is
    // ever reported per call.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btn_order;
      TextView btnOrder = rootView.findViewById(id);
      if (btnOrder == null) {
        break missingId;
      }

      id = R.id.collapsingLayout;
      CollapsingToolbarLayout collapsingLayout = rootView.findViewById(id);
      if (collapsingLayout == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_profile;
      ImageView ivProfile = rootView.findViewById(id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.multiStateView;
      MultiStateView multiStateView = rootView.findViewById(id);
      if (multiStateView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_course_name;
      TextView tvCourseName = rootView.findViewById(id);
      if (tvCourseName == null) {
        break missingId;
      }

      // findViewById infers its return type from this variable. If the view with this id is not an
      // IcoPowerTextView, the assignment throws ClassCastException rather than yielding null.
      id = R.id.tv_date;
      IcoPowerTextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_introduction;
      TextView tvIntroduction = rootView.findViewById(id);
      if (tvIntroduction == null) {
        break missingId;
      }

      id = R.id.tv_level;
      TextView tvLevel = rootView.findViewById(id);
      if (tvLevel == null) {
        break missingId;
      }

      // Same typed lookup as tv_date: a view here of another class fails with ClassCastException
      // instead of taking the missing-view path.
      id = R.id.tv_order_num;
      IcoPowerTextView tvOrderNum = rootView.findViewById(id);
      if (tvOrderNum == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_teacher_name;
      TextView tvTeacherName = rootView.findViewById(id);
      if (tvTeacherName == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The unchecked cast requires the layout's top view to be a CoordinatorLayout; any other
      // root type throws ClassCastException after all the lookups have succeeded.
      return new ActivityFindLessonDetailsBinding((CoordinatorLayout) rootView, appBarLayout,
          btnOrder, collapsingLayout, ivCover, ivProfile, multiStateView, toolbar, tvCourseName,
          tvDate, tvIntroduction, tvLevel, tvOrderNum, tvPrice, tvTeacherName, tvTitle);
    }
    // Resolves the numeric id to its package:type/entry name for the message. A missing tv_price
    // yields "Missing required view with ID: <package>:id/tv_price".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
