/*
 * A date title row that shows the title string built by DyMsgAdapter.
 */
package com.veldanix.points.ui.message.f;

import android.view.View;
import android.widget.TextView;

public class DyTitleViewHolder extends DyViewHolder<String> {

    private TextView tv;

    public DyTitleViewHolder(View itemView) {
        super(itemView);
        // The root view of the title layout must itself be a TextView for this cast to work.
        tv = (TextView) itemView;
    }

    @Override
    void bindData(String t) {
        tv.setText(t);
    }

}
