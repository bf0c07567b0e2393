/*
 * Holds typed references to the views of the layout_a_share_info layout, including a nested
 * binding for an included empty-state layout. bind resolves four IDs in order, wraps the
 * layout_empty view in a LayoutShareEmptyBinding, and throws naming the first ID it cannot find.
 */
package com.veldanix.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.veldanix.activities.R;

public final class LayoutAShareInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A child binding rather than a view; its own fields reach the empty-state TextView.
   */
  @NonNull
  public final LayoutShareEmptyBinding layoutEmpty;

  @NonNull
  public final RecyclerView recyclerViewInfo;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView tvGoldNun;

  private LayoutAShareInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutShareEmptyBinding layoutEmpty, @NonNull RecyclerView recyclerViewInfo,
      @NonNull TextView text1, @NonNull TextView tvGoldNun) {
    this.rootView = rootView;
    this.layoutEmpty = layoutEmpty;
    this.recyclerViewInfo = recyclerViewInfo;
    this.text1 = text1;
    this.tvGoldNun = tvGoldNun;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAShareInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAShareInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Created unattached so the parent only informs layout params; attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.layout_a_share_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAShareInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.layout_empty;
      View layoutEmpty = rootView.findViewById(id);
      if (layoutEmpty == null) {
        break missingId;
      }
      // Wrapped right after the lookup, so a found layout_empty is bound even if a later lookup
      // then fails. LayoutShareEmptyBinding.bind casts it to TextView.
      LayoutShareEmptyBinding binding_layoutEmpty = LayoutShareEmptyBinding.bind(layoutEmpty);

      id = R.id.recyclerView_info;
      RecyclerView recyclerViewInfo = rootView.findViewById(id);
      if (recyclerViewInfo == null) {
        break missingId;
      }

      // Uses the framework's android.R.id.text1, not an app ID, so the layout must declare that
      // exact framework ID.
      id = android.R.id.text1;
      TextView text1 = rootView.findViewById(id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.tv_gold_nun;
      TextView tvGoldNun = rootView.findViewById(id);
      if (tvGoldNun == null) {
        break missingId;
      }

      return new LayoutAShareInfoBinding((ConstraintLayout) rootView, binding_layoutEmpty,
          recyclerViewInfo, text1, tvGoldNun);
    }
    // id names the lookup that failed, for example tv_gold_nun when the other three views were
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
