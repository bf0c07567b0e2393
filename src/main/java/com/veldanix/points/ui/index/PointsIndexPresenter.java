/*
 * Presenter for the points home screen: each method runs one task with an OnResultListener and
 * forwards success or failure to the view. init loads the combined user and level data and, on
 * success, goes on to getGeneraMsg; refresh hands the work to IndexRefreshTask and also requests
 * the invite message. Every callback reads the shared mView, which onDestroy sets to null, so each
 * one checks it before touching the view. Most tasks are built in the constructor; the reward
 * message task and the refresh task are built on first use.
 */
package com.veldanix.points.ui.index;

import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.points.entity.GeneraMsg;
import com.veldanix.points.entity.InitCombine;
import com.veldanix.points.entity.MyCoin;
import com.veldanix.points.entity.PointsLevel;
import com.veldanix.points.entity.RewardMsg;
import com.veldanix.points.entity.SliverDoubleCard;
import com.veldanix.points.entity.TaskUnFinish;
import com.veldanix.points.entity.invite.InviteAwardMsg;
import com.veldanix.points.nettask.imp.GetGeneraMsgTaskImp;
import com.veldanix.points.nettask.imp.GetInviteAwardMsgTaskImp;
import com.veldanix.points.nettask.imp.GetRewardMsgTaskImp;
import com.veldanix.points.nettask.imp.PointsInitTaskImp;
import com.veldanix.points.nettask.imp.QueryNumTaskImp;
import com.veldanix.points.nettask.imp.QuerySliverDoubleCardTaskImp;
import com.veldanix.points.nettask.imp.index.GetMySliverCoinTaskImp;
import com.veldanix.points.nettask.task.GetInviteAwardMsgTask;
import com.veldanix.points.nettask.task.GetMySliverCoinsTask;
import com.veldanix.points.nettask.task.GetRewardMsgTask;
import com.veldanix.points.nettask.task.PointsInitTask;
import com.veldanix.points.nettask.task.QueryNumTask;
import com.veldanix.points.nettask.task.QuerySliverDoubleCardTask;

import java.util.List;

class PointsIndexPresenter implements PointsIndexContract.Presenter {
    private PointsIndexContract.View mView;
    private PointsInitTask initTask;
    private QuerySliverDoubleCardTask querySliverDoubleCardTask;
    private QueryNumTask queryNumTask;
    private GetMySliverCoinsTask getMySliverCoinsTask;
    private GetRewardMsgTask getRewardMsgTask;
    private GetInviteAwardMsgTask getInviteAwardMsgTask;
    private IndexRefreshTask refreshTask;

    public PointsIndexPresenter(PointsIndexContract.View view) {
        mView = view;
        // The presenter registers itself with the view before any task exists, so the view can
        // reach it at once.
        mView.setPresenter(this);

        initTask = new PointsInitTaskImp();
        querySliverDoubleCardTask = new QuerySliverDoubleCardTaskImp();
        getMySliverCoinsTask = new GetMySliverCoinTaskImp();
        queryNumTask = new QueryNumTaskImp();
        getInviteAwardMsgTask = new GetInviteAwardMsgTaskImp();
    }

    @Override
    public void init() {
        initTask.init(new OnResultListener<InitCombine, NetworkError>() {
            @Override
            public void onSuccess(InitCombine msg) {
                if (mView != null) {
                    mView.initSucceed();
                    mView.showMyCoins(msg.userInfo);

                    // A negative index is clamped to 0 before the lookup; for example, index -1
                    // with three levels shows the first level.
                    if (msg.myLevel.getIndex() < 0){
                        msg.myLevel.setIndex(0);
                    }
                    PointsLevel l;
                    // An index at or past the end gets an empty PointsLevel; for example, two
                    // levels with index 2 give new PointsLevel().
                    if (msg.myLevel.getLevels().size() > msg.myLevel.getIndex()) {
                        l = msg.myLevel.getLevels().get(msg.myLevel.getIndex());
                    } else {
                        l = new PointsLevel();
                    }
                    mView.showPointLevel(msg.myLevel.getExperiences(), l);
                    // The general message is requested only after init succeeds while a view is
                    // attached.
                    getGeneraMsg();
                }
            }

            @Override
            public void onFailure(NetworkError e) {
                if (mView != null) {
                    // Errors that need a login send the user to the login screen instead of
                    // showing the message.
                    if (e.needLogin()) {
                        mView.navigationToLogin();
                    } else {
                        mView.initFailure(e.getMessage());
                    }
                }
            }
        });
    }

