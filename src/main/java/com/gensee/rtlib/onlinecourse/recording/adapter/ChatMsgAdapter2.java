/*
 * Shows chat messages in a single-layout list where each row is one text view holding the sender
 * name and content, joined through a string resource. A teacher icon appears on the left for any
 * sender who is not an attendee. The icon drawable is loaded once in the constructor and shared by
 * every row. loadMore appends raw ChatMsg pages directly and then updates the load-more state.
 */
package com.gensee.rtlib.onlinecourse.recording.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gensee.common.RoleType;
import com.gensee.entity.ChatMsg;
import com.gensee.rtlib.model.GetParamsUtils;
import com.gensee.view.MyTextViewEx;
import com.veldanix.meten_onlinecourse.R;

import java.util.List;

public class ChatMsgAdapter2 extends BaseQuickAdapter<ChatMsg, BaseViewHolder>
        implements ChatMsgAdapter, LoadMoreModule {

    private Resources mResources;
    private Drawable teacherIcon;

    public ChatMsgAdapter2(Context context, List<ChatMsg> data) {
        super(R.layout.item_online_chat_landspace, data);
        mResources = context.getResources();
        teacherIcon = mResources.getDrawable(R.drawable.ic_chat_teacher);
        // setCompoundDrawables draws a drawable using the bounds it already has, so bounds are set
        // once here to the icon's intrinsic size; without them the icon would not be visible.
        teacherIcon.setBounds(0, 0, teacherIcon.getIntrinsicWidth(), teacherIcon.getIntrinsicHeight());
    }

    @Override
    public boolean isEmpty() {
        return getData().isEmpty();
    }

    @Override
    public void loadMore(List<ChatMsg> msgList, boolean hasMoreMsg) {
        if (msgList != null) {
            addData(msgList);
        }
        if (hasMoreMsg) {
            getLoadMoreModule().loadMoreComplete();
        } else {
            getLoadMoreModule().loadMoreEnd(true);
        }
    }

    private boolean isMyMsg(ChatMsg msg) {
        return GetParamsUtils.getUserId() == msg.getSenderId();
    }

    private String getContent(String senderName, String content) {
        return mResources.getString(R.string.online_chat_msg, senderName, content
                );
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatMsg item) {
        MyTextViewEx textView = (MyTextViewEx) helper.itemView;
        // The enabled flag separates the user's own messages (disabled) from others' (enabled);
        // both branches are needed because row views are reused.
        if (isMyMsg(item)) {
            textView.setEnabled(false);
        } else {
            textView.setEnabled(true);
        }
        if (RoleType.isAttendeeWeb(item.getSenderRole()) || RoleType.isAttendee(item.getSenderRole())) {
            textView.setCompoundDrawables(null, null, null, null);
        } else {
            textView.setCompoundDrawables(teacherIcon, null, null, null);
        }
        // Rich text takes priority over plain content. When both are null, the row is still
        // formatted with an empty content so the sender name shows.
        if (item.getRichText() != null || item.getContent() != null) {
            if (item.getRichText() != null) {
                textView.setRichText(getContent(item.getSender(), item.getRichText()));
            } else {
                textView.setChatContent(getContent(item.getSender(), item.getContent()), null);
            }
        } else {
            textView.setChatContent(getContent(item.getSender(), ""), null);
        }
    }
}
