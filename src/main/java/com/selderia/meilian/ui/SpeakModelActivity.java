/*
 * Plays a short video clip of a sentence that uses one word from a word list passed in the intent,
 * and lets the learner follow-read it, hear a slowed audio version, and play back their scored
 * recording. onCreate reads the list, wires the video listeners and asks the API for related
 * sentence data. The success callback stores the first sentence and sends message 1 to the
 * Handler, which updates the counter and loads the clip through changeVideoPlay. A sentence
 * fragment and this activity drive each other through EventBus events. Four media players share
 * stopOtherPlayer, so starting one source first silences the others, while flags such as
 * isplayslow, isRecording and isPrepared gate user actions.
 */
package com.selderia.meilian.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selderia.meilian.R;
import com.selderia.meilian.api.ApitUtils;
import com.selderia.meilian.asset.AssetManager;
import com.selderia.meilian.base.BaseActivity;
import com.selderia.meilian.bean.MainWordSet;
import com.selderia.meilian.bean.WordData;
import com.selderia.meilian.bean.WordRelateVideoData;
import com.selderia.meilian.event.EcAudioRecorderCompleteEvent;
import com.selderia.meilian.event.EventSpeakPageChanege;
import com.selderia.meilian.event.EventSpeak_Compare;
import com.selderia.meilian.event.EventSpeak_Compare_PlayComplete;
import com.selderia.meilian.event.EventSpeak_Play;
import com.selderia.meilian.event.EventSpeak_PlayPause;
import com.selderia.meilian.event.EventSpeak_PlayPauseMy;
import com.selderia.meilian.event.EventSpeak_PlayResume;
import com.selderia.meilian.event.EventSpeak_Play_Complete;
import com.selderia.meilian.event.EventSpeak_Play_Parent;
import com.selderia.meilian.event.EventSpeak_Play_Prepared;
import com.selderia.meilian.event.EventSpeak_Recording;
import com.selderia.meilian.event.EventSpeak_SetPlayBtnDefault;
import com.selderia.meilian.event.EventSpeak_WordRelateVideoData;
import com.selderia.meilian.event.EventWordStudyCardShow;
import com.selderia.meilian.speakmodel.EcWordPhonemeTile;
import com.selderia.meilian.speakmodel.speakresult.SpeakResult;
import com.selderia.meilian.speakmodel.speakresult.SpeakResultWord;
import com.selderia.meilian.ui.fragment.WordRelateVideoDataFragment;
import com.selderia.meilian.utils.Constants;
import com.selderia.meilian.utils.DisplayUtils;
import com.selderia.meilian.utils.ECStringUtils;
import com.selderia.meilian.utils.EcConstants;
import com.selderia.meilian.utils.MetenStatusBarCompat;
import com.selderia.meilian.utils.NetworkHelper;
import com.selderia.meilian.utils.NotchUtils;
import com.selderia.meilian.utils.StringUtils;
import com.selderia.meilian.utils.ToastUtils;
import com.selderia.meilian.widget.view.MySpeakIndexChangeView;

