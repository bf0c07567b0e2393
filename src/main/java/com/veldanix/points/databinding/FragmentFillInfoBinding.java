/*
 * Binds the fragment_fill_info layout: a ConstraintLayout root holding a toolbar, a commit Button,
 * a name EditText, an XEditText for the phone, a MultiStateView and two text views. inflate
 * creates the tree and hands it to bind. bind resolves the seven ids in order and returns the
 * binding only when all are found; otherwise it throws with the first missing id's resource name.
 */
package com.veldanix.points.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.veldanix.meten.ui.status.MultiStateView;
import com.veldanix.points.R;
import com.xw.repo.XEditText;

public final class FragmentFillInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCommit;

  @NonNull
  public final EditText edtName;

  /**
   * This is an XEditText rather than a plain EditText, so the layout element with id et_phone must
   * be that type.
   */
  @NonNull
  public final XEditText etPhone;

  @NonNull
  public final MultiStateView multiStateView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvMoneyPrice;

  @NonNull
  public final TextView tvWorth;

  private FragmentFillInfoBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCommit,
      @NonNull EditText edtName, @NonNull XEditText etPhone,
      @NonNull MultiStateView multiStateView, @NonNull Toolbar toolbar,
      @NonNull TextView tvMoneyPrice, @NonNull TextView tvWorth) {
    this.rootView = rootView;
    this.btnCommit = btnCommit;
    this.edtName = edtName;
    this.etPhone = etPhone;
    this.multiStateView = multiStateView;
    this.toolbar = toolbar;
    this.tvMoneyPrice = tvMoneyPrice;
    this.tvWorth = tvWorth;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFillInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, leaving the caller to place getRoot in a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFillInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is kept from the inflater so that attaching happens at most once, through
    // addView. addView throws if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_fill_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFillInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Suppose et_phone is missing after btn_commit and edt_name are found. Then id is
    // R.id.et_phone on exit, and multiStateView, toolbar, tv_money_price and tv_worth are never
    // looked up.
    missingId: {
      id = R.id.btn_commit;
      Button btnCommit = rootView.findViewById(id);
      if (btnCommit == null) {
        break missingId;
      }

      id = R.id.edt_name;
      EditText edtName = rootView.findViewById(id);
      if (edtName == null) {
        break missingId;
      }

      id = R.id.et_phone;
      XEditText etPhone = rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.multiStateView;
      MultiStateView multiStateView = rootView.findViewById(id);
      if (multiStateView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_money_price;
      TextView tvMoneyPrice = rootView.findViewById(id);
      if (tvMoneyPrice == null) {
        break missingId;
      }

      id = R.id.tv_worth;
      TextView tvWorth = rootView.findViewById(id);
      if (tvWorth == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new FragmentFillInfoBinding((ConstraintLayout) rootView, btnCommit, edtName, etPhone,
          multiStateView, toolbar, tvMoneyPrice, tvWorth);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
