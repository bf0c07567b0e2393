/*
 * Chat panel that lists LiveServer's live messages in a RecyclerView through LiveMessageAdapter2,
 * appends new ones via a registered message listener, and sends composed text either to everyone
 * or to one user. Text arrives from InputMessageDialog into mSendText, and sendChat consumes it
 * once, choosing the public or private route from isPrivateChat and mPrivateChatUser. Those two
 * fields are set by chatWithSomeone, reached through the shared OnlineLiveViewModel, and cleared
 * by finishChatWithSomeone. The same view model carries filter actions 1001 and 1002 and
 * flexViewChange codes 3 and 4, and region changes are forwarded to the host activity when it
 * implements OnRegionChangeListener.
 */
package com.gensee.rtlib.onlinecourse.living.f;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gensee.entity.SendText;
import com.gensee.routine.UserInfo;
import com.gensee.rtlib.model.live.LiveServer;
import com.gensee.rtlib.model.live.OnLiveMessageListener;
import com.gensee.rtlib.onlinecourse.living.OnlineLiveViewModel;
import com.gensee.rtlib.onlinecourse.living.adapter.LiveMessageAction;
import com.gensee.rtlib.onlinecourse.living.adapter.LiveMessageAdapter2;
import com.gensee.rtlib.onlinecourse.living.dialog.InputMessageDialog;
import com.veldanix.points.points.dynamic.PointsMessageRecyclerView;
import com.gensee.view.MyTextViewEx;
import com.veldanix.meten.BaseFragment;
import com.veldanix.meten.util.system.DensityUtils;
import com.veldanix.meten_onlinecourse.R;

public class LiveMessageFragment extends BaseFragment {

    private LiveMessageAdapter2 mAdapter;
    private PointsMessageRecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;

    private TextView tvChatWith;
    private View btnChatWithClosed;

    /**
     * Decides the route in sendChat; true only between chatWithSomeone and finishChatWithSomeone.
     */
    private boolean isPrivateChat = false;

    private MyTextViewEx chatEditText;
    private CheckedTextView cbWindowControl;
    private CheckedTextView cbChatSwitch;
    private View layoutRegionControl;
    private View layoutChatMsgFilter;

    private OnRegionChangeListener mOnRegionChangeListener;

    private LiveMessageAction mMessageAction;

    private OnlineLiveViewModel mViewModel;

    private InputMessageDialog mInputMessageDialog;

    /**
     * Holds the last message from the input dialog; sendChat clears it every time, so a second
     * send with no new input sends nothing.
     */
    private SendText mSendText;

    private UserInfo mPrivateChatUser;

