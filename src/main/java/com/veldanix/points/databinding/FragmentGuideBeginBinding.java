/*
 * Wraps the guide start layout, whose only bound view is its FrameLayout root; the inflate
 * overloads and bind all return a binding holding that root.
 */
package com.veldanix.points.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldanix.points.R;

public final class FragmentGuideBeginBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Private, so instances come only from bind after its null check and cast.
   */
  private FragmentGuideBeginBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuideBeginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuideBeginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root; attaching happens below, and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_guide_begin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuideBeginBinding bind(@NonNull View rootView) {
    // With no child lookups, a null root would otherwise pass straight to the cast and
    // constructor, so it is rejected here by name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a FrameLayout.
    return new FragmentGuideBeginBinding((FrameLayout) rootView);
  }
}
