/*
 * Gives typed access to the item_find_title layout, a FrameLayout root holding two TextViews,
 * btnNavigation and tvTitle. Both inflate overloads end in bind, which looks up each child by id
 * once and keeps it in a final field, so callers read views later without searching again. The
 * one-argument inflate returns a view with no parent and no parent layout params.
 */
package com.veldanix.meten_me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldanix.meten_me.R;

public final class ItemFindTitleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnNavigation;

  @NonNull
  public final TextView tvTitle;

  private ItemFindTitleBinding(@NonNull FrameLayout rootView, @NonNull TextView btnNavigation,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnNavigation = btnNavigation;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFindTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFindTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The flag is passed to the inflater as false, so parent only supplies layout params and the
    // view is added by hand below; a true flag with a null parent therefore fails at addView with
    // a NullPointerException.
    View root = inflater.inflate(R.layout.item_find_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFindTitleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_navigation;
      TextView btnNavigation = rootView.findViewById(id);
      if (btnNavigation == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemFindTitleBinding((FrameLayout) rootView, btnNavigation, tvTitle);
    }
    // Reached only through a break, when id holds the first id that findViewById could not find;
    // getResourceName turns it into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