import java.io.File;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SpeakModelActivity extends BaseActivity {
    /**
     * Word list read from the "mainwordset" extra in init; index selects the word whose sentence
     * is loaded.
     */
    private List<MainWordSet> listWordSet;
    /**
     * Read from the "index" extra; init lowers it to the last position when it is past the end of
     * the list.
     */
    private int index = 0;
    private boolean isRecording = false;
    /**
     * Position in listWordRelateVideoData of the sentence on screen. It is written only by
     * changeVideoPlay, and message 1 passes it its current value, so in these flows it stays 0.
     */
    private int indexPage = 0;
    private Gson gson = null;
    /**
     * setData clears this list and refills it with at most one sentence for each API response.
     */
    private List<WordRelateVideoData> listWordRelateVideoData = new ArrayList<>();
    private TextView tv_time;
    private TextView tv_index;
    private TextView tv_totle;
    private ImageView iv_cover;
    private LinearLayout ll_progress;
    private LinearLayout ll_change;
    private ImageView iv_language;
    private ImageView iv_control;
    private ImageView iv_slow;
    private Button btn_next;
    private TextView tv_network;
    private MediaPlayer slowMediaplay = null;
    private VideoView videoview;
    private boolean isLanguage = true;
    /**
     * Pending slow-audio watcher. Message 9 removes its callbacks and clears the reference.
     */
    private SlowAudioPositionWatcher mSlowAudioPositionWatcher = null;
    private VideoPositionWatcher mVideoPositionWatcher = null;
    /**
     * Reset to 0 by message 10 after each recording result.
     */
    private int recordadapterposition = 0;
    /**
     * Reset to 0 by message 7 when compare playback finishes.
     */
    private int comperadapterposition = 0;
    private EcWordPhonemeTile ecWordPhonemeTile;
    /**
     * Phoneme sound ids of the word in the study card. showDialogWordView clears this list each
     * time the card opens, then refills it from the new EcWordPhonemeTile.
     */
    private List<Integer> phonemeSoundIds = new ArrayList<>();
    private int phonemeSoundIdsIndex = 0;
    /**
     * Plays the word audio from the study-card dialog. It is created once and reused, and reset
     * after each playback.
     */
    private MediaPlayer slowMediaPlayer;
    /**
     * Plays the slow-speak audio. playMedia discards the old instance and builds a new one on
     * every call.
     */
    private MediaPlayer plMediaPlayer;
    private boolean isrendering_start = false;
    /**
     * True from the moment slow playback starts until it ends or stopOtherPlayer runs. While true,
     * a second tap on the slow icon is ignored.
     */
    private boolean isplayslow = false;
    /**
     * False when the current sentence has no usable translation. The language toggle then does
     * nothing.
     */
    private boolean isEventLanguage = true;
    /**
     * Set when the VideoView finishes preparing. While false, the pause paths also call
     * stopPlayback to abandon the load in progress.
     */
    private boolean isPrepared = false;
    /**
     * Maps a page index to the clip duration in ms, as read when rendering starts. Message 4 reads
     * it back to show the total time.
     */
    private Map<Integer, Integer> mapDuration = new HashMap<>();
    private WordRelateVideoDataFragment mScriptFragment;
    private WordRelateVideoData mWordRelateVideoData;
    private MediaPlayer mComparePlayer;
    /**
     * Accepted speaking results keyed as "videoId_videoLineId". A newer result for the same
     * sentence replaces the older one.
     */
    public Map<String, SpeakResult> mapResult = new HashMap<String, SpeakResult>();
    /**
     * Set to true by message 13 when a clip starts loading, and to false by message 14 once
     * rendering begins.
     */
    public boolean isVideobuffering = false;
    private boolean mBackPressed;
    public static final int RE_AUDIO_AND_STORAGE = 2353;
    /**
     * Storage-write and microphone permissions. They are checked and requested together as one
     * array.
     */
    public static String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO
    };

    /**
     * Chooses the window style, builds the layout and sentence fragment, then starts loading. init
     * must run before setVideoConfig and setData, because both use the views and the word list
     * that init reads.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 21 and up with a display notch, the status bar is recolored and set to light mode
        // instead of going full screen, so content is not drawn under the cutout. API 23 and up
        // pass a different second value than older releases.
        if (Build.VERSION.SDK_INT >= 21) {
            if (NotchUtils.hasNotch(this)) {
                int StateColor;
                if (Build.VERSION.SDK_INT >= 23) {
                    StateColor = 0;
                } else {
                    StateColor = 0x70;
                }
                MetenStatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.content), StateColor);
                MetenStatusBarCompat.setStatusBarLightMode(this, true);
            } else {
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN
                );
            }
        } else {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
            );
        }
        setContentView(R.layout.activity_speakmodel);
        // The sentence page (follow-read, playback, compare) fills itself from the posted events.
        mScriptFragment = WordRelateVideoDataFragment.newInstance(null, 0, null);
        // commitNow attaches the fragment at once, not on a later frame, so it exists before the
        // data load below can post events to it.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_script, mScriptFragment).commitNow();
        // Registers before any loading starts, so events posted during setup or by the fragment
        // reach this activity's subscribers.
        EventBus.getDefault().register(this);
        init();
        setVideoConfig();
        // Loads related sentences for the selected word. getOssVideo is passed as the level
        // argument.
        setData(listWordSet.get(index).getWord(), listWordSet.get(index).getId(), listWordSet.get(index).getOssVideo());
        initListener();
        requestPermission();
    }

    /**
     * Requests permissions only when at least one of them is missing. The rationale dialog's
     * confirm button calls this again.
     */
    private void requestPermission(){
        if (!checkPermissions(PERMISSIONS)) {
            requestAppPermissions(PERMISSIONS);
        }
    }

    @Override
    protected void grantPermissionsFailureRationale(int requestCode) {
        super.grantPermissionsFailureRationale(requestCode);
        AlertDialog dialog = new AlertDialog.Builder(SpeakModelActivity.this)
                .setTitle("授权解释")
                .setMessage("需要麦克风权限，存储权限才能使用完整的功能")
                .setNegativeButton("取消", (dialog1, which) -> dialog1.dismiss())
                .setPositiveButton("确定", (dialog1, which) -> requestPermission()).create();
        dialog.show();
    }

    @Override
    protected void grantPermissionNotPrompt(int requestCode) {
        super.grantPermissionNotPrompt(requestCode);
        showPermissionsAlertDialog("为了完整的使用该功能，需要你手动的打开存储，麦克风权限");
    }

    /**
     * Reads the extras, binds the views and sets the starting state: next button shown, slow icon
     * off, video hidden behind the play control.
     */
    private void init() {
        listWordSet = (List<MainWordSet>) getIntent().getSerializableExtra("mainwordset");
        index = getIntent().getIntExtra("index", 0);
        // Without a word list there is nothing to study, so the activity closes.
        if (listWordSet == null) {
            finish();
            return;
        }
        // For example, with 5 words and index 7, index becomes 4.
        if (index >= listWordSet.size()) {
            index = listWordSet.size() - 1;
        }
        gson = new Gson();
        ll_progress = (LinearLayout) findViewById(R.id.ll_progress);
        videoview = (VideoView) findViewById(R.id.videoview);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_index = (TextView) findViewById(R.id.tv_index);
        tv_totle = (TextView) findViewById(R.id.tv_totle);
        ll_change = (LinearLayout) findViewById(R.id.ll_change);
        iv_language = (ImageView) findViewById(R.id.iv_language);
        iv_slow = (ImageView) findViewById(R.id.iv_slow);
        iv_cover = (ImageView) findViewById(R.id.iv_cover);
        btn_next = (Button) findViewById(R.id.btn_nextword);
        tv_network = (TextView) findViewById(R.id.tv_network);
        iv_control = (ImageView) findViewById(R.id.iv_control);
        btn_next.setVisibility(View.VISIBLE);
        iv_slow.setBackgroundResource(R.drawable.tint_icon_slow_speak_off);
        videoview.setVisibility(View.GONE);
        iv_control.setVisibility(View.VISIBLE);

        RelativeLayout rl_videoview = (RelativeLayout) findViewById(R.id.rl_videoview);
        // Makes the video area 16:9 from the screen width. A width of 1080 gives 1080*9/16 = 607
        // with integer division.
        int videoHeight = DisplayUtils.getScreenW(SpeakModelActivity.this) * 9 / 16;//获取屏幕宽度
        ViewGroup.LayoutParams layoutParams = rl_videoview.getLayoutParams();
        layoutParams.height = videoHeight;
        rl_videoview.setLayoutParams(layoutParams);

        // The static flag limits the non-Wi-Fi notice to one showing per process. Message 55 hides
        // it after 5000 ms.
        if (!NetworkHelper.isWifi(SpeakModelActivity.this) && Constants.bHadShowNetworkTip != true) {
            Constants.bHadShowNetworkTip = true;
            tv_network.setVisibility(View.VISIBLE);
            handler.sendEmptyMessageDelayed(55, 5000);
        }

        ImageView iv_close = findViewById(R.id.iv_close);
        // The close icon asks for confirmation through exidDialog instead of finishing at once.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exidDialog();
            }
        });
    }

    /**
     * Wires the VideoView callbacks that hide the cover and progress, start the timer and report
     * preparation and completion to the fragment.
     */
    private void setVideoConfig() {
        if (videoview == null) {
            return;
        }
        videoview.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer what, int arg1, int arg2) {
                switch (arg1) {
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                        if (ll_progress.getVisibility() == View.VISIBLE) {
                        } else {
                        }
                        break;
                    // The first rendered frame ends buffering (message 14) and starts the
                    // once-a-second timer (message 2). The duration is recorded for the page so
                    // message 4 can show the real total.
                    case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                        ll_progress.setVisibility(View.GONE);
                        handler.sendEmptyMessage(14);
                        handler.sendEmptyMessage(2);
                        if (mapDuration.containsKey(indexPage)) {
                            mapDuration.remove(indexPage);
                        }
                        mapDuration.put(indexPage, videoview.getDuration());
                        // 当视频开始渲染（缓冲完成）后发送消息
                        break;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                        // The spinner is hidden only if playback actually resumed after buffering.
                        if (what.isPlaying()) {
                            // 当缓冲结束后隐藏进度条
                            ll_progress.setVisibility(View.GONE);
                        }
                        break;
                }
                // Returning true reports every info event as handled.
                return true;
            }
        });

        videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                // Posting the prepared event lets the fragment know the clip for indexPage can
                // start. The cover image is removed so the video frame shows.
                isPrepared = true;
                EventBus.getDefault().post(new EventSpeak_Play_Prepared(indexPage));
                iv_cover.setVisibility(View.GONE);
                ll_progress.setVisibility(View.GONE);

            }
        });

        videoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Removing message 2 stops the timer, which otherwise reposts itself every second.
                // The play control and the fragment's button then return to the idle state.
                handler.removeMessages(2);
                iv_control.setVisibility(View.VISIBLE);
                EventBus.getDefault().post(new EventSpeak_SetPlayBtnDefault(0));
                EventBus.getDefault().post(new EventSpeak_Play_Complete(indexPage));
            }
        });
    }

    /**
     * Message codes sent from callbacks, watchers and other methods are handled here on the looper
     * of the thread that builds the activity, where the view updates happen.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Sent by apiFailure with the error text in msg.obj.
                    Toast.makeText(SpeakModelActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    // Shows a 1-based counter; with index 2 of 5 words it reads "3" and " / 5". It
                    // then gives the first sentence to the fragment and loads its clip. An empty
                    // sentence list throws inside the try and is only logged.
                    try {
                        tv_index.setText("" + (index + 1));
                        tv_totle.setText(" / " + listWordSet.size());
                        EventBus.getDefault().post(new EventSpeak_WordRelateVideoData(0, listWordRelateVideoData.get(0), listWordSet.get(index)));
                        changeVideoPlay(indexPage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:// 计时
                    // The timer shows the current position over the clip length cueEnd minus
                    // cueStart, then reschedules itself after 1000 ms. A position of 65400 ms
                    // shows as "01:05".
                    int p = videoview.getCurrentPosition();
                    tv_time.setText(generateTime(p) + "/" + generateTime(mWordRelateVideoData.getCueEnd() - mWordRelateVideoData.getCueStart()));
                    handler.sendEmptyMessageDelayed(2, 1000);
                    isrendering_start = true;
                    break;
                case 3:
                    tv_index.setText("" + (index + 1));
                    tv_totle.setText(" / " + listWordSet.size());
                    break;
                case 4://同步好准确时间
                    // Shows msg.obj over the recorded duration. Nothing changes until rendering
                    // has stored a duration for this page.
                    if (mapDuration.containsKey(indexPage)) {
                        tv_time.setText((String) msg.obj + "/" + generateTime(mapDuration.get(indexPage)));
                    }
                    break;
                case 5://视频播放播放完成
                    iv_control.setVisibility(View.VISIBLE);
                    EventBus.getDefault().post(new EventSpeak_SetPlayBtnDefault(0));
                    break;
                case 6:
                    // Shows a non-cancelable dialog while the recording is uploaded and scored.
                    // Message 8 closes it.
                    StringUtils.showDialogNotCancel(SpeakModelActivity.this, "正在上传录音并反馈结果");
                    break;
                case 7:
                    // Compare playback ended: the fragment is told, and the compare position is
                    // reset.
                    EventBus.getDefault().post(new EventSpeak_Compare_PlayComplete(indexPage));
                    comperadapterposition = 0;
                    break;
                case 8://关闭dialog
                    StringUtils.hideDialog();
                    break;
                case 9:
                    // Stops the slow-audio watcher by removing it from the handler queue.
                    if (mSlowAudioPositionWatcher != null) {
                        handler.removeCallbacks(mSlowAudioPositionWatcher);
                        mSlowAudioPositionWatcher = null;
                    }
                    break;
                case 10:
                    recordadapterposition = 0;
                    break;
                case 11:
                    iv_slow.setBackgroundResource(R.drawable.tint_icon_slow_speak_off);
                    break;
                case 12:
                    // Slow playback reached its end: the flag is cleared, so the slow icon works
                    // again, and the icon turns off.
                    isplayslow = false;
                    iv_slow.setBackgroundResource(R.drawable.tint_icon_slow_speak_off);
                    break;
                case 13:
                    isVideobuffering = true;
                    break;
                case 14:
                    isVideobuffering = false;
                    break;
                case 34:
                    // The slow audio file was not yet in the cache when the icon was tapped.
                    Toast.makeText(SpeakModelActivity.this, "慢放文件还没下载完毕,暂时不能播放", Toast.LENGTH_SHORT).show();
                    break;
                case 55:
                    tv_network.setVisibility(View.GONE);
                    break;
            }
        }
    };

    /**
     * Wires the slow-speak, language, next-word and play controls.
     */
    private void initListener() {
        iv_slow.setOnClickListener(v -> {
            // The checks run in order: a slow playback already running, a recording in progress,
            // no sentence data. Any one of them cancels the tap.
            if (isplayslow) {
                Log.e("慢读监控", "已经在慢读");
                return;
            }
            if (isRecording) {
                Toast.makeText(SpeakModelActivity.this, "正在录音，不能播放慢读。", Toast.LENGTH_SHORT).show();
                return;
            }
            if (listWordRelateVideoData == null || listWordRelateVideoData.size() == 0) {
                return;
            }
            iv_slow.setBackgroundResource(R.drawable.tint_icon_slow_speak_on);
            // Slow speech comes from the current sentence's audio, limited to its slow-speak start
            // and end times in ms.
            mWordRelateVideoData = listWordRelateVideoData.get(indexPage);
            String audiourl = String.format("http://oss.example//%d/slow_%d.mp3", mWordRelateVideoData.getVideoId(), mWordRelateVideoData.getVideoId());
            // The asset cache is set up on first use before asking for the slow-audio entry.
            if (AssetManager.getInstance().cache == null) {
                AssetManager.getInstance().init(getApplicationContext());
            }
            String audioUlr = AssetManager.getInstance().getOrCreateCache(AssetManager.createCacheIdForSlowSpeak(mWordRelateVideoData.getVideoId()), audiourl);
            // Playback needs the downloaded file named "<videoId>-slow_speak.mp3" in the cache
            // directory. Without it the user gets message 34 and nothing plays.
            File itemFile = new File(getCacheDir() + "/" + mWordRelateVideoData.getVideoId() + "-slow_speak.mp3");
            if (!itemFile.exists()) {
                handler.sendEmptyMessage(34);
                return;
            }
            int slowSpeakStart = mWordRelateVideoData.getSlowSpeakStart();
            int slowSpeakEnd = mWordRelateVideoData.getSlowSpeakEnd();

            if (videoview != null) {
                // A playing video is reported as EventSpeak_PlayPause, which this activity also
                // handles by pausing again and restoring the play control. A video that was not
                // playing is reported as EventSpeak_PlayPauseMy instead.
                if (videoview.isPlaying()) {
                    EventBus.getDefault().post(new EventSpeak_PlayPause(indexPage));
                } else {
                    EventBus.getDefault().post(new EventSpeak_PlayPauseMy(indexPage));
                }
                videoview.pause();
                // A clip still loading is abandoned, so it cannot start over the slow audio.
                if (!isPrepared) {
                    videoview.stopPlayback();
                    videoview.suspend();
                }
                ll_progress.setVisibility(View.GONE);
                iv_control.setVisibility(View.VISIBLE);
                EventBus.getDefault().post(new EventSpeak_SetPlayBtnDefault(0));
            }
            // A running compare playback is cut off, and the compare-complete event lets the
            // fragment reset its compare state.
            if (mComparePlayer != null && mComparePlayer.isPlaying()) {
                mComparePlayer.pause();
                mComparePlayer.reset();
                EventBus.getDefault().post(new EventSpeak_Compare_PlayComplete(indexPage));
            }
            playMedia(audioUlr, slowSpeakStart, slowSpeakEnd);
        });

        iv_language.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle is ignored while the sentence has no translation. Otherwise it flips
                // the flag and tells the fragment for the current page.
                if (!isEventLanguage) {
                    return;
                }
                if (!isLanguage) {
                    isLanguage = true;
                    iv_language.setBackgroundResource(R.drawable.tint_icon_language_on);
                } else {
                    isLanguage = false;
                    iv_language.setBackgroundResource(R.drawable.tint_icon_language_off);
                }
                EventBus.getDefault().post(new EventSpeakPageChanege(indexPage, isLanguage));
            }
        });
        btn_next.setOnClickListener(v -> {
            // Moving on needs a connection. The button is disabled before the launch so a second
            // tap cannot start the next screen twice. The same list and index are passed on, and
            // this screen closes.
            if (!NetworkHelper.verifyConnection(SpeakModelActivity.this)) {
                ToastUtils.showToast(SpeakModelActivity.this, getResources().getString(R.string.network_error_yx));
                return;
            }
            btn_next.setEnabled(false);
            Intent intent = new Intent(SpeakModelActivity.this, LearnModelActivity.class);
            intent.putExtra("mainwordset", (Serializable) listWordSet);
            intent.putExtra("index", index);
            startActivity(intent);
            finish();
        });
        iv_control.setOnClickListener(new View.OnClickListener() {
            // Other audio stops first. The fragment is then asked to start playback through
            // EventSpeak_Play_Parent.
            @Override
            public void onClick(View v) {
                stopOtherPlayer();
                iv_control.setVisibility(View.GONE);
                EventBus.getDefault().post(new EventSpeak_Play_Parent(indexPage));
            }
        });
    }

    /**
     * Pauses the clip before opening the word card so both do not play at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventShowStudy_Card(EventWordStudyCardShow event) {
        videoview.pause();
        showDialogWordView(event.getWordData(), event.getSpeakResultWord());
    }

    /**
     * Builds an 85%-wide dialog for the tapped word: title, phonemes, part of speech, definition
     * and example, plus a speaker button for the word audio.
     */
    private void showDialogWordView(WordData wordData, SpeakResultWord speakResultWord) {
        String audioUrl = wordData.getAudioURL();
        // Only the scheme is changed, so the same host is requested over plain http.
        audioUrl = audioUrl.replace("https://", "http://");
        final String finalAudioUrl = audioUrl;
        Dialog showWordDialog = new Dialog(SpeakModelActivity.this, R.style.cursondialog);
        showWordDialog.show();
        showWordDialog.setCanceledOnTouchOutside(false);
        Window window = showWordDialog.getWindow();
        window.setContentView(R.layout.ec_word_show_dialog);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        int width = DisplayUtils.getScreenW(SpeakModelActivity.this);
        // On a 1080-pixel-wide screen the card is 918 pixels wide.
        lp.width = (int) (width * 0.85);
        window.setLayout(lp.width, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        ImageView imageView = (ImageView) window.findViewById(R.id.ecWordSpeaker);
        TextView txt_word_title = (TextView) window.findViewById(R.id.ecWordTitle);
        TextView txt_word_pos = (TextView) window.findViewById(R.id.ecWordPartOfSpeech);
        TextView txt_word_define = (TextView) window.findViewById(R.id.ecWordDefinition);
        TextView txt_word_Example = (TextView) window.findViewById(R.id.ecWordExample);
        LinearLayout ecPhonemesContainer = (LinearLayout) window.findViewById(R.id.ecPhonemesContainer);
        HorizontalScrollView ecPhonemesScrollView = (HorizontalScrollView) window.findViewById(R.id.ecPhonemesScrollView);
        View ll_close = window.findViewById(R.id.eccloseStudyCard);
        ll_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showWordDialog != null) {
                    showWordDialog.dismiss();
                }
            }
        });

        txt_word_title.setText(wordData.getOrthography().toLowerCase());
        // The previous card's phoneme views and sound ids are cleared first, so ids from the last
        // word do not carry over. A new tile is built only when the word has a pronunciation.
        if (ecWordPhonemeTile != null) {
            ecWordPhonemeTile.clearPhonemeContainer();
        }
        // 清除之前所有的音标id
        phonemeSoundIds.clear();
        phonemeSoundIdsIndex = 0;
        // 加载音标到View上
        if (wordData.getPronunciation() != null) {
            ecWordPhonemeTile = new EcWordPhonemeTile(SpeakModelActivity.this, ecPhonemesScrollView, ecPhonemesContainer, EcConstants.ActivityType.DIALOG_SPEAK, wordData, speakResultWord);
            addAllPhonemeSoundsIdsToList(); // 加载所有的音标到音频
        }

        txt_word_pos.setText("" + ECStringUtils.getPartsOfSpeech(SpeakModelActivity.this, wordData.getPartOfSpeech()));
        String definition_tw = wordData.getDefinition();
        String definition = wordData.getDefinition();
        if (definition_tw != null) {
            txt_word_define.setText(definition);
        } else {
            txt_word_define.setText(definition);
        }

        txt_word_Example.setText(wordData.getExample());

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playWordAudio(finalAudioUrl);
            }
        });

    }

    /**
     * Appends to the list, so the list must be cleared first, as showDialogWordView does.
     */
    private void addAllPhonemeSoundsIdsToList() {
        phonemeSoundIds.addAll(ecWordPhonemeTile.getPhonemeSoundIds());
    }

    /**
     * Plays the word audio only when online. A player that is still playing is paused and reset so
     * it can accept a new data source. Start happens once asynchronous preparation finishes.
     */
    private void playWordAudio(String audioUrl) {
        if (NetworkHelper.verifyConnection(SpeakModelActivity.this)) {
            if (slowMediaPlayer != null && slowMediaPlayer.isPlaying()) {
                slowMediaPlayer.pause();
                slowMediaPlayer.reset();
            }
            if (slowMediaPlayer == null) {
                slowMediaPlayer = new MediaPlayer();
            }
            try {
                if (slowMediaPlayer.isPlaying()) {
                    if (slowMediaPlayer != null) {
                        slowMediaPlayer.stop();
                        slowMediaPlayer.release();
                    }
                }
                slowMediaPlayer.setDataSource(audioUrl);
                slowMediaPlayer.prepareAsync();
            } catch (Exception e) {
                if (slowMediaPlayer.isPlaying()) {
                    if (slowMediaPlayer != null) {
                        slowMediaPlayer.stop();
                        slowMediaPlayer.release();
                    }
                }
                e.printStackTrace();
            }
            // Resetting after completion returns the player to idle, so the next tap can set a
            // data source again.
            slowMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    slowMediaPlayer.pause();
                    slowMediaPlayer.reset();
                }
            });
            slowMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    slowMediaPlayer.start();
                }
            });
        }
    }

    /**
     * Asks the API for sentences related to the word. On success the list is cleared, the JSON
     * array is parsed, and only its first sentence is kept before message 1 is sent. A null or
     * empty response, an empty array or a parse error leaves the list empty and sends nothing. On
     * failure the message text is shown as a toast through message 0.
     */
    private void setData(String word, int wordId, int level) {
        ApitUtils.relateVideoData(word, wordId + "", level + "", new ApitUtils.CallBackApi() {
            @Override
            public void apiSuccess(String responseJson) {
                listWordRelateVideoData.clear();
                List<WordRelateVideoData> listWordRelateVideoDataTemp = null;
                if (responseJson != null && responseJson.length() > 0) {
                    try {
                        listWordRelateVideoDataTemp = gson.fromJson(responseJson, new TypeToken<List<WordRelateVideoData>>() {
                        }.getType());
                        if (listWordRelateVideoDataTemp != null && listWordRelateVideoDataTemp.size() > 0) {
                            listWordRelateVideoData.add(listWordRelateVideoDataTemp.get(0));
                            handler.sendEmptyMessage(1);
                        }
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void apiFailure(String msg) {
                Message msg1 = handler.obtainMessage();
                msg1.what = 0;
                msg1.obj = msg;
                handler.sendMessage(msg1);

            }
        });
    }

    /**
     * Silences every source before another one starts. The slow watcher is removed through message
     * 9, slow and compare players are stopped and reset, and the video is paused. An unprepared
     * clip also has playback stopped. The slow icon is not reset here; callers do that.
     */
    public void stopOtherPlayer() {
        if (plMediaPlayer != null) {
            handler.sendEmptyMessage(9);
            plMediaPlayer.stop();
            plMediaPlayer.reset();
        }
        isplayslow = false;
        if (mComparePlayer != null && mComparePlayer.isPlaying()) {
            mComparePlayer.pause();
            mComparePlayer.reset();
        }
        if (videoview != null && videoview.isPlaying()) {
            videoview.pause();
        }
        if (!isPrepared) {
            videoview.stopPlayback();
        }
    }

    /**
     * Plays the learner's recording from the event URL after silencing the other sources. The
     * player is created once and reused; completion resets it and sends message 7. Errors such as
     * setting a source on a busy player are caught and only logged.
     */
    public void playCompareAudio(String audioUrl) {
        try {
            stopOtherPlayer();
            iv_slow.setBackgroundResource(R.drawable.tint_icon_slow_speak_off);
            if (mComparePlayer == null) {
                mComparePlayer = new MediaPlayer();
            }
            mComparePlayer.setDataSource(audioUrl);
            mComparePlayer.prepareAsync();
            mComparePlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    //对比完成修改状态
                    mComparePlayer.pause();
                    mComparePlayer.reset();
                    handler.sendEmptyMessage(7);
                }
            });
            mComparePlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventRecord_Complete(EcAudioRecorderCompleteEvent event) {
        StringUtils.hideDialog();
        isRecording = false;
        iv_control.setVisibility(View.VISIBLE);
        EventBus.getDefault().post(new EventSpeak_SetPlayBtnDefault(0));
        ll_progress.setVisibility(View.GONE);
        SpeakResult speakResult = event.getSpeakResult();
        if (speakResult.getSpeakResultScore().getStatus() == EcConstants.SpokenLineStatus.REJECTED || speakResult.getSpeakResultScore().getStatus() == EcConstants.SpokenLineStatus.FAILED) {
            handler.sendEmptyMessage(10);
            return;
        } else {
            pushResult(indexPage, speakResult);
            handler.sendEmptyMessage(10);
        }
    }

    public void pushResult(int indexPage, SpeakResult speakResult) {
        // For videoId 12 and videoLineId 3 the key is "12_3". This throws when indexPage is not a
        // valid position in the sentence list.
        String key = listWordRelateVideoData.get(indexPage).getVideoId() + "_" + listWordRelateVideoData.get(indexPage).getVideoLineId();
        if (mapResult.containsKey(key)) {
            mapResult.remove(key);
        }
        mapResult.put(key, speakResult);
    }

    /**
     * Loads the clip for a page without playing it. Other sources stop first. An out-of-range page
     * or a null sentence returns early. Otherwise the old clip is torn down, the cover and play
     * control are shown, and the new path is set. A cue from 2000 to 7500 ms shows "00:00/00:06".
     */
    private void changeVideoPlay(int indexPage) {
        stopOtherPlayer();
        this.indexPage = indexPage;
        if (indexPage >= listWordRelateVideoData.size()) {
            return;
        }
        // Buffering stays marked until message 14 arrives on the first rendered frame.
        handler.sendEmptyMessage(13);
        isrendering_start = false;
        mWordRelateVideoData = listWordRelateVideoData.get(indexPage);
        if (mWordRelateVideoData == null) {
            return;
        }
        if (videoview != null) {
            videoview.pause();
            videoview.suspend();
            videoview.stopPlayback();
        }
        tv_time.setText("00:00/" + generateTime(mWordRelateVideoData.getCueEnd() - mWordRelateVideoData.getCueStart()));
        int videoId = mWordRelateVideoData.getVideoId();
        int videoLineId = mWordRelateVideoData.getVideoLineId();
        String video_url = String.format("http://oss.example//%d/slice/%d.mp4", videoId, videoLineId);
        String videoImgUrl = String.format("http://oss.example//%d/%d.jpg", videoId, videoId);
        // The cover image is loaded from the video id, with the video_mask drawable used if
        // loading fails.
        com.bumptech.glide.Glide.with(getApplicationContext()).load(videoImgUrl).error(com.bumptech.glide.Glide.with(this).load(R.drawable.video_mask)).into(iv_cover);
        iv_cover.setVisibility(View.VISIBLE);
        ll_progress.setVisibility(View.GONE);
        iv_control.setVisibility(View.VISIBLE);
        EventBus.getDefault().post(new EventSpeak_SetPlayBtnDefault(0));
        videoview.setVideoPath(video_url);
        // A translation that is null, "-" or empty disables the language toggle and shows it off.
        if (mWordRelateVideoData.getTranslation() != null && !mWordRelateVideoData.getTranslation().equals("-") && !mWordRelateVideoData.getTranslation().equals("")) {
            isEventLanguage = true;
            iv_language.setBackgroundResource(R.drawable.tint_icon_language_on);
        } else {
            isEventLanguage = false;
            iv_language.setBackgroundResource(R.drawable.tint_icon_language_off);
        }
    }

    //播放视频
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventSpeak_Play(EventSpeak_Play event) {
        startVideo();
    }

    //暂停视频
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventSpeak_PlayPause(EventSpeak_PlayPause event) {
        iv_control.setVisibility(View.VISIBLE);
        EventBus.getDefault().post(new EventSpeak_SetPlayBtnDefault(0));
        ll_progress.setVisibility(View.GONE);
        videoview.pause();
    }

    //回复视频
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventSpeak_PlayResume(EventSpeak_PlayResume event) {
        iv_control.setVisibility(View.GONE);
        ll_progress.setVisibility(View.GONE);
        iv_cover.setVisibility(View.GONE);
        videoview.setVisibility(View.VISIBLE);
        videoview.start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventSpeak_Recording(EventSpeak_Recording event) {
        iv_control.setVisibility(View.GONE);
        ll_progress.setVisibility(View.GONE);
        isRecording = true;
        stopOtherPlayer();
        iv_slow.setBackgroundResource(R.drawable.tint_icon_slow_speak_off);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventSpeak_Compare(EventSpeak_Compare event) {
        ll_progress.setVisibility(View.GONE);
        playCompareAudio(event.getUrl());
    }

    //播放视频
    private void startVideo() {
        try {
            stopOtherPlayer();
            videoview.setVisibility(View.VISIBLE);
            iv_control.setVisibility(View.GONE);
            iv_slow.setBackgroundResource(R.drawable.icon_slow_speak_off);
            videoview.seekTo(0);
            videoview.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private MySpeakIndexChangeView addMySpeakIndexChangeView() {
        MySpeakIndexChangeView mySpeakIndexChangeView;
        // Inflated with a null parent, so the view is returned unattached and has no container
        // layout params.
        mySpeakIndexChangeView = (MySpeakIndexChangeView) LayoutInflater.from(SpeakModelActivity.this).inflate(R.layout.myspeakindexchange, null);
        return mySpeakIndexChangeView;
    }

    /**
     * Sets isplayslow first, so taps while the player is set up are ignored. prepare is
     * synchronous and blocks until the file is ready. Playback starts only after the seek to
     * slowSpeakStart completes, then the dialog closes (message 8) and a watcher stops the audio
     * at slowSpeakEnd.
     */
    private void playMedia(String audiourl, int slowSpeakStart, int slowSpeakEnd) {
        isplayslow = true;
        try {
            if (plMediaPlayer != null) {
                plMediaPlayer.pause();
                plMediaPlayer.stop();
                plMediaPlayer.reset();
                plMediaPlayer = null;
            }
            if (plMediaPlayer == null) {
                plMediaPlayer = new MediaPlayer();
            }
            plMediaPlayer.setDataSource(audiourl);
            plMediaPlayer.prepare();
            plMediaPlayer.seekTo(slowSpeakStart);
            plMediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(MediaPlayer mp) {
                    mp.start();
                    handler.sendEmptyMessage(8);
                    mSlowAudioPositionWatcher = new SlowAudioPositionWatcher(slowSpeakEnd);
                    handler.post(mSlowAudioPositionWatcher);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (iv_cover != null) {
            videoview.setVisibility(View.GONE);
            iv_cover.setVisibility(View.VISIBLE);
        }
        EventBus.getDefault().post(new EventSpeak_PlayPause(indexPage));
    }



    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing all messages and callbacks stops the timer and any watcher loop before the
        // players are released.
        handler.removeCallbacksAndMessages(null);
        if (videoview != null) {
            videoview.stopPlayback();
        }
        EventBus.getDefault().unregister(this);
        if (slowMediaplay != null) {
            slowMediaplay.stop();
            slowMediaplay.release();
            slowMediaplay = null;
        }
        if (plMediaPlayer != null) {
            plMediaPlayer.stop();
            plMediaPlayer.release();
            plMediaPlayer = null;
        }
        if (mComparePlayer != null) {
            mComparePlayer.stop();
            mComparePlayer.release();
            mComparePlayer = null;
        }

    }

    @Override
    public void onBackPressed() {
        mBackPressed = true;
        super.onBackPressed();
    }

    /**
     * Rounds ms to whole seconds half-up, then formats them. For example, 3725600 ms gives 3726 s,
     * shown as "01:02:06". Anything under an hour uses mm:ss, so 5500 ms gives "00:06". Locale.US
     * keeps the digits ASCII.
     */
    private static String generateTime(long position) {
        String positionTemp = Double.toString(((double) position / 1000));
        BigDecimal bdPositionTemp = new BigDecimal(positionTemp);
        BigDecimal bdpositionNew = bdPositionTemp.setScale(0, BigDecimal.ROUND_HALF_UP);
        int positionNew = bdpositionNew.intValue();
        int seconds = positionNew % 60;
        int minutes = (positionNew / 60) % 60;
        int hours = positionNew / 3600;
        // 如果超过1小时
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds).toString();
        }
        // 小于1小时 显示格式 00:00
        return String.format(Locale.US, "%02d:%02d", minutes, seconds).toString();
    }

    /**
     * True once the video position is at or past endtime.
     */
    private boolean isCurrentPositionOnLineEnd(int endtime) {
        if (videoview.getCurrentPosition() - endtime >= 0) {
            return true;
        }

        return false;
    }

    /**
     * Both tests are true exactly when the position is more than 100 ms past endtime. With endtime
     * 4000, position 4101 returns true and 4100 returns false.
     */
    private boolean isCurrentSlowPositionOnLineEnd(int endtime) {
        if ((endtime + 100 < plMediaPlayer.getCurrentPosition()) || (plMediaPlayer.getCurrentPosition() - endtime > 100)) {
            return true;
        }

        return false;
    }

    /**
     * Polls the slow player through the handler. Once past its end time, message 12 clears the
     * slow state and the player is stopped and reset. Otherwise a fresh watcher with the same end
     * time is posted at once, with no delay.
     */
    private class SlowAudioPositionWatcher implements Runnable {
        private int endTime;

        public SlowAudioPositionWatcher(int endTime) {
            this.endTime = endTime;
        }

        @Override
        public void run() {
            if ((plMediaPlayer != null) && (plMediaPlayer.isPlaying()) && isCurrentSlowPositionOnLineEnd(endTime)) {
                handler.sendEmptyMessage(12);
                plMediaPlayer.stop();
                plMediaPlayer.reset();
            } else {
                handler.post(new SlowAudioPositionWatcher(endTime));
            }
        }
    }

    /**
     * Polls the VideoView while it plays. Once the position reaches endTime the clip is paused and
     * completion is reported for the current page. The loop ends by itself when the video is no
     * longer playing.
     */
    private class VideoPositionWatcher implements Runnable {
        private int endTime;

        public VideoPositionWatcher(int endTime) {
            this.endTime = endTime;
        }

        @Override
        public void run() {
            if ((videoview != null) && (videoview.isPlaying()) && isCurrentPositionOnLineEnd(endTime)) {
                videoview.pause();
                EventBus.getDefault().post(new EventSpeak_Play_Complete(indexPage));
            } else if ((videoview != null) && (videoview.isPlaying())) {
                handler.post(new VideoPositionWatcher(endTime));
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exidDialog();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Shows an 85%-wide exit confirmation. Cancel only closes the dialog, and confirm closes it
     * and finishes the activity.
     */
    private void exidDialog() {
        Dialog download_APK_dialog = new Dialog(SpeakModelActivity.this, R.style.cursondialog);
        download_APK_dialog.show();
        download_APK_dialog.setCanceledOnTouchOutside(false);
        Window window = download_APK_dialog.getWindow();
        window.setContentView(R.layout.dialog_going_learn);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        int width = StringUtils.getScreenWidth(SpeakModelActivity.this);
        lp.width = (int) (width * 0.85);
        window.setLayout(lp.width, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
        TextView btn_dialog_close = (TextView) window.findViewById(R.id.btn_dialog_close);
        TextView btn_dialog_next = (TextView) window.findViewById(R.id.btn_dialog_next);
        tv_title.setText("是否退出学习?");
        btn_dialog_close.setText("取消");
        btn_dialog_next.setText("确定");
        btn_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_APK_dialog.dismiss();
            }
        });
        btn_dialog_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_APK_dialog.dismiss();
                finish();
            }
        });
    }
}
