/*
 * Gives typed access to the fragment_dialog_city layout inside a LinearLayout root. It holds three
 * WheelView pickers named province, city and area, a commit text, a close image, a MultiStateView
 * and a RecyclerView. inflate builds the tree and passes it to bind, which resolves the seven ids
 * one by one and constructs the binding only when all are present. The first id not found is
 * turned into its resource name and thrown in a NullPointerException.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.veldanix.meten.ui.status.MultiStateView;
import com.veldanix.points.R;
import com.veldanix.points.widget.wheel.WheelView;

public final class FragmentDialogCityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WheelView area;

  @NonNull
  public final TextView btnCommit;

  @NonNull
  public final WheelView city;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final MultiStateView multiStateView;

  @NonNull
  public final WheelView province;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Parameters follow the order of bind's lookups, which is alphabetical by id rather than the
   * province, city, area order of the pickers.
   */
  private FragmentDialogCityBinding(@NonNull LinearLayout rootView, @NonNull WheelView area,
      @NonNull TextView btnCommit, @NonNull WheelView city, @NonNull ImageView ivClose,
      @NonNull MultiStateView multiStateView, @NonNull WheelView province,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.area = area;
    this.btnCommit = btnCommit;
    this.city = city;
    this.ivClose = ivClose;
    this.multiStateView = multiStateView;
    this.province = province;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogCityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater sees the parent only to create layout parameters. Attaching is left to the
    // addView call, so it happens once and only when asked.
    View root = inflater.inflate(R.layout.fragment_dialog_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogCityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups run area first and recyclerView last, so if the province picker and the list were
      // both absent the message would name province only.
      id = R.id.area;
      WheelView area = rootView.findViewById(id);
      if (area == null) {
        break missingId;
      }

      id = R.id.btn_commit;
      TextView btnCommit = rootView.findViewById(id);
      if (btnCommit == null) {
        break missingId;
      }

      id = R.id.city;
      WheelView city = rootView.findViewById(id);
      if (city == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.multiStateView;
      MultiStateView multiStateView = rootView.findViewById(id);
      if (multiStateView == null) {
        break missingId;
      }

      id = R.id.province;
      WheelView province = rootView.findViewById(id);
      if (province == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new FragmentDialogCityBinding((LinearLayout) rootView, area, btnCommit, city, ivClose,
          multiStateView, province, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
