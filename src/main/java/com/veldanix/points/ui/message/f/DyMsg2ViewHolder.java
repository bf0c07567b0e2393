/*
 * A message row that shows only the message text, with no time.
 */
package com.veldanix.points.ui.message.f;

import android.view.View;
import android.widget.TextView;

import com.veldanix.points.R;
import com.veldanix.points.entity.PointsMsg;

public class DyMsg2ViewHolder extends DyViewHolder<PointsMsg> {

    private TextView tvContent;


    public DyMsg2ViewHolder(View itemView) {
        super(itemView);
        tvContent = itemView.findViewById(R.id.tv_msg_content);
    }

    @Override
    void bindData(PointsMsg t) {
        // It shows getMsg, the same field that DyMsgViewHolder uses.
        tvContent.setText(t.getMsg());
    }
}
