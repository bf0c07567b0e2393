/*
 * Shows one word from a unit's word list per screen, lets the learner say whether they remember
 * it, records the answer, and moves on by opening this same screen again at the next index. The
 * word list and the start index arrive as intent extras. Answers are kept in the static
 * Constants.AllLearList, which the first screen seeds once, so every later screen writes into the
 * same result models. ApitUtils callbacks do not touch views themselves; instead they post message
 * codes to hanlder, which loads phonetics and audio (0), reports a failure (2), re-enables next
 * (5), advances (8) or opens Word_Learn_Question (9). After the last word, gotoNextWord gathers
 * every result model into one MetenResultModel and sends it as a JSON broadcast.
 */
package com.selderia.meilian;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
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
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selderia.meilian.api.ApitUtils;
import com.selderia.meilian.base.BaseActivity;
import com.selderia.meilian.bean.MainWord;
import com.selderia.meilian.bean.MainWordSet;
import com.selderia.meilian.bean.WordDisplayDetail;
import com.selderia.meilian.bean.WordRelateVideoData;
import com.selderia.meilian.ui.Word_Learn_Question;
import com.selderia.meilian.uploadbean.MetenResultModel;
import com.selderia.meilian.uploadbean.MetenSpeakResultModel;
import com.selderia.meilian.uploadbean.MetenWordResultModel;
import com.selderia.meilian.utils.Constants;
import com.selderia.meilian.utils.DisplayUtils;
import com.selderia.meilian.utils.MetenStatusBarCompat;
import com.selderia.meilian.utils.NetworkHelper;
import com.selderia.meilian.utils.StringUtils;
import com.selderia.meilian.utils.ToastUtils;
import com.selderia.meilian.widget.AutoFitTextView;
import com.selderia.meilian.widget.Frame_Rectangle_View;
import com.selderia.meilian.widget.TopProView;
import com.selderia.meilian.widget.view.Word_Exposition_View;
import com.selderia.meilian.widget.view.Word_Expression_View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Each instance handles one index only. Moving on creates a new instance and finishes the current
 * one, so per-word fields such as mainWord and mWordDisplayDetail start out null for every word.
 */
public class WordDistinguish extends BaseActivity {


    private LinearLayout ll_transcription_anim;
    private LinearLayout ll_transcription_anim_en, ll_speak_all, ll_speak_all_seconde;
    private LinearLayout ll_transcription_anim_en_2;
    private ImageView iv_anim;
    private ImageView iv_anim_en, iv_anim_en_2;

    private TextView tv_speech, tv_speech_en, tv_speech_en_2;

    private Frame_Rectangle_View rv_ok, rv_notknow;

    private AutoFitTextView tv_word;
    private TextView tv_index, tv_totle;
    private Word_Exposition_View word_e_v;
    private Word_Expression_View word_expression_view;
    private LinearLayout ll_tv_word, ll_bottom_button;

    private Button btn_next,btn_studyword;



    /**
     * The word list supplied by the caller, passed on unchanged to the next screen; index selects
     * the entry shown here.
     */
    private List<MainWordSet> listWordSet;


    /**
     * Cleared to false when a horn animation starts, and set back to true by the completion
     * listener or by getwordDetailData. The play methods only stop a running animation while this
     * is true.
     */
    private boolean animStatus = true;
    /**
     * The horn animation most recently started. Each play method resets the other horn icons to
     * the static drawable, so only the icon it owns can be left animating.
     */
    private AnimationDrawable frameAnim;
    /**
     * One player is used for all pronunciations. playMedia releases the previous player before
     * loading a new URL, and onDestroy releases the last one.
     */
    private MediaPlayer mediaplay;

    private Gson mGson = null;

    /**
     * Word detail parsed from the wordDetail response. It stays null when the response is empty or
     * cannot be parsed, and then no WordDisplayDetail is derived from it.
     */
    private MainWord mainWord = null;
    private int tempAnimatorValues = 0;
    private List<String> list_pic = new ArrayList<>();
    private String know_color = "#69BB5D", noknow_color = "#F25757", impression_color = "#FFE26E";


