/*
 * Binds each Percentage record to one row of the item_points_invite_percentage layout. Each row
 * shows a circular avatar, a display name, a date-time string and the amount with an "x" prefix.
 * Paging support comes from LoadMoreModule.
 */
package com.veldanix.points.ui.invite.percentage;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.veldanix.meten.GlideApp;
import com.veldanix.points.R;
import com.veldanix.points.entity.invite.Percentage;
import com.veldanix.points.ui.invite.invitation.InviteViewHolder;

import java.util.LinkedList;

class PercentageAdapter extends BaseQuickAdapter<Percentage, InviteViewHolder>
        implements LoadMoreModule {

    public PercentageAdapter() {
        // The list starts empty; pages are added later by whoever drives the adapter.
        super(R.layout.item_points_invite_percentage, new LinkedList<>());
    }


    @Override
    protected void convert(InviteViewHolder holder, Percentage item) {
        ImageView mIvImg = holder.itemView.findViewById(R.id.iv_img);
        TextView mTvName = holder.itemView.findViewById(R.id.tv_name);
        TextView mTvDatetime = holder.itemView.findViewById(R.id.tv_datetime);
        TextView mTvCoinNum = holder.itemView.findViewById(R.id.tv_coin_num);

        // The placeholder, error and fallback images are all the same default portrait, so a
        // loading, failed or null URL looks the same.
        GlideApp.with(mIvImg)
                .load(item.getHeadImageUrl())
                .placeholder(R.drawable.bg_circle_portrit_default)
                .error(R.drawable.bg_circle_portrit_default)
                .fallback(R.drawable.bg_circle_portrit_default)
                .circleCrop()
                .into(mIvImg);

        // The English name is used when it is present; if it is null or empty, the Chinese name is
        // shown instead.
        String name = TextUtils.isEmpty(item.getEName()) ? item.getCName() : item.getEName();
        mTvName.setText(name);

        mTvDatetime.setText(item.getDateTime());

        // For example, an amount of 5 shows as "x5".
        mTvCoinNum.setText("x" + item.getAmount());

    }

}
