/*
 * Renders live chat as single text lines in a RecyclerView. add() appends chat messages to the
 * shared list and caps its length. Each bound row gets a sender prefix and private-chat wording
 * built from string resources. Teacher messages also get a leading icon.
 */
package com.gensee.rtlib.onlinecourse.living.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gensee.entity.ChatMsg;
import com.gensee.routine.UserInfo;
import com.gensee.rtlib.model.LiveMessage;
import com.gensee.rtlib.model.live.LiveServer;
import com.gensee.view.MyTextViewEx;
import com.veldanix.meten_onlinecourse.R;

import java.util.List;

public class LiveMessageAdapter extends RecyclerView.Adapter<LiveMessageAdapter.LiveMessageViewHolder> implements LiveMessageAction {
    private LayoutInflater mInflater;
    /**
     * The list passed to the constructor; add() mutates it in place.
     */
    public List<LiveMessage> messages;
    private Resources mResources;
    /**
     * The teacher icon's bounds are set once, because setCompoundDrawables only draws drawables
     * whose bounds are already set.
     */
    private Drawable drawable_2;

    public LiveMessageAdapter(Context context, List<LiveMessage> messages) {
        this.messages = messages;
        mResources = context.getResources();

        drawable_2 = mResources.getDrawable(R.drawable.ic_chat_teacher);

        drawable_2.setBounds(0, 0, drawable_2.getIntrinsicWidth(), drawable_2.getIntrinsicHeight());
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public void add(LiveMessage msg) {
        // Only message type 0 is kept; any other type is ignored.
        if (msg.getMessageType() != 0){
            return;
        }
        // keep the list capped by dropping the oldest message
        if (messages.size() > 1800) {
            messages.remove(0);
        }
        messages.add(msg);
        // Rebinds every row, since no insert or removal position is reported.
        notifyDataSetChanged();
    }

    private String getContent(LiveMessage info, String content) {
        String sender = "";
        if (info.isSelfSend()) {
            sender = "我";
        } else {
            sender = info.getChatMsg().getSender();
        }

        if (info.isPrivate()) {
            if (info.isSelfSend()) {
                UserInfo userInfo = LiveServer.getInstance().getUserInfo(info.getChatMsg().getReceiverId());
                if (userInfo != null) {
                    String receiverName = userInfo.getName();
                    content = mResources.getString(R.string.online_chat_msg_to_someone, sender, receiverName, content);
                } else {
                    content = mResources.getString(R.string.online_chat_msg_private, sender, content);
                }
            } else {
                content = mResources.getString(R.string.online_chat_msg_private, sender, content);
            }
        } else {
            content = mResources.getString(R.string.online_chat_msg, sender, content);
        }

        return content;
    }

    @Override
    public LiveMessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_online_chat_landspace, parent, false);
        return new LiveMessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LiveMessageViewHolder holder, int position) {
        MyTextViewEx itemView = (MyTextViewEx) holder.itemView;

        LiveMessage info = this.messages.get(position);
        if (info.isSelfSend()) {
            // My own messages are bound with the view disabled.
            itemView.setEnabled(false);
        } else {
            itemView.setEnabled(true);
        }
        // The icon is set or cleared on every bind, because recycled rows keep the previous row's
        // drawable.
        if (!info.isTeacher()) {
            itemView.setCompoundDrawables(null, null, null, null);
        } else {
            itemView.setCompoundDrawables(drawable_2, null, null, null);
        }

        ChatMsg chatMsg = info.getChatMsg();
        // If both parts are null the line shows only the sender prefix.
        if (chatMsg.getRichText() == null && chatMsg.getContent() == null) {
            itemView.setChatContent(getContent(info, ""), null );
            return;
        }
        // Rich text wins when both rich text and plain content are present.
        if (chatMsg.getRichText() != null) {
            itemView.setRichText(getContent(info, chatMsg.getRichText()));
        } else {
            itemView.setChatContent(getContent(info, chatMsg.getContent()), null);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return this.messages == null ? 0 : this.messages.size();
    }


    static class LiveMessageViewHolder extends RecyclerView.ViewHolder {

        public LiveMessageViewHolder(View itemView) {
            super(itemView);
        }
    }
}
