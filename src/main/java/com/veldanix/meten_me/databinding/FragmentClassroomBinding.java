/*
 * Binds the classroom fragment layout, whose root is itself a MultiStateView, to its indicator,
 * brand row, branch panel, counter text, indicator text and pager. inflate builds
 * R.layout.fragment_classroom and passes the root to bind. bind resolves the children by id in
 * order and throws on the first one missing.
 */
package com.veldanix.meten_me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.veldanix.meten.ui.magicindicator.MagicIndicator;
import com.veldanix.meten.ui.status.MultiStateView;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.uik.widget.CondicatorTextView;

public final class FragmentClassroomBinding implements ViewBinding {
  @NonNull
  private final MultiStateView rootView;

  @NonNull
  public final MagicIndicator indicatorData;

  @NonNull
  public final LinearLayout layoutBrand;

  @NonNull
  public final FrameLayout layoutPanelBranch;

  @NonNull
  public final MultiStateView multiStateView;

  @NonNull
  public final CondicatorTextView tvIndicator;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final ViewPager viewPager;

  private FragmentClassroomBinding(@NonNull MultiStateView rootView,
      @NonNull MagicIndicator indicatorData, @NonNull LinearLayout layoutBrand,
      @NonNull FrameLayout layoutPanelBranch, @NonNull MultiStateView multiStateView,
      @NonNull CondicatorTextView tvIndicator, @NonNull TextView tvNum,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.indicatorData = indicatorData;
    this.layoutBrand = layoutBrand;
    this.layoutPanelBranch = layoutPanelBranch;
    this.multiStateView = multiStateView;
    this.tvIndicator = tvIndicator;
    this.tvNum = tvNum;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public MultiStateView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClassroomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClassroomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_classroom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClassroomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order with id updated before each one, so after a break id names the
      // first missing view and later lookups are skipped.
      id = R.id.indicator_data;
      MagicIndicator indicatorData = rootView.findViewById(id);
      if (indicatorData == null) {
        break missingId;
      }

      id = R.id.layout_brand;
      LinearLayout layoutBrand = rootView.findViewById(id);
      if (layoutBrand == null) {
        break missingId;
      }

      id = R.id.layout_panel_branch;
      FrameLayout layoutPanelBranch = rootView.findViewById(id);
      if (layoutPanelBranch == null) {
        break missingId;
      }

      // There is no lookup here because the root is the state view. The multiStateView field and
      // getRoot() therefore return the same object. A root of any other type throws
      // ClassCastException here, before tvIndicator is searched for.
      MultiStateView multiStateView = (MultiStateView) rootView;

      id = R.id.tvIndicator;
      CondicatorTextView tvIndicator = rootView.findViewById(id);
      if (tvIndicator == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = rootView.findViewById(id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentClassroomBinding((MultiStateView) rootView, indicatorData, layoutBrand,
          layoutPanelBranch, multiStateView, tvIndicator, tvNum, viewPager);
    }
    // Turns the id into package:type/entry form. A missing tv_num gives "Missing required view
    // with ID: <package>:id/tv_num".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
