/*
 * Wraps the activity_classroom_pay layout and exposes only its root, which must be a
 * ConstraintLayout. Both inflate overloads end in bind, which rejects null and casts.
 */
package com.veldanix.points.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.veldanix.points.R;

public final class ActivityClassroomPayBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    private ActivityClassroomPayBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityClassroomPayBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityClassroomPayBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and adding the root afterwards attaches it at most once;
        // attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_classroom_pay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityClassroomPayBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other view type fails this cast with ClassCastException.
        return new ActivityClassroomPayBinding((ConstraintLayout) rootView);
    }
}