    @Override
    public void getMySliverCoins() {
        getMySliverCoinsTask.get(new OnResultListener<List<MyCoin>, NetworkError>() {
            @Override
            public void onSuccess(List<MyCoin> msg) {
                if (mView != null) {
                    mView.getMySliverCoinsSucceed(msg);
                }
            }

            @Override
            public void onFailure(NetworkError e) {
                if (mView != null) {
                    mView.getMySliverCoinsFailure(e.getMessage());
                }
            }
        });
    }

    @Override
    public void checkSliverDoubleCard() {
        querySliverDoubleCardTask.query(new OnResultListener<SliverDoubleCard, NetworkError>() {
            @Override
            public void onSuccess(SliverDoubleCard msg) {
                // The card is shown only when the response says a double silver card is in use;
                // otherwise the view gets no call.
                if (mView != null && msg.isIsHasUseingDoubleSilverCard()) {
                    mView.showSliverDoubleCard(msg);
                }
            }

            @Override
            public void onFailure(NetworkError e) {
                if (mView != null) {
                    mView.checkSliverDoubleCardFailure(e.getMessage());
                }
            }
        });
    }

    @Override
    public void queryNumMsg() {
        queryNumTask.query(new OnResultListener<TaskUnFinish, NetworkError>() {
            @Override
            public void onSuccess(TaskUnFinish msg) {
                if (mView != null) {
                    mView.queryNumSucceed(msg);
                }
            }

            @Override
            public void onFailure(NetworkError e) {
                if (mView != null) {
                    mView.queryNumFailure(e.getMessage());
                }
            }
        });
    }

    @Override
    public void getStudentRewardMsg() {
        // Built on first use, which is why onDestroy checks it for null.
        if (getRewardMsgTask == null) {
            getRewardMsgTask = new GetRewardMsgTaskImp();
        }
        getRewardMsgTask.get(new OnResultListener<RewardMsg, NetworkError>() {
            @Override
            public void onSuccess(RewardMsg msg) {
                if (mView != null) {
                    mView.getStudentRewardSucceed(msg);
                }
            }

            @Override
            public void onFailure(NetworkError e) {
                if (mView != null) {
                    mView.getStudentRewardFailure(e.getMessage());
                }
            }
        });
    }

    @Override
    public void getInviteMsg() {
        getInviteAwardMsgTask.get(new OnResultListener<InviteAwardMsg, NetworkError>() {
            @Override
            public void onSuccess(InviteAwardMsg inviteAwardMsg) {
                if (mView != null) {
                    mView.getInviteMsgSucceed(inviteAwardMsg);
                }
            }

            @Override
            public void onFailure(NetworkError error) {
                if (mView != null) {
                    mView.getInviteMsgFailure(error.getMessage());
                }
            }
        });
    }

    @Override
    public void refresh() {
        if (refreshTask == null){
            // The task keeps the view it was built with and is reused on later refreshes.
            refreshTask = new IndexRefreshTask(mView);
        }
        refreshTask.refresh();
        // The invite request starts right away and runs alongside the refresh chain, not after it.
        getInviteMsg();
    }

    @Override
    public void getGeneraMsg() {
        // A new task is made on each call and not kept in a field; failures are ignored and the
        // view is not told.
        new GetGeneraMsgTaskImp().get(new OnResultListener<GeneraMsg, NetworkError>() {
            @Override
            public void onSuccess(GeneraMsg msg) {
                if (mView != null){
                    mView.getGeneraMsgSucceed(msg);
                }
            }

            @Override
            public void onFailure(NetworkError e) {

            }
        });
    }

    @Override
    public void onDestroy() {
        // The view is cleared first, so callbacks that arrive while the tasks are being cancelled
        // skip the view.
        mView = null;
        initTask.cancel();
        querySliverDoubleCardTask.cancel();
        queryNumTask.cancel();
        getMySliverCoinsTask.cancel();
        if (getRewardMsgTask != null) {
            getRewardMsgTask.cancel();
        }
        // The refresh task exists only after the first refresh(), hence the null check.
        if(refreshTask != null){
            refreshTask.cancel();
        }
    }
}
