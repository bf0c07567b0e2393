package com.veldanix.meten_me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldanix.meten_me.R;

public final class LayoutBookCurrentVipGradeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTeacherPortrait;

  @NonNull
  public final TextView tvClassNum;

  @NonNull
  public final TextView tvGradeTitle;

  @NonNull
  public final TextView tvTeacherName;

  private LayoutBookCurrentVipGradeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivTeacherPortrait, @NonNull TextView tvClassNum,
      @NonNull TextView tvGradeTitle, @NonNull TextView tvTeacherName) {
    this.rootView = rootView;
    this.ivTeacherPortrait = ivTeacherPortrait;
    this.tvClassNum = tvClassNum;
    this.tvGradeTitle = tvGradeTitle;
    this.tvTeacherName = tvTeacherName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookCurrentVipGradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookCurrentVipGradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the parent only contributes layout params, and no
    // NullPointerException can arise; when it is true, the manual addView below needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.layout_book_current_vip_grade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookCurrentVipGradeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block exits at the first null lookup, leaving id set to that view's id, so the
    // exception names exactly one missing view even when several are absent.
    missingId: {
      id = R.id.iv_teacher_portrait;
      ImageView ivTeacherPortrait = rootView.findViewById(id);
      if (ivTeacherPortrait == null) {
        break missingId;
      }

      id = R.id.tv_class_num;
      TextView tvClassNum = rootView.findViewById(id);
      if (tvClassNum == null) {
        break missingId;
      }

      id = R.id.tv_grade_title;
      TextView tvGradeTitle = rootView.findViewById(id);
      if (tvGradeTitle == null) {
        break missingId;
      }

      id = R.id.tv_teacher_name;
      TextView tvTeacherName = rootView.findViewById(id);
      if (tvTeacherName == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout makes this cast throw ClassCastException.
      return new LayoutBookCurrentVipGradeBinding((LinearLayout) rootView, ivTeacherPortrait,
          tvClassNum, tvGradeTitle, tvTeacherName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
