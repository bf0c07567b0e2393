/*
 * Connects one user to a live classroom session and serves as the app's single bridge to it for
 * video, shared documents, chat, the member list and voice or camera turns. init builds the views
 * and an RtSimpleImpl subclass whose overrides turn room events into state changes and listener
 * calls. Those overrides post almost all of that work to a main-looper Handler. play then starts
 * the connection and, once it is ready, joins the room. Chat lines and room notices collect in a
 * bounded history shared by the callbacks and the public getters. Hand-raising, speaking turns and
 * asker turns each follow a request, echo and callback cycle through the room SDK, and release or
 * onDestroy tear the whole thing down.
 */
package com.gensee.rtlib.model.live;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.gensee.callback.IChatCallBack;
import com.gensee.common.ServiceType;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.net.RtComp;
import com.gensee.room.RtSimpleImpl;
import com.gensee.routine.IDCInfo;
import com.gensee.routine.State;
import com.gensee.routine.UserInfo;
import com.gensee.rtlib.model.GetParamsUtils;
import com.gensee.rtlib.model.LiveMessage;
import com.gensee.rtlib.model.VodErrorUtils;
import com.gensee.utils.GenseeLog;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.OnPageOpenListener;
import com.gensee.view.beauty.GSLocalVideoView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten_onlinecourse.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

public class LiveServer {
    /**
     * Holds the only instance handed out by getInstance. It is set back to null by release and
     * onDestroy, so the next getInstance builds a fresh, uninitialised server.
     */
    private static LiveServer sLiveServer;
    /**
     * Every SDK callback posts its listener and view work through this handler, so it runs on the
     * main thread. The hand-up CountDownTimer is also created inside a post, which gives it the
     * main looper it needs.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private ImageView docImageView;
    private Context mContext;
    private InitParam mInitParam;
    private RtComp mRtComp;
    private GSDocViewGx gsDocViewGx;
    private GSLocalVideoView gsLocalVideoView;
    private RtSimpleImpl mRtSimple;
    private UserInfo selfUserInfo;
    /**
     * Starts true and only tracks openVideo and closeVideo calls, not the actual state of the
     * remote stream.
     */
    private boolean isVideoOpen = true;
    /**
     * Only beginConnect and stopConnect write this flag, and both do it inside main-thread posts,
     * so it changes after the mic callback has already returned.
     */
    private boolean isInACall = false;
    private boolean isStartPlay = false;
    private OnLiveListener mLiveListener;
    private CountDownTimer mCountDownTimer;
    private OnHandUpListener mOnHandUpListener;
    private OnSpeakerListener mOnSpeakerListener;
    private OnAskerListener mOnAskerListener;
    /**
     * Holds the room-data key (one of the user.asker variants) under which this user was made
     * asker; onRoomData and refuseAsker match against it.
     */
    private String myAskerLocation;
    private OnPlayerListener mOnPlayerListener;
    private GsVideoViewExt gsVideoView;
    public static final int MAX_MESSAGE = 1800;
    /**
     * 60 * 1000 = 60000 ms, the time a raised hand stays up before the countdown lowers it.
     */
    public static final int HAND_DOWN_TIME = 60 * 1000;
    private List<OnLiveMessageListener> mOnLiveMessageListeners = new ArrayList<>();
    private List<OnLivePeopleChangeListener> mLivePeopleChangeListeners = new ArrayList<>();
    /**
     * A LinkedList, so dropping the oldest entry in addMessage with remove(0) does not shift the
     * rest of the list.
     */
    private List<LiveMessage> mMessages = new LinkedList<>();
    /**
     * Starts true and turns false only at the end of init, so isRelease reports true until init
     * has finished.
     */
    private boolean mRelease = true;
    private boolean isAudioMicOpen;
    private boolean isAsker = false;

    private LiveServer() {
    }

    /**
     * Lazily creates the instance and does no locking. Callers still have to call init before play
     * or any room action, because those actions dereference mRtSimple and mContext.
     */
    public static LiveServer getInstance() {
        if (sLiveServer == null) {
            sLiveServer = new LiveServer();
        }
        return sLiveServer;
    }

