/*
 * Chat adapter with three row layouts: another user's bubble, my bubble, and a notice line. It has
 * three display modes: the full list, a filter mode, and a chat-with-one-user mode. The isFilter
 * and isChatWith flags decide whether rows come from mMessages or mFilters in getItemCount,
 * getItemViewType and onBindViewHolder. filter() and chatWithSomeone() rebuild mFilters from
 * history, and add() extends it when a new message matches the active mode. stopFilter() returns
 * to the full list. In full mode, a long press on another user's avatar reports the sender id to
 * OnChatWithListener.
 */
package com.gensee.rtlib.onlinecourse.living.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gensee.entity.ChatMsg;
import com.gensee.routine.UserInfo;
import com.gensee.rtlib.model.GetParamsUtils;
import com.gensee.rtlib.model.LiveMessage;
import com.gensee.rtlib.model.live.LiveServer;
import com.gensee.view.MyTextViewEx;
import com.veldanix.meten.util.MetenImageLoader;
import com.veldanix.meten_onlinecourse.R;

import java.util.LinkedList;
import java.util.List;

public class LiveMessageAdapter2 extends RecyclerView.Adapter<LiveMessageAdapter2.ChatViewHolder> implements LiveMessageAction {
    /**
     * Row view types; getItemViewType gives TYPE_NOTIFY for message type 1 and otherwise picks by
     * sender.
     */
    public static final int TYPE_OTHER = 1;
    public static final int TYPE_I = 2;
    public static final int TYPE_NOTIFY = 3;

    private LayoutInflater mInflater;
    private List<LiveMessage> mMessages;
    /**
     * Never both true: each mode entry point clears the other flag, and stopFilter clears both.
     */
    private boolean isChatWith = false;
    private boolean isFilter = false;
    /**
     * The visible subset while either mode flag is set; emptied on every mode change.
     */
    private List<LiveMessage> mFilters = new LinkedList<>();
    /**
     * The chat partner in chat-with mode, read by add(); null after stopFilter.
     */
    private UserInfo info;

    public LiveMessageAdapter2(Context context, List<LiveMessage> messages) {
        mMessages = messages;
        mInflater = LayoutInflater.from(context);
    }

    private OnChatWithListener mOnChatWithListener;

    public void setOnChatWithListener(OnChatWithListener onChatWithListener) {
        mOnChatWithListener = onChatWithListener;
    }

    /**
     * Never writes mMessages, so in full mode a new row appears only if the caller already put it
     * in that list.
     */
    @Override
    public void add(LiveMessage msg) {
        ChatMsg chatMsg = msg.getChatMsg();
        if (msg.getMessageType() == 0) {
            if (isChatWith) {
                if (msg.isPrivate()) {
                    if (msg.isSelfSend()) {
                        // Chat-with mode keeps only private messages between me and the partner.
                        // For example, with partner id 42, my private message to 42 is kept and my
                        // private message to 7 is dropped.
                        if (chatMsg.getReceiverId() == info.getId()) {
                            mFilters.add(msg);
                        }
                    } else {
                        if (chatMsg.getSenderId() == info.getId()) {
                            mFilters.add(msg);
                        }
                    }
                }
            } else if (isFilter) {
                if (msg.isSelfSend()) {
                    mFilters.add(msg);
                } else {
                    long selfId = LiveServer.getInstance().getSelfUserInfo().getId();
                    if (chatMsg.getReceiverId() == selfId) {
                        mFilters.add(msg);
                    }
                }
            }
        }
        // Called even when nothing was added, rebinding every row.
        notifyDataSetChanged();
    }

