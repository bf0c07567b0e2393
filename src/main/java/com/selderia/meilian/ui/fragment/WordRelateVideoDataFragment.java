/*
 * Runs one sentence page of a speaking drill: it shows a clip's translation and its transcript as
 * tappable word chips, plays the clip, records the learner reading the transcript, scores it and
 * plays the recording back for comparison. Content is set when an EventSpeak_WordRelateVideoData
 * event arrives. Playback is not done here: the fragment posts play, pause, resume and compare
 * events tagged with its index, and reacts only to events carrying the same index. A
 * SentenceEvaluateTask records and scores speech through mOnEvaluationResultListener, whose
 * succeed callback colours the score badge and each chip, then files the result in
 * Constants.AllLearList and uploads it. Two Handlers keep the timing: handler runs keyed UI steps
 * and a 600 ms clock, mHandler the one-second recording clock.
 */
package com.selderia.meilian.ui.fragment;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.tencent.taisdk.TAIOralEvaluationRet;
import com.tencent.taisdk.TAIOralEvaluationWord;
import com.selderia.meilian.R;
import com.selderia.meilian.api.ApitUtils;
import com.selderia.meilian.asset.AssetManager;
import com.selderia.meilian.base.LazyLoadFragment;
import com.selderia.meilian.bean.MainWordSet;
import com.selderia.meilian.bean.WordData;
import com.selderia.meilian.bean.WordRelateVideoData;
import com.selderia.meilian.evaluation.EvaluateTask;
import com.selderia.meilian.evaluation.OnEvaluationResultListener;
import com.selderia.meilian.evaluation.ScoreUtils;
import com.selderia.meilian.evaluation.SentenceEvaluateTask;
import com.selderia.meilian.event.EventSpeakPageChanege;
import com.selderia.meilian.event.EventSpeakWordText;
import com.selderia.meilian.event.EventSpeak_Compare;
import com.selderia.meilian.event.EventSpeak_Compare_PlayComplete;
import com.selderia.meilian.event.EventSpeak_Fragment_ResetUI;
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
import com.selderia.meilian.uploadbean.MetenSpeakResultModel;
import com.selderia.meilian.utils.Constants;
import com.selderia.meilian.utils.StringUtils;
import com.selderia.meilian.utils.ToastUtils;
import com.selderia.meilian.widget.FlowLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频片段跟读、回放、对比
 *
 */
public class WordRelateVideoDataFragment extends LazyLoadFragment {
    /**
     * Packs the clip, page index and word set into the arguments under the keys
     * "wordRelateVideoData", "index" and "MainWordSet"; the fields below are filled from the data
     * event in onMessageEventWordRelateVideoData.
     */
    public static WordRelateVideoDataFragment newInstance(WordRelateVideoData wordRelateVideoData,int index, MainWordSet mainWordSet) {
        WordRelateVideoDataFragment fragment = new WordRelateVideoDataFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("wordRelateVideoData", wordRelateVideoData);
        bundle.putInt("index", index);
        bundle.putSerializable("MainWordSet", mainWordSet);
        fragment.setArguments(bundle);
        return fragment;
    }