    /**
     * Called only from roomHandUp's main-thread post. It replaces any running timer, so a repeated
     * hand-up echo restarts the full minute instead of stacking two timers.
     */
    private void startHandUpCountDown() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // A 60000 ms timer with 1000 ms ticks gives about sixty update calls with the time left,
        // for example 59000 then 58000. onFinish then lowers the hand through the SDK.
        mCountDownTimer = new CountDownTimer(HAND_DOWN_TIME, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (mOnHandUpListener != null) {
                    mOnHandUpListener.update(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                handDown();
            }
        };
        mCountDownTimer.start();
    }

    public void setAskerListener(OnAskerListener listener) {
        this.mOnAskerListener = listener;
    }

    /**
     * Builds the parameters, the document view, the local preview and the remote video view, then
     * wires the room SDK to them. Of the fields it sets, mContext is the one play checks before
     * connecting.
     */
    public void init(Context context, String livingParam) {
        this.mContext = context;
        mInitParam = GetParamsUtils.getLivingParmas(livingParam);
        // Placeholder image centred over the document area. It stays until a page opens and comes
        // back with an error image if opening fails.
        docImageView = new ImageView(context);
        docImageView.setImageResource(R.drawable.ic_handout);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        docImageView.setLayoutParams(params);
        gsDocViewGx = new GSDocViewGx(context);
        gsDocViewGx.setLayoutParams(
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        gsDocViewGx.setLayoutParams(
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        gsDocViewGx.addView(docImageView);
        gsDocViewGx.setOnPageOpenListener(new OnPageOpenListener() {
            @Override
            public void onPageOpenFileFailure(int i) {
                mHandler.post(() -> {
                    // Another failure may arrive after an earlier success has already removed the
                    // placeholder, so the view is re-attached only when it has no parent.
                    if (docImageView.getParent() == null) {
                        gsDocViewGx.addView(docImageView);
                    }
                    docImageView.setImageResource(R.drawable.ic_handout_error);
                });
            }

            @Override
            public void onPageOpenComplete(int i, int i1) {
                mHandler.post(() -> {
                    if (gsDocViewGx != null) {
                        gsDocViewGx.removeView(docImageView);
                    }
                });
            }
        });
        gsLocalVideoView = new GSLocalVideoView(context);
        gsLocalVideoView.setLayoutParams(
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The fixed orientation code here is only the initial value; setOrientation can change it
        // later.
        gsLocalVideoView.setOrientation(13);
        gsVideoView = new GsVideoViewExt(context);
        mRtSimple = new RtSimpleImpl() {

            @Override
            public void onInit(boolean b) {
                super.onInit(b);
            }

            @Override
            public void onJoin(boolean b) {
            }

            @Override
            public void onRoomJoin(int err, UserInfo selfInfo, boolean isChatOn) {
                super.onRoomJoin(err, selfInfo, isChatOn);
                selfUserInfo = mRtSimple.getRtSdk().getSelfUserInfo();
                if (err == 0) {
                    mRtSimple.getRtSdk().setLocalVideoView(gsLocalVideoView);
                    mHandler.post(() -> {
                        if (mLiveListener != null) {
                            mLiveListener.liveBegin();
                        }
                        if (mOnPlayerListener != null) {
                            mOnPlayerListener.roomJoin();
                        }
                    });
                } else {
                    mHandler.post(() -> {
                        if (mOnPlayerListener != null) {
                            mOnPlayerListener.error(VodErrorUtils.getLiveRoomJoinMsg(err));
                        }
                    });
                }

            }

            @Override
            public void onRoomPublish(State roomState) {
                super.onRoomPublish(roomState);
                mHandler.post(() -> {
                    // Only S_NONE and S_STOPPED end the live session, each with its own fixed
                    // text. S_RUNNING and S_PAUSED do nothing here.
                    if (roomState == State.S_NONE) {
                        if (mLiveListener != null) {
                            mLiveListener.liveFinish("课程还未开始，或者已经结束");
                        }
                    } else if (roomState == State.S_RUNNING) {

                    } else if (roomState == State.S_PAUSED) {

                    } else if (roomState == State.S_STOPPED) {
                        if (mLiveListener != null) {
                            mLiveListener.liveFinish("直播课程已结束");
                        }

                    }
                });
            }

            @Override
            public void onChatMode(int mode) {
                super.onChatMode(mode);
                // Only mode 0 produces a notice. That notice goes to the message listeners through
                // sendNotifyMsg and is not kept in the history.
                if (mode == 0) {
                    mHandler.post(() -> {
                        sendNotifyMsg("禁止一切聊天");
                    });
                }
            }

            @Override
            public void onRoomReconnecting() {
                super.onRoomReconnecting();
                mHandler.post(() -> {
                    if (mOnPlayerListener != null) {
                        mOnPlayerListener.bufferStart();
                    }
                });
            }

            @Override
            protected void onVideoStart() {
                mHandler.post(() -> {
                    if (gsVideoView != null) {
                        gsVideoView.videoStart();
                    }
                    if (mOnPlayerListener != null) {
                        mOnPlayerListener.videoStart();
                    }
                });

            }

            @Override
            protected void onVideoEnd() {
                mHandler.post(() -> {
                    if (gsVideoView != null) {
                        gsVideoView.videoEnd();
                    }
                    if (mOnPlayerListener != null) {
                        mOnPlayerListener.videoEnd();
                    }
                });
            }

            @Override
            public Context onGetContext() {
                return mContext;
            }

            @Override
            public void onRoomUserJoin(UserInfo userInfo) {
                super.onRoomUserJoin(userInfo);
                mHandler.post(() -> {
                    // Each join, leave or update event sends the full user list again rather than
                    // a change, so listeners rebuild from getAllUsers each time.
                    for (OnLivePeopleChangeListener listener : mLivePeopleChangeListeners) {
                        listener.change(getAllUsers());
                    }
                    // Your own join is not announced in the chat history, while leaves are
                    // announced for everyone. This line needs selfUserInfo, which onRoomJoin sets.
                    if (userInfo.getId() != selfUserInfo.getId()) {
                        String notify = userInfo.getName() + " 加入课堂";
                        LiveMessage message = new LiveMessage(notify);
                        addMessage(message);
                    }
                });
            }

            @Override
            public void onRoomUserLeave(UserInfo userInfo) {
                super.onRoomUserLeave(userInfo);
                mHandler.post(() -> {
                    for (OnLivePeopleChangeListener listener : mLivePeopleChangeListeners) {
                        listener.change(getAllUsers());
                    }
                    String notify = userInfo.getName() + " 离开课堂";
                    LiveMessage message = new LiveMessage(notify);
                    addMessage(message);
                });
            }

            @Override
            public void onRoomUserUpdate(UserInfo userInfo) {
                super.onRoomUserUpdate(userInfo);

                mHandler.post(() -> {
                    for (OnLivePeopleChangeListener listener : mLivePeopleChangeListeners) {
                        listener.change(getAllUsers());
                    }
                });
            }

            @Override
            public void onAudioMicOpened() {
                handDown();
                isAudioMicOpen = true;
                if (!isAsker) {
                    mHandler.post(() -> {
                        if (mOnSpeakerListener != null) {
                            mOnSpeakerListener.requestConnect();
                        }
                    });
                }

            }

            @Override
            public void onAudioMicClosed() {
                super.onAudioMicClosed();
                isAudioMicOpen = false;
                stopConnect();
            }

            @Override
            public void onVideoCameraOpened() {
                handDown();
                super.onVideoCameraOpened();

            }

            @Override
            public void onRoomBroadcastMsg(String s) {
                super.onRoomBroadcastMsg(s);
                mHandler.post(() -> {
                    LiveMessage message = new LiveMessage( s);

                    addMessage(message);
                });
            }

            @Override
            public void onRoomHandup(long id, String s) {
                super.onRoomHandup(id, s);
                if (isSelf(id)) {
                    roomHandUp();
                }
            }

            @Override
            public void onRoomHanddown(long id) {
                super.onRoomHanddown(id);
                if (isSelf(id)) {
                    roomHandDown();
                }
            }

            @Override
            protected void onRelease(int reason) {
                super.onRelease(reason);
                mHandler.post(() -> {
                    release();
                    if (mLiveListener != null) {
                        mLiveListener.release();
                    }
                });
            }

            @Override
            public void onRoomData(String key, long id) {
                super.onRoomData(key, id);
                if (id == 0) {
                    if (TextUtils.equals(key, "user.rostrum")) {
                        mHandler.post(() -> {
                            if (gsVideoView != null) {
                                gsVideoView.renderDefault();
                            }
                        });
                    }
                    if (isAsker && TextUtils.equals(key, myAskerLocation)) {
                        myAskerLocation = null;
                        isAsker = false;
                        mRtSimple.getRtSdk().audioCloseMic(null);
                        mRtSimple.getRtSdk().videoCloseCamera(null);
                        mHandler.post(() -> {
                            if (mOnSpeakerListener != null) {
                                stopConnect();
                            }
                        });
                        mHandler.post(() -> {
                            if (mOnAskerListener != null) {
                                mOnAskerListener.finishAsker();
                            }
                        });
                    }
                } else if (id == selfUserInfo.getId()) {
                    switch (key) {
                        case "user.asker":
                        case "user.asker.1":
                        case "user.asker.2":
                        case "user.asker.3":
                            isAsker = true;
                            myAskerLocation = key;
                            mHandler.post(() -> {
                                if (mOnAskerListener != null) {
                                    mOnAskerListener.requestAsker();
                                }
                            });
                            break;
                        default:
                    }
                }
            }

            @Override
            public void onRoomLeave(int reason) {
                super.onRoomLeave(reason);
                mHandler.post(() -> {
                    String reasonTxt = "课程结束";
                    switch (reason) {
                        case 1:
                            reasonTxt = "你被老师踢出课堂";
                            break;
                        case 2:
                            reasonTxt = "到下课时间了，本次课程结束";
                            break;
                        case 3:
                            break;
                        case 4:
                            reasonTxt = "因为IP被封禁，你已经被踢出课堂";
                            break;
                        default:
                    }
                    if (mLiveListener != null) {
                        mLiveListener.liveFinish(reasonTxt);
                    }
                    if (mOnPlayerListener != null) {
                        mOnPlayerListener.liveFinish(reasonTxt);
                    }
                });

            }
        };
        // The document and remote video views must be attached before play, since joining starts
        // rendering into them.
        mRtSimple.setGSDocViewGx(gsDocViewGx);
        mRtSimple.setVideoView(gsVideoView.getGsVideoView());
        mRtSimple.getRtSdk().setChatCallback(new IChatCallBack() {

            @Override
            public void onChatJoinConfirm(boolean success) {
                // The join confirmation goes into the history through addMessage, unlike the chat
                // mode and chat enable notices, which only reach the listeners.
                mHandler.post(() -> {
                    LiveMessage message = new LiveMessage("你成功加入课堂");
                    addMessage(message);
                });
            }

            @Override
            public void onChatMessage(ChatMsg msg) {
                mHandler.post(() -> {
                    LiveMessage message = getLiveMessage(msg);
                    addMessage(message);
                });
            }

            @Override
            public void onChatCensor(long userId, String content) {

            }

            @Override
            public void onChatEnable(boolean isEnable) {
                // The enable and disable notices go out only while a live listener is set,
                // although they are delivered to the message listeners and not to that live
                // listener.
                mHandler.post(() -> {
                    if (mLiveListener != null) {
                        if (isEnable) {
                            sendNotifyMsg("恢复聊天");
                        } else {
                            sendNotifyMsg("禁止聊天");
                        }
                    }
                });
            }
        });
        mRelease = false;
    }


    /**
     * A failing orientation change is ignored and the previous orientation stays in place.
     */
    public void setOrientation(int orientation) {
        if (gsLocalVideoView != null) {
            try {
                gsLocalVideoView.setOrientation(orientation);
            } catch (Exception e) {
            }
        }
    }


    public boolean isInACall() {
        return isInACall;
    }

    /**
     * Sends a notice to the current message listeners without adding it to mMessages. Neither
     * getLiveMessages nor getFilterNotifyMessage will ever return it.
     */
    private void sendNotifyMsg(String notify) {
        LiveMessage liveMessage = new LiveMessage(notify);
        for (OnLiveMessageListener listener : mOnLiveMessageListeners) {
            listener.onMessage(liveMessage);
        }
    }

    /**
     * Returns false while the self user cannot be resolved, so hand events arriving before the
     * join never start or stop the countdown.
     */
    private boolean isSelf(long id) {
        return getSelfUserInfo() != null && getSelfUserInfo().getId() == id;
    }

    /**
     * Does a linear scan of the SDK's current user list. It returns null when the SDK is not set
     * up or when no user has that id.
     */
    public UserInfo getUserInfo(long id) {
        if (mRtSimple == null || mRtSimple.getRtSdk() == null) {
            return null;
        }
        List<UserInfo> allUserInfo = mRtSimple.getRtSdk().getAllUsers();
        for (UserInfo userInfo : allUserInfo) {
            if (userInfo.getId() == id) {
                return userInfo;
            }
        }
        return null;
    }

    public GsVideoViewExt getGsVideoView() {
        return gsVideoView;
    }

    public GSDocViewGx getGsDocViewGx() {
        return gsDocViewGx;
    }

    public GSLocalVideoView getGsLocalVideoView() {
        return gsLocalVideoView;
    }

    public void setOnSpeakerListener(OnSpeakerListener mOnSpeakerListener) {
        this.mOnSpeakerListener = mOnSpeakerListener;
    }

    /**
     * Fetches the self user from the SDK on first use and caches it. This needs init to have run,
     * because mRtSimple is used without a null check.
     */
    public UserInfo getSelfUserInfo() {
        if (selfUserInfo == null) {
            selfUserInfo = mRtSimple.getRtSdk().getSelfUserInfo();
        }
        return selfUserInfo;
    }

    /**
     * Returns the backing history list itself, which addMessage changes on the main thread.
     * Callers read it live instead of getting a snapshot.
     */
    public List<LiveMessage> getLiveMessages() {
        return mMessages;
    }

    /**
     * Marks a message as your own when its sender id equals your user id. If the self user is
     * still unknown, every message counts as someone else's.
     */
    private LiveMessage getLiveMessage(ChatMsg msg) {
        if (selfUserInfo == null) {
            selfUserInfo = LiveServer.this.mRtSimple.getRtSdk().getSelfUserInfo();
        }
        boolean isMe = selfUserInfo != null && selfUserInfo.getId() == msg.getSenderId();
        return new LiveMessage(isMe, msg);
    }

    private synchronized void addMessage(LiveMessage message) {
        // Caps the history near MAX_MESSAGE: once the list holds more than 1800 entries, the oldest
        // element is dropped before the new one is appended, so the size settles at 1801.
        if (mMessages.size() > MAX_MESSAGE) {
            mMessages.remove(0);
        }
        mMessages.add(message);
        // Listeners hear about each stored message after it has been appended, so a listener that
        // reads the history sees the new entry.
        for (OnLiveMessageListener listener : mOnLiveMessageListeners) {
            listener.onMessage(message);
        }
    }

    public void setOnPlayerListener(OnPlayerListener listener) {
        this.mOnPlayerListener = listener;
    }

    public void addMessageListener(OnLiveMessageListener liveMessageListener) {
        mOnLiveMessageListeners.add(liveMessageListener);
    }

    public void removeMessageListener(OnLiveMessageListener liveMessageListener) {
        mOnLiveMessageListeners.remove(liveMessageListener);
    }

    public void addLivePeopleChangeListener(OnLivePeopleChangeListener listener) {
        mLivePeopleChangeListeners.add(listener);
    }

    public void removeLivePeopleChangeListener(OnLivePeopleChangeListener listener) {
        mLivePeopleChangeListeners.remove(listener);
    }

    /**
     * Despite the add prefix, this replaces the single hand-up listener rather than adding to a
     * list.
     */
    public void addOnHandUpListener(OnHandUpListener handUpListener) {
        this.mOnHandUpListener = handUpListener;
    }

    public void setOnLiveListener(OnLiveListener liveListener) {
        this.mLiveListener = liveListener;
    }

    /**
     * Builds a new list on each call and holds the same lock as addMessage, so it cannot see a
     * half-trimmed history.
     */
    public synchronized List<LiveMessage> getFilterNotifyMessage() {
        LinkedList<LiveMessage> filterMsg = new LinkedList<>();
        for (LiveMessage message : mMessages) {
            // message type 0 is a notify message
            if (message.getMessageType() == 0) {
                filterMsg.add(message);
            }
        }
        return filterMsg;
    }

    public boolean isStartPlay() {
        return isStartPlay;
    }

    /**
     * Does nothing before init, since mContext is still null. Otherwise it marks playback as
     * started and initialises the connection. Only when the connection reports its domain does it
     * join the room. An init error is posted to the player listener instead.
     */
    public void play() {
        if (mContext == null) {
            return;
        }
        isStartPlay = true;
        mRtComp = new RtComp(mContext, new RtComp.Callback() {
            @Override
            public void onInited(String domain) {
                mRtSimple.joinWithParam("", domain);
            }

            @Override
            public void onErr(int errCode) {
                mHandler.post(() -> {
                    if (mOnPlayerListener != null) {
                        mOnPlayerListener.error(VodErrorUtils.getLiveErrorMsg(errCode));
                    }
                });
            }
        });
        mRtComp.initWithGensee(mInitParam);
    }

    public void openVideo() {
        mRtSimple.displayVideo();
        isVideoOpen = true;
    }


    public IDCInfo[] getOperator() {
        return mRtSimple.getRtSdk().getIDCs();
    }

    public String getCurrentOperator() {
        return mRtSimple.getRtSdk().getCurIDC();
    }

    /**
     * Lowers the hand, clears the local countdown and hangs up before switching the data centre,
     * so no hand or call state carries over. The result of the switch is ignored.
     */
    public void setOperator(IDCInfo idcInfo) {
        handDown();
        roomHandDown();
        hangup();
        mRtSimple.getRtSdk().setCurIDC(idcInfo.getId(), (aBoolean, i, s) -> {
        });
    }

    public void bugReport(Context context, String contact) {
        GenseeLog.reportDiagonse(context, contact, ServiceType.TRAINING, true);
    }

    /**
     * Does nothing while this user is an asker or the mic is already open. Otherwise it only sends
     * the request; the countdown starts when onRoomHandup echoes this user's id.
     */
    public void handUp() {
        if (isAsker) {
            return;
        }
        if (isAudioMicOpen) {
            return;
        }
        mRtSimple.getRtSdk().roomHandup("", null);
    }

    private void roomHandUp() {
        mHandler.post(() -> {
            if (mOnHandUpListener != null) {
                mOnHandUpListener.beginTime();
            }
            startHandUpCountDown();
        });
    }

    /**
     * Only sends the request to the room. The local timer and listener are reset later, in
     * roomHandDown, when the room reports the lowered hand.
     */
    public void handDown() {
        mRtSimple.getRtSdk().roomHanddown(false, null);
    }

    private void roomHandDown() {
        mHandler.post(() -> {
            if (mCountDownTimer != null) mCountDownTimer.cancel();
            if (mOnHandUpListener != null) {
                mOnHandUpListener.handDown();
            }
        });
    }


    /**
     * Without a set-up SDK it only resets the local call state. Otherwise it closes the camera and
     * ends the call once the mic close succeeds. A failed close leaves isInACall unchanged.
     */
    public void hangup() {
        if (mRtSimple == null || mRtSimple.getRtSdk() == null) {
            stopConnect();
            return;
        }
        mRtSimple.getRtSdk().videoCloseCamera(null);
        mRtSimple.getRtSdk().audioCloseMic((aBoolean, i, s) -> {
            if (aBoolean) {
                stopConnect();
            }
        });
    }

    /**
     * Cancels the hand-up countdown and disables the hand-up control first. The call counts as
     * started only after the SDK confirms the mic opened; on failure the control stays disabled.
     */
    public void agreeConnect() {
        if (mCountDownTimer != null) mCountDownTimer.cancel();
        if (mOnHandUpListener != null) {
            mOnHandUpListener.enable(false);
        }
        mRtSimple.getRtSdk().audioOpenMic((aBoolean, i, s) -> {
            if (aBoolean) {
                beginConnect();
            }
        });

    }

    /**
     * The call state is reset only when the mic close succeeds. The camera close result is
     * ignored.
     */
    public void refuseConnect() {
        mRtSimple.getRtSdk().audioCloseMic((aBoolean, i, s) -> {
            if (aBoolean) {
                stopConnect();
            }
        });
        mRtSimple.getRtSdk().videoCloseCamera((aBoolean, i, s) -> {
        });

    }

    private void beginConnect() {
        mHandler.post(() -> {
            isInACall = true;
            if (mOnSpeakerListener != null) {
                mOnSpeakerListener.beginOnline();
            }
        });
    }

    private void stopConnect() {
        mHandler.post(() -> {
            isInACall = false;
            if (mOnSpeakerListener != null) {
                mOnSpeakerListener.stopConnect();
            }
            if (mOnHandUpListener != null) {
                mOnHandUpListener.enable(true);
            }
        });
    }

    public void closeVideo() {
        if (mRtSimple != null)
            mRtSimple.unDisplayVideo();
        isVideoOpen = false;
    }

    public boolean isVideoOpen() {
        return isVideoOpen;
    }

    /**
     * Clears the hand state and any call state, then opens the mic and camera without waiting for
     * results. beingAsker is called straight away on the calling thread, not through the handler.
     */
    public void agreeAsker() {
        if (mCountDownTimer != null) mCountDownTimer.cancel();
        handDown();
        stopConnect();
        mRtSimple.getRtSdk().audioOpenMic(null);
        mRtSimple.getRtSdk().videoOpenCamera(null);
        if (mOnAskerListener != null) {
            mOnAskerListener.beingAsker();
        }
    }

    /**
     * Only an asker with a stored slot writes 0 to that slot. When the room reports that key with
     * id 0, onRoomData resets the asker state and closes the mic and camera. In every case the
     * countdown is cancelled.
     */
    public void refuseAsker() {
        if (mCountDownTimer != null) mCountDownTimer.cancel();
        if (isAsker) {
            if (!TextUtils.isEmpty(myAskerLocation)) {
                mRtSimple.getRtSdk().roomSetData(myAskerLocation, 0, null);
            }
        }
    }


    public void chatWithPublic(String msg, String richText) {
        if (mRtSimple == null) {
            return;
        }
        if (mRtSimple.getRtSdk() == null) {
            if (mContext != null) {
                Toast toast = Toast.makeText(mContext, "消息发送失败", Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
            }
            return;
        }
        // Public sends are allowed in chat modes 1 and 2. In mode 3, for example, this shows a
        // toast and chatWithPrivate still works.
        int chatMode = mRtSimple.getRtSdk().getChatMode();
        if (chatMode == 1 || chatMode == 2) {
            UserInfo userInfo = mRtSimple.getRtSdk().getSelfUserInfo();
            if (userInfo == null) {
                if (mContext != null) {
                    Toast toast = Toast.makeText(mContext, "消息发送失败", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                }
                return;
            }
            // Each outgoing message gets a random id. On success the same object is turned into a
            // LiveMessage, and its sender id is this user's own, so it is stored as your own
            // message. On failure a fixed failure notice is stored instead.
            String chatId = UUID.randomUUID().toString();
            // chat type 0: public chat
            ChatMsg chatMsg = new ChatMsg(msg, richText, 0, chatId);
            chatMsg.setSenderId(userInfo.getId());
            chatMsg.setSender(userInfo.getName());
            chatMsg.setSenderRole(8);
            mRtSimple.getRtSdk().chatWithPublic(chatMsg, (success, errorCode, obj) -> {
                if (success) {
                    mHandler.post(() -> {
                        addMessage(getLiveMessage(chatMsg));
                    });

                } else {
                    mHandler.post(() -> {
                        addMessage(new LiveMessage("消息发送失败"));
                    });
                }
            });
        } else {
            Toast toast = Toast.makeText(mContext, "禁止公共聊天", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
        }
    }

    public void chatWithPrivate(UserInfo userInfo, String msg, String richText) {
        if (mRtSimple == null) {
            return;
        }
        if (userInfo == null) {
            return;
        }

        if (mRtSimple.getRtSdk() == null) {
            if (mContext != null) {
                Toast toast = Toast.makeText(mContext, "消息发送失败", Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
            }
            return;
        }
        int chatMode = mRtSimple.getRtSdk().getChatMode();
        // Private sends are allowed in chat modes 1 and 3. In mode 2 this shows a toast and sends
        // nothing.
        if (chatMode == 1 || chatMode == 3) {
            UserInfo info = mRtSimple.getRtSdk().getSelfUserInfo();
            if (info == null) {
                if (mContext != null) {
                    Toast toast = Toast.makeText(mContext, "消息发送失败", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                }
                return;
            }
            String chatId = UUID.randomUUID().toString();
            // chat type 2: private chat
            ChatMsg chatMsg = new ChatMsg(msg, richText, 2, chatId);
            chatMsg.setSenderId(info.getId());
            chatMsg.setSender(info.getName());
            // The receiver is the user passed in, while the sender fields come from the SDK's
            // current self user and not from the cached selfUserInfo.
            chatMsg.setReceiverId(userInfo.getId());
            chatMsg.setContent(msg);
            chatMsg.setRichText(richText);
            chatMsg.setSenderRole(8);
            mRtSimple.getRtSdk().chatWithPersion(chatMsg, (success, errorCode, obj) -> {
                if (success) {
                    mHandler.post(() -> {
                        addMessage(getLiveMessage(chatMsg));
                    });

                } else {
                    mHandler.post(() -> {
                        addMessage(new LiveMessage("消息发送失败"));
                    });
                }
            });
        } else {
            Toast toast = Toast.makeText(mContext, "禁止私有聊天", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
        }
    }

    /**
     * Needs init to have run, and the room callbacks call it on every member change.
     */
    public List<UserInfo> getAllUsers() {
        return mRtSimple.getRtSdk().getAllUsers();
    }


    /**
     * Cancels the countdown and leaves the room, passing the host flag of the cached self user, or
     * false when no self user has been cached yet.
     */
    public void leaveAndExit() {
        if (mCountDownTimer != null) mCountDownTimer.cancel();
        if (mRtSimple != null) {
            if (selfUserInfo != null) {
                mRtSimple.leave(selfUserInfo.isHost());
            } else {
                mRtSimple.leave(false);
            }
        }
    }

    /**
     * Drops posted work, views, the context and most listeners, and clears the static instance.
     * The people-change listeners, the live listener and the message history are left as they are.
     */
    private void release() {
        mRelease = true;
        mHandler.removeCallbacksAndMessages(null);
        mContext = null;
        sLiveServer = null;
        mOnHandUpListener = null;
        mOnLiveMessageListeners.clear();
        mOnSpeakerListener = null;
        mOnPlayerListener = null;
        gsVideoView = null;
        gsDocViewGx = null;
        gsLocalVideoView = null;
        mOnAskerListener = null;
    }

    /**
     * Reports released both when no instance exists and when the current instance has not finished
     * init or has been released.
     */
    public static boolean isRelease() {
        return sLiveServer == null ? true : sLiveServer.mRelease;
    }

    /**
     * Leaves the room before releasing, so the leave request runs while mRtSimple and the
     * listeners are still in place. Any exception during teardown is swallowed.
     */
    public static void onDestroy() {
        if (sLiveServer != null) {
            try {
                sLiveServer.leaveAndExit();
                sLiveServer.release();
                sLiveServer = null;
            } catch (Exception exception) {

            }
        }
    }
}