    public static LiveMessageFragment newInstance() {
        Bundle bundle = new Bundle();
        LiveMessageFragment fragment = new LiveMessageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is optional; without it, region changes only update the checkbox.
        if (context instanceof OnRegionChangeListener) {
            mOnRegionChangeListener = (OnRegionChangeListener) context;
        }
        mViewModel = ViewModelProviders.of(getActivity()).get(OnlineLiveViewModel.class);
        // Private-chat requests reach the fragment only through the view model, whether they start
        // from a list tap or elsewhere.
        mViewModel.chatWithSomeone.observe(this, some -> {
            mAdapter.chatWithSomeone(some);
            chatWithSomeone(some);
        });
        mViewModel.action.observe(this, action -> {
            // 1001 turns the adapter's filter on; 1002 turns it off and then scrolls to the newest
            // message.
            switch (action) {
                case 1001:
                    mAdapter.filter();
                    break;
                case 1002:
                    mAdapter.stopFilter();
                    scrollToBottom();
                    break;
            }
        });
        mViewModel.flexViewChange.observe(this, operate -> {
            switch (operate) {
                case 4:
                    layoutRegionControl.setVisibility(View.VISIBLE);
                    break;
                // INVISIBLE hides the region control but keeps its space, and the panel is forced
                // back to the small region.
                case 3:
                    layoutRegionControl.setVisibility(View.INVISIBLE);
                    toSmallRegion();
                    break;
            }
        });
        mViewModel.chatWithSomeone.observe(this, userInfo -> chatWithSomeone(userInfo));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_live_message, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mAdapter = new LiveMessageAdapter2(getActivity(), LiveServer.getInstance().getLiveMessages());
        // A tap on a user is looked up by id in LiveServer and routed through the view model, so
        // the observer enters private mode.
        mAdapter.setOnChatWithListener(userId -> mViewModel.chatWithPeople(LiveServer.getInstance().getUserInfo(userId)));
        mMessageAction = mAdapter;
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            // Converted to pixels once when the decoration is created and reused for every item.
            int leftAndRight = DensityUtils.dip2px(getActivity(), 15);
            int divider = DensityUtils.dip2px(getActivity(), 8);

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = leftAndRight;
                outRect.right = leftAndRight;
                outRect.top = divider;
                // The first item gets a 24dp top gap instead of the 8dp used between items.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = DensityUtils.dip2px(getActivity(), 24);
                }
            }
        });
        // Reuses the layout manager the recycler view already has; the cast requires it to be a
        // LinearLayoutManager, and the same instance is set back below.
        mLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        mRecyclerView.setOnCanScrollToBottomListener(() -> scrollToBottom());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        tvChatWith = view.findViewById(R.id.tv_chat_with);
        cbWindowControl = view.findViewById(R.id.cb_small_window);
        layoutRegionControl = view.findViewById(R.id.layout_region_control);
        btnChatWithClosed = view.findViewById(R.id.btn_chat_closed);
        cbChatSwitch = view.findViewById(R.id.cb_chat_switch);
        chatEditText = view.findViewById(R.id.chatEdit);
        layoutChatMsgFilter = view.findViewById(R.id.layout_chat_filter);

        mInputMessageDialog = new InputMessageDialog(getActivity());
        // Type 0 sends straight away; any other type only shows the text in chatEditText and
        // leaves mSendText for the send button.
        mInputMessageDialog.setOnSendMessageListener((type, text) -> {
            mSendText = text;
            if (type == 0)
                sendChat();
            else {
                chatEditText.setChatContent(text.getChatText(), text.getRichText());
            }
        });
        chatEditText.setOnClickListener(v -> mInputMessageDialog.show());
        view.findViewById(R.id.btn_chat_expression).setOnClickListener(v -> mInputMessageDialog.showExpression());

        layoutRegionControl.setOnClickListener(v -> {
            // A checked box means the large region is active, so a click shrinks it; otherwise it
            // grows.
            if (cbWindowControl.isChecked()) {
                toSmallRegion();
            } else {
                toLargeRegion();
            }
        });
        view.findViewById(R.id.btn_msg_send).setOnClickListener(v -> {
            sendChat();
        });

        layoutChatMsgFilter.setOnClickListener(v -> {
            // The state before toggling picks the action: checked sends 1002 (stop filtering),
            // unchecked sends 1001, then the box is flipped.
            if (cbChatSwitch.isChecked()) {
                mViewModel.setAction(1002);
            } else {
                mViewModel.setAction(1001);
            }
            cbChatSwitch.setChecked(!cbChatSwitch.isChecked());
        });
        btnChatWithClosed.setOnClickListener(v -> {
            finishChatWithSomeone();
        });


        // Paired with the removal in onDestroyView so each view lifetime holds exactly one
        // registration.
        LiveServer.getInstance().addMessageListener(onLiveMessageListener);
    }

    /**
     * 发送消息
     */
    private void sendChat() {
        // No message means nothing is sent; in private mode with no user nothing is sent either,
        // but mSendText is still cleared.
        if (mSendText != null) {
            if (isPrivateChat) {
                if (mPrivateChatUser != null) {
                    LiveServer.getInstance().chatWithPrivate(mPrivateChatUser, mSendText.getChatText(), mSendText.getRichText());
                }
            } else {
                LiveServer.getInstance().chatWithPublic(mSendText.getChatText(), mSendText.getRichText());
            }
        }
        mSendText = null;
    }

    /**
     * Incoming messages are appended through the adapter's LiveMessageAction interface.
     */
    private OnLiveMessageListener onLiveMessageListener = msg -> mMessageAction.add(msg);

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the foreground jumps to the newest message.
        scrollToBottom();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LiveServer.getInstance().removeMessageListener(onLiveMessageListener);
    }

    /**
     * Unchecking the box keeps it in step with the small region for the next click.
     */
    private void toSmallRegion() {
        cbWindowControl.setChecked(false);
        if (mOnRegionChangeListener != null) {
            mOnRegionChangeListener.reduce();
        }
    }

    private void toLargeRegion() {
        cbWindowControl.setChecked(true);
        if (mOnRegionChangeListener != null) {
            mOnRegionChangeListener.largen();
        }
    }

    public interface OnRegionChangeListener {
        void reduce();

        void largen();
    }

    /**
     * Entering private mode shrinks the region and hides both the region control and the filter
     * switch, so neither can change while chatting privately.
     */
    private void chatWithSomeone(UserInfo name) {
        tvChatWith.setVisibility(View.VISIBLE);
        tvChatWith.setText(getResources().getString(R.string.online_chat_with_someone, name.getName()));
        btnChatWithClosed.setVisibility(View.VISIBLE);
        toSmallRegion();
        layoutRegionControl.setVisibility(View.GONE);
        chatEditText.setHint("私聊:" + name.getName());
        // Only the checkbox is reset here; the adapter's filter is switched off when
        // finishChatWithSomeone publishes 1002.
        cbChatSwitch.setChecked(false);
        layoutChatMsgFilter.setVisibility(View.GONE);
        isPrivateChat = true;
        this.mPrivateChatUser = name;
    }

    private void finishChatWithSomeone() {
        btnChatWithClosed.setVisibility(View.GONE);
        tvChatWith.setVisibility(View.GONE);
        layoutRegionControl.setVisibility(View.VISIBLE);
        layoutChatMsgFilter.setVisibility(View.VISIBLE);
        chatEditText.setHint("");
        // Publishing 1002 stops adapter filtering and scrolls to the bottom, matching the
        // unchecked switch.
        mViewModel.setAction(1002);
        isPrivateChat = false;
        mPrivateChatUser = null;
    }

    /**
     * 滚动到底部
     */
    private void scrollToBottom() {
        // Example: 10 items gives position 9; an empty list gives -1, clamped to 0.
        int newMsgPos = mAdapter.getItemCount() - 1;
        if (newMsgPos < 0) {
            newMsgPos = 0;
        }
        int finalNewMsgPos = newMsgPos;
        // Posting defers the scroll until pending layout has run, so a just-added item exists;
        // offset 0 aligns its top with the top of the list.
        mRecyclerView.post(() -> mLayoutManager.scrollToPositionWithOffset(finalNewMsgPos, 0));
    }
}
