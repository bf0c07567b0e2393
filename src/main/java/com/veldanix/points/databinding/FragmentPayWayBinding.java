/*
 * Gives typed access to the views of the fragment_pay_way layout. inflate builds the view tree
 * from that layout and hands its root to bind, which looks up six child views by ID and passes
 * them, with the root, to the private constructor. Since bind is the only way to build an
 * instance, every public field refers to a view found in the same tree that getRoot returns.
 * Instances share no state, so a caller may either inflate afresh or bind a view that is already
 * inflated.
 */
package com.veldanix.points.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.veldanix.points.R;

public final class FragmentPayWayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnAli;

  @NonNull
  public final TextView btnPay;

  @NonNull
  public final TextView btnWechat;

  @NonNull
  public final TextView text1;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvPrice;

  /**
   * Private, so every instance comes from bind, and each field is set once to a view already
   * checked for null.
   */
  private FragmentPayWayBinding(@NonNull LinearLayout rootView, @NonNull TextView btnAli,
      @NonNull TextView btnPay, @NonNull TextView btnWechat, @NonNull TextView text1,
      @NonNull Toolbar toolbar, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.btnAli = btnAli;
    this.btnPay = btnPay;
    this.btnWechat = btnWechat;
    this.text1 = text1;
    this.toolbar = toolbar;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPayWayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPayWayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the root layout params that suit it.
    // Attaching is done by hand below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_pay_way, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPayWayBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.btn_ali;
      TextView btnAli = rootView.findViewById(id);
      if (btnAli == null) {
        break missingId;
      }

      id = R.id.btn_pay;
      TextView btnPay = rootView.findViewById(id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.btn_wechat;
      TextView btnWechat = rootView.findViewById(id);
      if (btnWechat == null) {
        break missingId;
      }

      // This ID comes from the platform's android.R rather than the app's R, so the layout must
      // give this view @android:id/text1 for the lookup to find it.
      id = android.R.id.text1;
      TextView text1 = rootView.findViewById(id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout. Another root type fails here
      // with ClassCastException instead of the missing-view message.
      return new FragmentPayWayBinding((LinearLayout) rootView, btnAli, btnPay, btnWechat, text1,
          toolbar, tvPrice);
    }
    // id still holds the last ID tried, the one whose lookup returned null. getResourceName turns
    // it into a package:id/name string, so a missing btn_pay is reported by name rather than by
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
