/*
 * Holds typed references to the views of the fragment_a_share layout, whose root is a
 * MultiStateView holding a RecyclerView and a SwipeRefreshLayout. Both inflate overloads end in
 * bind, which looks up each child by ID and fails fast if one is absent.
 */
package com.veldanix.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.veldanix.activities.R;
import com.veldanix.meten.ui.status.MultiStateView;

public final class FragmentAShareBinding implements ViewBinding {
  @NonNull
  private final MultiStateView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refresh;

  private FragmentAShareBinding(@NonNull MultiStateView rootView,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refresh) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refresh = refresh;
  }

  @Override
  @NonNull
  public MultiStateView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToRoot false so the parent still supplies layout params,
    // then added by hand. attachToParent true with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_a_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAShareBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        // break leaves the labeled block with id still naming the missing view, and the code after
        // the block turns that into the error message.
        break missingId;
      }

      id = R.id.refresh;
      SwipeRefreshLayout refresh = rootView.findViewById(id);
      if (refresh == null) {
        break missingId;
      }

      // The cast assumes the layout root is a MultiStateView; any other root type throws
      // ClassCastException.
      return new FragmentAShareBinding((MultiStateView) rootView, recyclerView, refresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
