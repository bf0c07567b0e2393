/*
 * Binds invite award rows for a list that can load more: the base adapter inflates the reward row
 * layout, and convert passes each award to the view holder.
 */
package com.veldanix.points.ui.invite.invitation;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.veldanix.points.R;
import com.veldanix.points.entity.invite.InviteAward;

import java.util.LinkedList;

class InviteAdapter extends BaseQuickAdapter<InviteAward, InviteViewHolder> implements LoadMoreModule {

    public InviteAdapter() {
        // The base adapter starts with an empty list, which it fills as awards arrive.
        super(R.layout.item_points_invite_reward, new LinkedList<>());
    }


    @Override
    protected void convert(@NonNull InviteViewHolder inviteViewHolder, InviteAward inviteAward) {
        inviteViewHolder.binData(inviteAward);
    }
}
