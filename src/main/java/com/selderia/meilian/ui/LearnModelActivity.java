/*
 * Runs one step of a word-study session: it shows a video clip related to the current word, the
 * clip's transcript with that word turned into a typing box, an optional translation, a slow-read
 * audio segment and word study-card dialogs, and it records whether the user spelled the word
 * correctly. onCreate calls initView, which takes the word list from the intent or from the shared
 * Constants.AllLearList, and then setData, whose API callback only posts a message to the handler.
 * The handler's message 1 builds the clip UI; messages 6 and 7 mark the spelling right or wrong in
 * AllLearList and upload the result. The next button either opens WordDistinguish for index + 1
 * or, on the last word, reports the whole unit and broadcasts the aggregated result as JSON.
 * EventBus registration, handler messages and the media players all end in onDestroy.
 */
package com.selderia.meilian.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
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
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selderia.meilian.R;
import com.selderia.meilian.WordDistinguish;
import com.selderia.meilian.api.ApitUtils;
import com.selderia.meilian.asset.AssetManager;
import com.selderia.meilian.base.BaseActivity;
import com.selderia.meilian.bean.MainWordSet;
import com.selderia.meilian.bean.WordData;
import com.selderia.meilian.bean.WordRelateVideoData;
import com.selderia.meilian.event.EcKeyboardDismissEvent;
import com.selderia.meilian.event.EcKeyboardEvent;
import com.selderia.meilian.event.EcKeyboardHideEvent;
import com.selderia.meilian.event.EcKeyboardShowEvent;
import com.selderia.meilian.event.EventWordPause;
import com.selderia.meilian.event.EventWordStudyCardShow;
import com.selderia.meilian.keyboard.EcKeyboardView;
import com.selderia.meilian.speakmodel.EcWordPhonemeTile;
import com.selderia.meilian.speakmodel.audio.player.WordStudyCardAudioPlayer;
import com.selderia.meilian.speakmodel.speakresult.SpeakResultWord;
import com.selderia.meilian.uploadbean.MetenResultModel;
import com.selderia.meilian.uploadbean.MetenWordResultModel;
import com.selderia.meilian.utils.Constants;
import com.selderia.meilian.utils.DisplayUtils;
import com.selderia.meilian.utils.ECStringUtils;
import com.selderia.meilian.utils.EcConstants;
import com.selderia.meilian.utils.EcKeyboardUtils;
import com.selderia.meilian.utils.MetenStatusBarCompat;
import com.selderia.meilian.utils.NetworkHelper;
import com.selderia.meilian.utils.NotchUtils;
import com.selderia.meilian.utils.StringUtils;
import com.selderia.meilian.utils.ToastUtils;
import com.selderia.meilian.widget.EcBoxedTextManager;
import com.selderia.meilian.widget.EcLearnModeBoxedText;
import com.selderia.meilian.widget.FlowLayout;
import com.selderia.meilian.widget.InputCharView;

import java.io.File;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 学习模式
 */
public class LearnModelActivity extends BaseActivity {

    /**
     * Returns the manager created in initView; the keyboard event subscribers below send every
     * simulated key press to its current box.
     */
    public EcBoxedTextManager getBoxedTextManager() {
        return boxedTextManager;
    }

    public void setBoxedTextManager(EcBoxedTextManager boxedTextManager) {
        this.boxedTextManager = boxedTextManager;
    }

    /**
     * Both parts must hold: a learn-mode boxed text must have been registered, which setTextView
     * does when it finds the target word in the transcript, and isTyping must be true.
     */
    public boolean isTypingInLearnMode() {
        return boxedTextManager.getCurrentLearnBoxedText() != null && isTyping;
    }

    private LinearLayout ll_cv;
    private RelativeLayout ll_content;
    private LinearLayout ll_progress;
    private TextView tv_time;
    private VideoView videoview;
    private ImageView iv_control;
    private ImageView iv_cover;
    private EcLearnModeBoxedText learnBoxedText;
    private ImageView iv_language;
    private ImageView iv_slow;
    private List<MainWordSet> listWordSet;
    /**
     * Position of the word being studied in listWordSet; it is read from the intent and then
     * clamped to the last element in initView and again in onCreate.
     */
    private int index = 0;
    private TextView tv_point, tv_index, tv_totle;
    private Button btn_next;
    /**
     * Holds at most one element, the first item of the parsed API response, and is replaced on
     * every response.
     */
    private List<WordRelateVideoData> listWordRelateVideoData = null;//获取句子数据
    private List<WordData> listWordData = null;
    private TextView tv_transcript;
    private FlowLayout tv_translation;
    private long currentAllTime = 0;//当前播放的总时间
    private Gson gson = null;
    /**
     * Created lazily by playMedia and reused for each slow-read request; stopOtherPlayer resets it
     * and release frees it in onDestroy.
     */
    private MediaPlayer slowMediaPlayer;//慢读播放器
    private WordRelateVideoData mWordRelateVideoData;//单词对应的例句
    /**
     * Set to a new watcher each time slow playback actually starts; handler message 5 removes its
     * pending run and clears it.
     */
    private SlowAudioPositionWatcher mSlowAudioPositionWatcher = null; //slow audio position watcher
    /**
     * Tracks whether the transcript's translation line is visible; the iv_language click toggles
     * it only while isEventLanguage is true.
     */
    private boolean isLanguage = true;//是否开启翻译
    private boolean isTyping;
    private EcKeyboardView ecKeyboard;
    private EcBoxedTextManager boxedTextManager = null;
    private InputCharView icv;
    private boolean isplayslow = false;//播放慢读
    private boolean isComplete = false;//完成
    /**
     * Stays true once the first matching token has been turned into an input box, so at most one
     * box is ever created in this activity.
     */
    private boolean isHaveSpell = false;//几否有正确的单词
    private boolean mBackPressed;

    /**
     * Filled from the phoneme tile each time a study-card dialog opens for a word that has a
     * pronunciation; cleared together with the index at the start of every dialog.
     */
    private List<Integer> phonemeSoundIds = new ArrayList<>();
    private int phonemeSoundIdsIndex = 0;
    private MediaPlayer mPhonemePlayer;
    private EcWordPhonemeTile ecWordPhonemeTile;

