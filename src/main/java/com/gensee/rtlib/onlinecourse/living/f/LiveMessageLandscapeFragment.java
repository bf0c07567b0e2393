/*
 * Landscape message list that shows LiveServer's filtered notify messages through
 * LiveMessageAdapter and appends new ones through a message listener. The listener is added in
 * onViewCreated and removed in onDestroyView, and the list scrolls to the last item only when the
 * recycler view reports it can scroll to the bottom. It has no input, filtering or private-chat
 * handling.
 */
package com.gensee.rtlib.onlinecourse.living.f;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gensee.rtlib.model.live.LiveServer;
import com.gensee.rtlib.model.live.OnLiveMessageListener;
import com.gensee.rtlib.onlinecourse.living.adapter.LiveMessageAction;
import com.gensee.rtlib.onlinecourse.living.adapter.LiveMessageAdapter;
import com.veldanix.points.points.dynamic.PointsMessageRecyclerView;
import com.veldanix.meten.BaseFragment;
import com.veldanix.meten.util.system.DensityUtils;
import com.veldanix.meten_onlinecourse.R;

public class LiveMessageLandscapeFragment extends BaseFragment {
    private LiveMessageAdapter mLiveMessageAdapter;

    private PointsMessageRecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;

    private LiveMessageAction mMessageAction;

    public static LiveMessageLandscapeFragment newInstance() {
        return new LiveMessageLandscapeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_live_message_landscape, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mLiveMessageAdapter = new LiveMessageAdapter(getActivity(), LiveServer.getInstance().getFilterNotifyMessage());
        mMessageAction = mLiveMessageAdapter;
        mRecyclerView.setAdapter(mLiveMessageAdapter);
        // Every item, including the first, gets 6dp side insets and a 10dp top gap.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            int leftAndRight = DensityUtils.dip2px(getActivity(), 6);
            int divider = DensityUtils.dip2px(getActivity(), 10);

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = leftAndRight;
                outRect.right = leftAndRight;
                outRect.top = divider;
            }
        });
        // Reuses the layout manager the recycler view already has; the cast requires it to be a
        // LinearLayoutManager.
        mLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();

        mRecyclerView.setOnCanScrollToBottomListener(() -> scrollToBottom());
        LiveServer.getInstance().addMessageListener(onLiveMessageListener);
    }

    /**
     * Created with the fragment, so the same instance is both added and removed.
     */
    private OnLiveMessageListener onLiveMessageListener = msg -> mMessageAction.add(msg);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LiveServer.getInstance().removeMessageListener(onLiveMessageListener);
    }

    private void scrollToBottom() {
        // Same clamp as the portrait list: an empty adapter gives -1, which becomes 0.
        int newMsgPos = mLiveMessageAdapter.getItemCount() - 1;
        if (newMsgPos < 0) {
            newMsgPos = 0;
        }
        int finalNewMsgPos = newMsgPos;
        // Posting waits for pending layout so the last item exists before scrolling it to the top.
        mRecyclerView.post(() -> mLayoutManager.scrollToPositionWithOffset(finalNewMsgPos, 0));
    }
}
