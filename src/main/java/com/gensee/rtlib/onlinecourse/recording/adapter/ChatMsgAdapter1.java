/*
 * Shows chat messages in a list with two row layouts, one for messages the current user sent and
 * one for everyone else's. Each ChatMsg is wrapped in a ChatMultiItem whose type comes from
 * comparing its sender id with the logged-in user id. The constructor maps each type to a layout,
 * and convert fills a row through ChatViewHolder. Later pages arrive through loadMore, which wraps
 * messages the same way create does and then tells the load-more module whether more history
 * remains.
 */
package com.gensee.rtlib.onlinecourse.recording.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gensee.common.RoleType;
import com.gensee.entity.ChatMsg;
import com.gensee.rtlib.model.GetParamsUtils;
import com.gensee.view.MyTextViewEx;
import com.veldanix.meten.GlideApp;
import com.veldanix.meten_onlinecourse.R;

import java.util.LinkedList;
import java.util.List;

public class ChatMsgAdapter1 extends BaseMultiItemQuickAdapter<ChatMsgAdapter1.ChatMultiItem, ChatMsgAdapter1.ChatViewHolder>
        implements ChatMsgAdapter, LoadMoreModule {
    public static final int MSG_OTHER = 0;
    public static final int MSG_I_SEND = 1;
    @Override
    public boolean isEmpty() {
        return getData().isEmpty();
    }

    @Override
    public void loadMore(List<ChatMsg> msgList, boolean hasMoreMsg) {
        if (msgList != null) {
            List<ChatMultiItem> temp = new LinkedList<>();
            for (ChatMsg msg : msgList) {
                temp.add(new ChatMultiItem(msg));
            }
            addData(temp);
        }
        if (hasMoreMsg) {
            getLoadMoreModule().loadMoreComplete();
        } else {
            getLoadMoreModule().loadMoreEnd(true);
        }
    }

    static class ChatViewHolder extends BaseViewHolder {
        ImageView ivProfile;
        ImageView ivTeacherLabel;
        TextView tvNickname;
        MyTextViewEx tvContent;

        public ChatViewHolder(View itemView) {
            super(itemView);

            ivProfile = itemView.findViewById(R.id.iv_profile);
            ivTeacherLabel = itemView.findViewById(R.id.iv_teacher_label);
            tvNickname = itemView.findViewById(R.id.tv_nickname);
            tvContent = itemView.findViewById(R.id.tv_content);
        }

        /**
         * Any sender role other than the two attendee roles shows the teacher badge. Both branches
         * set the visibility because holders are reused for different messages.
         */
        public void bindDate(ChatMsg msg) {
            if (RoleType.isAttendeeWeb(msg.getSenderRole()) || RoleType.isAttendee(msg.getSenderRole())) {
                ivTeacherLabel.setVisibility(View.GONE);
            } else {
                ivTeacherLabel.setVisibility(View.VISIBLE);
            }
            tvNickname.setText(msg.getSender());
            tvContent.setChatContent(msg.getContent(), msg.getRichText());
        }
    }

    static class ChatMultiItem implements MultiItemEntity {
        ChatMsg msg;

        public ChatMultiItem(ChatMsg msg) {
            this.msg = msg;
        }

        @Override
        public int getItemType() {
            return GetParamsUtils.getUserId() == msg.getSenderId() ? MSG_I_SEND : MSG_OTHER;
        }
    }

    /**
     * Wraps the first page for the constructor; msgList must not be null here, because the loop
     * dereferences it.
     */
    public static List<ChatMultiItem> create(List<ChatMsg> msgList) {
        List<ChatMultiItem> temp = new LinkedList<>();
        for (ChatMsg msg : msgList) {
            temp.add(new ChatMultiItem(msg));
        }
        return temp;
    }

    /**
     * The keys registered here must match the values returned by getItemType, or rows would have
     * no layout.
     */
    public ChatMsgAdapter1(List<ChatMultiItem> data) {
        super(data);
        addItemType(MSG_OTHER, R.layout.item_online_chat_other);
        addItemType(MSG_I_SEND, R.layout.item_online_chat_i);
    }

    @Override
    protected void convert(ChatViewHolder helper, ChatMultiItem item) {
        helper.bindDate(item.msg);
        // Only the user's own rows load an avatar, from the profile URL, cropped to a circle. Each
        // type has its own layout, so holders of the two types are never reused for each other.
        switch (item.getItemType()) {
            case MSG_I_SEND:
                GlideApp.with(helper.ivProfile)
                        .load(GetParamsUtils.getProfileUrl())
                        .circleCrop()
                        .into(helper.ivProfile);
                break;
        }
    }
}
