/*
 * Binds the fragment_edit_address layout, where a LinearLayout root holds a toolbar, a commit
 * text, a text view for the address, and editable fields for details, name and phone. inflate
 * creates the tree and passes it to bind. bind looks up the six ids in order and returns the
 * binding only when every lookup succeeds; otherwise it throws with the name of the first missing
 * id.
 */
package com.veldanix.points.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.veldanix.points.R;

public final class FragmentEditAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCommit;

  /**
   * Despite its edit prefix this field is a TextView, not an EditText, so code using it gets only
   * TextView methods.
   */
  @NonNull
  public final TextView editAddress;

  @NonNull
  public final EditText editAddressDetails;

  @NonNull
  public final EditText editName;

  @NonNull
  public final EditText editPhone;

  /**
   * This is the androidx appcompat Toolbar, so the layout must use that class rather than the
   * platform Toolbar for the lookup's cast to succeed.
   */
  @NonNull
  public final Toolbar toolbar;

  private FragmentEditAddressBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCommit,
      @NonNull TextView editAddress, @NonNull EditText editAddressDetails,
      @NonNull EditText editName, @NonNull EditText editPhone, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnCommit = btnCommit;
    this.editAddress = editAddress;
    this.editAddressDetails = editAddressDetails;
    this.editName = editName;
    this.editPhone = editPhone;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated detached and without container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_edit_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditAddressBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Suppose edit_name is absent but everything before it is found. Then id equals R.id.edit_name
    // on exit and the message names it, while edit_phone and toolbar are never searched.
    missingId: {
      id = R.id.btn_commit;
      TextView btnCommit = rootView.findViewById(id);
      if (btnCommit == null) {
        break missingId;
      }

      id = R.id.edit_address;
      TextView editAddress = rootView.findViewById(id);
      if (editAddress == null) {
        break missingId;
      }

      id = R.id.edit_address_details;
      EditText editAddressDetails = rootView.findViewById(id);
      if (editAddressDetails == null) {
        break missingId;
      }

      id = R.id.edit_name;
      EditText editName = rootView.findViewById(id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.edit_phone;
      EditText editPhone = rootView.findViewById(id);
      if (editPhone == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentEditAddressBinding((LinearLayout) rootView, btnCommit, editAddress,
          editAddressDetails, editName, editPhone, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
