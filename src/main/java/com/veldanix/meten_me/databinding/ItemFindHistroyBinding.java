/*
 * Gives typed references to the views of the item_find_histroy layout, rooted at a FrameLayout: a
 * cover image, date and price texts, and a text view used as a go-to-class action. Both inflate
 * overloads end in bind, which returns a binding only once all four children are found.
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

public final class ItemFindHistroyBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final TextView btnGoClass;

  public final ImageView ivCover;

  public final TextView tvDateNum;

  public final TextView tvPriceName;

  private ItemFindHistroyBinding(FrameLayout rootView, TextView btnGoClass, ImageView ivCover,
      TextView tvDateNum, TextView tvPriceName) {
    this.rootView = rootView;
    this.btnGoClass = btnGoClass;
    this.ivCover = ivCover;
    this.tvDateNum = tvDateNum;
    this.tvPriceName = tvPriceName;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ItemFindHistroyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemFindHistroyBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_find_histroy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A null rootView fails at the first findViewById call with a NullPointerException that carries
   * no view name, unlike the missing-child case below.
   */
  public static ItemFindHistroyBinding bind(View rootView) {
    int id;
    missingId: {
      // btn_go_class is bound as a TextView, so the view with this id must be a TextView or a
      // subclass; otherwise the assignment throws ClassCastException.
      id = R.id.btn_go_class;
      TextView btnGoClass = rootView.findViewById(id);
      if (btnGoClass == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_date_num;
      TextView tvDateNum = rootView.findViewById(id);
      if (tvDateNum == null) {
        break missingId;
      }

      id = R.id.tv_price_name;
      TextView tvPriceName = rootView.findViewById(id);
      if (tvPriceName == null) {
        break missingId;
      }

      // The root cast to FrameLayout happens only after all lookups succeed.
      return new ItemFindHistroyBinding((FrameLayout) rootView, btnGoClass, ivCover, tvDateNum,
          tvPriceName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
