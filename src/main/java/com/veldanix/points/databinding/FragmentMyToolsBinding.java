/*
 * Binds the tools list layout, whose root is a MultiStateView holding a RecyclerView. The inflate
 * overloads hand the inflated root to bind. bind looks up recyclerView and casts the root, failing
 * with the missing id's name if the list is absent.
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

public final class FragmentMyToolsBinding implements ViewBinding {
  /**
   * Typed as MultiStateView, so bind's cast fails with ClassCastException for any other root type.
   */
  @NonNull
  private final MultiStateView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private; bind calls it only once recyclerView has been found.
   */
  private FragmentMyToolsBinding(@NonNull MultiStateView rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public MultiStateView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyToolsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root; a true attachToParent then needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.fragment_my_tools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyToolsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The only required child, so it is the only id that can appear in the error below.
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast happens only after the lookup succeeds, so a missing recyclerView is reported
      // before a wrong root type.
      return new FragmentMyToolsBinding((MultiStateView) rootView, recyclerView);
    }
    // The resource name of R.id.recyclerView is the only value this can take here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