    /**
     * Like filter(), this clears mFilters first; own private messages to this user and this
     * user's private messages are loaded from history.
     */
    public void chatWithSomeone(UserInfo info) {
        isFilter = false;
        isChatWith = true;
        this.info = info;
        mFilters.clear();
        List<LiveMessage> messages = mMessages;
        for (LiveMessage message : messages) {
            if (message.getMessageType() != 0) {
                continue;
            }
            ChatMsg chatMsg = message.getChatMsg();
            // Public messages are skipped, my own included, so only private exchanges with this
            // user remain.
            if (!message.isPrivate()) {
                continue;
            }
            if (message.isSelfSend()) {
                if (chatMsg.getReceiverId() == info.getId()) {
                    mFilters.add(message);
                }
            } else if (chatMsg.getSenderId() == info.getId()) {
                mFilters.add(message);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Rebuilds mFilters from history with all my type-0 messages, public or private, plus others'
     * private messages.
     */
    public void filter() {
        isChatWith = false;
        isFilter = true;
        mFilters.clear();
        List<LiveMessage> messages = mMessages;
        for (LiveMessage message : messages) {
            if (message.getMessageType() != 0) {
                continue;
            }
            if (message.isSelfSend()) {
                mFilters.add(message);
            } else {
                if (!message.isPrivate()) {
                    continue;
                }
                mFilters.add(message);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns to the full list and forgets the chat partner.
     */
    public void stopFilter() {
        info = null;
        isChatWith = false;
        isFilter = false;
        mFilters.clear();
        notifyDataSetChanged();
    }

    @Override
    public ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ChatViewHolder viewHolder = null;
        if (viewType == TYPE_OTHER) {
            View view = mInflater.inflate(R.layout.item_online_chat_other, parent, false);
            viewHolder = new ChatViewHolder(view);
        } else if (viewType == TYPE_I) {
            View view = mInflater.inflate(R.layout.item_online_chat_i, parent, false);
            viewHolder = new ChatViewHolder(view);
        } else {
            View view = mInflater.inflate(R.layout.online_item_live_msg, parent, false);
            viewHolder = new ChatViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ChatViewHolder holder, int position) {
        LiveMessage message;
        // Same source rule as getItemCount, so positions line up with the count.
        if (isChatWith || isFilter) {
            message = mFilters.get(position);
        } else {
            message = mMessages.get(position);
        }
        if (message.getMessageType() == 0) {
            if (message.isSelfSend()) {
                holder.bindI(message, isChatWith);
            } else {
                holder.bindOther(message, isChatWith);
                // The long press is attached only in full mode with a listener set; otherwise it
                // is cleared, because recycled holders keep earlier listeners.
                if (isChatWith || isFilter || mOnChatWithListener == null) {
                    holder.ivProfile.setOnLongClickListener(null);
                } else {
                    holder.ivProfile.setOnLongClickListener(v -> {
                        // The mode is checked again at press time because it may have changed
                        // since bind. In full mode, the current adapter position indexes
                        // mMessages.
                        if (!isFilter && !isChatWith) {
                            int adapterPosition = holder.getAdapterPosition();
                            LiveMessage liveMessage = mMessages.get(adapterPosition);
                            long senderId = liveMessage.getChatMsg().getSenderId();
                            mOnChatWithListener.chatWith(senderId);
                        }
                        return true;
                    });
                }
            }
        } else {
            holder.bindNotify(message);
        }
    }

    @Override
    public int getItemViewType(int position) {
        LiveMessage message;
        if (isChatWith || isFilter) {
            message = mFilters.get(position);
        } else {
            message = mMessages.get(position);
        }
        if (message.getMessageType() == 1) {
            return TYPE_NOTIFY;
        } else {
            return message.isSelfSend() ? TYPE_I : TYPE_OTHER;
        }
    }

    @Override
    public int getItemCount() {
        return (isChatWith || isFilter) ? mFilters.size() : mMessages.size();
    }

    /**
     * findViewById yields null for ids absent from the inflated layout; each bind method touches
     * only the views it sets.
     */
    class ChatViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivTeacherLabel;
        private TextView tvNickname;
        private MyTextViewEx tvContent;
        private ImageView ivProfile;
        private TextView tvNotifyContent;

        public ChatViewHolder(View itemView) {
            super(itemView);
            ivProfile = itemView.findViewById(R.id.iv_profile);
            ivTeacherLabel = itemView.findViewById(R.id.iv_teacher_label);
            tvNickname = itemView.findViewById(R.id.tv_nickname);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvNotifyContent = itemView.findViewById(R.id.tv_notify_content);
        }

        /**
         * The label is set both ways on every bind because holders are recycled. Plain and rich
         * content are handed to the text view together.
         */
        private void bind(ChatMsg chatMsg, boolean isTeacher) {
            if (!isTeacher) {
                ivTeacherLabel.setVisibility(View.GONE);
            } else {
                ivTeacherLabel.setVisibility(View.VISIBLE);
            }
            tvContent.setChatContent(chatMsg.getContent(), chatMsg.getRichText());
        }

        public void bindOther(LiveMessage liveMessage, boolean isChatWith) {
            ChatMsg chatMsg = liveMessage.getChatMsg();
            bind(chatMsg, liveMessage.isTeacher());
            tvNickname.setVisibility(View.VISIBLE);
            // Chat-with mode shows just the sender's name. Otherwise, private messages get the
            // suffix "私聊你", colored grey from the end of the name to the end of the text. For a
            // 3-character name, the grey span covers characters 3 to 6.
            if (isChatWith) {
                tvNickname.setText(chatMsg.getSender());
            } else {
                if (liveMessage.isPrivate()){
                    String sender = chatMsg.getSender();
                    if (TextUtils.isEmpty(sender)) {
                        // A null or empty name becomes "", so length() is safe and the span covers
                        // all of "私聊你", characters 0 to 3.
                        sender = "";
                    }
                    String content = sender + "私聊你";
                    SpannableStringBuilder builder = new SpannableStringBuilder(content);
                    builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF666666")),sender.length(),content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvNickname.setText(builder);
                }else {
                    tvNickname.setText(chatMsg.getSender());
                }
            }
            // The portrait comes from the sender's user data, and is loaded only when LiveServer
            // knows the sender.
            UserInfo userInfo = LiveServer.getInstance().getUserInfo(chatMsg.getSenderId());
            if (userInfo != null) {
                MetenImageLoader.displayCirclePortrait(ivProfile, userInfo.getUserData());
            }
        }

        public void bindI(LiveMessage liveMessage, boolean isChatWith) {
            // My own avatar always comes from the configured profile URL.
            MetenImageLoader.displayCirclePortrait(ivProfile, GetParamsUtils.getProfileUrl());
            ChatMsg chatMsg = liveMessage.getChatMsg();
            bind(chatMsg, liveMessage.isTeacher());
            // My nickname line appears only for private messages outside chat-with mode, where it
            // names the receiver.
            if (isChatWith) {
                tvNickname.setVisibility(View.GONE);
            } else {
                if (liveMessage.isPrivate()) {
                    UserInfo userInfo = LiveServer.getInstance().getUserInfo(chatMsg.getReceiverId());
                    // Falls back to the numeric id when the receiver is unknown, so receiver 42
                    // shows "私聊:42".
                    String name = userInfo != null ? userInfo.getName() : String.valueOf(chatMsg.getReceiverId());
                    String content = "私聊:" + name;
                    tvNickname.setVisibility(View.VISIBLE);
                    tvNickname.setText(content);
                } else {
                    tvNickname.setVisibility(View.GONE);

                }
            }

        }

        /**
         * Notice rows show only the message content.
         */
        public void bindNotify(LiveMessage message) {
            tvNotifyContent.setText(message.getContent());
        }

    }

    /**
     * Receives the sender id from a long press on another user's avatar in full mode.
     */
    public interface OnChatWithListener {
        void chatWith(long id);
    }
}
