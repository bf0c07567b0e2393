/*
 * Shows the user's messages in pages of PAGE_SIZE through the adapter's load-more module, and
 * opens a message's link in the web screen when it has one. On create it starts a message-state
 * reset task without a callback, then refresh loads page 1. refresh and the load-more listener
 * share load, which tracks the next page in mNextPage. Page 1 replaces the list and drives the
 * empty, content or error state; later pages append or mark load-more as failed. onDestroy cancels
 * the message task.
 */
package com.veldanix.meten_me.uik.p.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.veldanix.meten.BaseActivity;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten.ui.status.MultiStateView;
import com.veldanix.meten.ui.status.statehelper.MultiStateHelper;
import com.veldanix.meten.util.updateplugin.util.Utils;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.entity.message.Message;
import com.veldanix.meten_me.model.entity.message.MessageGrounp;
import com.veldanix.meten_me.nettask.task.msg.GetMessageTask;
import com.veldanix.meten_me.nettask.taskimp.msg.GetMessageTaskImp;
import com.veldanix.meten_me.nettask.taskimp.msg.ResetMsgeStateTaskImp;
import com.veldanix.meten_me.util.MetenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息: the user's messages page by page; opening the screen marks them read, a message with a
 * link opens it.
 */
public class MessageActivity extends BaseActivity {
    private static final int PAGE_SIZE = 20;

    private final GetMessageTask mTask = new GetMessageTaskImp();
    private MultiStateHelper multiStateHelper;
    private MessageAdapter mAdapter;
    /**
     * Next page to request; pages start at 1, and the value advances only after a successful
     * response.
     */
    private int mNextPage = 1;

    public static void quickStart(Context context) {
        context.startActivity(new Intent(context, MessageActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        multiStateHelper = new MultiStateHelper((MultiStateView) findViewById(R.id.multiStateView));
        mAdapter = new MessageAdapter();
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Message msg = mAdapter.getItem(position);
            if (!TextUtils.isEmpty(msg.getLinkUrl())) {
                // The message id is passed where LearningPlanActivity passes -1.
                MetenUtil.jumpToWeb(this, msg.getLinkUrl(), msg.getMsgTitle(), true, false, false, msg.getMsgId());
            }
        });
        // Reaching the end of the list calls load for mNextPage without going through refresh.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this::load);
        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(mAdapter);
        // Started without a listener, so its result is not observed here.
        new ResetMsgeStateTaskImp().reset();
        refresh();
    }

    private void refresh() {
        multiStateHelper.showProgress();
        // Resetting to 1 makes the next success replace the adapter data instead of appending to
        // it.
        mNextPage = 1;
        load();
    }

    private void load() {
        // The page is captured before the request, so the callback acts on the page it asked for
        // even if refresh changes mNextPage in the meantime.
        int page = mNextPage;
        mTask.get(page, PAGE_SIZE, new OnResultListener<MessageGrounp, NetworkError>() {
            @Override
            public void onSuccess(MessageGrounp grounp) {
                if (!Utils.isValid(MessageActivity.this)) return;
                // A null group or a null list counts as an empty page.
                List<Message> list = grounp == null || grounp.getList_data() == null ? new ArrayList<>() : grounp.getList_data();
                // Set from the captured page, so after page 2 succeeds the next request is for
                // page 3.
                mNextPage = page + 1;
                if (page == 1) {
                    mAdapter.setNewData(list);
                    if (list.isEmpty()) {
                        multiStateHelper.showEmpty("暂无消息", v -> refresh());
                    } else {
                        multiStateHelper.showContent();
                    }
                } else {
                    mAdapter.addData(list);
                }
                // A short page means there is no more data, e.g. 7 of 20 ends load-more, while a
                // full page of 20 allows another request. With exactly 20 on the last page, one
                // more request is made, and only a shorter result ends loading.
                if (list.size() < PAGE_SIZE) {
                    mAdapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    mAdapter.getLoadMoreModule().loadMoreComplete();
                }
            }

            @Override
            public void onFailure(NetworkError error) {
                if (!Utils.isValid(MessageActivity.this)) return;
                // A failed first page shows the error state with a refresh retry. A failed later
                // page marks load-more as failed, and since mNextPage is unchanged, the next load
                // asks for the same page.
                if (page == 1) {
                    multiStateHelper.showErrorState(error.getMessage(), v -> refresh());
                } else {
                    mAdapter.getLoadMoreModule().loadMoreFail();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mTask.cancel();
    }

    /**
     * Binds the title, content and date of each message; implementing LoadMoreModule is what gives
     * this adapter its getLoadMoreModule.
     */
    private static class MessageAdapter extends BaseQuickAdapter<Message, BaseViewHolder> implements LoadMoreModule {
        MessageAdapter() {
            super(R.layout.item_message);
        }

        @Override
        protected void convert(BaseViewHolder holder, Message msg) {
            holder.setText(R.id.tv_title, msg.getMsgTitle())
                    .setText(R.id.tv_content, msg.getMsgContent())
                    .setText(R.id.tv_time, msg.getMsgCrDate());
        }
    }
}
