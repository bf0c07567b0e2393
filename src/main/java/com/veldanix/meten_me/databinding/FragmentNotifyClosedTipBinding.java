/*
 * Gives typed references to the confirm button and close image of the fragment_notify_closed_tip
 * layout, whose root is a LinearLayout. Either inflate overload ends in bind, which returns a
 * binding only when both views are found.
 */
package com.veldanix.meten_me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.veldanix.meten_me.R;

public final class FragmentNotifyClosedTipBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final Button btnConfirm;

  public final ImageView ivClose;

  private FragmentNotifyClosedTipBinding(LinearLayout rootView, Button btnConfirm,
      ImageView ivClose) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.ivClose = ivClose;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentNotifyClosedTipBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentNotifyClosedTipBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_notify_closed_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches rootView and its descendants. The first id that yields null ends the
   * labeled block, and its resource name goes into the NullPointerException message, for example
   * iv_close when only the image is absent.
   */
  public static FragmentNotifyClosedTipBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a layout with a different root type throws
      // ClassCastException here.
      return new FragmentNotifyClosedTipBinding((LinearLayout) rootView, btnConfirm, ivClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
