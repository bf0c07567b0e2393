/*
 * Wraps the edit-name screen, whose root is a LinearLayout, in an object holding direct references
 * to its commit text view, name field and toolbar. Both inflate methods build the tree from
 * R.layout.activity_edit_name and hand the root to bind. bind looks up each child by id and throws
 * if one is absent, so any binding it returns has every field set.
 */
package com.veldanix.meten_me.databinding;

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

import com.veldanix.meten_me.R;

public final class ActivityEditNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCommit;

  @NonNull
  public final EditText etName;

  @NonNull
  public final Toolbar toolbar;

  private ActivityEditNameBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCommit,
      @NonNull EditText etName, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnCommit = btnCommit;
    this.etName = etName;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false still lets the parent supply layout params for the
    // root, and attaching is then done by hand. So a true attachToParent needs a non-null parent,
    // or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_edit_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditNameBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a break it names the first missing view.
    // For example, if et_name is absent, toolbar is never checked.
    int id;
    missingId: {
      id = R.id.btn_commit;
      TextView btnCommit = rootView.findViewById(id);
      if (btnCommit == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = rootView.findViewById(id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityEditNameBinding((LinearLayout) rootView, btnCommit, etName, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
