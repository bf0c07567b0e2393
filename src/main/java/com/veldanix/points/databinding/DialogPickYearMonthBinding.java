/*
 * Binds the dialog_pick_year_month layout, rooted at a LinearLayout, to an ImageView (btnClosed),
 * a Button, a DatePicker and a TextView. inflate builds the tree and passes its root to bind. bind
 * resolves the four ids in order and throws NullPointerException naming the first one absent.
 * Otherwise it wraps them in a binding whose fields never change.
 */
package com.veldanix.points.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldanix.points.R;

public final class DialogPickYearMonthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClosed;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final DatePicker datePicker;

  /**
   * Found under the framework id android.R.id.text1, so the layout must declare that id on a
   * TextView. An error for this view reads android:id/text1.
   */
  @NonNull
  public final TextView text1;

  private DialogPickYearMonthBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClosed,
      @NonNull Button btnConfirm, @NonNull DatePicker datePicker, @NonNull TextView text1) {
    this.rootView = rootView;
    this.btnClosed = btnClosed;
    this.btnConfirm = btnConfirm;
    this.datePicker = datePicker;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPickYearMonthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPickYearMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_pick_year_month, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPickYearMonthBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one ends the block
    // and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btn_closed;
      ImageView btnClosed = rootView.findViewById(id);
      if (btnClosed == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      // btnConfirm is typed Button here, so the view under btn_confirm must be a Button or a
      // subclass. Otherwise this assignment throws ClassCastException.
      Button btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.datePicker;
      DatePicker datePicker = rootView.findViewById(id);
      if (datePicker == null) {
        break missingId;
      }

      id = android.R.id.text1;
      TextView text1 = rootView.findViewById(id);
      if (text1 == null) {
        break missingId;
      }

      return new DialogPickYearMonthBinding((LinearLayout) rootView, btnClosed, btnConfirm,
          datePicker, text1);
    }
    // Runs only when a lookup broke out of the block. id then holds the missing view's id, which
    // getResourceName turns into its full package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
