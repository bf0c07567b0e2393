/*
 * A message row that shows the message time and its text.
 */
package com.veldanix.points.ui.message.f;

import android.view.View;
import android.widget.TextView;

import com.veldanix.points.R;
import com.veldanix.points.entity.PointsMsg;

public class DyMsgViewHolder extends DyViewHolder<PointsMsg> {

    private TextView tvTime;
    private TextView tvContent;

    public DyMsgViewHolder(View itemView) {
        super(itemView);
        tvTime = itemView.findViewById(R.id.tv_time);
        tvContent = itemView.findViewById(R.id.tv_msg_content);
    }

    @Override
    void bindData(PointsMsg t) {
        // The time comes from getTime on the message and is shown as is, not formatted here.
        tvTime.setText(t.getTime());
        tvContent.setText(t.getMsg());
    }
}
