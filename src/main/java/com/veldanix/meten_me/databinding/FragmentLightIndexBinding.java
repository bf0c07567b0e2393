/*
 * Gives typed, final references to the views of the fragment_light_index layout, whose root is a
 * MultiStateView. Both inflate overloads end in bind, which looks up every required child and then
 * either builds the binding or throws, so a returned object never holds a null field. The
 * multiStateView field and getRoot return the same object.
 */
package com.veldanix.meten_me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.veldanix.meten.ui.status.MultiStateView;
import com.veldanix.meten_me.R;

public final class FragmentLightIndexBinding implements ViewBinding {
  private final MultiStateView rootView;

  public final CalendarLayout calendarLayout;

  public final CalendarView calendarView;

  public final View line;

  public final MultiStateView multiStateView;

  public final TextView myProgress;

  public final ProgressBar progressHello;

  public final RecyclerView recyclerView;

  public final TextView text1;

  private FragmentLightIndexBinding(MultiStateView rootView, CalendarLayout calendarLayout,
      CalendarView calendarView, View line, MultiStateView multiStateView, TextView myProgress,
      ProgressBar progressHello, RecyclerView recyclerView, TextView text1) {
    this.rootView = rootView;
    this.calendarLayout = calendarLayout;
    this.calendarView = calendarView;
    this.line = line;
    this.multiStateView = multiStateView;
    this.myProgress = myProgress;
    this.progressHello = progressHello;
    this.recyclerView = recyclerView;
    this.text1 = text1;
  }

  @Override
  public MultiStateView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is left
   * detached.
   */
  public static FragmentLightIndexBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentLightIndexBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater only borrows layout parameters from parent and does not attach; attaching
    // happens below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_light_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentLightIndexBinding bind(View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so on the first null result break leaves
    // the block with id naming exactly that view. Checks run in field order, so with calendarView
    // and recyclerView both absent the error names calendarView.
    missingId: {
      id = R.id.calendarLayout;
      CalendarLayout calendarLayout = rootView.findViewById(id);
      if (calendarLayout == null) {
        break missingId;
      }

      id = R.id.calendarView;
      CalendarView calendarView = rootView.findViewById(id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      // There is no null check here because the root itself is the MultiStateView; a layout whose
      // root is another type fails with a ClassCastException instead of the missing-view error.
      MultiStateView multiStateView = (MultiStateView) rootView;

      id = R.id.my_progress;
      TextView myProgress = rootView.findViewById(id);
      if (myProgress == null) {
        break missingId;
      }

      id = R.id.progress_hello;
      ProgressBar progressHello = rootView.findViewById(id);
      if (progressHello == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = android.R.id.text1;
      TextView text1 = rootView.findViewById(id);
      if (text1 == null) {
        break missingId;
      }

      return new FragmentLightIndexBinding((MultiStateView) rootView, calendarLayout, calendarView,
          line, multiStateView, myProgress, progressHello, recyclerView, text1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
