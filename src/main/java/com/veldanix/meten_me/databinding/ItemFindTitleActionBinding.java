/*
 * Gives typed references to the navigation image and title text of the item_find_title_action
 * layout, rooted at a FrameLayout. Both inflate overloads end in bind, which builds the binding
 * only if both children are found.
 */
package com.veldanix.meten_me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.veldanix.meten_me.R;

public final class ItemFindTitleActionBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ImageView btnNavigation;

  public final TextView tvTitle;

  private ItemFindTitleActionBinding(FrameLayout rootView, ImageView btnNavigation,
      TextView tvTitle) {
    this.rootView = rootView;
    this.btnNavigation = btnNavigation;
    this.tvTitle = tvTitle;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ItemFindTitleActionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since the root is then added to it
   * directly; the inflater itself never attaches.
   */
  public static ItemFindTitleActionBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_find_title_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemFindTitleActionBinding bind(View rootView) {
    int id;
    missingId: {
      // If btn_navigation is absent, the error names it even if tv_title is absent too, since
      // break happens at the first failed lookup before id is reassigned.
      id = R.id.btn_navigation;
      ImageView btnNavigation = rootView.findViewById(id);
      if (btnNavigation == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemFindTitleActionBinding((FrameLayout) rootView, btnNavigation, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
