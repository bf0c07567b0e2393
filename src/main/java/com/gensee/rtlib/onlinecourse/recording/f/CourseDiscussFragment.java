/*
 * Shows the recording's chat history in a landscape or portrait style, chosen by the isLandscape
 * argument. The fragment registers mOnChatMsgListener with the shared RecordVideoServer when its
 * view is created and removes it when the view is destroyed. Each setData call builds a new
 * adapter of the matching style and wires its load-more callback to request older messages, and
 * each loadSucceed appends the returned page. mAdapter and mChatMsgAdapter refer to the same
 * object, typed once for the list and once for the ChatMsgAdapter contract.
 */
package com.gensee.rtlib.onlinecourse.recording.f;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gensee.entity.ChatMsg;
import com.gensee.rtlib.model.record.OnChatMsgListener;
import com.gensee.rtlib.model.record.RecordVideoServer;
import com.gensee.rtlib.onlinecourse.recording.adapter.ChatMsgAdapter;
import com.gensee.rtlib.onlinecourse.recording.adapter.ChatMsgAdapter1;
import com.gensee.rtlib.onlinecourse.recording.adapter.ChatMsgAdapter2;
import com.veldanix.meten.BaseFragment;
import com.veldanix.meten.util.system.DensityUtils;
import com.veldanix.meten_onlinecourse.R;

import java.util.List;

public class CourseDiscussFragment extends BaseFragment {

    private boolean isLandscape;
    private RecyclerView recyclerView;
    private RecordVideoServer mVideoServer;
    private BaseQuickAdapter mAdapter;
    private ChatMsgAdapter mChatMsgAdapter;

    private OnChatMsgListener mOnChatMsgListener = new OnChatMsgListener() {
        @Override
        public void setData(List<ChatMsg> msgList, boolean hasMoreMsg) {
            if (isLandscape) {
                // Landscape uses the single-text-row ChatMsgAdapter2; portrait uses
                // ChatMsgAdapter1 with separate layouts for the user's own messages and others'.
                mAdapter = new ChatMsgAdapter2(getActivity(), msgList);
            } else {
                mAdapter = new ChatMsgAdapter1(ChatMsgAdapter1.create(msgList));
            }
            mChatMsgAdapter = (ChatMsgAdapter) mAdapter;
            recyclerView.setAdapter(mAdapter);
            // Reaching the end of the list calls getChatMsg, whose reply comes back through
            // loadSucceed.
            mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> getChatMsg());
        }

        @Override
        public void loadSucceed(List<ChatMsg> msgList, boolean hasMoreMsg) {
            // Requires setData to have run first, because mChatMsgAdapter is only assigned there.
            mChatMsgAdapter.loadMore(msgList, hasMoreMsg);
        }
    };

    public static CourseDiscussFragment newInstance(boolean isLandscape) {
        CourseDiscussFragment fragment = new CourseDiscussFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isLandscape", isLandscape);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mVideoServer = RecordVideoServer.getInstance();
        // Read here so the value is ready when onViewCreated builds the Divider and when the
        // listener picks an adapter.
        isLandscape = getArguments().getBoolean("isLandscape");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_course_discuss, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new Divider(isLandscape));
        RecordVideoServer.getInstance().addChatMsgListener(mOnChatMsgListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RecordVideoServer.getInstance().removeChatMsgListener(mOnChatMsgListener);
    }

    class Divider extends RecyclerView.ItemDecoration {

        /**
         * Portrait uses 15dp side margins and 19dp row gaps; landscape uses 6dp and 10dp.
         */
        public Divider(boolean isBig) {
            if (!isBig) {
                leftAndRight = DensityUtils.dip2px(getActivity(), 15);
                divider = DensityUtils.dip2px(getActivity(), 19);
            } else {
                leftAndRight = DensityUtils.dip2px(getActivity(), 6);
                divider = DensityUtils.dip2px(getActivity(), 10);
            }
        }

        int leftAndRight;
        int divider;

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // The first row also gets the gap above it, so the space above the first message
            // matches the space between messages.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = divider;
            }
            outRect.left = leftAndRight;
            outRect.right = leftAndRight;
            outRect.bottom = divider;
        }
    }

    private void getChatMsg() {
        mVideoServer.getHistoryChatMsg();
    }
}
