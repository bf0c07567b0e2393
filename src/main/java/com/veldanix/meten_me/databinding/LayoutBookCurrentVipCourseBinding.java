package com.veldanix.meten_me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.veldanix.meten_me.R;

public final class LayoutBookCurrentVipCourseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvCourseName;

  @NonNull
  public final TextView tvCourseTime;

  @NonNull
  public final TextView tvTeacher2Name;

  @NonNull
  public final TextView tvTeacherName;

  private LayoutBookCurrentVipCourseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPhoto, @NonNull TextView text1, @NonNull TextView tvAddress,
      @NonNull TextView tvCourseName, @NonNull TextView tvCourseTime,
      @NonNull TextView tvTeacher2Name, @NonNull TextView tvTeacherName) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
    this.text1 = text1;
    this.tvAddress = tvAddress;
    this.tvCourseName = tvCourseName;
    this.tvCourseTime = tvCourseTime;
    this.tvTeacher2Name = tvTeacher2Name;
    this.tvTeacherName = tvTeacherName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookCurrentVipCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookCurrentVipCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against parent but not attached, so parent layout params apply;
    // attachToParent set to true requires a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.layout_book_current_vip_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookCurrentVipCourseBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Seven lookups run in field order: iv_photo, text1, tv_address, tv_course_name,
    // tv_course_time, tv_teacher2_name, tv_teacher_name. If, say, tv_address and tv_teacher_name
    // are both missing, only tv_address is reported.
    missingId: {
      id = R.id.iv_photo;
      ImageView ivPhoto = rootView.findViewById(id);
      if (ivPhoto == null) {
        break missingId;
      }

      // Because this id comes from android.R, the layout must declare the view with the framework
      // text1 id, and a missing view is reported under the android package name rather than the
      // app's.
      id = android.R.id.text1;
      TextView text1 = rootView.findViewById(id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = rootView.findViewById(id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_course_name;
      TextView tvCourseName = rootView.findViewById(id);
      if (tvCourseName == null) {
        break missingId;
      }

      id = R.id.tv_course_time;
      TextView tvCourseTime = rootView.findViewById(id);
      if (tvCourseTime == null) {
        break missingId;
      }

      id = R.id.tv_teacher2_name;
      TextView tvTeacher2Name = rootView.findViewById(id);
      if (tvTeacher2Name == null) {
        break missingId;
      }

      id = R.id.tv_teacher_name;
      TextView tvTeacherName = rootView.findViewById(id);
      if (tvTeacherName == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException when the root is any other type,
      // even though every child lookup succeeded.
      return new LayoutBookCurrentVipCourseBinding((ConstraintLayout) rootView, ivPhoto, text1,
          tvAddress, tvCourseName, tvCourseTime, tvTeacher2Name, tvTeacherName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
