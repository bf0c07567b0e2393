/*
 * Binds the item_person_grade_current layout, which has the same fields as the plain person grade
 * holder but a different structure. Only iv_icon is looked up, and layoutContent is the root
 * FrameLayout itself. Padding, background or children set on layoutContent therefore act on the
 * root view.
 */
package com.veldanix.points.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldanix.points.R;

public final class ItemPersonGradeCurrentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final FrameLayout layoutContent;

  private ItemPersonGradeCurrentBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivIcon,
      @NonNull FrameLayout layoutContent) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.layoutContent = layoutContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPersonGradeCurrentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPersonGradeCurrentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_person_grade_current, parent, false);
    // addView uses the layout params the inflater built from parent, so this path requires a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPersonGradeCurrentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      // The root is passed twice, so layoutContent == getRoot() holds for every instance bound
      // here.
      return new ItemPersonGradeCurrentBinding((FrameLayout) rootView, ivIcon,
          (FrameLayout) rootView);
    }
    // At this point id can only be iv_icon, the sole lookup in the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
