/*
 * Binds the layout_share_empty layout, whose root is itself the single TextView, so rootView and
 * tvEmpty are the same object.
 */
package com.veldanix.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldanix.activities.R;

public final class LayoutShareEmptyBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvEmpty;

  private LayoutShareEmptyBinding(@NonNull TextView rootView, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShareEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShareEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_share_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShareEmptyBinding bind(@NonNull View rootView) {
    // The check runs despite @NonNull, because that annotation is not enforced at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast directly, so a layout whose root is not a TextView throws
    // ClassCastException here rather than the missing-ID error of the other bindings.
    TextView tvEmpty = (TextView) rootView;

    return new LayoutShareEmptyBinding((TextView) rootView, tvEmpty);
  }
}
