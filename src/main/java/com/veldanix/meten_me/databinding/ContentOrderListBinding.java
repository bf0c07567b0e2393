/*
 * Wraps the order-list content layout, whose root is a ConstraintLayout, exposing only that root
 * through getRoot. No child views are looked up.
 */
package com.veldanix.meten_me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.veldanix.meten_me.R;

public final class ContentOrderListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ContentOrderListBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentOrderListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_order_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentOrderListBinding bind(@NonNull View rootView) {
    // The only check bind makes: a null root throws NullPointerException with the message
    // "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast is the only other check: a root that is not a ConstraintLayout throws
    // ClassCastException.
    return new ContentOrderListBinding((ConstraintLayout) rootView);
  }
}
