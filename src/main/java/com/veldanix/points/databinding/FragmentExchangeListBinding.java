/*
 * Binds the fragment_exchange_list layout, whose root is itself a MultiStateView containing a
 * RecyclerView. inflate builds the tree and delegates to bind. bind requires the recyclerView id
 * and otherwise throws, naming it.
 */
package com.veldanix.points.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.veldanix.meten.ui.status.MultiStateView;
import com.veldanix.points.R;

public final class FragmentExchangeListBinding implements ViewBinding {
  @NonNull
  private final MultiStateView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentExchangeListBinding(@NonNull MultiStateView rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public MultiStateView getRoot() {
    // The root is the MultiStateView, so there is no separate field for it and callers reach it
    // through this method.
    return rootView;
  }

  @NonNull
  public static FragmentExchangeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExchangeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout parameters only; addView attaches the root when that is
    // requested.
    View root = inflater.inflate(R.layout.fragment_exchange_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExchangeListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // With a single lookup, recyclerView is the only id the exception can name.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a MultiStateView.
      return new FragmentExchangeListBinding((MultiStateView) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