    private WordRelateVideoData mWordRelateVideoData;
    private MainWordSet mMainWordSet;
    private ImageView iv_play_video, iv_recording, iv_compare, iv_red;
    private TextView tv_play_video, tv_recording, tv_compare, tv_score, tv_recordingtime,tv_transcript;
    private RelativeLayout layout_score;
    private LinearLayout  ll_recording_tip;
    private ProgressBar pb_recorduploading;
    private AnimationDrawable frameAnim;
    /**
     * animStatus true means the compare animation may be started. isPlaying and isUserPause
     * together decide whether the next play tap pauses, resumes or starts afresh. is_recordering
     * is set when recording starts and cleared by message 99.
     */
    private boolean animStatus = true, isPlaying = false, isUserPause = false,is_recordering = false;
    /**
     * Chip text colours by score band: red up to 60, yellow 61 to 80, green 81 and up.
     */
    private static final int RED = Color.parseColor("#e22828"), YELLOW = Color.parseColor("#c68127"), GREED = Color.parseColor("#53aa3f");
    private boolean isShowRedDot = true;
    /**
     * Milliseconds counted by message 8 in steps of 600.
     */
    private int totleSecond = 0;
    private EvaluateTask mEvaluateTask;
    private FlowLayout tv_translation;
    /**
     * Page position; every event handler except the data event ignores events whose index differs
     * from it.
     */
    private int index;
    private View rootView;
    private boolean isPrepare = false;
    /**
     * Address of the learner's last scored recording; empty until an evaluation succeeds, and the
     * compare button needs it.
     */
    private String myVoiceUrl;
    /**
     * Copy of the clip's word list rebuilt in setData; evaluateSucceed walks it in the same order
     * to slice the transcript again.
     */
    private List<WordData> listWordData = null;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment, so
     * the keyed steps below run there and may touch views only if that is the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    iv_play_video.setBackgroundResource(R.drawable.tint_icon_play_video_off);
                    break;
                case 3:
                    iv_recording.setBackgroundResource(R.drawable.ic_recording);
                    break;
                case 4:
                    // Message 4 returns the compare button to idle and, if the compare animation
                    // exists, parks it on frame 3, stops it and drops the reference so the next
                    // compare tap builds it again. animStatus is reset so that tap may start it.
                    iv_compare.setBackgroundResource(R.drawable.tint_icon_recording_compare_off);
                    if (frameAnim!= null){
                        animStatus = true;
                        frameAnim.selectDrawable(3);
                        frameAnim.stop();
                        frameAnim = null;
                    }
                    break;
                case 6:
                    iv_recording.setBackgroundResource(R.drawable.uploading_bg);
                    pb_recorduploading.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(pb_recorduploading, View.VISIBLE);
                    tv_recording.setText("正在为您解析...");
                    // Message 6 shows the uploading state and schedules message 99 fifteen seconds
                    // later, so the controls come back even if no result arrives.
                    handler.sendEmptyMessageDelayed(99, 15000);  //15s后发送msg.what  = 99
                    break;
                case 7:
                    //若录音没有结束，显示对话框。此时该函数不可使用
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                            .setTitle("温馨提示")
                            .setMessage("请先点击“跟读”完成录音，再查看回放。")
                            .setPositiveButton("确定", null);
                    AlertDialog dialog = builder.show();
                    VdsAgent.showAlertDialogBuilder(builder, dialog);
                    break;
                case 8:  //录音时间设置
                    // Removing pending 8s first keeps a single tick chain even if 8 is sent again
                    // while one is waiting. Each tick adds 600 ms, flips isShowRedDot and re-posts
                    // itself. Example: after 100 ticks totleSecond is 60000, time is 60, and the
                    // label reads "01:00".
                    handler.removeMessages(8);
                    totleSecond += 600;
                    isShowRedDot = !isShowRedDot;

