/*
 * Gives typed references to the four text views of the item_find_content layout, rooted at a
 * LinearLayout, including the one used as an order button. Both inflate overloads end in bind,
 * which returns a binding only after every child is found.
 */
package com.veldanix.meten_me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.veldanix.meten_me.R;

public final class ItemFindContentBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView btnOrder;

  public final TextView tvDate;

  public final TextView tvLevel;

  public final TextView tvPriceName;

  private ItemFindContentBinding(LinearLayout rootView, TextView btnOrder, TextView tvDate,
      TextView tvLevel, TextView tvPriceName) {
    this.rootView = rootView;
    this.btnOrder = btnOrder;
    this.tvDate = tvDate;
    this.tvLevel = tvLevel;
    this.tvPriceName = tvPriceName;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemFindContentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, the root is added to parent after inflating, so parent must be
   * non-null. Passing a parent with false still lets the inflater create matching layout
   * parameters without attaching.
   */
  public static ItemFindContentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_find_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up children in the order btn_order, tv_date, tv_level, tv_price_name. The first missing
   * one ends the labeled block, and its name is thrown in a NullPointerException.
   */
  public static ItemFindContentBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btn_order;
      TextView btnOrder = rootView.findViewById(id);
      if (btnOrder == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_level;
      TextView tvLevel = rootView.findViewById(id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tv_price_name;
      TextView tvPriceName = rootView.findViewById(id);
      if (tvPriceName == null) {
        break missingId;
      }

      return new ItemFindContentBinding((LinearLayout) rootView, btnOrder, tvDate, tvLevel,
          tvPriceName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
