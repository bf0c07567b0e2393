/*
 * Callback reporting a clicked view together with its level.
 */
package com.veldanix.meten_ui.widget.startview;

import android.view.View;

public interface OnStarClickListener {
    void onClick(View v, int level);
}