                    int time = totleSecond / 1000;
                    int minute = time / 60;
                    int scond = time % 60;
                    String result = String.format("%02d:%02d", minute, scond);
                    tv_recordingtime.setText(result);
                    handler.sendEmptyMessageDelayed(8, 600);
                    break;
                case 66:
                    //仍在录音时停止录音
                    handler.removeMessages(66);
                    // Message 66 stops only a recording that is still running.
                    if (is_recordering)
                        stopRecord();
                    break;
                case 99: //开始解析15s后发送，恢复跟读界面
                    handler.removeMessages(99);
                    iv_play_video.setVisibility(View.VISIBLE);
                    iv_compare.setVisibility(View.VISIBLE);
                    tv_play_video.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(tv_play_video, View.VISIBLE);
                    tv_compare.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(tv_compare, View.VISIBLE);
                    tv_recording.setText("跟读");
                    iv_recording.setBackgroundResource(R.drawable.ic_recording);
                    pb_recorduploading.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(pb_recorduploading, View.GONE);
                    // Clearing is_recordering means a later message 66 will not stop again.
                    is_recordering = false;
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreation. When reused it is first detached from
        // its old parent, because a view that still has a parent cannot be added again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragmen_videopage, container, false);
            initView();
            initClickListener();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // The evaluation task outlives view recreation and is cancelled in onDestroyView.
        if (mEvaluateTask == null) {
            mEvaluateTask = new SentenceEvaluateTask(getActivity());
        }
        // Paired with the unregister in onDestroyView. EventBus throws if a subscriber registers
        // while already registered, so each created view must be matched by a destroyed one.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here stops any recording or pending scoring before the views its callbacks
        // touch go away.
        mEvaluateTask.cancel();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Not filtered by index, so every registered page takes the data from this event. It runs on
     * the posting thread and touches views, so it must be posted from the main thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventWordRelateVideoData(EventSpeak_WordRelateVideoData event) {
        mWordRelateVideoData = event.getWordRelateVideoData();
        index = event.getIndex();
        mMainWordSet = event.getMainWordSet();
        // The badge from earlier data is hidden until the new clip is scored.
        if (layout_score != null) {
             layout_score.setVisibility(View.GONE);
             VdsAgent.onSetViewVisibility(layout_score, View.GONE);
        }
        // AssetManager needs its cache before getOrCreateCache below, so it is initialised lazily
        // with the application context.
        if (AssetManager.getInstance().cache == null) {
            AssetManager.getInstance().init(getActivity().getApplicationContext());
        }
        if (mWordRelateVideoData == null) {
            return;
        }
        // The slow audio address embeds the video id twice; for id 42 the path ends in
        // 42/slow_42.mp3. It is registered with AssetManager under the id's slow-speak cache key.
        String url = String.format("http://audio-cdn.example//%d/slow_%d.mp3", mWordRelateVideoData.getVideoId(), mWordRelateVideoData.getVideoId());
        AssetManager.getInstance().getOrCreateCache(AssetManager.createCacheIdForSlowSpeak(mWordRelateVideoData.getVideoId()), url);
        setData();
    }

    /**
     * Puts the play button back to its idle icon, if the view has been created.
     */
    public void setPlayDefaultStatus(){
        if (iv_play_video!= null) {
            iv_play_video.setBackgroundResource(R.drawable.tint_icon_play_video_on);
        }
    }

    private void setData() {
            if (mWordRelateVideoData == null) {
                return;
            }
        // A translation of "-" is treated as none and leaves the text blank.
        if (mWordRelateVideoData.getTranslation()!=null && !mWordRelateVideoData.getTranslation().equals("-")){
            tv_transcript.setText(""+mWordRelateVideoData.getTranslation());
        }else {
            tv_transcript.setText("");
        }
            // Old chips are removed and listWordData rebuilt before chips are added, because
            // setTextView slices the transcript by walking that list.
            tv_translation.removeAllViews();
            listWordData = new ArrayList<>();
            List<WordData> listData = mWordRelateVideoData.getWordData();
            listWordData.addAll(listData);
            setTextView(mWordRelateVideoData.getTranscript(), tv_translation);
    }
    private void initView() {
        tv_translation =  rootView.findViewById(R.id.tv_translation);
        tv_transcript =  rootView.findViewById(R.id.tv_transcript);
        iv_play_video =  rootView.findViewById(R.id.iv_play_video);
        iv_recording = rootView.findViewById(R.id.iv_recording);
        iv_compare =  rootView.findViewById(R.id.iv_compare);
        tv_play_video =  rootView.findViewById(R.id.tv_play_video);
        tv_recording =  rootView.findViewById(R.id.tv_recording);
        tv_compare =  rootView.findViewById(R.id.tv_compare);
        tv_score = rootView.findViewById(R.id.tv_score);
        layout_score = rootView.findViewById(R.id.layout_score);
        ll_recording_tip = rootView.findViewById(R.id.ll_recording_tip);
        iv_red = rootView.findViewById(R.id.iv_red);
        tv_recordingtime = rootView.findViewById(R.id.tv_recordingtime);
        pb_recorduploading = rootView.findViewById(R.id.pb_recorduploading);
    }


