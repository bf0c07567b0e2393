package com.veldanix.meten_me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldanix.meten_me.R;

public final class LayoutBookNone2Binding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvMsg;

  private LayoutBookNone2Binding(@NonNull TextView rootView, @NonNull TextView tvMsg) {
    this.rootView = rootView;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookNone2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookNone2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_book_none_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookNone2Binding bind(@NonNull View rootView) {
    // @NonNull is not checked at run time, and casting null would succeed silently, so this
    // explicit check fails fast with a message naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The message view is the root itself, so it is cast rather than searched for; a root that is
    // not a TextView throws ClassCastException.
    TextView tvMsg = (TextView) rootView;

    return new LayoutBookNone2Binding((TextView) rootView, tvMsg);
  }
}
