/*
 * Wraps the item_find_recommend_bottom layout, whose root is itself a single TextView with no
 * bound children, so getRoot is the only view the binding exposes.
 */
package com.veldanix.meten_me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.veldanix.meten_me.R;

public final class ItemFindRecommendBottomBinding implements ViewBinding {
  private final TextView rootView;

  private ItemFindRecommendBottomBinding(TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static ItemFindRecommendBottomBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemFindRecommendBottomBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_find_recommend_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemFindRecommendBottomBinding bind(View rootView) {
    // With no child lookups there is no missing-id path. The null check gives an explicit failure,
    // and a non-TextView root fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemFindRecommendBottomBinding((TextView) rootView);
  }
}
