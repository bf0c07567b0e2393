/*
 * Gives typed references to the views of the fragment_room_info layout, rooted at a FrameLayout: a
 * close image, a list and a set of text views, including the book action. Both inflate overloads
 * end in bind, which resolves all nine children in field order and throws on the first absent one,
 * so a constructed binding holds no null fields.
 */
package com.veldanix.meten_me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.veldanix.meten_me.R;

public final class FragmentRoomInfoBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final TextView btnBook;

  public final ImageView ivClose;

  public final RecyclerView recyclerView;

  public final TextView tvBookNum;

  public final TextView tvBranchName;

  public final TextView tvData;

  public final TextView tvPrice;

  public final TextView tvRoomName;

  public final TextView tvTotalPrice;

  /**
   * The constructor is private, so instances come only from bind, which guarantees every argument
   * is non-null.
   */
  private FragmentRoomInfoBinding(FrameLayout rootView, TextView btnBook, ImageView ivClose,
      RecyclerView recyclerView, TextView tvBookNum, TextView tvBranchName, TextView tvData,
      TextView tvPrice, TextView tvRoomName, TextView tvTotalPrice) {
    this.rootView = rootView;
    this.btnBook = btnBook;
    this.ivClose = ivClose;
    this.recyclerView = recyclerView;
    this.tvBookNum = tvBookNum;
    this.tvBranchName = tvBranchName;
    this.tvData = tvData;
    this.tvPrice = tvPrice;
    this.tvRoomName = tvRoomName;
    this.tvTotalPrice = tvTotalPrice;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentRoomInfoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentRoomInfoBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater does not attach the root; when attachToParent is true the root is added to
    // parent below, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.fragment_room_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentRoomInfoBinding bind(View rootView) {
    int id;
    missingId: {
      // btn_book is bound as a TextView. The generic findViewById result is cast at assignment, so
      // any TextView subclass, Button included, fits, while other view types with this id throw
      // ClassCastException.
      id = R.id.btn_book;
      TextView btnBook = rootView.findViewById(id);
      if (btnBook == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_book_num;
      TextView tvBookNum = rootView.findViewById(id);
      if (tvBookNum == null) {
        break missingId;
      }

      id = R.id.tv_branch_name;
      TextView tvBranchName = rootView.findViewById(id);
      if (tvBranchName == null) {
        break missingId;
      }

      id = R.id.tv_data;
      TextView tvData = rootView.findViewById(id);
      if (tvData == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_room_name;
      TextView tvRoomName = rootView.findViewById(id);
      if (tvRoomName == null) {
        break missingId;
      }

      id = R.id.tv_total_price;
      TextView tvTotalPrice = rootView.findViewById(id);
      if (tvTotalPrice == null) {
        break missingId;
      }

      return new FragmentRoomInfoBinding((FrameLayout) rootView, btnBook, ivClose, recyclerView,
          tvBookNum, tvBranchName, tvData, tvPrice, tvRoomName, tvTotalPrice);
    }
    // On failure, id still holds the last id tried, for example R.id.tv_price when tvData was
    // found but tvPrice was not, and its resource name is put in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
