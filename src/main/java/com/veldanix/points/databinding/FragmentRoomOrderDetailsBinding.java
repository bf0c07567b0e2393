/*
 * Binds the fragment_room_order_details layout, rooted in a LinearLayout, to nine typed child
 * views. inflate creates the view tree and passes its root to bind. bind looks up each child by ID
 * in field order and, only when all are present, hands them to the private constructor. The
 * resulting fields are final and non-null, so code that fills in the order text can use them
 * directly. If any view is missing, bind throws, and no instance is created.
 */
package com.veldanix.points.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldanix.meten.ui.status.MultiStateView;
import com.veldanix.points.R;

public final class FragmentRoomOrderDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  /**
   * The type comes from the com.veldanix.meten.ui.status package. The layout must use that class
   * under this ID for the implicit cast in bind to succeed.
   */
  @NonNull
  public final MultiStateView multiStateView;

  @NonNull
  public final TextView tvBookTime;

  @NonNull
  public final TextView tvBranch;

  @NonNull
  public final TextView tvMarketPrice;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOrderNum;

  @NonNull
  public final TextView tvPayWay;

  @NonNull
  public final TextView tvTime;

  /**
   * Private, with the argument order fixed by the single call in bind. Eight parameters in a row
   * are TextViews, so a reordering there would compile yet bind the wrong views.
   */
  private FragmentRoomOrderDetailsBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull MultiStateView multiStateView, @NonNull TextView tvBookTime,
      @NonNull TextView tvBranch, @NonNull TextView tvMarketPrice, @NonNull TextView tvName,
      @NonNull TextView tvOrderNum, @NonNull TextView tvPayWay, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.multiStateView = multiStateView;
    this.tvBookTime = tvBookTime;
    this.tvBranch = tvBranch;
    this.tvMarketPrice = tvMarketPrice;
    this.tvName = tvName;
    this.tvOrderNum = tvOrderNum;
    this.tvPayWay = tvPayWay;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The root is the LinearLayout cast in bind, and getRoot returns it unchanged.
    return rootView;
  }

  @NonNull
  public static FragmentRoomOrderDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from a container until the caller attaches
    // it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoomOrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself. A true attachToParent is honoured by the
    // addView call below, which fails if parent is null.
    View root = inflater.inflate(R.layout.fragment_room_order_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoomOrderDetailsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id is updated before every lookup, so when a break jumps out of this block, the throw after
    // it reports exactly the ID that failed.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      // This ID is written in camel case, unlike the others. The layout must use the same
      // spelling, multiStateView, or the lookup returns null.
      id = R.id.multiStateView;
      MultiStateView multiStateView = rootView.findViewById(id);
      if (multiStateView == null) {
        break missingId;
      }

      id = R.id.tv_book_time;
      TextView tvBookTime = rootView.findViewById(id);
      if (tvBookTime == null) {
        break missingId;
      }

      id = R.id.tv_branch;
      TextView tvBranch = rootView.findViewById(id);
      if (tvBranch == null) {
        break missingId;
      }

      id = R.id.tv_market_price;
      TextView tvMarketPrice = rootView.findViewById(id);
      if (tvMarketPrice == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_order_num;
      TextView tvOrderNum = rootView.findViewById(id);
      if (tvOrderNum == null) {
        break missingId;
      }

      id = R.id.tv_pay_way;
      TextView tvPayWay = rootView.findViewById(id);
      if (tvPayWay == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Any other root type throws ClassCastException here, after
      // all nine lookups have already succeeded.
      return new FragmentRoomOrderDetailsBinding((LinearLayout) rootView, ivClose, multiStateView,
          tvBookTime, tvBranch, tvMarketPrice, tvName, tvOrderNum, tvPayWay, tvTime);
    }
    // For example, if tv_pay_way is absent but every earlier view exists, the message ends with
    // the package-qualified name of tv_pay_way, and tv_time is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