    /**
     * Set again for each loaded clip by handler message 1, from whether the clip has a usable
     * translation.
     */
    private boolean isEventLanguage = true;//翻译是否可用 true可用 false不可用
    /**
     * Last spelling passed to onAnswerComplete; handler messages 6 and 7 upload it and store it in
     * the matching AllLearList entry.
     */
    private String mUserSpell="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On Lollipop and later, a device with a notch gets a status bar in the content color with
        // light-mode icons (the extra argument is 0 on Marshmallow and later, 0x70 below it);
        // every other device gets a fullscreen window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (NotchUtils.hasNotch(this)) {
                MetenStatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.content), Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? 0 : 0x70);
                MetenStatusBarCompat.setStatusBarLightMode(this, true);
            } else {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_learnmodel);
        // Registration happens before initView can finish the activity; onDestroy unregisters, so
        // an early finish still pairs the two calls.
        EventBus.getDefault().register(this);
        initView();
        // initView calls finish when no word list can be found, so returning here avoids indexing
        // an empty list below.
        if (isFinishing()) {
            return;
        }
        setVideoConfig();

        // initView clamped index against AllLearList, which can be longer than listWordSet, so it
        // is clamped again here; for example a 3-word list with index 5 gives index 2.
        if (index >= listWordSet.size()) {
            index = listWordSet.size() - 1;
        }
        //获取句子数据
        setData(listWordSet.get(index).getWord(), listWordSet.get(index).getId(), listWordSet.get(index).getOssVideo());
        onClickListener();
    }

    private void initView() {
        // Unchecked cast of the serialized extra; the result is null when the extra is absent,
        // which triggers the fallback below.
        listWordSet = (List<MainWordSet>) getIntent().getSerializableExtra("mainwordset");
        index = getIntent().getIntExtra("index", 0);
        gson = new Gson();
        boxedTextManager = new EcBoxedTextManager();
        ll_content = findViewById(R.id.ll_content);
        ll_progress = findViewById(R.id.ll_progress);
        videoview = findViewById(R.id.videoview);
        iv_control = findViewById(R.id.iv_control);
        iv_language = findViewById(R.id.iv_language);
        iv_slow = findViewById(R.id.iv_slow);
        tv_time = findViewById(R.id.tv_time);
        tv_point = findViewById(R.id.tv_point);
        iv_cover = findViewById(R.id.iv_cover);
        tv_index = findViewById(R.id.tv_index);
        tv_totle = findViewById(R.id.tv_totle);
        btn_next = findViewById(R.id.btn_nextword);
        btn_next.setVisibility(View.VISIBLE);
        tv_transcript = findViewById(R.id.tv_transcript);
        tv_translation = findViewById(R.id.tv_translation);
        ecKeyboard = findViewById(R.id.ecKeyboard);

        // Shown 1-based, so index 0 displays "1".
        tv_index.setText((index + 1) + "");

        // Creates the shared list on first use so the size checks below never see null.
        if (null == Constants.AllLearList) Constants.AllLearList = new ArrayList<>();
        // Without a list in the intent, this session works on a copy of the shared list; if that
        // is also empty there is nothing to study and the activity finishes.
        if (null == listWordSet) {

            if (Constants.AllLearList.size() == 0) {
                finish();
                return;
            }
            listWordSet = new ArrayList<>();
            listWordSet.addAll(Constants.AllLearList);
        }

        // Displays the total after the index, for example " / 10" for ten words.
        tv_totle.setText(" / " + listWordSet.size());


        ll_cv = findViewById(R.id.ll_cv);
        // Disabled until the related-video request answers; handler messages 0 and 1 enable it
        // again, whether or not a clip was found.
        btn_next.setEnabled(false);
        btn_next.setText("下一单词");
        iv_slow.setBackgroundResource(R.drawable.tint_icon_slow_speak_off);

        RelativeLayout rl_video = findViewById(R.id.rl_video);
        // Gives the video area a 16:9 height with integer division, for example a width of 1080
        // becomes 1080 * 9 / 16 = 607.
        final int width = DisplayUtils.getScreenW(this);
        int height = width * 9 / 16;
        ViewGroup.LayoutParams lp = rl_video.getLayoutParams();
        lp.height = height;
        rl_video.setLayoutParams(lp);


        // Seeds the shared list with this session's words only when it is empty, and gives each
        // entry a result model so later loops can call resultModel setters without null checks;
        // entries already present keep their models.
        if (Constants.AllLearList.size() == 0) {

            Constants.AllLearList.addAll(listWordSet);

            for (int i = 0; i < Constants.AllLearList.size(); i++) {
                MainWordSet wordModel = Constants.AllLearList.get(i);
                if (null == wordModel.resultModel) {
                    //结果解析
                    wordModel.resultModel = new MetenWordResultModel();
                }
            }
        }

        // The shared list can still be empty here only if listWordSet itself was empty, and then
        // there is no word to show.
        if (Constants.AllLearList.size() == 0) {
            finish();
            return;
        }


        // For example, with 4 shared entries and an index of 7, index becomes 3.
        if (index >= Constants.AllLearList.size()) {
            index = Constants.AllLearList.size() - 1;
        }

        // The current entry may have come from elsewhere without a result model, and the status
        // checks below need one.
        if (Constants.AllLearList.get(index).resultModel == null) {
            Constants.AllLearList.get(index).resultModel = new MetenWordResultModel();
        }

        // Unless recognition status is 1, the word starts with spell status 2, the same value
        // message 7 writes for a wrong spelling, and an empty spelling result.
        if (Constants.AllLearList.get(index).resultModel.getRecognizeStatus() != 1) {
            Constants.AllLearList.get(index).resultModel.setSpellStatus(2);
            Constants.AllLearList.get(index).resultModel.setSpellResult("");
        }

        ImageView iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon and the back key both go through the same exit confirmation.
                exidDialog();
            }
        });

    }

    /**
     * The callback does no UI work: it parses the response and posts what 1 when at least one item
     * exists, or what 0 when the body is empty or unparseable, when the list is empty, or when the
     * request fails; the handler, created with the activity, then does the view work.
     */
    private void setData(String orthography, final int id, final int cueLine) {
        ApitUtils.relateVideoData(orthography, "" + id, "" + cueLine, new ApitUtils.CallBackApi() {
            @Override
            public void apiSuccess(String data) {
                // A fresh list for every response, holding only the first parsed element.
                listWordRelateVideoData = new ArrayList<WordRelateVideoData>();
                listWordRelateVideoData.clear();
                if (data != null && data.length() > 0) {
                    try {
                        // A body of the JSON literal null parses to null, so parsed.size() throws
                        // and the catch posts what 0, as for malformed JSON.
                        List<WordRelateVideoData> parsed = gson.fromJson(data, new TypeToken<List<WordRelateVideoData>>() {
                        }.getType());
                        if (parsed.size() > 0) {
                            listWordRelateVideoData.add(parsed.get(0));
                            handler.sendEmptyMessage(1);
                        } else {
                            handler.sendEmptyMessage(0);
                        }
                    } catch (Exception e) {
                        handler.sendEmptyMessage(0);
                    }
                } else {
                    handler.sendEmptyMessage(0);
                }
            }

            @Override
            public void apiFailure(String String) {
                // The failure text travels in message.obj, but case 0 only re-enables the next
                // button.
                Message message = handler.obtainMessage();
                message.what = 0;
                message.obj = String;
                handler.sendMessage(message);
            }
        });

    }

    /**
     * Dispatches all UI updates by message code: 0 enables the next button, 1 builds the clip UI,
     * 2 refreshes the playback time every second, 9 stops that timer and shows the keyboard, 6 and
     * 7 record a correct or wrong spelling, 12 resets the slow-read state, 34 warns that the slow
     * audio is not yet available, and 5 stops the slow-audio watcher.
     */
    private Handler handler = new Handler() {
        @SuppressLint("StringFormatMatches")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    btn_next.setEnabled(true);
                    break;
                case 1:
                    // Without clip data the word is still marked complete and the user can go on
                    // to the next word.
                    if (listWordRelateVideoData == null || listWordRelateVideoData.size() == 0) {
                        isComplete = true;
                        btn_next.setEnabled(true);
                        return;
                    }
                    mWordRelateVideoData = listWordRelateVideoData.get(0);
                    if (mWordRelateVideoData == null) {
                        isComplete = true;
                        btn_next.setEnabled(true);
                        return;
                    }
                    // 慢读的url
                    String slow_url = String.format("http://media.example//%d/slow_%d.mp3", mWordRelateVideoData.getVideoId(), mWordRelateVideoData.getVideoId());

                    // The cache is initialised on first use before any lookup.
                    if (null == AssetManager.getInstance().cache) {
                        AssetManager.getInstance().init(getApplicationContext());
                    }

                    // Requests the slow-read audio for this clip as soon as the clip data arrives,
                    // so it can be on disk by the time the slow button is pressed; the returned
                    // path is not used here.
                    AssetManager.getInstance().getOrCreateCache(AssetManager.createCacheIdForSlowSpeak(mWordRelateVideoData.getVideoId()), slow_url);

                    // 切片的url
                    String videoUrl = String.format("http://media.example//%d/slice/%d.mp4", mWordRelateVideoData.getVideoId(), mWordRelateVideoData.getVideoLineId());

                    if (videoUrl == null && videoUrl.equals("")) {
                        return;
                    }

                    // Rewrites any https scheme to http before the path is handed to the
                    // VideoView.
                    videoUrl = videoUrl.replace("https://", "http://");

                    // A clip with no word list leaves listWordData empty, and setTextView then
                    // adds no tokens.
                    listWordData = new ArrayList<>();
                    List<WordData> temp = mWordRelateVideoData.getWordData();
                    if (temp != null) {
                        listWordData.addAll(temp);
                    }

                    String tran = mWordRelateVideoData.getTranslation();
                    if (tran == null) {
                        tran = "";
                    }

                    // A translation of "-" means there is none, so the text view is cleared
                    // instead of showing the dash.
                    if (tran.equals("-")) {
                        tv_transcript.setText("");
                    } else {
                        tv_transcript.setText("" + mWordRelateVideoData.getTranslation());
                    }
                    // The length shown is cue end minus cue start; for example a cue from 12000 to
                    // 15400 ms is 3400 ms, which rounds to 3 s and reads "00:00/00:03".
                    tv_time.setText("00:00/" + generateTime(mWordRelateVideoData.getCueEnd() - mWordRelateVideoData.getCueStart()));

                    int videoId = mWordRelateVideoData.getVideoId();
                    // The cover image, looked up by video id, stays over the video until the first
                    // seek completes.
                    String imgUrl = String.format("http://media.example//%d/%d.jpg", videoId, videoId);
                    Glide.with(getApplicationContext()).load(imgUrl).into(iv_cover);
                    iv_cover.setVisibility(View.VISIBLE);
                    iv_control.setVisibility(View.VISIBLE);

                    // Tokens from any earlier clip are removed before the transcript is rebuilt.
                    tv_translation.removeAllViews();
                    setTextView();
                    try {
                        // Setting the path begins preparation; the prepared listener from
                        // setVideoConfig then installs the seek-complete handler that reveals the
                        // video.
                        videoview.setVideoPath(videoUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // A missing, "-" or empty translation disables the language toggle and shows
                    // its off icon.
                    if (mWordRelateVideoData.getTranslation() == null || mWordRelateVideoData.getTranslation().equals("-") || mWordRelateVideoData.getTranslation().equals("")) {
                        //是否可以翻译
                        isEventLanguage = false;
                        iv_language.setBackgroundResource(R.drawable.tint_icon_language_off);
                    } else {
                        isEventLanguage = true;
                        iv_language.setBackgroundResource(R.drawable.tint_icon_language_on);
                    }
                    // Shows the custom keyboard for the target word once the clip UI is built,
                    // then allows moving on.
                    EventBus.getDefault().post(new EcKeyboardShowEvent(listWordSet.get(index).getWord()));
                    btn_next.setEnabled(true);
                    break;
                case 2:
                    if (mWordRelateVideoData == null) {
                        return;
                    }
                    // Shows elapsed time against the clip length and re-posts itself every 1000 ms
                    // until the completion listener, message 9 or onDestroy removes it.
                    int currentAllPostion = videoview.getCurrentPosition();
                    tv_time.setText(generateTime(currentAllPostion) + "/" + generateTime(mWordRelateVideoData.getCueEnd() - mWordRelateVideoData.getCueStart()));
                    handler.sendEmptyMessageDelayed(2, 1000);
                    break;
                case 9:
                    handler.removeMessages(2);
                    //启动键盘
                    EventBus.getDefault().post(new EcKeyboardShowEvent(listWordSet.get(index).getWord()));
                    break;
                case 6:
                    // A correct spelling turns the label green and marks the first AllLearList
                    // entry with the same word and meaning as status 1 with the typed text.
                    // Entries are matched by word and meaning, not by index, because listWordSet
                    // may be a separate list from the shared one.
                    tv_point.setVisibility(View.VISIBLE);
                    tv_point.setText("拼写正确");
                    tv_point.setTextColor(Color.parseColor("#66cb33"));
                    for (int i = 0; i < Constants.AllLearList.size(); i++) {
                        if (Constants.AllLearList.get(i).getWord().equals(listWordSet.get(index).getWord()) && Constants.AllLearList.get(i).getWordMeaning().equals(listWordSet.get(index).getWordMeaning())) {
                            Constants.AllLearList.get(i).resultModel.setSpellStatus(1);
                            Constants.AllLearList.get(i).resultModel.setSpellResult(mUserSpell);
                            break;
                        }
                    }
                    // The unit id is passed in the cue_id position and the word's sequence in the
                    // word_id position, with status "1" and type "4".
                    uploadWordLearningDataSpellResult(listWordSet.get(index).getUnitId(), listWordSet.get(index).getWord(), Constants.USERID, mUserSpell,
                            "1", "4", listWordSet.get(index).getSequence());
                    isComplete = true;

                    break;
                case 7:
                    // A wrong spelling turns the label red, uploads status "2", and then stores
                    // status 2 and the typed text in the matching shared entry.
                    tv_point.setVisibility(View.VISIBLE);
                    tv_point.setText("拼写错误");
                    tv_point.setTextColor(Color.parseColor("#FF0000"));
                    uploadWordLearningDataSpellResult(listWordSet.get(index).getUnitId(), listWordSet.get(index).getWord(), Constants.USERID,mUserSpell,
                            "2", "4", listWordSet.get(index).getSequence());
                    for (int i = 0; i < Constants.AllLearList.size(); i++) {
                        if (Constants.AllLearList.get(i).getWord().equals(listWordSet.get(index).getWord()) && Constants.AllLearList.get(i).getWordMeaning().equals(listWordSet.get(index).getWordMeaning())) {
                            Constants.AllLearList.get(i).resultModel.setSpellStatus(2);
                            Constants.AllLearList.get(i).resultModel.setSpellResult(mUserSpell);
                            break;
                        }
                    }
                    isComplete = true;
                    break;
                case 12:
                    // Slow playback has reached its end, so the flag is cleared and the slow
                    // button accepts a new press.
                    isplayslow = false;
                    iv_slow.setBackgroundResource(R.drawable.tint_icon_slow_speak_off);
                    break;
                case 34:
                    Toast.makeText(LearnModelActivity.this, "慢放文件还没下载完毕,暂时不能播放", Toast.LENGTH_SHORT).show();
                    break;
                case 5: {
                    // Stops the pending run of the stored watcher and drops the reference.
                    if (mSlowAudioPositionWatcher != null) {
                        handler.removeCallbacks(mSlowAudioPositionWatcher);
                        mSlowAudioPositionWatcher = null;
                    }
                }
                break;
            }
        }
    };

    private void onClickListener() {
        // Tapping the content area hides the custom keyboard.
        ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new EcKeyboardHideEvent());
            }
        });
        iv_language.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clips without a translation leave the toggle inert.
                if (!isEventLanguage) {
                    return;
                }
                if (!isLanguage) {
                    isLanguage = true;
                    iv_language.setBackgroundResource(R.drawable.tint_icon_language_on);
                    if (tv_transcript != null) {
                        tv_transcript.setVisibility(View.VISIBLE);
                    }
                } else {
                    isLanguage = false;
                    if (tv_transcript != null) {
                        tv_transcript.setVisibility(View.GONE);
                    }
                    iv_language.setBackgroundResource(R.drawable.tint_icon_language_off);
                }
            }
        });
        iv_slow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One slow playback at a time: further presses are ignored until message 12 clears
                // isplayslow.
                if (isplayslow) {
                    Log.e("慢读监控", "已经在慢读");
                    return;
                }
                if (listWordRelateVideoData == null || listWordRelateVideoData.size() == 0) {
                    return;
                }
                WordRelateVideoData relateVideoData = listWordRelateVideoData.get(0);
                if (relateVideoData == null) {
                    return;
                }
                // The slow-read segment is given as start and end positions in the slow audio;
                // playMedia seeks to the start and the watcher stops at the end.
                int slowSpeakStart = relateVideoData.getSlowSpeakStart();//播放慢读的时间节点
                int slowSpeakEnd = relateVideoData.getSlowSpeakEnd();
                if (videoview != null) {

                    // The video is paused so that it and the slow audio do not play at the same
                    // time.
                    if (videoview.isPlaying()) {
                        videoview.pause();
                    }
                }
                //分配慢读的文件名
                String slow_url = String.format("http://media.example//%d/slow_%d.mp3", relateVideoData.getVideoId(), relateVideoData.getVideoId());

                // Initialises the cache if needed and takes the cached path, which playMedia
                // plays.
                if (null == AssetManager.getInstance().cache) {
                    AssetManager.getInstance().init(getApplicationContext());
                }

                String cacheFilePath = AssetManager.getInstance().getOrCreateCache(AssetManager.createCacheIdForSlowSpeak(relateVideoData.getVideoId()), slow_url);

                //本地慢读mp3文件是否存在
                File file = new File(LearnModelActivity.this.getCacheDir() + "/" + relateVideoData.getVideoId() + "-slow_speak.mp3");
                if (!file.exists()) {
                    handler.sendEmptyMessage(34);
                    return;
                }

                // The play overlay reappears so the paused video can be restarted after slow
                // reading.
                iv_control.setVisibility(View.VISIBLE);
                //播放慢读
                playMedia(cacheFilePath, slowSpeakStart, slowSpeakEnd);
            }
        });
        iv_control.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The overlay hides and the video restarts from position 0 through startVideo.
                iv_control.setVisibility(View.GONE);
                startVideo();
            }
        });
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches below talk to the server, so nothing happens without a network
                // connection apart from a toast.
                if (!NetworkHelper.verifyConnection(LearnModelActivity.this)) {
                    ToastUtils.showToast(LearnModelActivity.this, getResources().getString(R.string.network_error_yx));
                    return;
                }

                if (null == listWordSet) {
                    return;
                }
                // On the last word the button is disabled, the server is told the unit is complete
                // and that its learning restarts (both results are ignored), and one result model
                // is built from every AllLearList entry. The activity then stays open after
                // broadcasting.
                if (index >= listWordSet.size() - 1) {
                    btn_next.setEnabled(false);
                    ApitUtils.uploadUserCompleteUnit(listWordSet.get(0).getUnitId(), Constants.USERID, new ApitUtils.CallBackApi() {
                        @Override
                        public void apiSuccess(String data) {

                        }

                        @Override
                        public void apiFailure(String String) {

                        }
                    });
                    MetenResultModel resultModel = new MetenResultModel();
                    resultModel.setUserId(Constants.USERID);
                    resultModel.setUnitId(listWordSet.get(0).getUnitId());
                    resultModel.setnStudyType(Constants.nStudyType);

                    ApitUtils.restartUnitWordLearning(listWordSet.get(0).getUnitId(), Constants.USERID, new ApitUtils.CallBackApi() {
                        @Override
                        public void apiSuccess(String data) {
                        }

                        @Override
                        public void apiFailure(String String) {
                        }
                    });

                    // Each entry's model gets its word's identifying fields copied in, and a
                    // recognition status of 3 is changed to 1 before the model is added to the
                    // list.
                    List<MetenWordResultModel> tempData = new ArrayList<>();

                    for (int i = 0; i < Constants.AllLearList.size(); i++) {
                        MainWordSet wordModel = Constants.AllLearList.get(i);
                        Constants.AllLearList.get(i).resultModel.setSequence(wordModel.getSequence());
                        Constants.AllLearList.get(i).resultModel.setWordId(wordModel.getId());
                        Constants.AllLearList.get(i).resultModel.setWord(wordModel.getWord());
                        Constants.AllLearList.get(i).resultModel.setWordAnalyze(wordModel.getWordMeaning());

                        Constants.AllLearList.get(i).resultModel.setWordspeech(wordModel.getSpeech());

                        if (Constants.AllLearList.get(i).resultModel.getRecognizeStatus() == 3) {
                            Constants.AllLearList.get(i).resultModel.setRecognizeStatus(1);
                        }

                        tempData.add(Constants.AllLearList.get(i).resultModel);
                    }

                    resultModel.setMetenWordResulList(tempData);

                    // Seconds since Constants.nStartTime are added to the running total and saved;
                    // for example a start of 1000 and an end of 1300 add 300 seconds.
                    long end_time = System.currentTimeMillis() / 1000;
                    long allTim = end_time - Constants.nStartTime;
                    Constants.totleTime = Constants.totleTime + allTim;
                    Constants.saveStudyTime(LearnModelActivity.this);
                    resultModel.setStudyLenth(Constants.totleTime + "");
                    resultModel.setmId(Constants.mId);
                    resultModel.setlId(Constants.lId);
                    resultModel.setStudyLevelId(Constants.mStudyLevelId);
                    //发送学习反馈
                    Log.d("com.ecworksdk", "发送学习反馈");
                    // The result goes out as a broadcast whose extra "MetenResultModel" holds the
                    // model as JSON.
                    Intent intent = new Intent();
                    intent.setAction("com.selderia.ecwordsdk");
                    intent.putExtra("MetenResultModel", new Gson().toJson(resultModel));
                    sendBroadcast(intent);
                    return;

                }
                // Any other word hands the same list and index + 1 to WordDistinguish and closes
                // this activity, so each word step is its own activity instance.
                btn_next.setEnabled(false);
                Intent intents = new Intent(LearnModelActivity.this, WordDistinguish.class);
                intents.putExtra("mainwordset", (Serializable) listWordSet);
                intents.putExtra("index", index + 1);
                startActivity(intents);
                finish();
            }
        });
    }

    /**
     * Wires the video's lifecycle to the UI: after preparation, a seek-complete listener hides the
     * cover and progress bar, shows the video and starts the time updates. startVideo's seekTo(0)
     * is what fires it on each play.
     */
    private void setVideoConfig() {
        if (videoview == null) {
            return;
        }
        videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(final MediaPlayer mp) {
                mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                    @Override
                    public void onSeekComplete(MediaPlayer mp) {
                        iv_cover.setVisibility(View.GONE);
                        ll_progress.setVisibility(View.GONE);
                        videoview.setVisibility(View.VISIBLE);
                        handler.sendEmptyMessage(2);
                        handler.sendEmptyMessageDelayed(88, 200);
                    }
                });
            }
        });

        // Shows the progress bar while buffering and hides it when buffering ends or the first
        // frame renders, which also starts the time updates; returning true marks every info event
        // as handled.
        videoview.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                switch (what) {
                    case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                        ll_progress.setVisibility(View.GONE);
                        handler.sendEmptyMessage(2);
                        break;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                        //开始缓冲
                        if (ll_progress.getVisibility() == View.GONE)
                            ll_progress.setVisibility(View.VISIBLE);
                        break;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                        //缓冲结束
                        ll_progress.setVisibility(View.GONE);
                        break;
                }
                return true;
            }
        });
        // At the end of the clip the time updates stop and the play overlay returns for a replay.
        videoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                handler.removeMessages(2);
                iv_control.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Walks the clip's word tokens in order, consuming the transcript: for each token the chunk
     * that StringUtils.findStringBefore returns is cut from the front of str, so the next search
     * starts after it. Each chunk is cleaned of punctuation, and the first one equal to the target
     * word, ignoring case, becomes the input box followed by a blank spacer; every other chunk
     * becomes a clickable text view. An exception affects only its own token.
     */
    private void setTextView() {
        String str = mWordRelateVideoData.getTranscript();
        for (final WordData word : listWordData) {
            try {
                String orthography = word.getOrthography();
                String tempText = StringUtils.findStringBefore(orthography, str);
                str = str.substring(tempText.length());
                // Removes quotes, ellipses and common punctuation; then, for strings longer than
                // one character, a single leading and a single trailing apostrophe are dropped, so
                // "'hello'" becomes "hello".
                String tempOrthography = tempText.trim().replace("\"", "").replace("...", "").replace("?", "").replace(",", "").replace(":", "").replace(",", "").replace("!", "").replace(".", "");
                if (tempOrthography.length() > 1) {
                    if (tempOrthography.substring(0, 1).equals("'")) {
                        tempOrthography = tempOrthography.substring(1, tempOrthography.length());
                    }
                    if (tempOrthography.substring(tempOrthography.length() - 1, tempOrthography.length()).equals("'")) {
                        tempOrthography = tempOrthography.substring(0, tempOrthography.length() - 1);
                    }
                }

                // The target is lowercased and its periods are removed, so "Mr." compares as "mr".
                String tempWordStr = listWordSet.get(index).getWord().toLowerCase().replace(".", "");

                if (tempOrthography.toLowerCase().equals(tempWordStr) && !isHaveSpell) {
                    isHaveSpell = true;
                    // The boxed text is registered with the manager, which makes it the box that
                    // keyboard events are routed to.
                    learnBoxedText = new EcLearnModeBoxedText(LearnModelActivity.this, listWordSet.get(index).getWord());
                    tv_translation.addView(learnBoxedText);
                    boxedTextManager.setCurrentLearnBoxedText(learnBoxedText);

                    TextView tv = (TextView) LayoutInflater.from(LearnModelActivity.this).inflate(R.layout.tv_transcript_text, null);
                    tv.setText(" ");
                    tv.setTextColor(Color.parseColor("#3C3C3C"));
                    tv.setPadding(0, 0, 20, 30);
                    tv_translation.addView(tv);


                } else {
                    TextView tv = setTextview(word, tempText);
                    tv_translation.addView(tv);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds one transcript token: the displayed text is trimmed, the tag keeps the untrimmed
     * chunk, and a click posts a study-card event with no speaking result, which opens the word
     * dialog.
     */
    private TextView setTextview(final WordData data, String tv) {
        TextView textview = (TextView) LayoutInflater.from(LearnModelActivity.this).inflate(R.layout.tv_transcript_text, null);
        textview.setText(tv.trim());
        textview.setTextColor(Color.parseColor("#3C3C3C"));
        textview.setTag(tv);

        textview.setPadding(0, 0, 20, 30);
        textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new EventWordStudyCardShow(data, null));
            }
        });
        return textview;
    }

    /**
     * Pauses the clip before opening the study-card dialog for the tapped word.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventShowStudy_Card(EventWordStudyCardShow show) {
        videoview.pause();
        showDialogWordView(show.getWordData(), show.getSpeakResultWord());
    }

    /**
     * Opens a study card for one word at 85% of the screen width: title in lowercase, part of
     * speech, definition, example, a speaker button, and phoneme tiles when the word has a
     * pronunciation. Touching outside does not dismiss it; only the close button does.
     */
    private void showDialogWordView(WordData wordData, SpeakResultWord speakResultWord) {

        final String audioUrl = wordData.getAudioURL();

        Dialog showWordDialog = new Dialog(this, R.style.cursondialog);
        showWordDialog.show();
        showWordDialog.setCanceledOnTouchOutside(false);
        Window window = showWordDialog.getWindow();
        window.setContentView(R.layout.ec_word_show_dialog);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // For example a 1080-pixel-wide screen gives a 918-pixel dialog.
        layoutParams.width = (int) (DisplayUtils.getScreenW(this) * 0.85);
        window.setLayout(layoutParams.width, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        ImageView iv_audio = (ImageView) window.findViewById(R.id.ecWordSpeaker);
        TextView tv_title = (TextView) window.findViewById(R.id.ecWordTitle);
        TextView tv_name = (TextView) window.findViewById(R.id.ecWordPartOfSpeech);
        TextView tv_point = (TextView) window.findViewById(R.id.ecWordDefinition);
        TextView tv_content = (TextView) window.findViewById(R.id.ecWordExample);

        LinearLayout ll_tile = (LinearLayout) window.findViewById(R.id.ecPhonemesContainer);// 音素容器
        HorizontalScrollView hsv_phoneme = (HorizontalScrollView) window.findViewById(R.id.ecPhonemesScrollView);
        // 关闭学习卡弹出的对话框
        window.findViewById(R.id.eccloseStudyCard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showWordDialog != null)
                    showWordDialog.dismiss();
            }
        });

        tv_title.setText(wordData.getOrthography().toLowerCase());

        // The previous card's phoneme tiles are cleared before a new card is built, and the sound
        // id list restarts from index 0.
        if (ecWordPhonemeTile != null) {
            ecWordPhonemeTile.clearPhonemeContainer();
        }

        phonemeSoundIds.clear();
        phonemeSoundIdsIndex = 0;

        // 有音素列表时添加音素
        if (wordData.getPronunciation() != null) {
            // The tile is created with the dialog's scroll view and container, and its phoneme
            // sound ids are then appended to phonemeSoundIds.
            ecWordPhonemeTile = new EcWordPhonemeTile(LearnModelActivity.this, hsv_phoneme, ll_tile, EcConstants.ActivityType.DIALOG_SPEAK, wordData, speakResultWord);
            addAllPhonemeSoundsIdsToList();
        }

        tv_name.setText("" + ECStringUtils.getPartsOfSpeech(LearnModelActivity.this, wordData.getPartOfSpeech()));
        String wordDefEnglish = wordData.getDefinition();
        String wordDef = wordData.getDefinition();
        if (wordDefEnglish != null)
            tv_point.setText(wordDefEnglish);
        else
            tv_point.setText(wordDef);
        tv_content.setText(wordData.getExample());
        iv_audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playWordAudio(audioUrl);
            }
        });
    }

    private void addAllPhonemeSoundsIdsToList() {
        phonemeSoundIds.addAll(ecWordPhonemeTile.getPhonemeSoundIds());
    }

    /**
     * Plays a bundled sound by id through the shared study-card audio player.
     */
    private void playWordAudio(int audioId) {
        WordStudyCardAudioPlayer.play_danci(this, audioId);
    }

    /**
     * Streams the word's audio only when a network connection exists, reusing one MediaPlayer. A
     * playing player is paused and reset to the idle state so setDataSource is valid again.
     * prepareAsync returns at once, and playback starts in the prepared callback. Completion
     * pauses and resets the player so the next tap can set a new source.
     */
    private void playWordAudio(String audioUrl) {
        if (NetworkHelper.verifyConnection(LearnModelActivity.this)) {
            if (mPhonemePlayer != null && mPhonemePlayer.isPlaying()) {
                mPhonemePlayer.pause();
                mPhonemePlayer.reset();
            }
            if (mPhonemePlayer == null) {
                mPhonemePlayer = new MediaPlayer();
            }
            try {
                if (mPhonemePlayer.isPlaying()) {
                    if (mPhonemePlayer != null) {
                        mPhonemePlayer.stop();
                        mPhonemePlayer.release();
                    }
                }
                mPhonemePlayer.setDataSource(audioUrl);
                mPhonemePlayer.prepareAsync();
            } catch (Exception e) {
                if (mPhonemePlayer.isPlaying()) {
                    if (mPhonemePlayer != null) {
                        mPhonemePlayer.stop();
                        mPhonemePlayer.release();
                    }
                }
                e.printStackTrace();
            }
            mPhonemePlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mPhonemePlayer.pause();
                    mPhonemePlayer.reset();
                }
            });
            mPhonemePlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mPhonemePlayer.start();
                }
            });
        }
    }

    /**
     * @param description true 完整正确的单词 false 不正确的单词
     */
    public void onAnswerComplete(boolean description, String userSpell) {
        mUserSpell=userSpell;
        EventBus.getDefault().post(new EcKeyboardHideEvent());
        if (description) {
            handler.sendEmptyMessage(6);
        } else {
            handler.sendEmptyMessage(7);
        }
    }

    /**
     * Builds an input row of fixed length for the word; when all characters are entered, the text
     * is compared with the word by exact, case-sensitive equality, so "Apple" against "apple"
     * posts message 7.
     */
    public InputCharView addinputCharView(final String tempWord) {
        icv = (InputCharView) LayoutInflater.from(LearnModelActivity.this).inflate(R.layout.learn_activity_word_view1, null);
        icv.setmEcKeyboardView(ecKeyboard);
        // 填充固定长度的输入框
        icv.setEnableLetters(tempWord);
        icv.setTag(tempWord);
        icv.setPasswordLength(tempWord.length());
        icv.setPasswordListener(new InputCharView.PasswordListener() {
            @Override
            public void passwordChange(String password) {
            }

            @Override
            public void passwordComplete(String password) {
                if (password.equals(tempWord)) {
                    //拼写正确
                    handler.sendEmptyMessage(6);
                } else {
                    //拼写不正确
                    handler.sendEmptyMessage(7);
                }
            }

            @Override
            public void keyEnterPress(String text, boolean EnableLetters) {
            }
        });
        return icv;
    }

    @Override
    protected void onPause() {
        // The clip is paused and hidden behind its cover with the play overlay, so resuming goes
        // through startVideo, which plays from position 0.
        super.onPause();
        if (videoview != null) {
            videoview.pause();
        }
        if (iv_cover != null) {
            videoview.setVisibility(View.GONE);
            iv_cover.setVisibility(View.VISIBLE);
            iv_control.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stops and resets the slow-read player so it can take a new data source, clears the slow-read
     * flag, and pauses the video.
     */
    public void stopOtherPlayer() {
        if (slowMediaPlayer != null && slowMediaPlayer.isPlaying()) {
            slowMediaPlayer.stop();
            slowMediaPlayer.reset();
        }
        //重置按钮
        isplayslow = false;
        if (videoview != null && videoview.isPlaying()) {
            videoview.pause();
        }
    }

    /**
     * Playback restarts from 0; the seek triggers the seek-complete listener from setVideoConfig,
     * which reveals the video and starts the timer. Errors are printed and do not propagate.
     */
    private void startVideo() {
        try {
            stopOtherPlayer();
            iv_control.setVisibility(View.GONE);
            iv_slow.setBackgroundResource(R.drawable.icon_slow_speak_off);
            videoview.seekTo(0);
            videoview.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rounds milliseconds to whole seconds, half up, through the decimal string, and formats as
     * mm:ss, or hh:mm:ss once there is at least one hour. For example 3500 ms gives "3.5", which
     * rounds to 4 and reads "00:04", and 3725000 ms gives 3725 s, which reads "01:02:05".
     */
    private static String generateTime(long time) {
        String ms = Double.toString(time / 1000.0);
        BigDecimal bd = new BigDecimal(ms);
        bd = bd.setScale(0, BigDecimal.ROUND_HALF_UP);
        int totalSeconds = bd.intValue();
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0 ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds).toString() : String.format(Locale.US, "%02d:%02d", minutes, seconds).toString();
    }


    /**
     * Turns custom-keyboard key codes into input on the current box: -5 becomes a delete key
     * press, 10 triggers the done editor action, and any other code is sent as a key press. Events
     * arriving with no current box or no learn-mode text are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEcKeyboardEvent(EcKeyboardEvent ecKeyboardEvent) {
        int keyCode = ecKeyboardEvent.getKeyCode();
        if (boxedTextManager.getCurrentBox() == null || boxedTextManager.getCurrentLearnBoxedText() == null) {
            return;
        }
        if (keyCode == -5) {
            EcKeyboardUtils.simulateKeyPress(boxedTextManager.getCurrentBox(), KeyEvent.KEYCODE_DEL, 0);
        } else if (keyCode == 10) {
            boxedTextManager.getCurrentBox().onEditorAction(EditorInfo.IME_ACTION_DONE);
        } else {
            EcKeyboardUtils.simulateKeyPress(boxedTextManager.getCurrentBox(), keyCode, 1);
        }
    }

    /**
     * Resets every featured word without focus, then asks for the keyboard to hide; nothing
     * happens when the manager has no featured list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEcKeyboardDismissEvent(EcKeyboardDismissEvent ecKeyboardDismissEvent) {
        if (boxedTextManager != null && boxedTextManager.getCurrentFeaturedWordList() != null) {
            for (EcLearnModeBoxedText ecLearnModeBoxedText : boxedTextManager.getCurrentFeaturedWordList()) {
                ecLearnModeBoxedText.resetWithoutFocus();
            }
            EventBus.getDefault().post(new EcKeyboardHideEvent());
        }
    }

    /**
     * Marks slow reading active and lights its icon, then loads the file with the synchronous
     * prepare, which blocks the calling click handler until the file is ready. It seeks to the
     * segment start; when that seek completes, playback begins and a watcher is posted to stop at
     * slowSpeakEnd.
     */
    private void playMedia(String audio_URL, final int slowSpeakStart, final int slowSpeakEnd) {
        isplayslow = true;//正在慢放
        iv_slow.setBackgroundResource(R.drawable.tint_icon_slow_speak_on);
        try {
            if (slowMediaPlayer != null && slowMediaPlayer.isPlaying()) {
                slowMediaPlayer.pause();
                slowMediaPlayer.reset();
            }
            if (slowMediaPlayer == null) {
                slowMediaPlayer = new MediaPlayer();
            }
            slowMediaPlayer.setDataSource(audio_URL);
            slowMediaPlayer.prepare();
            slowMediaPlayer.seekTo(slowSpeakStart);
            slowMediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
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

    //判断慢读是否停止 endTime结束的时间
    private boolean isCurrentSlowPositionOnLineEnd(int endTime) {
        int currentpostion = endTime;

        if (currentpostion + 100 < slowMediaPlayer.getCurrentPosition() || slowMediaPlayer.getCurrentPosition() - endTime > 100) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Polls the slow-read position by re-posting a new instance of itself on the handler with no
     * delay, so it runs on each pass of the main loop. When the segment end is passed during
     * playback, it posts message 12 and stops and resets the player instead of re-posting.
     */
    private class SlowAudioPositionWatcher implements Runnable {

        private int endTime;

        public SlowAudioPositionWatcher(int endTime) {
            this.endTime = endTime;
        }

        @Override
        public void run() {
            //如果正在播放且已经播放完了一行直接停止
            if (slowMediaPlayer != null && slowMediaPlayer.isPlaying()) {
                if (isCurrentSlowPositionOnLineEnd(endTime)) {
                    handler.sendEmptyMessage(12);
                    slowMediaPlayer.stop();
                    slowMediaPlayer.reset();
                    return;
                }
            }
            handler.post(new SlowAudioPositionWatcher(endTime));
        }
    }

    /**
     * Frees the slow-read player and clears the field so a later playMedia call would create a new
     * one; onDestroy calls this.
     */
    public void release() {
        if (slowMediaPlayer != null) {
            slowMediaPlayer.stop();
            slowMediaPlayer.release();
            slowMediaPlayer = null;
        }
    }

    /**
     * Handles an external pause request by pausing the clip only if it is playing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventWordPause(EventWordPause pause) {
        if (videoview != null) {
            if (videoview.isPlaying()) {
                videoview.pause();
                handler.sendEmptyMessage(3);
            }
        }
    }


    /**
     * @param word        这个字段取到里面单词的word的字段即可
     * @param user_id     个人账号id
     * @param user_result 拼写规则的结果，这个是用来记录拼写的时候记录的结果
     * @param status      状态
     */
    private void uploadWordLearningDataSpellResult(int cue_id, String word, int user_id, String user_result, String status, String type, int word_id) {
        Log.e("TAG", "上传的参数:" + cue_id + "\n" + word + "\n" + user_id + "\n" + user_result + "\n" + status + "\n" + type + "\n" + word_id);
        ApitUtils.uploadWordLearningDataSpellResult(cue_id, word, user_id, user_result, status, type, word_id, new ApitUtils.CallBackApi() {
            @Override
            public void apiSuccess(String data) {
                Log.e("TAG", "单词上传成功");
            }

            @Override
            public void apiFailure(String String) {
                Log.e("TAG", "单词上传失败");
            }
        });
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
     * Asks the user to confirm leaving the session in a dialog 85% of the screen wide; cancel only
     * dismisses it, and confirm dismisses it and finishes this activity.
     */
    private void exidDialog() {
        Dialog download_APK_dialog = new Dialog(this, R.style.cursondialog);
        download_APK_dialog.show();
        download_APK_dialog.setCanceledOnTouchOutside(false);
        Window window = download_APK_dialog.getWindow();
        window.setContentView(R.layout.dialog_going_learn);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setBackgroundDrawableResource(android.R.color.transparent);

        lp.width = (int) (StringUtils.getScreenWidth(this) * 0.85);
        window.setLayout(lp.width, ViewGroup.LayoutParams.WRAP_CONTENT);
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

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Teardown order: stop the video, unregister from EventBus, drop every pending handler
        // message and runnable (including the timer and the slow-audio watcher), release the slow
        // player, and release the word-audio player if it is still playing.
        super.onDestroy();
        if (videoview != null) {
            videoview.stopPlayback();
        }
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        LearnModelActivity.this.release();
        if (mPhonemePlayer != null && mPhonemePlayer.isPlaying()) {
            mPhonemePlayer.stop();
            mPhonemePlayer.reset();
            mPhonemePlayer.release();
            mPhonemePlayer = null;
        }

    }

    @Override
    public void onBackPressed() {
        // Records the back press before the default handling runs.
        mBackPressed = true;
        super.onBackPressed();
    }
}