    /**
     * Three-way toggle. While playing it pauses. Otherwise it resumes if the user paused a
     * prepared clip, or else posts a fresh play for the clip's line URL. A pause before
     * EventSpeak_Play_Prepared leaves isUserPause false, so the next tap restarts instead of
     * resuming.
     */
    private void clickPlayVideo(){
        if (isPlaying) {
            if (isPrepare)
                isUserPause = true;
            isPlaying = false;
            iv_play_video.setBackgroundResource(R.drawable.tint_icon_play_video_on);
            EventBus.getDefault().post(new EventSpeak_PlayPause(index));
        } else {
            if (isUserPause) {
                EventBus.getDefault().post(new EventSpeak_PlayResume());
                isUserPause = false;
                iv_play_video.setBackgroundResource(R.drawable.icon_playin);
            } else {
                if (mWordRelateVideoData!= null) {
                    EventBus.getDefault().post(new EventSpeak_Play(index, mWordRelateVideoData.getVideoLineUrl()));
                }
                iv_play_video.setBackgroundResource(R.drawable.icon_playin);
            }
            // Message 4 stops any running compare animation so it does not run alongside the clip.
            handler.sendEmptyMessage(4);
            isPlaying = true;
        }
    }

    /**
     * Clears the 600 ms clock and its count, stops the task and hides the recording tip. It then
     * switches to the uploading state through message 6, which brings the controls back after 15
     * seconds.
     */
    private void stopRecord() {
        handler.removeMessages(8);
        totleSecond = 0;
        tv_recordingtime.setText("00:00");
        mEvaluateTask.stop();
        ll_recording_tip.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(ll_recording_tip, View.GONE);
        handler.sendEmptyMessage(6);
    }
    private void initClickListener() {

        iv_play_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                clickPlayVideo();
            }
        });

        iv_recording.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Taps before any data arrives do nothing.
                if (mWordRelateVideoData == null) {
                    return;
                }
                // The button stays disabled until succeed or failure enables it again, so a second
                // tap cannot restart recording while scoring is pending.
                if (mEvaluateTask.isRecording()) { //正在录音中
                    mEvaluateTask.stop();
                    iv_recording.setEnabled(false);
                } else {    //开始录音
                    mEvaluateTask.evaluate(mWordRelateVideoData.getTranscript(), mOnEvaluationResultListener);
                }
            }
        });

        iv_compare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The empty branch makes taps do nothing while the compare animation runs.
                if (null != frameAnim && frameAnim.isRunning()) {
                } else {
                    if (mWordRelateVideoData == null) {
                        return;
                    }
                    if (!TextUtils.isEmpty(myVoiceUrl)) {
                        // The clip is paused by the same rules as clickPlayVideo before the
                        // recording is compared.
                        if (isPlaying) {
                            if (isPrepare)
                                isUserPause = true;
                            isPlaying = false;
                            iv_play_video.setBackgroundResource(R.drawable.tint_icon_play_video_on);
                            EventBus.getDefault().post(new EventSpeak_PlayPause(index));
                        }
                        EventBus.getDefault().post(new EventSpeak_Compare(index, myVoiceUrl));
                        iv_compare.setBackgroundResource(R.drawable.comper);
                        // The comper background is cast to AnimationDrawable and set to loop.
                        // animStatus false marks it started, and message 4 stops it when
                        // comparison playback completes or the page is reset.
                        frameAnim = (AnimationDrawable) iv_compare.getBackground();
                        if (frameAnim != null && !frameAnim.isRunning() && animStatus == true) {
                            iv_compare.setBackgroundDrawable(frameAnim);
                            frameAnim.setOneShot(false);
                            frameAnim.start();
                            animStatus = false;
                        } else {
                            animStatus = true;
                            frameAnim.selectDrawable(3);
                            frameAnim.stop();
                            frameAnim = null;
                        }
                    } else {
                        // Without a scored recording the tap only shows the notice.
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                                .setTitle("温馨提示")
                                .setMessage("请先点击“跟读”完成录音，再查看回放。")
                                .setPositiveButton("确定", null);
                        AlertDialog dialog = builder.show();
                        VdsAgent.showAlertDialogBuilder(builder, dialog);
                    }
                }
            }
        });
    }

    /**
     * Stores the recording address for compare and shows the rounded total score. It then colours
     * each word chip by that word's own score, and stores and uploads the total's colour and
     * value.
     */
    private void evaluateSucceed(TAIOralEvaluationRet ret) {
        myVoiceUrl = ret.audioUrl;
        String transcript = "";//句子原文
        String endTxtResult = "";//结果
        //刷新分数
        double dSugScore = ret.suggestedScore;
        // Example: 80.5 rounds to 81 and takes the green band; 60.4 rounds to 60 and stays red.
        int iSugScore = new Double(Math.round(dSugScore)).intValue();
        if (iSugScore <= 60) {
            layout_score.setBackgroundResource(R.drawable.scorered_shape);
            endTxtResult = "红";

        } else if (iSugScore >= 61 && iSugScore <= 80) {
            layout_score.setBackgroundResource(R.drawable.scoreyellow_shape);
            endTxtResult = "黄";
        } else if (iSugScore >= 81) {
            layout_score.setBackgroundResource(R.drawable.scoregreed_shape);
            endTxtResult = "绿";
        }
        layout_score.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(layout_score, View.VISIBLE);

        tv_score.setText(String.valueOf(iSugScore));
        //刷新单词
        if (ret.words == null || ret.words.isEmpty()) {
            return;
        }
        tv_translation.removeAllViews();
        transcript = mWordRelateVideoData.getTranscript();
        // Each word's slice is cut off the front of the remaining transcript, so the slices follow
        // the word list in order; the list must follow the transcript's order.
        for (WordData bean : listWordData) {
            String finditem = StringUtils.findStringBefore(bean.getOrthography(), transcript);
            transcript = transcript.substring(finditem.length());
            // The slice is looked up among the scored words by getTAIOralEvaluationWord, and
            // ScoreUtils turns the match into a score.
            double dScore = ScoreUtils.getSuggestScore(getTAIOralEvaluationWord(finditem, ret.words));
            TextView tv_test;
            if (dScore > 0 && dScore <= 60) {//红
                tv_test = setTextview(finditem, RED);
            } else if (dScore >= 61 && dScore <= 80) {//黄
                tv_test = setTextview(finditem, YELLOW);
            } else if (dScore >= 81) {//绿
                tv_test = setTextview(finditem, GREED);
            } else {
                // Scores of 0 or below keep the default title colour.
                tv_test = setTextview(finditem, ContextCompat.getColor(getContext(),R.color.text_title));
            }
            // This replaces the click listener set in setTextview, so tapping a scored chip opens
            // the word card instead of posting the chip text.
            tv_test.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                       VdsAgent.onClick(this, v);
                       EventBus.getDefault().post(new EventWordStudyCardShow(bean,null));
                }
            });
            tv_translation.addView(tv_test);
        }
        // The colour name and score string go to load, which stores and uploads them.
        load(endTxtResult,""+iSugScore);
    }

    /**
     * Cleans the slice with matchWord and returns the first entry whose word equals it ignoring
     * case. It returns null for an empty slice or a null list. A word repeated in the sentence
     * therefore always gets its first occurrence's score.
     */
    private TAIOralEvaluationWord getTAIOralEvaluationWord(String finditem, List<TAIOralEvaluationWord> info) {
        String item = matchWord(finditem);
        if (TextUtils.isEmpty(item) || info == null) {
            return null;
        }
        for (int i = 0; i < info.size(); i++) {
            TAIOralEvaluationWord bean = info.get(i);
            if (item.equalsIgnoreCase(bean.word)) {
                return bean;
            }
        }
        return null;
    }


    /**
     * Trims first, then strips quotes and punctuation so a slice can match a scored word. Example:
     * "\"Really?!\"" loses the quotes, ? and ! to give Really, while "Don't," keeps its apostrophe
     * and gives Don't.
     */
    private String matchWord(String item) {
        item = item.trim();
        item = item.replace("\"", "");
        item = item.replace("...", "");
        item = item.replace("?", "");
        item = item.replace(",", "");
        item = item.replace("!", "");
        item = item.replace(".", "");
        return item;
    }

    /**
     * 添加文本
     *
     * @param transcript
     * @param flowLayout
     */
    private void setTextView( final String transcript, FlowLayout flowLayout) {
        String finditem;
        String temp = transcript;
        // The chip whose orthography matches the main word, ignoring case, is drawn in the theme
        // colour. mMainWordSet must be set first, which the data event does.
        for (WordData bean : listWordData) {
            finditem = StringUtils.findStringBefore(bean.getOrthography(), temp);
            temp = temp.substring(finditem.length());
            TextView  tv_test;
            if (bean.getOrthography().toLowerCase().equals(mMainWordSet.getWord().toLowerCase())) {
                tv_test = setTextview(finditem, ContextCompat.getColor(getContext(),R.color.theme));
            } else {
                tv_test = setTextview(finditem,ContextCompat.getColor(getContext(),R.color.text_title));
            }
            tv_test.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    EventBus.getDefault().post(new EventWordStudyCardShow(bean,null));
                }
            });
            flowLayout.addView(tv_test);
        }
    }

    /**
     * 创建view
     *
     * @param name
     */
    private TextView setTextview(final String name, int color) {
        // Inflated without a parent, so the FlowLayout supplies the layout params when the chip is
        // added. Padding is in pixels, 20 on the right and 10 below. The label is trimmed, but the
        // tag and the click event keep the untrimmed slice.
        TextView textview = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.tv_transcript_text, null);
        textview.setText(name.trim());
        textview.setTextColor(color);
        textview.setTag(name);
        textview.setPadding(0, 0, 20, 10);
        textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                EventBus.getDefault().post(new EventSpeakWordText( name));
            }
        });
        return textview;
    }

    /**
     * Replaces the speaking results of the Constants.AllLearList entry with the same word and
     * meaning with one model, then uploads. The upload runs even when no entry matches.
     */
    public void load(String  wordStatus,String speakScore) {
        if (mWordRelateVideoData == null) {
            return;
        }
        for (int i = 0; i < Constants.AllLearList.size(); i++) {
            if (Constants.AllLearList.get(i).getWord().equals(mMainWordSet.getWord()) && Constants.AllLearList.get(i).getWordMeaning().equals(mMainWordSet.getWordMeaning())) {
                int videoId = mWordRelateVideoData.getVideoId();
                String lineId = String.valueOf(mWordRelateVideoData.getVideoLineId());
                MetenSpeakResultModel model = new MetenSpeakResultModel();
                model.setSpeakScore(speakScore);
                model.setWordStatus(wordStatus);
                model.setVideoId(videoId);
                model.setLineId(lineId);
                model.setSequence(Constants.AllLearList.get(i).getSequence());
                // The list is cleared or created, so it holds only the latest result.
                if (Constants.AllLearList.get(i).resultModel.getWordsSpeak() != null) {
                    Constants.AllLearList.get(i).resultModel.getWordsSpeak().clear();
                } else {
                    Constants.AllLearList.get(i).resultModel.setWordsSpeak(new ArrayList<MetenSpeakResultModel>());
                }
                Constants.AllLearList.get(i).resultModel.getWordsSpeak().add(model);
                break;
            }
        }
        // The page index picks which upload slots carry the score and colour. By uploadHttp's
        // parameter names, 0 fills Listen and Read, 1 fills BlankFilling and Dictation, and 2
        // fills Translation and Video. Any other index uploads nothing. The mode is "3" in each
        // case.
        switch (index) {
            case 0:
                uploadHttp(mMainWordSet.getUnitId(),  Constants.USERID,
                        mMainWordSet.getWord(),  speakScore,
                        wordStatus,  "","",
                        "", "",
                        "3",  mMainWordSet.getSequence());
                break;
            case 1:
                uploadHttp(mMainWordSet.getUnitId(),  Constants.USERID,
                        mMainWordSet.getWord(), "","",
                        speakScore, wordStatus, "",
                        "", "3",
                        mMainWordSet.getSequence());
                break;
            case 2:
                uploadHttp(mMainWordSet.getUnitId(), Constants.USERID,
                        mMainWordSet.getWord(), "","",
                        "", "",speakScore,
                        wordStatus,   "3",
                        mMainWordSet.getSequence());
                break;
        }
    }

    /**
     * Compare playback for this page finished; message 4 stops the compare animation.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventComparePlayComplete(EventSpeak_Compare_PlayComplete event) {
        if (event.getIndex() != index)
            return;
        handler.sendEmptyMessage(4);
    }

    /**
     * Lets the parent trigger the same toggle as the play button.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPlayParent(EventSpeak_Play_Parent event) {
        if (event.getIndex() != index)
            return;
        clickPlayVideo();
    }

    /**
     * A play started for this page stops the compare animation.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventSpeakPlay(EventSpeak_Play event) {
        if (event.getIndex() != index)
            return;
        handler.sendEmptyMessage(4);
    }

    /**
     * Finished playback clears both flags, so the next tap starts afresh.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPlayComplete(EventSpeak_Play_Complete event) {
        if (event.getIndex() != index)
            return;
        isPlaying = false;
        isUserPause = false;
        iv_play_video.setBackgroundResource(R.drawable.tint_icon_play_video_on);
    }

    /**
     * Marks the clip as prepared, so later pauses count as user pauses that can be resumed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventPlayPrepared(EventSpeak_Play_Prepared event) {
        if (event.getIndex() != index)
            return;
        isPrepare = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventSetPlayBtnDefault(EventSpeak_SetPlayBtnDefault event) {
        if (event.getIndex() != index)
            return;
        if (iv_play_video!= null) {
            iv_play_video.setBackgroundResource(R.drawable.tint_icon_play_video_on);
        }
    }

    /**
     * Clears the play state, restores the play icon and stops the compare animation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventResetUI(EventSpeak_Fragment_ResetUI event) {
        if (event.getIndex() != index)
            return;
        isPlaying = false;
        isUserPause = false;
        iv_play_video.setBackgroundResource(R.drawable.tint_icon_play_video_on);
        handler.sendEmptyMessage(4);
    }

    /**
     * Records a resumable pause only if the clip was prepared and playing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventPlayPause(EventSpeak_PlayPause event) {
        if (event.getIndex() != index)
            return;
        if (isPrepare && isPlaying)
            isUserPause = true;
        isPlaying = false;
        iv_play_video.setBackgroundResource(R.drawable.tint_icon_play_video_on);
    }

    /**
     * Unlike EventSpeak_PlayPause, this leaves isUserPause untouched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventPlayPauseMy(EventSpeak_PlayPauseMy event) {
        if (event.getIndex() != index)
            return;
        isPlaying = false;
        iv_play_video.setBackgroundResource(R.drawable.tint_icon_play_video_on);
    }


    /**
     * Shows or hides the translation text for this page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventLanhuageChange(EventSpeakPageChanege event) {

        if (event.getPosition()!= index)
            return;
        if (event.isbShowChinese()) {
            tv_transcript.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tv_transcript, View.VISIBLE);
        } else {
            tv_transcript.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tv_transcript, View.GONE);
        }
    }
    /**
     * Message code for mHandler's one-second tick.
     */
    public static final int RECORD_AUDIO_TIME = 1234;
    public static final int MAX_SPEECH_TIMEOUT_MSEC = 20000;
    private int recordTime = 0;
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss");

    {
        // Formatting in UTC makes a millisecond count print as elapsed minutes and seconds; in a
        // local zone the offset could shift the result. Example: 65000 prints "01:05".
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each tick adds 1000 ms and re-posts itself, until removeCallbacksAndMessages(null)
            // in waitResult, succeed or failure ends the chain.
            if (msg.what == RECORD_AUDIO_TIME){
                recordTime += 1000;
                String time = simpleDateFormat.format(recordTime);
                tv_recordingtime.setText(time);
                mHandler.sendEmptyMessageDelayed(RECORD_AUDIO_TIME,1000);
            }
        }
    };
    // 评分回调
    private OnEvaluationResultListener mOnEvaluationResultListener = new OnEvaluationResultListener() {

        // start switches the page into recording mode: the play and compare controls are hidden
        // and the recording tip, red dot animation and one-second clock start.
        @Override
        public void start() {
            //录音初始化，语音开始
            is_recordering = true;
            iv_play_video.setVisibility(View.GONE);
            iv_compare.setVisibility(View.GONE);
            tv_play_video.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tv_play_video, View.GONE);
            tv_compare.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tv_compare, View.GONE);
            iv_recording.setBackgroundResource(R.drawable.icon_recording_ing);
            iv_play_video.setBackgroundResource(R.drawable.tint_icon_play_video_on);
            tv_recording.setText("录音中");
            ll_recording_tip.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(ll_recording_tip, View.VISIBLE);
            // The clock restarts at zero. iv_red's background must be an AnimationDrawable for the
            // cast on the next line.
            recordTime = 0;
            ((AnimationDrawable)iv_red.getBackground()).start();
            mHandler.sendEmptyMessage(RECORD_AUDIO_TIME);
            // Other subscribers are told that recording has begun.
            EventBus.getDefault().post(new EventSpeak_Recording());

        }

        @Override
        public void volumeChanged(int volume) {

        }


        @Override
        public void waitResult() {
            //等待评测结果
            ll_recording_tip.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(ll_recording_tip, View.GONE);
            ((AnimationDrawable)iv_red.getBackground()).stop();
            // Removing all of mHandler's messages stops the one-second clock.
            mHandler.removeCallbacksAndMessages(null);
            // Stays disabled until succeed or failure.
            iv_recording.setEnabled(false);
            iv_recording.setBackgroundResource(R.drawable.uploading_bg);
            pb_recorduploading.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(pb_recorduploading, View.VISIBLE);
            tv_recording.setText("正在为您解析...");
        }

        @Override
        public void silence() {
            //静音状态

        }

        // succeed restores the recording controls and enables the button before evaluateSucceed
        // fills in the score and chips.
        @Override
        public void succeed(TAIOralEvaluationRet ret) {
            //评测成功后回调
            //关闭录音界面
            ll_recording_tip.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(ll_recording_tip, View.GONE);
            ((AnimationDrawable)iv_red.getBackground()).stop();
            mHandler.removeCallbacksAndMessages(null);
            tv_recordingtime.setText("00:00");
            iv_play_video.setVisibility(View.VISIBLE);
            iv_compare.setVisibility(View.VISIBLE);
            tv_play_video.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tv_play_video, View.VISIBLE);
            tv_compare.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tv_compare, View.VISIBLE);
            tv_recording.setText("跟读");

            iv_recording.setEnabled(true);
            iv_recording.setBackgroundResource(R.drawable.ic_recording);
            pb_recorduploading.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(pb_recorduploading, View.GONE);
            evaluateSucceed(ret);
        }

        // failure restores the same controls, resets the clock label and shows the error message
        // as a toast.
        @Override
        public void failure(int errorCode, String errorMsg) {
            //评测失败后回调
            //关闭录音界面
            ll_recording_tip.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(ll_recording_tip, View.GONE);
            tv_recordingtime.setText("00:00");
            ((AnimationDrawable)iv_red.getBackground()).stop();
            mHandler.removeCallbacksAndMessages(null);
            iv_play_video.setVisibility(View.VISIBLE);
            iv_compare.setVisibility(View.VISIBLE);
            tv_play_video.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tv_play_video, View.VISIBLE);
            tv_compare.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tv_compare, View.VISIBLE);
            tv_recording.setText("跟读");

            iv_recording.setEnabled(true);
            iv_recording.setBackgroundResource(R.drawable.ic_recording);
            pb_recorduploading.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(pb_recorduploading, View.GONE);
            ToastUtils.showToast(getActivity(),errorMsg);
        }
    };



    /**
     * Passes its arguments to ApitUtils in the same order. Both callbacks are empty, so the
     * outcome does not reach this page.
     */
    private void uploadHttp(int UnitId,  int UserId, String Word, String Listen, String Read, String BlankFilling, String Dictation, String Translation,
            String Video,  String speakMode,  int sequence) {
        ApitUtils.uploadWordLearningDataSpeak(
                UnitId,  UserId,  Word,
                Listen,  Read,
                BlankFilling,  Dictation,
                Translation,  Video,
                speakMode,  sequence,new ApitUtils.CallBackApi() {
                    @Override
                    public void apiSuccess(String s) {


                    }

                    @Override
                    public void apiFailure(String s) {

                    }
                }
                );

    }

    /**
     * Unregisters again when the fragment itself is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
