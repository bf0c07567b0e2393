/*
 * Holds one recorded-session playback for the whole process: it owns a document view, a video
 * view, a VOD site client and a player, and relays their callbacks to app listeners through a
 * main-looper handler. Callers run init to create the views, setCurrentPlayNum to pick the
 * recording, then startPlay. The site resolves a vod id in onVodObject, which starts the player,
 * and the player's onInit builds the chapter list and begins paging chat history. Chapters and
 * chat messages are cached in lists shared with listeners. The last position, the chosen speed and
 * the audio-only choice are kept across audio/video switches and lifecycle stops.
 */
package com.gensee.rtlib.model.record;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.gensee.entity.BroadCastMsg;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.DocInfo;
import com.gensee.entity.InitParam;
import com.gensee.entity.PageInfo;
import com.gensee.entity.QAMsg;
import com.gensee.entity.VodObject;
import com.gensee.media.PlaySpeed;
import com.gensee.media.VODPlayer;
import com.gensee.rtlib.model.GetParamsUtils;
import com.gensee.rtlib.model.OnVideoPlayListener;
import com.gensee.rtlib.model.OnVolumeListener;
import com.gensee.rtlib.model.VodErrorUtils;
import com.gensee.rtlib.model.entity.ChapterInfo;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoView;
import com.gensee.view.OnPageOpenListener;
import com.gensee.vod.VodSite;
import com.veldanix.meten_onlinecourse.R;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class RecordVideoServer {

    /**
     * Lazily created singleton; onDestroy nulls it, so the next getInstance builds a fresh server
     * with empty state.
     */
    private static RecordVideoServer sInstance;
    private Context mContext;
    private GSDocViewGx mGsDocViewGx;
    private GSVideoView mGsVideoView;
    private InitParam mInitParam;
    private VodSite mVodSite;
    private String mVodId;
    private VODPlayer mVodPlayer;
    private List<DocInfo> mDocInfos;
    private List<ChapterInfo> mChapterInfos;
    private OnVideoPlayListener mOnVideoPlayListener;
    private OnChapterListener mOnChapterListener;
    /**
     * Only ever cleared in this class; no method here adds to it or notifies it.
     */
    private List<OnInitListener> mInitListeners = new ArrayList<>(3);
    /**
     * Every listener notification is posted through this handler, so listeners and view changes
     * run on the main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Chapter time last reported by onPageSize, or -1 until then; replayed to each chapter
     * listener on registration.
     */
    private int mChapterTime = -1;
    private List<OnChatMsgListener> mChatMsgListeners = new ArrayList<>(2);
    private OnVolumeListener mOnVolumeListener;
    /**
     * Read by onVodObject when it starts the player, so the choice applies on the next play.
     */
    private boolean isOnlyAudio = false;
    /**
     * Set by switchAudio and switchNormal so the next onInit seeks back to mPlayPosition, then
     * cleared there.
     */
    private boolean isSwitchAudio = false;
    /**
     * True after onVideoStart or onPlayResume, and false after an error, stop or pause; onStop
     * relies on it.
     */
    private boolean isPlaying = false;
    /**
     * Last speed given to setSpeed, reapplied in each onInit so a new player keeps it.
     */
    private PlaySpeed mPlaySpeed = null;
    /**
     * One list instance shared with every chat listener through setData; it is cleared rather than
     * replaced, so listeners keep seeing current contents.
     */
    private List<ChatMsg> mChatMsgs;
    /**
     * Next chat-history page to request; starts at 1 and becomes the returned page plus one.
     */
    private int mMsgPageSize = 1;
    private boolean isMoreMsg = true;
    private VodObject mVodDetails;
    /**
     * Set when the player's onInit reports code 0; until then getHistoryChatMsg does nothing.
     */
    private boolean isInitSucceed = false;
    /**
     * Placeholder icon shown over the document view until a page opens.
     */
    private ImageView imageView;

    public static RecordVideoServer getInstance() {
        if (sInstance == null) {
            sInstance = new RecordVideoServer();
        }
        return sInstance;
    }

    /**
     * Private, so getInstance is the only way to construct; it also creates the video directory
     * under external storage if absent.
     */
    private RecordVideoServer() {
        mChatMsgs = new LinkedList<ChatMsg>();
        mFile = new File(Environment.getExternalStorageDirectory() + File.separator + "meten" + File.separator + "video");
        if (!mFile.exists()) {
            mFile.mkdirs();
        }
    }

    /**
     * Keeps the context for later VodSite creation and builds each view only once, so repeated
     * calls reuse the same views and listeners.
     */
    public void init(Context context) {
        this.mContext = context;
        if (mGsDocViewGx == null) {
            mGsDocViewGx = new GSDocViewGx(context);
            mGsDocViewGx.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            imageView=new ImageView(context);
            imageView.setImageResource(R.drawable.ic_handout);
            FrameLayout.LayoutParams lp=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity=Gravity.CENTER;
            imageView.setLayoutParams(lp);
            mGsDocViewGx.addView(imageView);
            // Page callbacks post to the main handler before touching views. A failed open
            // re-shows the placeholder with the error image, and a completed open removes it.
            mGsDocViewGx.setOnPageOpenListener(new OnPageOpenListener() {
                @Override
                public void onPageOpenFileFailure(int i) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The icon may already have been removed by an earlier page open, and
                            // adding it twice would throw.
                            if (imageView.getParent()==null){
                                mGsDocViewGx.addView(imageView);
                            }
                            imageView.setImageResource(R.drawable.ic_handout_error);
                        }
                    });
                }

                @Override
                public void onPageOpenComplete(int i, int i1) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Skips the removal if the document view has been cleared by the time
                            // the post runs.
                            if (mGsDocViewGx==null){return;}
                            mGsDocViewGx.removeView(imageView);
                        }
                    });

                }
            });
        }
        // Created once and bound to each new player in startPlay.
        if (mGsVideoView == null) {
            mGsVideoView = new GSVideoView(context);
            mGsVideoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Directory created by the constructor.
     */
    private File mFile;

    /**
     * Drops every listener and the context, and detaches the singleton, before touching the SDK
     * objects.
     */
    public void onDestroy() {
        mOnVideoPlayListener = null;
        mOnChapterListener = null;
        mChatMsgListeners.clear();
        mInitListeners.clear();
        mContext = null;
        sInstance = null;
        // Any exception from stopping or releasing the player or destroying the document view is
        // only logged; the steps above have already run.
        try {
            mVodPlayer.stop();
            mVodPlayer.release();
            mGsDocViewGx.destroy();
        }catch (Exception e){
            Log.e("RecordVideoServer",e.getLocalizedMessage());
        }
    }

    /**
     * Requests the next page, whose result arrives asynchronously in onChatHistory; it is called
     * from onInit and may be called again by the UI for more.
     */
    public void getHistoryChatMsg() {
        if (!isInitSucceed) return;
        if (isMoreMsg) {
            mVodSite.getChatHistory(mVodId, mMsgPageSize);
        } else {
            // With no more pages, each listener gets a null list and false, so it can stop
            // loading.
            for (OnChatMsgListener chatMsgListener : mChatMsgListeners) {
                chatMsgListener.loadSucceed(null, false);
            }
        }
    }

    public String getVodId() {
        return mVodId;
    }

    public VodObject getVodDetails() {
        return mVodDetails;
    }

    public GSVideoView getGsVideoView() {
        return mGsVideoView;
    }

    public GSDocViewGx getGsDocViewGx() {
        return mGsDocViewGx;
    }

    public void setOnVideoPlayListener(OnVideoPlayListener onVideoPlayListener) {
        this.mOnVideoPlayListener = onVideoPlayListener;
    }

    /**
     * The listener must not be null, since it immediately gets the cached chapters (null before
     * the first updateDocInfo) and mChapterTime (-1 before onPageSize).
     */
    public void setOnChapterListener(OnChapterListener onChapterListener) {
        mOnChapterListener = onChapterListener;
        mOnChapterListener.chapter(mChapterInfos);
        mOnChapterListener.page(mChapterTime);
    }

    /**
     * The listener gets the shared cached list and more-flag before it is registered, so it starts
     * from the current state.
     */
    public void addChatMsgListener(OnChatMsgListener chatMsgListener) {
        chatMsgListener.setData(mChatMsgs, isMoreMsg);
        this.mChatMsgListeners.add(chatMsgListener);
    }

    public void removeChatMsgListener(OnChatMsgListener chatMsgListener) {
        this.mChatMsgListeners.remove(chatMsgListener);
    }

    public void setOnVolumeListener(OnVolumeListener onVolumeListener) {
        mOnVolumeListener = onVolumeListener;
    }

    /**
     * Calling it again with the same number changes nothing. A different number, or the first
     * call, builds new params and drops the old player.
     */
    public void setCurrentPlayNum(String playNum) {
        if (!(mInitParam != null && TextUtils.equals(playNum, mInitParam.getNumber()))) {
            mInitParam = GetParamsUtils.getInitParams(playNum);
            if (mVodPlayer != null) {
                mVodPlayer.stop();
                mVodPlayer.release();
                mVodPlayer = null;
            }
            // Forces switchAudio down the startPlay path until playback starts again.
            isVideoPlay = false;
            // The shared list is emptied in place and paging restarts at page 1, then listeners
            // get the empty list.
            mChatMsgs.clear();
            mMsgPageSize = 1;
            isMoreMsg = true;
            for (OnChatMsgListener chatMsgListener : mChatMsgListeners) {
                chatMsgListener.setData(mChatMsgs, isMoreMsg);
            }
        }
    }

    private boolean isVideoPlay=false;

    /**
     * Needs init first for the context and views. Playback starts asynchronously: getVodObject
     * leads to onVodObject, which calls play.
     */
    public void startPlay() {
        // Without params from setCurrentPlayNum, nothing starts; listeners only see bufferStart.
        if (mInitParam == null) {
            if(mOnVideoPlayListener != null) {
                mOnVideoPlayListener.bufferStart();
            }
            return;
        }
        // The player is reused if present; replay and setCurrentPlayNum null it so a fresh one is
        // built here.
        if (mVodPlayer == null) {
            mVodPlayer = new VODPlayer();
            mVodPlayer.setGSDocViewGx(mGsDocViewGx);
            mVodPlayer.setGSVideoView(mGsVideoView);
        }
        // A new site client is created on every call and routes its results to mOnVodListener.
        mVodSite = new VodSite(mContext);
        mVodSite.setVodListener(mOnVodListener);
        mVodSite.getVodObject(mInitParam);
        // Set as soon as the request is sent, before any playback callback arrives.
        isVideoPlay=true;
    }

    public boolean isVideoPlay() {
        return isVideoPlay;
    }

    /**
     * Uses the vod id stored by onVodObject and routes player events to mOnVodPlayListener.
     */
    private void play(boolean isOnlyAudio) {
        mVodPlayer.play(mVodId, mOnVodPlayListener, "", isOnlyAudio);
    }

    /**
     * If playback was started, stops the player and asks for the vod object again, so onVodObject
     * replays audio-only and onInit seeks back to the last position. Otherwise it starts playback
     * fresh with audio-only set.
     */
    public void switchAudio() {
        this.isOnlyAudio = true;
        if (isVideoPlay) {
            isSwitchAudio = true;
            mVodPlayer.stop();
            mVodSite.getVodObject(mInitParam);
        }else {
            startPlay();
        }
    }

    /**
     * Same restart as switchAudio but with video; it assumes startPlay has already created the
     * player and site.
     */
    public void switchNormal() {
        isSwitchAudio = true;
        isOnlyAudio = false;
        mVodPlayer.stop();
        mVodSite.getVodObject(mInitParam);
    }

    /**
     * Releases and drops the player so startPlay builds a new one bound to the same views.
     */
    public void replay() {
        if (mVodPlayer!=null){
            mVodPlayer.release();
            mVodPlayer=null;
        }
        startPlay();
    }

    /**
     * Returns false when no player exists yet.
     */
    public boolean pause() {
        if (mVodPlayer != null) {
            return mVodPlayer.pause();
        }
        return false;
    }

    /**
     * Set by onStop when it paused active playback, and cleared by onResume after resuming.
     */
    private boolean isPlayResume = false;

    public boolean resume() {
        return mVodPlayer.resume();
    }

    public boolean stop() {
        return mVodPlayer.stop();
    }

    public void errorRecover() {
        replay();
    }

    /**
     * Resumes only playback that onStop paused, not playback the user paused.
     */
    public void onResume() {
        if (isPlayResume) {
            mVodPlayer.resume();
            isPlayResume = false;
        }
    }

    public void onStop() {
        if (isPlaying) {
            isPlayResume = true;
            mVodPlayer.pause();
        }
    }

    /**
     * Site callbacks: errors and chat pages are posted to the main handler, while the vod id and
     * details are stored directly.
     */
    private VodSite.OnVodListener mOnVodListener = new VodSite.OnVodListener() {
        @Override
        public void onVodErr(int i) {
            // The message text is looked up before posting; the code and text go to the play
            // listener together.
            final String errMsg = VodErrorUtils.getVodsitErrorMsg(i);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mOnVideoPlayListener != null) {
                        mOnVideoPlayListener.error(i, errMsg);
                    }
                }
            });
        }

        // The id is kept for chat-history requests and getVodId, then played with the current
        // audio-only choice.
        @Override
        public void onVodObject(String s) {
            mVodId = s;
            play(isOnlyAudio);
        }

        // Appends the page to the shared list and hands listeners only the new page. For example,
        // a returned page 1 sets the next request to page 2.
        @Override
        public void onChatHistory(String vodid, List<ChatMsg> chatMsgs, int pageSize, boolean isMoreChatMsg) {
            mMsgPageSize = pageSize + 1;
            isMoreMsg = isMoreChatMsg;
            mChatMsgs.addAll(chatMsgs);
            final List<ChatMsg> chatMsg = chatMsgs;
            final boolean isMoreChatMsgFinal = isMoreChatMsg;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (OnChatMsgListener chatMsgListener : mChatMsgListeners) {
                        chatMsgListener.loadSucceed(chatMsg, isMoreChatMsgFinal);
                    }
                }
            });
        }

        @Override
        public void onQaHistory(String vodid, List<QAMsg> askMsgs, int pageSize, boolean isMoreQa) {

        }

        @Override
        public void onVodDetail(VodObject vodObject) {
            mVodDetails=vodObject;
        }
    };
    /**
     * Player callbacks: state flags are updated on the calling thread and listeners are notified
     * through the main handler.
     */
    private VODPlayer.OnVodPlayListener mOnVodPlayListener = new VODPlayer.OnVodPlayListener() {

        // Runs after every play call, including after switches and replays, so it restores
        // position and speed there.
        @Override
        public void onInit(final int i, boolean b, final int chapterPageCount, List<DocInfo> list) {
            // After an audio/video switch, jumps back to the position last reported by onPosition.
            if (isSwitchAudio) {
                mVodPlayer.seekTo(mPlayPosition);
                isSwitchAudio = false;
            }
            mDocInfos = list;
            // Code 0 is success: chapters are rebuilt from the documents and the first chat page
            // is requested.
            if (i == 0) {
                isInitSucceed = true;
                updateDocInfo();
                updateChatMsg();
            }
            if (i == 0) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mOnVideoPlayListener != null) {
                            mOnVideoPlayListener.playPrepare(chapterPageCount);
                        }
                    }
                });
            } else {
                // Non-zero codes map to fixed messages with the code appended; for example, code
                // 12 gives its message followed by "[12]".
                final String errMsg;
                switch (i) {
                    case 7:
                        errMsg = "初始化失败";
                        break;
                    case 12:
                        errMsg = "当前观看回放的人数过多，请稍后再试";
                        break;
                    default:
                        errMsg = "未处理的异常";
                        break;
                }
                final String errMsgFinal = errMsg + "[" + i + "]";
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mOnVideoPlayListener != null) {
                            mOnVideoPlayListener.error(i, errMsgFinal);
                        }
                    }
                });
            }
            // Reapplies a speed set before this init so it survives restarts.
            if (mPlaySpeed != null) {
                mVodPlayer.setSpeed(mPlaySpeed, null);
            }
        }

        // Marks playback stopped, so a later onStop will not schedule a resume.
        @Override
        public void onError(int i) {
            isPlaying = false;
            final String errMsg;
            switch (i) {
                case 1:
                    errMsg = "播放失败";
                    break;
                case 2:
                    errMsg = "暂停失败";
                    break;
                case 3:
                    errMsg = "恢复失败";
                    break;
                case 4:
                    errMsg = "停止失败";
                    break;
                case 5:
                    errMsg = "播放指定位置失败";
                    break;
                case 6:
                    errMsg = "该视频不存在";
                    break;
                case 7:
                    errMsg = "初始化失败";
                    break;
                case 12:
                    errMsg = "人数满了，稍后重试";
                    break;
                case -201:
                    errMsg = "没有按照正确的程序流程调用";
                    break;
                default:
                    errMsg = "播放失败，点击重试";
                    break;

            }
            // The raw code is appended to the message; for example, -201 ends with "[-201]" and an
            // unlisted 9 gives the default message with "[9]".
            final String errMsgFinal = errMsg + "[" + i + "]";
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mOnVideoPlayListener != null) {
                        mOnVideoPlayListener.error(i, errMsgFinal);
                    }
                }
            });

        }

        @Override
        public void onPlayStop() {
            isPlaying = false;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mOnVideoPlayListener != null) {
                        mOnVideoPlayListener.playStop();
                    }
                }
            });
        }

        @Override
        public void onPlayPause() {
            isPlaying = false;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mOnVideoPlayListener != null) {
                        mOnVideoPlayListener.playPause();
                    }
                }
            });
        }

        @Override
        public void onPlayResume() {
            isPlaying = true;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mOnVideoPlayListener != null) {
                        mOnVideoPlayListener.playResume();
                    }
                }
            });
        }

        // Caches the first argument as the chapter time, so listeners registered later receive it,
        // and forwards it to the current listener.
        @Override
        public void onPageSize(final int pageSize, int i1, int i2) {
            mChapterTime = pageSize;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mOnChapterListener != null) {
                        mOnChapterListener.page(pageSize);
                    }
                }
            });
        }

        // Keeps the last reported position; onInit seeks to it after an audio/video switch.
        @Override
        public void onPosition(final int t) {
            mPlayPosition = t;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mOnVideoPlayListener != null) {
                        mOnVideoPlayListener.progress(t);
                    }
                }
            });
        }

        @Override
        public void onRecordInfo(long l, long l1, long l2) {

        }

        @Override
        public void onSeek(final int position) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mOnVideoPlayListener != null) {
                        mOnVideoPlayListener.seek(position);
                    }
                }
            });
        }

        @Override
        public void onChatCensor(String s, String s1) {

        }

        @Override
        public void onBroadCastMsg(List<BroadCastMsg> list) {

        }

        @Override
        public void onChat(List<ChatMsg> list) {

        }

        @Override
        public void onAudioLevel(final int audioLevel) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mOnVolumeListener != null) {
                        mOnVolumeListener.volume(audioLevel);
                    }
                }
            });
        }

        @Override
        public void onVideoSize(int i, int i1, int i2) {

        }

        @Override
        public void onLayoutSet(int i, int i1) {

        }

        // True maps to bufferStart and false to bufferComplete.
        @Override
        public void onCaching(final boolean isCaching) {
            if (isCaching) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mOnVideoPlayListener != null) {
                            mOnVideoPlayListener.bufferStart();
                        }
                    }
                });
            } else {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mOnVideoPlayListener != null) {
                            mOnVideoPlayListener.bufferComplete();
                        }
                    }
                });
            }
        }

        @Override
        public void onVideoStart() {
            isPlaying = true;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mOnVideoPlayListener != null) {
                        mOnVideoPlayListener.playStart();
                    }
                }
            });
        }

        // A document update rebuilds the chapter list and republishes it.
        @Override
        public void onDocInfo(List<DocInfo> list) {
            mDocInfos = list;
            updateDocInfo();
        }
    };

    public boolean seek(int t) {
        return mVodPlayer.seekTo(t);
    }

    /**
     * The speed is stored before it is applied, so onInit can reapply it to a later player.
     */
    public boolean setSpeed(PlaySpeed speed) {
        mPlaySpeed = speed;
        return mVodPlayer.setSpeed(mPlaySpeed, null);
    }

    private void updateChatMsg() {
        getHistoryChatMsg();
    }

    /**
     * Flattens the documents into one ChapterInfo per page, repeating the document fields on each.
     * For example, documents of 3 and 2 pages give 5 entries; documents with null or empty pages
     * add none.
     */
    private void updateDocInfo() {
        // Clearing the existing list instead of replacing it keeps the instance a listener already
        // holds current.
        if (mChapterInfos == null) {
            mChapterInfos = new LinkedList<ChapterInfo>();
        } else {
            mChapterInfos.clear();
        }
        if (mDocInfos != null) {
            for (DocInfo mDocInfo : mDocInfos) {
                List<PageInfo> pages = mDocInfo.getPages();
                if (pages != null && pages.size() > 0) {
                    for (PageInfo pageInfo : pages) {
                        ChapterInfo chapterInfo = new ChapterInfo();
                        chapterInfo.setDocId(mDocInfo.getDocId());
                        chapterInfo.setDocName(mDocInfo.getDocName());
                        chapterInfo.setDocPageNum(mDocInfo.getPageNum());
                        chapterInfo.setDocType(mDocInfo.getType());
                        chapterInfo.setPageTimeStamp(pageInfo.getTimeStamp());
                        chapterInfo.setPageTitle(pageInfo.getTitle());
                        mChapterInfos.add(chapterInfo);
                    }
                }
            }
        }
        // The listener gets the chapters and the cached chapter time together on the main thread.
        final List<ChapterInfo> chapterInfoFinal = mChapterInfos;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnChapterListener != null) {
                    mOnChapterListener.chapter(chapterInfoFinal);
                    mOnChapterListener.page(mChapterTime);
                }
            }
        });
    }

    public boolean isOnlyAudio() {
        return isOnlyAudio;
    }

    /**
     * Last position from onPosition, used to seek back after an audio/video switch.
     */
    private int mPlayPosition;

}