    /**
     * Zero-based position of the word on this screen; the visible counter shows index + 1.
     */
    private int index = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_worddistinguish);

        MetenStatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.content), Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? 0x00000000 : 0x70);//设置状态栏背景颜色
        MetenStatusBarCompat.setStatusBarLightMode(this, true);//状态栏文字深色模式
        init();
        initClickListener();
    }


    private void init() {
        // Unchecked cast of the serialized extra. A missing extra gives null, and the check below
        // then finishes the screen.
        listWordSet = (List<MainWordSet>) getIntent().getSerializableExtra("mainwordset");
        // Falls back to the first word when the caller passes no index.
        index = getIntent().getIntExtra("index", 0);
        mGson = new Gson();
        // Views are bound before the early-return checks below. onCreate still calls
        // initClickListener after init has called finish(), so the fields must already be assigned
        // by then.
        ll_transcription_anim = (LinearLayout) findViewById(R.id.ll_transcription_anim);
        ll_transcription_anim_en = (LinearLayout) findViewById(R.id.ll_transcription_anim_en);
        ll_transcription_anim_en_2 = (LinearLayout) findViewById(R.id.ll_transcription_anim_en_2);
        ll_speak_all = (LinearLayout) findViewById(R.id.ll_speak_all);
        tv_index = (TextView) findViewById(R.id.tv_index);
        tv_totle = (TextView) findViewById(R.id.tv_totle);
        ll_tv_word = (LinearLayout) findViewById(R.id.ll_tv_word);
        iv_anim = (ImageView) findViewById(R.id.iv_anim);
        iv_anim_en = (ImageView) findViewById(R.id.iv_anim_en);

        tv_word = (AutoFitTextView) findViewById(R.id.tv_word);
        tv_speech = (TextView) findViewById(R.id.tv_speech);
        tv_speech_en = (TextView) findViewById(R.id.tv_speech_en);

        rv_ok = (Frame_Rectangle_View) findViewById(R.id.rv_ok);
        rv_notknow = (Frame_Rectangle_View) findViewById(R.id.rv_notknow);


        word_e_v = (Word_Exposition_View) findViewById(R.id.word_e_v);

        word_expression_view = (Word_Expression_View) findViewById(R.id.word_expression_view);

        ll_bottom_button = (LinearLayout) findViewById(R.id.ll_bottom_button);
        btn_next = (Button) findViewById(R.id.btn_nextword);
        btn_studyword=(Button)findViewById(R.id.btn_studyword);

        ll_speak_all_seconde = (LinearLayout) findViewById(R.id.ll_speak_all_second);

        iv_anim_en_2 = (ImageView) findViewById(R.id.iv_anim_en_2);
        tv_speech_en_2 = (TextView) findViewById(R.id.tv_speech_en_2);

        if (listWordSet == null) {
            finish();
            return;
        }

        // An index past the end has no word to show, so the screen closes instead of throwing on
        // get(index).
        if (index >= listWordSet.size()) {
            finish();
            return;
        }

        // The shared list is seeded only while it is empty. The first screen of a run fills it,
        // and later screens opened with index + 1 reuse the same entries, which keeps answers made
        // on earlier screens.
        if (Constants.AllLearList.size() == 0) {
            Constants.AllLearList.addAll(listWordSet);
            for (int i = 0; i < Constants.AllLearList.size(); i++) {
                MainWordSet mainWordSet = Constants.AllLearList.get(i);
                // Entries are given an empty result model only when they have none, so an existing
                // model is never replaced.
                if (mainWordSet.resultModel == null) {
                    mainWordSet.resultModel = new MetenWordResultModel();
                }
            }
        }

        // For index 2 in a list of 10 words, the counter reads "3" followed by " / 10".
        tv_index.setText("" + (index + 1));
        tv_totle.setText(" / " + listWordSet.size());

        if (index >= listWordSet.size()) {
            btn_next.setVisibility(View.VISIBLE);
        } else {
            tv_word.setText("" + listWordSet.get(index).getWord());
            // Requests the word's detail; its callback posts message 0, which fills in the
            // phonetics and plays the sound.
            getwordDetailData(listWordSet.get(index).getWord());
        }

        ImageView iv_close = (ImageView) findViewById(R.id.iv_close);
        // The close icon and the back key both go through the same exit confirmation.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exidDialog();
            }
        });
    }


    /**
     * Plays the pronunciation from getWordPronunciationUrl and animates iv_anim's horn, first
     * resetting the two other horns to the static icon.
     */
    private void playWord() {
        iv_anim_en.setBackgroundResource(R.drawable.tint_horn2);//美[]的播放按钮
        iv_anim_en_2.setBackgroundResource(R.drawable.tint_horn2);
        // A running animation is stopped and dropped only while animStatus is true; otherwise the
        // reference is simply replaced further down.
        if (frameAnim != null && frameAnim.isRunning() && animStatus) {
            animStatus = true;
            frameAnim.stop();
            frameAnim = null;
        }
        if (index >= listWordSet.size()) {
            return;
        }
        String url = listWordSet.get(index).getWordPronunciationUrl();//这是播放英
        // A null or empty URL returns with no sound and no animation, leaving every horn static.
        if (url == null || url.equals("")) {
            return;
        }
        playMedia(url);
        // The animation resource is set as the background and read back, which yields the
        // AnimationDrawable to control.
        iv_anim.setBackgroundResource(R.drawable.hornanim);
        frameAnim = (AnimationDrawable) iv_anim.getBackground();

        if (null != frameAnim) {//播放动画
            iv_anim.setBackgroundDrawable(frameAnim);
            // Looping is turned on, so the animation keeps running until the player's completion
            // listener stops it.
            frameAnim.setOneShot(false);//一直循环播放
            //播放动画
            frameAnim.start();
            animStatus = false;
        }
    }

    /**
     * Plays getWordPronunciationUrl2 on the horn in the second row (iv_anim_en_2). That row is the
     * one shown when both phonetics do not fit on one line.
     */
    private void playEnWord_2() {
        if (frameAnim != null && frameAnim.isRunning() && animStatus) {
            animStatus = true;
            // Unlike playWord, this resets the animation to frame index 2 before stopping, the
            // same frame that the completion listener leaves shown.
            frameAnim.selectDrawable(2);
            frameAnim.stop();
            frameAnim = null;
        }
        iv_anim.setBackgroundResource(R.drawable.tint_horn2);
        iv_anim_en.setBackgroundResource(R.drawable.tint_horn2);
        if (index >= listWordSet.size()) {
            return;
        }
        String url = listWordSet.get(index).getWordPronunciationUrl2();
        if (url == null || url.equals("")) {
            return;
        }
        playMedia(url);
        iv_anim_en_2.setBackgroundResource(R.drawable.hornanim);
        frameAnim = (AnimationDrawable) iv_anim_en_2.getBackground();
        if (null != frameAnim) {
            iv_anim_en_2.setBackgroundDrawable(frameAnim);
            frameAnim.setOneShot(false);
            //播放动画
            frameAnim.start();
            animStatus = false;
        }
    }

    /**
     * Plays getWordPronunciationUrl2 on the horn that sits in the first row next to the British
     * phonetic, resetting the other two horns.
     */
    private void playEnWord() {
        if (frameAnim != null && frameAnim.isRunning() && animStatus) {
            animStatus = true;
            frameAnim.stop();
            frameAnim = null;
        }
        iv_anim.setBackgroundResource(R.drawable.tint_horn2);
        iv_anim_en_2.setBackgroundResource(R.drawable.tint_horn2);
        if (index >= listWordSet.size()) {
            return;
        }
        String url = listWordSet.get(index).getWordPronunciationUrl2();
        if (url == null || url.equals("")) {
            return;
        }
        playMedia(url);
        iv_anim_en.setBackgroundResource(R.drawable.hornanim);
        frameAnim = (AnimationDrawable) iv_anim_en.getBackground();
        if (null != frameAnim) {
            iv_anim_en.setBackgroundDrawable(frameAnim);
            frameAnim.setOneShot(false);
            //播放动画
            frameAnim.start();
            animStatus = false;
        }
    }


    /**
     * All ApitUtils callbacks reach the UI through this handler, using the message codes handled
     * below.
     */
    private Handler hanlder = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    btn_next.setVisibility(View.VISIBLE);

                    ll_bottom_button.setVisibility(View.GONE);

                    changAnimLayout();
                    break;
                case 0:
                    // A detail response can arrive after onDestroy. The flag keeps it from filling
                    // views and starting audio on a closed screen.
                    if (destroyed) {
                        return;
                    }
                    if (index >= listWordSet.size()) {
                        btn_next.setVisibility(View.VISIBLE);
                        ll_bottom_button.setVisibility(View.GONE);
                        return;
                    } else {
                        // The width check runs only when a British phonetic exists. Without one,
                        // the label is shown bare and the second-row layout keeps its current
                        // visibility.
                        if (listWordSet.get(index).getEnPhonic() != null
                                && listWordSet.get(index).getEnPhonic()
                                .length() != 0) {
                            Rect bound_pre = new Rect();
                            Rect bound_suf = new Rect();

                            String text_pre = "英["
                                    + listWordSet.get(index).getEnPhonic() + "]";
                            String text_suf = "美["
                                    + listWordSet.get(index).getUsPhonic() + "]";

                            // getTextBounds measures each label in pixels with its own view's
                            // paint, so the result matches the rendered font size.
                            tv_speech.getPaint().getTextBounds(text_pre, 0,
                                    text_pre.length(), bound_pre);
                            int w1 = bound_pre.width();
                            tv_speech_en.getPaint().getTextBounds(text_suf, 0,
                                    text_suf.length(), bound_suf);
                            int w2 = bound_suf.width();
                            tv_speech.setText(text_pre);

                            // Both labels plus 86 dp for icons and gaps must fit in the screen
                            // width less 30 dp. With a 1080 px screen at 3 px per dp that is 1080
                            // - 90 - 258 = 732 px, so labels totalling 740 px move the American
                            // label to the second row.
                            if ((w1 + w2 + DisplayUtils.dp2px(WordDistinguish.this, 86)) > (DisplayUtils.getScreenW(WordDistinguish.this) - DisplayUtils.dp2px(WordDistinguish.this, 30))) {
                                ll_transcription_anim_en.setVisibility(View.GONE);
                                ll_speak_all_seconde.setVisibility(View.VISIBLE);
                                if (listWordSet.get(index)
                                        .getUsPhonic() != null
                                        && listWordSet.get(index)
                                        .getUsPhonic().length() != 0) {
                                    tv_speech_en_2.setText("美["
                                            + listWordSet.get(index).getUsPhonic() + "]");
                                } else {
                                    tv_speech_en_2.setText("美");
                                }

                            } else {
                                ll_transcription_anim_en.setVisibility(View.VISIBLE);
                                ll_speak_all_seconde.setVisibility(View.GONE);
                            }
                        } else {
                            tv_speech.setText("英");
                        }
                        // The first-row American label is set in every case, even when that row is
                        // hidden, so it stays correct if the layout changes.
                        if (listWordSet.get(index)
                                .getUsPhonic() != null
                                && listWordSet.get(index)
                                .getUsPhonic().length() != 0) {
                            tv_speech_en.setText("美["
                                    + listWordSet.get(index).getUsPhonic()
                                    + "]");
                        } else {
                            tv_speech_en.setText("美");
                        }
                        // The British pronunciation plays automatically once the phonetics are
                        // shown.
                        playWord();

                        try {
                            if (mainWord != null) {
                                if (mainWord.getWordDisplayDetail() != null) {
                                    // The display detail is itself JSON nested inside the MainWord
                                    // field, so it needs a second parse. If that fails,
                                    // mWordDisplayDetail stays null and the answer listeners show
                                    // the word data only.
                                    mWordDisplayDetail = mGson.fromJson(mainWord.getWordDisplayDetail(), WordDisplayDetail.class);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 2:
                    // Sent when a detail or video request fails. It re-enables next, which the
                    // click handler disabled, so the learner can retry.
                    btn_next.setEnabled(true);
                    Toast.makeText(WordDistinguish.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                    break;
                case 5://显示next按钮
                    // Sent when the step upload fails after the video lookup. The screen stays on
                    // this word with next usable again.
                    btn_next.setEnabled(true);
                    btn_next.setVisibility(View.VISIBLE);
                    break;
                case 8:
                    gotoNextWord();
                    break;
                case 9:
                    // Reached from the study-word button whatever the upload result was. It opens
                    // the practice screen at the same index and closes this one.
                    Intent intent = new Intent(WordDistinguish.this, Word_Learn_Question.class);
                    intent.putExtra("mainwordset", (Serializable) listWordSet);
                    intent.putExtra("index", index);
                    WordDistinguish.this.startActivity(intent);
                    finish();
                    break;
            }
        }
    };

    /**
     * 获取完词汇后，获取视频
     */
    private void getVideoData() {

        // Looks up a related video for the current word, records it in the shared result model,
        // uploads the step with that video, and only then advances.
        MainWordSet mainWordSet = listWordSet.get(index);

        ApitUtils.relateVideoData(mainWordSet.getWord(), mainWordSet.getId() + "", "",
                new ApitUtils.CallBackApi() {
                    @Override
                    public void apiSuccess(String json) {
                        int videoId = 0;
                        int videoLineId = 0;

                        // An empty response skips the video entry but still falls through to the
                        // status fields and the upload below, with video and line id 0.
                        if (json != null && json.length() > 0) {
                            try {
                                Gson gson = new Gson();
                                List<WordRelateVideoData> mLists = gson.fromJson(json, new TypeToken<List<WordRelateVideoData>>() {
                                }.getType());
                                if (mLists.size() > 0) {
                                    WordRelateVideoData wordRelateVideoData = mLists.get(0);
                                    MetenSpeakResultModel metenSpeakResultModel = new MetenSpeakResultModel();
                                    // The speak entry is filled with fixed score and status values
                                    // rather than a measured result.
                                    metenSpeakResultModel.setSpeakScore("999");
                                    metenSpeakResultModel.setWordStatus("绿");
                                    metenSpeakResultModel.setVideoId(wordRelateVideoData.getVideoId());
                                    metenSpeakResultModel.setLineId(String.valueOf(wordRelateVideoData.getVideoLineId()));
                                    videoId = wordRelateVideoData.getVideoId();
                                    videoLineId = wordRelateVideoData.getVideoLineId();

                                    try {
                                        metenSpeakResultModel.setSequence(Constants.AllLearList.get(index)
                                                .getSequence());

                                        // The word's speak list is cleared or created so that it
                                        // always holds exactly this one entry, even if the learner
                                        // has passed this step before.
                                        if (Constants.AllLearList.get(index).resultModel.getWordsSpeak() != null) {
                                            Constants.AllLearList.get(index).resultModel.getWordsSpeak().clear();
                                        } else {
                                            Constants.AllLearList.get(index).resultModel.setWordsSpeak(new ArrayList<MetenSpeakResultModel>());
                                        }

                                        Constants.AllLearList.get(index).resultModel
                                                .getWordsSpeak().add(metenSpeakResultModel);

                                    } catch (Exception e) {
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                        // Marks the word as known through status value 1 and spell and choice
                        // results of 1, with an empty spell result. The guard keeps an index
                        // beyond the shared list from throwing.
                        if (index < Constants.AllLearList.size()) {
                            Constants.AllLearList.get(index).resultModel.setRecognizeStatus(1);
                            Constants.AllLearList.get(index).resultModel.setSpellResult("");
                            Constants.AllLearList.get(index).resultModel.setSpellStatus(1);
                            Constants.AllLearList.get(index).resultModel.setChoiceResult(1);
                        }

                        // Sends step 1 with recognize status 1 together with whatever video and
                        // line id were found, or 0 and 0.
                        ApitUtils.uploadStepOneWithVideo(videoId, videoLineId, listWordSet.get(index).getUnitId(),
                                listWordSet.get(index).getWord(), Constants.USERID, 1, "1",
                                listWordSet.get(index).getSequence(), new ApitUtils.CallBackApi() {
                                    @Override
                                    public void apiSuccess(String json) {
                                        // The move to the next word happens only after the upload
                                        // succeeds; on failure the next button is enabled again and
                                        // the screen does not advance.
                                        hanlder.sendEmptyMessage(8);
                                        Log.e("TAG", "上传成功");
                                    }

                                    @Override
                                    public void apiFailure(String error) {
                                        hanlder.sendEmptyMessage(5);
                                        Log.e("TAG", "上传失败");
                                    }
                                });
                    }

                    @Override
                    public void apiFailure(String error) {
                        hanlder.sendEmptyMessage(2);
                    }
                });
    }

    /**
     * Opens this screen again for the next word, or, on the last word, submits the whole unit.
     */
    private void gotoNextWord() {
        // With 10 words, index 8 opens the screen for index 9; at index 9 the else branch runs
        // instead.
        if (index < listWordSet.size() - 1) {
            Intent intent = new Intent(WordDistinguish.this, WordDistinguish.class);
            intent.putExtra("mainwordset", (Serializable) listWordSet);
            intent.putExtra("index", index + 1);
            startActivity(intent);
            finish();
        } else {
            // The completion and restart calls ignore both outcomes; the broadcast below is sent
            // whatever they return.
            ApitUtils.uploadUserCompleteUnit(listWordSet.get(0).getUnitId(), Constants.USERID, new ApitUtils.CallBackApi() {
                @Override
                public void apiSuccess(String json) {
                }

                @Override
                public void apiFailure(String error) {
                }
            });
            //整组向上提交数据
            MetenResultModel metenResultModel = new MetenResultModel();
            metenResultModel.setUserId(Constants.USERID);
            metenResultModel.setUnitId(listWordSet.get(0).getUnitId());
            metenResultModel.setnStudyType(Constants.nStudyType);
            // 完成后重置单元词汇学习
            ApitUtils.restartUnitWordLearning(listWordSet.get(0).getUnitId(), Constants.USERID, new ApitUtils.CallBackApi() {
                @Override
                public void apiSuccess(String json) {
                }

                @Override
                public void apiFailure(String error) {
                }
            });


            // Copies each word's identity, meaning and speech from its MainWordSet into its result
            // model before sending, so every model carries its word's data.
            List<MetenWordResultModel> metenWordResulList = new ArrayList<>();
            for (int i = 0; i < Constants.AllLearList.size(); i++) {
                MainWordSet mainWordSet = Constants.AllLearList.get(i);
                Constants.AllLearList.get(i).resultModel.setSequence(mainWordSet.getSequence());
                Constants.AllLearList.get(i).resultModel.setWordId(mainWordSet.getId());
                Constants.AllLearList.get(i).resultModel.setWord(mainWordSet.getWord());
                Constants.AllLearList.get(i).resultModel.setWordAnalyze(mainWordSet.getWordMeaning());
                Constants.AllLearList.get(i).resultModel.setWordspeech(mainWordSet.getSpeech());

                // Words marked with status 3 by the study-word button are reported with status 1
                // in the final submission.
                if (Constants.AllLearList.get(i).resultModel.getRecognizeStatus() == 3 ) {
                    Constants.AllLearList.get(i).resultModel.setRecognizeStatus(1);
                }

                metenWordResulList.add(Constants.AllLearList.get(i).resultModel);
            }
            metenResultModel.setMetenWordResulList(metenWordResulList);

            // Elapsed seconds since Constants.nStartTime. If that start was 600 seconds ago, s is
            // 600 and totleTime grows by 600 before it is saved and sent.
            long s = System.currentTimeMillis()/1000 - Constants.nStartTime;
            Constants.totleTime+=s;
            //更新总时间
            Constants.saveStudyTime(this);
            metenResultModel.setStudyLenth(Constants.totleTime+"");

            metenResultModel.setmId(Constants.mId);
            metenResultModel.setlId(Constants.lId);
            metenResultModel.setStudyLevelId(Constants.mStudyLevelId);


            Log.d("com.ecworksdk", "发送学习反馈");
            // The whole result travels as Gson JSON in one extra on a broadcast with this action,
            // and this screen stays open after sending it.
            Intent intent = new Intent();
            intent.setAction("com.selderia.ecwordsdk");
            intent.putExtra("MetenResultModel", new Gson().toJson(metenResultModel));
            sendBroadcast(intent);
        }

    }

    private void initClickListener() {

        ll_transcription_anim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playWord();
            }
        });

        ll_transcription_anim_en.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playEnWord();
            }
        });
        ll_transcription_anim_en_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playEnWord_2();
            }
        });


        //进入下一个学习
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a connection, the click only shows a toast and leaves next enabled.
                if(!NetworkHelper.verifyConnection(WordDistinguish.this)) {
                    ToastUtils.showToast(WordDistinguish.this, getResources().getString(R.string.network_error_yx));
                    return;
                }
                // Disabled so that repeated taps cannot start duplicate requests. Messages 2 and 5
                // enable it again, while 8 and 9 replace the screen.
                btn_next.setEnabled(false);
                // The label is set only by the remembered listener. With that label the click runs
                // the video lookup and upload; with any other label it opens the practice screen
                // directly.
                if (btn_next.getText().toString().equals("下一单词")) {
                    if (index >= listWordSet.size()) {
                        return;
                    }
                    getVideoData();
                } else {
                    Intent intent = new Intent(WordDistinguish.this, Word_Learn_Question.class);
                    intent.putExtra("mainwordset", (Serializable) listWordSet);
                    intent.putExtra("index", index);
                    WordDistinguish.this.startActivity(intent);
                    finish();
                }
            }
        });

        //标记为待学习，进入单词练习
        btn_studyword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status 3 is written only when the shared list has an entry for this index.
                if (index >= Constants.AllLearList.size()){
                    return;
                }
                Constants.AllLearList.get(index).resultModel.setRecognizeStatus(3);
                ApitUtils.uploadStepOne(listWordSet.get(index).getUnitId(),
                        listWordSet.get(index).getWord(), Constants.USERID, 3, "1",
                        listWordSet.get(index).getSequence(), new ApitUtils.CallBackApi() {
                            @Override
                            public void apiSuccess(String json) {

                                // Success and failure both post 9, so a failed upload never keeps
                                // the learner on this screen.
                                hanlder.sendEmptyMessage(9);
                                Log.e("TAG", "上传成功");
                            }

                            @Override
                            public void apiFailure(String error) {
                                hanlder.sendEmptyMessage(9);
                                Log.e("TAG", "上传失败");
                            }
                        });
            }
        });

        //如果点我能已经记住
        rv_ok.setListener(new Frame_Rectangle_View.OnItemSelectListener() {
            @Override
            public void onItemSelect(String txt) {

                // Clamps an out-of-range index to the last word before get(index) is used below.
                if (index >= listWordSet.size()) {
                    index = listWordSet.size() - 1;
                }
                ll_bottom_button.setVisibility(View.GONE);
                // Gives next the label that routes its click through getVideoData, and shows the
                // study-word button as a second option.
                btn_next.setText("下一单词");
                btn_next.setVisibility(View.VISIBLE);
                btn_studyword.setVisibility(View.VISIBLE);

                if (mWordDisplayDetail != null) {
                    word_expression_view.showOnlyPic(false);
                    word_expression_view.setVisibility(View.VISIBLE);
                    List<String> list = new ArrayList<String>();
                    if (mWordDisplayDetail.getPic_url() != null) {
                        for (String m : mWordDisplayDetail.getPic_url()) {
                            // Any entry without the "http:" text gets it prepended, so a path
                            // starting with two slashes becomes a full http URL.
                            if (!m.contains("http:")) {
                                m = "http:" + m;
                            }
                            list.add(m);
                        }
                    }
                    word_expression_view.setList_imgs(list);
                    word_expression_view.setList_content(mWordDisplayDetail.getExmaple());
                    word_expression_view.setImagesData();
                    word_expression_view.setDefaultScrollview();
                    word_expression_view.setListContentData();
                    word_expression_view.setWordData(listWordSet.get(index));

                    //动画效果从上方向下滑入
                    AnimationSet set = new AnimationSet(true);
                    // Slides the view in from 10% of its own height above its final position to
                    // that position, over 500 ms.
                    TranslateAnimation animationUpEn = new TranslateAnimation(
                            Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.RELATIVE_TO_SELF, -0.1f,
                            Animation.RELATIVE_TO_SELF, 0.0f);
                    animationUpEn.setDuration(500);
                    set.addAnimation(animationUpEn);
                    word_expression_view.startAnimation(set);
                } else {
                    word_expression_view.setVisibility(View.VISIBLE);
                    word_expression_view.setWordData(listWordSet.get(index));
                    //动画效果从上方向下滑入
                    AnimationSet set = new AnimationSet(true);
                    TranslateAnimation animationUpEn = new TranslateAnimation(
                            Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.RELATIVE_TO_SELF, -0.1f,
                            Animation.RELATIVE_TO_SELF, 0.0f);
                    animationUpEn.setDuration(500);
                    set.addAnimation(animationUpEn);
                    word_expression_view.startAnimation(set);
                }

            }
        });
        //如果点我不能不能记住不能拼写
        rv_notknow.setListener(new Frame_Rectangle_View.OnItemSelectListener() {
            @Override
            public void onItemSelect(String txt) {
                // Clamps the index to the last word before the shared status and the upload use
                // it.
                if (index >= listWordSet.size()) {
                    index = listWordSet.size() - 1;
                }
                //状态更改
                if (index < Constants.AllLearList.size()){
                    Constants.AllLearList.get(index).resultModel.setRecognizeStatus(2);
                }

                // Sends step 1 with status 2 and logs the result only; the screen does not wait
                // for it.
                ApitUtils.uploadStepOne(listWordSet.get(index).getUnitId(), listWordSet.get(index).getWord(),
                        Constants.USERID, 2, "1", listWordSet.get(index).getSequence(), new ApitUtils.CallBackApi() {
                            @Override
                            public void apiSuccess(String json) {
                                Log.e("TAG", "上传成功");
                            }

                            @Override
                            public void apiFailure(String error) {
                                Log.e("TAG", "上传失败");
                            }
                        });


                // next is shown without changing its label, so its click goes to the practice
                // screen unless the label already equals the next-word text.
                ll_bottom_button.setVisibility(View.GONE);
                btn_next.setVisibility(View.VISIBLE);

                // Fills the expression view with the same pictures, examples and word data as the
                // remembered path, then shows it.
                if (mWordDisplayDetail != null) {
                    List<String> list = new ArrayList<String>();
                    if (mWordDisplayDetail.getPic_url() != null) {
                        for (String m : mWordDisplayDetail.getPic_url()) {
                            if (!m.contains("http:")) {
                                m = "http:" + m;
                            }
                            list.add(m);
                        }
                    }
                    word_expression_view.setList_imgs(list);
                    word_expression_view.setList_content(mWordDisplayDetail.getExmaple());
                    word_expression_view.setImagesData();
                    word_expression_view.setDefaultScrollview();
                    word_expression_view.setListContentData();
                    word_expression_view.setWordData(listWordSet.get(index));
                    word_expression_view.showOnlyPic(false);
                    word_expression_view.setVisibility(View.VISIBLE);

                    AnimationSet set = new AnimationSet(true);
                    TranslateAnimation animationUpEn = new TranslateAnimation(
                            Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.RELATIVE_TO_SELF, -0.1f,
                            Animation.RELATIVE_TO_SELF, 0.0f);
                    animationUpEn.setDuration(500);
                    set.addAnimation(animationUpEn);
                    word_expression_view.startAnimation(set);

                } else {
                    word_expression_view.setWordData(listWordSet.get(index));
                    word_expression_view.setVisibility(View.VISIBLE);
                    AnimationSet set = new AnimationSet(true);
                    TranslateAnimation animationUpEn = new TranslateAnimation(
                            Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.RELATIVE_TO_SELF, -0.1f,
                            Animation.RELATIVE_TO_SELF, 0.0f);
                    animationUpEn.setDuration(500);
                    set.addAnimation(animationUpEn);
                    word_expression_view.startAnimation(set);
                }
            }
        });
    }

    /**
     * One LayoutTransition is attached to the word, phonetic and expression containers. The three
     * moves are also started directly, each shifting translationY from 0 to -80 px over 300 ms at
     * a linear rate.
     */
    private void changAnimLayout() {
        LayoutTransition mTransition = new LayoutTransition();

        ll_tv_word.setLayoutTransition(mTransition);
        ll_transcription_anim.setLayoutTransition(mTransition);
        word_expression_view.setLayoutTransition(mTransition);


        ObjectAnimator animatorTranslateY1 = ObjectAnimator.ofFloat(ll_tv_word, "translationY", 0f, -80);
        // Each setAnimator call for CHANGING replaces the one set before it, so the transition
        // keeps only the last animator assigned.
        mTransition.setAnimator(LayoutTransition.CHANGING, animatorTranslateY1);
        animatorTranslateY1.setDuration(300);
        LinearInterpolator interpolator = new LinearInterpolator();
        animatorTranslateY1.setInterpolator(interpolator);
        animatorTranslateY1.start();

        ObjectAnimator animatorTranslateY2 = ObjectAnimator.ofFloat(ll_transcription_anim, "translationY", 0f, -80);
        mTransition.setAnimator(LayoutTransition.CHANGING, animatorTranslateY2);
        animatorTranslateY2.setDuration(300);
        LinearInterpolator interpolator2 = new LinearInterpolator();
        animatorTranslateY2.setInterpolator(interpolator2);
        animatorTranslateY2.start();


        // The expression view is moved and filled only when display detail was parsed; otherwise
        // only the word and phonetic rows move.
        if (mWordDisplayDetail != null) {
            ObjectAnimator animatorTranslateY3 = ObjectAnimator.ofFloat(word_e_v, "translationY", 0f, -80);
            mTransition.setAnimator(LayoutTransition.CHANGING, animatorTranslateY3);
            animatorTranslateY3.setDuration(300);
            LinearInterpolator interpolator3 = new LinearInterpolator();
            animatorTranslateY3.setInterpolator(interpolator3);
            animatorTranslateY3.start();
            word_expression_view.showOnlyPic(false);
            word_expression_view.setVisibility(View.VISIBLE);
            List<String> list = new ArrayList<String>();
            if (mWordDisplayDetail.getPic_url() != null) {
                for (String m : mWordDisplayDetail.getPic_url()) {
                    if (!m.contains("http:")) {
                        m = "http:" + m;
                    }
                    list.add(m);
                }
            }
            word_expression_view.setList_imgs(list);
            word_expression_view.setList_content(mWordDisplayDetail.getExmaple());
            word_expression_view.setImagesData();
            word_expression_view.setDefaultScrollview();
            word_expression_view.setListContentData();
            word_expression_view.setWordData(listWordSet.get(index));

            AnimationSet set = new AnimationSet(true);
            TranslateAnimation animationUpEn = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, -0.1f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            animationUpEn.setDuration(500);
            set.addAnimation(animationUpEn);
            word_expression_view.startAnimation(set);
        }
    }

    /**
     * Replaces any current player with a new one for url and starts playback once asynchronous
     * preparation finishes.
     */
    private void playMedia(String url) {//播放器
        try {
            // The old player is paused, stopped and released before a new one is built, so only
            // one player holds audio resources at a time.
            if (mediaplay != null) {
                mediaplay.pause();
                mediaplay.stop();
                mediaplay.release();
                mediaplay = null;
            }
            if (mediaplay == null) {
                mediaplay = new MediaPlayer();
            }
            mediaplay.setDataSource(url);
            // prepareAsync returns at once; playback starts in the prepared listener below.
            // Exceptions from loading the URL are printed and do not stop the listeners from being
            // attached.
            mediaplay.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        mediaplay.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                player.start();

            }
        });
        mediaplay.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer player) {
                // When playback ends, the running horn animation is reset to frame index 2 and
                // stopped, and animStatus becomes true so the next play can stop a later
                // animation.
                if (frameAnim != null) {
                    animStatus = true;
                    frameAnim.selectDrawable(2);
                    frameAnim.stop();
                    frameAnim = null;
                }

            }
        });
    }

    /**
     * Display detail parsed in message 0 and read by both answer listeners and by changAnimLayout;
     * null means pictures and examples are not shown.
     */
    private WordDisplayDetail mWordDisplayDetail = null;

    /**
     * Set in onDestroy and read by message 0 so that late detail responses are ignored.
     */
    private boolean destroyed = false;

    /**
     * Inflates a TopProView from its layout without a parent and gives it the passed colour string
     * as its default colour.
     */
    private TopProView createTopProView(String color) {
        TopProView view = (TopProView) LayoutInflater.from(
                WordDistinguish.this).inflate(R.layout.main_top_pro_view, null);
        view.setDefaltColor(color);
        return view;

    }

    /**
     * Silences any current horn and audio, resets the first two horn icons, then requests the
     * word's detail by text and id.
     */
    private void getwordDetailData(String word) {
        if (frameAnim != null) {
            animStatus = true;
            frameAnim.selectDrawable(2);
            frameAnim.stop();
            frameAnim = null;
        }
        // Only a player that is playing is paused here; playMedia releases it later when a new URL
        // plays.
        if (mediaplay != null && mediaplay.isPlaying()) {
            mediaplay.pause();
        }

        iv_anim.setBackgroundResource(R.drawable.tint_horn2);
        iv_anim_en.setBackgroundResource(R.drawable.tint_horn2);

        ApitUtils.wordDetail(word, listWordSet.get(index).getId(), new ApitUtils.CallBackApi() {
            @Override
            public void apiSuccess(String json) {
                // An empty response still posts 0, so the phonetics and sound from listWordSet are
                // shown even without detail.
                if (json == null || json.length() == 0) {
                    hanlder.sendEmptyMessage(0);
                } else {
                    try {
                        // A parse error leaves mainWord unchanged, which on a fresh screen means
                        // null, and message 0 is still posted.
                        mainWord = mGson.fromJson(json, MainWord.class);
                    } catch (Exception e) {
                    }
                    hanlder.sendEmptyMessage(0);
                }
            }

            @Override
            public void apiFailure(String error) {
                // A failed request posts 2, which shows a toast and re-enables next.
                hanlder.sendEmptyMessage(2);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed to the exit dialog instead of closing the screen at once.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exidDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Asks whether to leave the study; cancel only closes the dialog, and confirm closes the
     * dialog and finishes the screen.
     */
    private void exidDialog() {//退出学习
        final Dialog download_APK_dialog = new Dialog(this, R.style.cursondialog);//提示Dialog
        download_APK_dialog.show();
        // Touches outside the dialog do not dismiss it, so the learner must choose one of the two
        // buttons.
        download_APK_dialog.setCanceledOnTouchOutside(false);
        Window window = download_APK_dialog.getWindow();
        window.setContentView(R.layout.dialog_going_learn);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // The dialog takes 85% of the screen width; on a 1080 px screen that is (int) 918.0 = 918
        // px, with height wrapping its content.
        layoutParams.width = (int) (StringUtils.getScreenWidth(this) * 0.85);
        window.setLayout(layoutParams.width, LinearLayout.LayoutParams.WRAP_CONTENT);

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
                WordDistinguish.this.finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set after super.onDestroy so that any detail response still arriving is ignored by
        // message 0.
        destroyed = true;
        // The player is released here because finishing the screen does not stop an audio clip
        // already playing.
        if (mediaplay != null) {
            mediaplay.stop();
            mediaplay.release();
            mediaplay = null;
        }
    }

}
