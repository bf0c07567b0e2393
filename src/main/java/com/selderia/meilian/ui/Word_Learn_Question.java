/*
 * Runs one English-to-Chinese multiple-choice screen: it shows the word at position index of the
 * passed word list and asks the server for distractor meanings. It adds the correct meaning,
 * shuffles, and fills four option views through handler message 1, which also lays out the
 * phonetic labels, enables the options and plays the pronunciation. A correct tap uploads the
 * result, and message 2 then either opens the next screen or, after the last word, reports the
 * unit result by broadcast. Wrong taps turn red and are reset by message 9. The handler, the
 * single MediaPlayer and the shared frameAnim/animStatus pair tie the network callbacks, clicks
 * and audio together, and the destroyed flag silences messages that arrive after the activity is
 * torn down.
 */
package com.selderia.meilian.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.selderia.meilian.R;
import com.selderia.meilian.WordDistinguish;
import com.selderia.meilian.anim.AnimUtils;
import com.selderia.meilian.api.ApitUtils;
import com.selderia.meilian.base.BaseActivity;
import com.selderia.meilian.bean.MainWordSet;
import com.selderia.meilian.bean.WordLearnQuestionButtonBean;
import com.selderia.meilian.speakmodel.audio.player.SimpleMediaPlayer;
import com.selderia.meilian.uploadbean.MetenResultModel;
import com.selderia.meilian.uploadbean.MetenWordResultModel;
import com.selderia.meilian.utils.Constants;
import com.selderia.meilian.utils.DisplayUtils;
import com.selderia.meilian.utils.MetenStatusBarCompat;
import com.selderia.meilian.utils.StringUtils;
import com.selderia.meilian.widget.AutoFitTextView;
import com.selderia.meilian.widget.MyTextSwitcher;
import com.selderia.meilian.widget.TopProView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

import static com.selderia.meilian.utils.Constants.USERID;
import static com.selderia.meilian.utils.Constants.lId;
import static com.selderia.meilian.utils.Constants.mId;
import static com.selderia.meilian.utils.Constants.mStudyLevelId;
import static com.selderia.meilian.utils.Constants.nStartTime;
import static com.selderia.meilian.utils.Constants.saveStudyTime;
import static com.selderia.meilian.utils.Constants.totleTime;

/**
 * 英文选中文
 */
public class Word_Learn_Question extends BaseActivity implements ViewSwitcher.ViewFactory {

    private LinearLayout ll_speak_all_seconde;
    private TextView tv_speech,tv_speech_en,tv_speech_en_2;
    private TextView tv_index, tv_totle;
    private MyTextSwitcher tv_word;//单词
    private ImageView iv_anim,iv_anim_en,iv_anim_en_2;
    private LinearLayout ll_transcription_anim,ll_transcription_anim_en,ll_transcription_anim_en_2;//音标左边的喇叭

    private AnimationDrawable frameAnim;
    /**
     * True when no speaker animation is known to be running. It is set false when an animation
     * starts and back to true only by the playback completion listener, so the start and stop
     * checks below depend on it.
     */
    private boolean animStatus = true;
    /**
     * Option texts for the current word: the server distractors plus the correct meaning, in
     * shuffled order. jsonToObject writes it and message 1 reads it.
     */
    private List<String> listQuestion = new ArrayList<>();
    /**
     * Position of the current word in listWordSet, taken from the intent. The same position is
     * also used to index the static Constants.AllLearList.
     */
    private int index = 0;
    /**
     * Maps slot 0..3 to the four option views; message 1 writes the i-th shuffled option into slot
     * i.
     */
    private Map<Integer, WordLearnQuestionButtonBean> mapView = new HashMap<>();
    private List<MainWordSet> listWordSet;
    private TextView w_view_quesstion_1;
    private TextView w_view_quesstion_2;
    private TextView w_view_quesstion_3;
    private TextView w_view_quesstion_4;

    /**
     * Set in onDestroy so that delayed or network-triggered messages reaching the handler
     * afterwards do nothing.
     */
    private boolean destroyed = false;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (destroyed) {
                return;
            }
            switch (msg.what) {
                case 1:
                    // Stops once all four slots are filled; if fewer options arrived, the
                    // remaining slots keep their empty text.
                    for(int i = 0;i<listQuestion.size();i++){
                        String key = listQuestion.get(i);
                        if(i<mapView.size()) {
                            mapView.get(i).setText(key);
                            mapView.get(i).getmWord_Learn_Question_View().setTag(key);
                            mapView.get(i).getmWord_Learn_Question_View().setText(key);
                        }else{
                            break;
                        }
                    }

                    // Only with a UK phonetic does the layout decide whether both labels fit on
                    // one row; without it only the UK label is reset to the bare "英" and the row
                    // visibility is left as it was.
                    if (listWordSet.get(index).getEnPhonic() != null && listWordSet.get(index).getEnPhonic().length() != 0) {
                        Rect bounds = new Rect();
                        String str = "英["+listWordSet.get(index).getEnPhonic() + "]";
                        String str2 = "美["+listWordSet.get(index).getUsPhonic() + "]";
                        // The same Rect is reused, so the UK width must be read before the US
                        // measurement overwrites it.
                        tv_speech.getPaint().getTextBounds(str, 0, str.length(), bounds);
                        int width = bounds.width();
                        tv_speech_en.getPaint().getTextBounds(str2, 0, str2.length(), bounds);
                        int width_2 = bounds.width();
                        tv_speech.setText(str);
                        // Example: on a 1080 px wide screen at density 3, 30 dp is 90 px and 86 dp
                        // is 258 px. With a UK label width of 400 and a US width of 450, 400 + 450
                        // + 258 = 1108 > 990, so the US speaker moves to the second row.
                        if(width + width_2 + DisplayUtils.dp2px(Word_Learn_Question.this ,86) >  (DisplayUtils.getScreenW(Word_Learn_Question.this) - DisplayUtils.dp2px(Word_Learn_Question.this , 30))) {
                            ll_transcription_anim_en.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(ll_transcription_anim_en, View.GONE);
                            ll_speak_all_seconde.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(ll_speak_all_seconde, View.VISIBLE);
                            if (listWordSet.get(index).getUsPhonic() != null && listWordSet.get(index).getUsPhonic().length() != 0) {
                                tv_speech_en_2.setText("美["+listWordSet.get(index).getUsPhonic() + "]");
                            }else{
                                tv_speech_en_2.setText("美");
                            }
                        }else{
                            ll_transcription_anim_en.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(ll_transcription_anim_en, View.VISIBLE);
                            ll_speak_all_seconde.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(ll_speak_all_seconde, View.GONE);
                        }
                    }else{
                        tv_speech.setText("英");
                    }

                    if (listWordSet.get(index).getUsPhonic() != null && listWordSet.get(index).getUsPhonic().length() != 0) {
                        tv_speech_en.setText("美["+listWordSet.get(index).getUsPhonic() + "]");
                    }else{
                        tv_speech_en.setText("美");
                    }

                    // Options stay disabled from initView until this point, so no tap can be
                    // judged before the texts are in place.
                    w_view_quesstion_1.setEnabled(true);
                    w_view_quesstion_2.setEnabled(true);
                    w_view_quesstion_3.setEnabled(true);
                    w_view_quesstion_4.setEnabled(true);
                    playWord();

                    break;
                case 2:
                    // Only words with getOssVideo() == 2 stay on this path; any other value sends
                    // the same word on to the speaking screen.
                    if(listWordSet.get(index).getOssVideo() == 2) {
                        // On the last word the unit is closed out: completion and restart calls go
                        // to the server, the result of every word in AllLearList is collected, and
                        // the whole result is broadcast. This branch starts no other screen and
                        // does not finish the activity.
                        if (index >= listWordSet.size() - 1) {
                            ApitUtils.uploadUserCompleteUnit(listWordSet.get(0).getUnitId() ,USERID ,new ApitUtils.CallBackApi() {
                                @Override
                                public void apiSuccess(String json) {

                                }

                                @Override
                                public void apiFailure(String msg) {

                                }
                            });
                            MetenResultModel metenResult = new MetenResultModel();
                            metenResult.setUserId(USERID);
                            metenResult.setUnitId(listWordSet.get(0).getUnitId());
                            metenResult.setnStudyType(Constants.nStudyType);
                            ApitUtils.restartUnitWordLearning(listWordSet.get(0).getUnitId() , USERID ,new ApitUtils.CallBackApi() {
                                @Override
                                public void apiSuccess(String json) {

                                }

                                @Override
                                public void apiFailure(String msg) {

                                }
                            });

                            List<MetenWordResultModel> metenWordResulList = new ArrayList<>();
                            // Copies each word's identity and meaning into its result model before
                            // it is sent. A recognize status of 3 is reported as 1.
                            for(int j = 0;j<Constants.AllLearList.size() ;j++){
                                MainWordSet data = Constants.AllLearList.get(j);
                                Constants.AllLearList.get(j).resultModel.setSequence(data.getSequence());
                                Constants.AllLearList.get(j).resultModel.setWordId(data.getId());
                                Constants.AllLearList.get(j).resultModel.setWord(data.getWord());
                                Constants.AllLearList.get(j).resultModel.setWordAnalyze(data.getWordMeaning());
                                Constants.AllLearList.get(j).resultModel.setWordspeech(data.getSpeech());

                                if(Constants.AllLearList.get(j).resultModel.getRecognizeStatus() == 3){
                                    Constants.AllLearList.get(j).resultModel.setRecognizeStatus(1);
                                }
                                metenWordResulList.add(Constants.AllLearList.get(j).resultModel);
                            }
                            metenResult.setMetenWordResulList(metenWordResulList);
                            // Study time is counted in seconds: the seconds since nStartTime are
                            // added to the running totleTime, which is saved before it goes into
                            // the result.
                            long llstop = System.currentTimeMillis()/1000;
                            long futime = llstop - nStartTime;
                            totleTime = totleTime+futime;
                            saveStudyTime(Word_Learn_Question.this);
                            metenResult.setStudyLenth(""+totleTime);
                            metenResult.setmId(mId);
                            metenResult.setlId(lId);
                            metenResult.setStudyLevelId(mStudyLevelId);
                            Log.d("com.ecworksdk", "发送学习反馈");
                            Intent intent = new Intent();
                            intent.setAction("com.selderia.ecwordsdk");
                            // The whole result goes out as JSON in a broadcast with the action
                            // "com.selderia.ecwordsdk".
                            intent.putExtra("MetenResultModel", new Gson().toJson(metenResult));
                            sendBroadcast(intent);
                        }else{
                            Intent intent_snaire = new Intent(Word_Learn_Question.this, WordDistinguish.class);
                            // The next screen gets the same list and the next position, so it
                            // continues with word index + 1.
                            intent_snaire.putExtra("mainwordset", (Serializable) listWordSet);
                            intent_snaire.putExtra("index", (index + 1));
                            startActivity(intent_snaire);
                            Word_Learn_Question.this.finish();
                        }
                    }else{
                        Intent intent = new Intent(Word_Learn_Question.this, SpeakModelActivity.class);
                        intent.putExtra("mainwordset", (Serializable) listWordSet);
                        // The speaking screen gets the current position, not the next one.
                        intent.putExtra("index", index);
                        startActivity(intent);
                        Word_Learn_Question.this.finish();
                    }
                    break;
                case 3:
                    Toast toast = Toast.makeText(Word_Learn_Question.this,(String) msg.obj, Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    break;
                case 9:
                    // Fired 1000 ms after a wrong tap to put the red option back to its default
                    // background and text colour.
                    if(w_view_quesstion_last != null){
                        w_view_quesstion_last.setBackgroundResource(R.drawable.question_default);
                        w_view_quesstion_last.setTextColor(ContextCompat.getColor(Word_Learn_Question.this , R.color.text_title));
                    }
                break;
            }
        }
    };
    /**
     * One player is reused for every pronunciation; playMedia replaces it and onDestroy releases
     * it.
     */
    private MediaPlayer mediaplay;
    private ImageView iv_close;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.word_learn_question);
        MetenStatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this,R.color.content), (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) ? 112 : 0);
        MetenStatusBarCompat.setStatusBarLightMode(this, true);
        initView();
    }

    private void initView() {
        // Unchecked cast of the serialized list; it is null when the extra is missing, which the
        // check below handles.
        listWordSet = (List<MainWordSet>) getIntent().getSerializableExtra("mainwordset");
        index = getIntent().getIntExtra("index", 0);
        tv_word = (MyTextSwitcher) findViewById(R.id.tv_word);
        tv_word.setFactory(this);
        tv_speech = (TextView) findViewById(R.id.tv_speech);
        iv_anim = (ImageView) findViewById(R.id.iv_anim);
        iv_anim_en = (ImageView) findViewById(R.id.iv_anim_en);
        tv_speech_en = (TextView) findViewById(R.id.tv_speech_en);
        ll_speak_all_seconde = (LinearLayout) findViewById(R.id.ll_speak_all_second);
        iv_anim_en_2 = (ImageView) findViewById(R.id.iv_anim_en_2);
        tv_speech_en_2 = (TextView) findViewById(R.id.tv_speech_en_2);
        // The incoming word slides up from 100 px below, and the outgoing one moves down from 10
        // to 100 px, each over 300 ms.
        Animation mRightInAnimation = new TranslateAnimation(0.0F, 0.0F, 100.0F, 0.0F);
        mRightInAnimation.setDuration(300);
        tv_word.setInAnimation(mRightInAnimation);
        Animation mLeftOutAnimation = new TranslateAnimation(0.0F, 0.0F, 10.0F, 100.0F);
        mLeftOutAnimation.setDuration(300);
        tv_word.setOutAnimation(mLeftOutAnimation);
        w_view_quesstion_1 = (TextView) findViewById(R.id.w_view_quesstion_1);
        w_view_quesstion_2 = (TextView) findViewById(R.id.w_view_quesstion_2);
        w_view_quesstion_3 = (TextView) findViewById(R.id.w_view_quesstion_3);
        w_view_quesstion_4 = (TextView) findViewById(R.id.w_view_quesstion_4);
        w_view_quesstion_1.setEnabled(false);
        w_view_quesstion_2.setEnabled(false);
        w_view_quesstion_3.setEnabled(false);
        w_view_quesstion_4.setEnabled(false);
        // The same view fills both view arguments of each button bean; slot numbers 0..3 match the
        // positions used by message 1.
        mapView.put(0, new WordLearnQuestionButtonBean("",w_view_quesstion_1,w_view_quesstion_1));
        mapView.put(1, new WordLearnQuestionButtonBean("",w_view_quesstion_2,w_view_quesstion_2));
        mapView.put(2, new WordLearnQuestionButtonBean("",w_view_quesstion_3,w_view_quesstion_3));
        mapView.put(3, new WordLearnQuestionButtonBean("",w_view_quesstion_4,w_view_quesstion_4));
        tv_index = (TextView) findViewById(R.id.tv_index);
        tv_totle = (TextView) findViewById(R.id.tv_totle);
        ll_transcription_anim = (LinearLayout) findViewById(R.id.ll_transcription_anim);
        ll_transcription_anim_en = (LinearLayout) findViewById(R.id.ll_transcription_anim_en);
        ll_transcription_anim_en_2 = (LinearLayout) findViewById(R.id.ll_transcription_anim_en_2);
        // With no list or an index past its end the activity finishes. finish() does not return
        // early, so the close button below is still wired.
        if (listWordSet == null || index >= listWordSet.size()) {
            this.finish();
        } else {
            // Appending "" turns a null word into the text "null" instead of failing.
            tv_word.setText(listWordSet.get(index).getWord() + "");//加载单词
            // Shown as 1-based: index 0 appears as "1", next to " / size".
            tv_index.setText((index + 1) + "");//加载题号
            tv_totle.setText(" / " + listWordSet.size());//加载总题数
            setData(listWordSet.get(index).getWord(),listWordSet.get(index).getSpeech());
            OnClickListener();
        }
        iv_close = (ImageView) findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                exidDialog();
            }
        });
    }

    private void setData(String word, String speech) {
        // Spaces in the speech value become underscores, and the unit and word ids are sent as
        // strings. The JSON answer arrives in apiSuccess.
        ApitUtils.confusedOption(word,speech.replace(" ", "_") ,""+listWordSet.get(index).getUnitId(),""+listWordSet.get(index).getId(),new ApitUtils.CallBackApi() {
            @Override
            public void apiSuccess(String json) {
                jsonToObject(json);
            }

            @Override
            public void apiFailure(String errorMsg) {
                // A failure is posted as message 3 so the toast is shown by the handler rather
                // than on the callback's thread.
                Message msg = handler.obtainMessage();
                msg.obj = errorMsg;
                msg.what = 3;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * The option most recently marked wrong, kept so the next wrong tap or message 9 can restore
     * its default look.
     */
    private TextView w_view_quesstion_last;

    /**
     * Each of the four options uses the same logic: the option text is compared with the current
     * word's meaning. A match marks it green and calls updateRight; anything else marks it red and
     * schedules a reset.
     */
    private void OnClickListener() {
        //选项1
        w_view_quesstion_1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (listWordSet.get(index).getWordMeaning().equals(w_view_quesstion_1.getText())) {//正确答案
                    w_view_quesstion_1.setBackgroundResource(R.drawable.question_right);
                    w_view_quesstion_1.setTextColor(Color.WHITE);
                    AnimUtils.wordItemSuccessAnim(w_view_quesstion_1);
                    updateRight();
                } else {
                    // A new wrong tap first restores the previous wrong option at once.
                    if (w_view_quesstion_last != null) {
                        w_view_quesstion_last.setBackgroundResource(R.drawable.question_default);
                        w_view_quesstion_last.setTextColor(ContextCompat.getColor(Word_Learn_Question.this, R.color.text_title));
                    }
                    // The pending reset is dropped and scheduled again below, so it counts from
                    // the latest wrong tap. Example: wrong A at 0 s and wrong B at 0.6 s restore A
                    // immediately and reset B at 1.6 s.
                    handler.removeMessages(9);
                    SimpleMediaPlayer.play(Word_Learn_Question.this, R.raw.wrong);
                    w_view_quesstion_1.setBackgroundResource(R.drawable.question_wrong);
                    w_view_quesstion_1.setTextColor(Color.WHITE);
                    AnimUtils.wordItemErrorAnim(w_view_quesstion_1);
                    w_view_quesstion_last = w_view_quesstion_1;
                    updateWrong();
                    handler.sendEmptyMessageDelayed(9,1000 );
                }
            }
        });

        //选项2
        w_view_quesstion_2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (listWordSet.get(index).getWordMeaning().equals(w_view_quesstion_2.getText())) {//正确答案
                    w_view_quesstion_2.setBackgroundResource(R.drawable.question_right);
                    w_view_quesstion_2.setTextColor(Color.WHITE);
                    AnimUtils.wordItemSuccessAnim(w_view_quesstion_2);
                    updateRight();
                } else {
                    if (w_view_quesstion_last != null) {
                        w_view_quesstion_last.setBackgroundResource(R.drawable.question_default);
                        w_view_quesstion_last.setTextColor(ContextCompat.getColor(Word_Learn_Question.this, R.color.text_title));
                    }
                    handler.removeMessages(9);
                    SimpleMediaPlayer.play(Word_Learn_Question.this, R.raw.wrong);
                    w_view_quesstion_2.setBackgroundResource(R.drawable.question_wrong);
                    w_view_quesstion_2.setTextColor(Color.WHITE);
                    AnimUtils.wordItemErrorAnim(w_view_quesstion_2);
                    w_view_quesstion_last = w_view_quesstion_2;
                    updateWrong();
                    handler.sendEmptyMessageDelayed(9,1000 );
                }
            }
        });

        //选项3
        w_view_quesstion_3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (listWordSet.get(index).getWordMeaning().equals(w_view_quesstion_3.getText())) {//正确答案
                    w_view_quesstion_3.setBackgroundResource(R.drawable.question_right);
                    w_view_quesstion_3.setTextColor(Color.WHITE);
                    AnimUtils.wordItemSuccessAnim(w_view_quesstion_3);
                    updateRight();
                } else {
                    if (w_view_quesstion_last != null) {
                        w_view_quesstion_last.setBackgroundResource(R.drawable.question_default);
                        w_view_quesstion_last.setTextColor(ContextCompat.getColor(Word_Learn_Question.this, R.color.text_title));
                    }
                    handler.removeMessages(9);
                    SimpleMediaPlayer.play(Word_Learn_Question.this, R.raw.wrong);
                    w_view_quesstion_3.setBackgroundResource(R.drawable.question_wrong);
                    w_view_quesstion_3.setTextColor(Color.WHITE);
                    AnimUtils.wordItemErrorAnim(w_view_quesstion_3);
                    w_view_quesstion_last = w_view_quesstion_3;
                    updateWrong();
                    handler.sendEmptyMessageDelayed(9,1000 );
                }
            }
        });

        //选项4
        w_view_quesstion_4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (listWordSet.get(index).getWordMeaning().equals(w_view_quesstion_4.getText())) {//正确答案
                    w_view_quesstion_4.setBackgroundResource(R.drawable.question_right);
                    w_view_quesstion_4.setTextColor(Color.WHITE);
                    AnimUtils.wordItemSuccessAnim(w_view_quesstion_4);
                    updateRight();
                } else {
                    if (w_view_quesstion_last != null) {
                        w_view_quesstion_last.setBackgroundResource(R.drawable.question_default);
                        w_view_quesstion_last.setTextColor(ContextCompat.getColor(Word_Learn_Question.this, R.color.text_title));
                    }
                    handler.removeMessages(9);
                    SimpleMediaPlayer.play(Word_Learn_Question.this, R.raw.wrong);
                    w_view_quesstion_4.setBackgroundResource(R.drawable.question_wrong);
                    w_view_quesstion_4.setTextColor(Color.WHITE);
                    AnimUtils.wordItemErrorAnim(w_view_quesstion_4);
                    w_view_quesstion_last = w_view_quesstion_4;
                    updateWrong();
                    handler.sendEmptyMessageDelayed(9,1000 );
                }
            }
        });

        // The first speaker plays the first pronunciation URL, and both English speakers play the
        // second URL.
        ll_transcription_anim.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                playWord();
            }
        });

        ll_transcription_anim_en.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                playEnWord();
            }
        });

        ll_transcription_anim_en_2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                playEnWord2();
            }
        });
    }

    /**
     * Makes the first speaker's icon the animated one, sets the other two icons static, and plays
     * the first pronunciation URL. While animStatus is false, neither the stop block nor the start
     * block runs, so the new icon keeps an unstarted animation while the audio still plays.
     */
    private void playWord(){
        if (index >= listWordSet.size()) {
            return;
        }
        iv_anim_en.setBackgroundResource(R.drawable.tint_horn2);
        iv_anim_en_2.setBackgroundResource(R.drawable.tint_horn2);
        // Stopping requires animStatus to be true, so an animation that this class started, whose
        // animStatus is false until completion, is not stopped here.
        if (frameAnim != null && frameAnim.isRunning() && animStatus) {
            animStatus = true;
            frameAnim.stop();
            frameAnim = null;
        }

        iv_anim.setBackgroundResource(R.drawable.hornanim);//中文的
        frameAnim = (AnimationDrawable) iv_anim.getBackground();
        // A fresh drawable from setBackgroundResource is not running, so it starts only when
        // animStatus is true; starting sets animStatus false until the completion listener runs.
        if (frameAnim != null && !frameAnim.isRunning() && animStatus) {
            iv_anim.setBackgroundDrawable(frameAnim);
            frameAnim.setOneShot(false);
            frameAnim.start();
            animStatus = false;
        }
        playMedia(listWordSet.get(index).getWordPronunciationUrl());
    }

    /**
     * Same pattern for the inline English speaker, using the second pronunciation URL.
     */
    private void playEnWord(){
        if (index >= listWordSet.size()) {
            return;
        }
        iv_anim.setBackgroundResource(R.drawable.tint_horn2);
        iv_anim_en_2.setBackgroundResource(R.drawable.tint_horn2);
        if (frameAnim != null && frameAnim.isRunning() && animStatus) {
            animStatus = true;
            frameAnim.stop();
            frameAnim = null;
        }
        // The icon switches to the animation drawable even when there is no second URL; in that
        // case nothing plays and the animation is not started.
        iv_anim_en.setBackgroundResource(R.drawable.hornanim);
        String url2 = listWordSet.get(index).getWordPronunciationUrl2();
        if(url2 != null && !url2.equals("")) {
            playMedia(listWordSet.get(index).getWordPronunciationUrl2());

            iv_anim_en.setBackgroundResource(R.drawable.hornanim);
            frameAnim = (AnimationDrawable) iv_anim_en.getBackground();
            if (frameAnim != null && !frameAnim.isRunning() && animStatus) {
                iv_anim_en.setBackgroundDrawable(frameAnim);
                frameAnim.setOneShot(false);
                frameAnim.start();
                animStatus = false;
            }
        }
    }

    /**
     * Same as playEnWord, but for the second-row speaker that is shown when the two phonetic
     * labels do not fit on one row.
     */
    private void playEnWord2(){
        if (index >= listWordSet.size()) {
            return;
        }
        iv_anim.setBackgroundResource(R.drawable.tint_horn2);
        iv_anim_en.setBackgroundResource(R.drawable.tint_horn2);
        if (frameAnim != null && frameAnim.isRunning() && animStatus) {
            animStatus = true;
            frameAnim.stop();
            frameAnim = null;
        }

        iv_anim_en_2.setBackgroundResource(R.drawable.hornanim);
        String url2 = listWordSet.get(index).getWordPronunciationUrl2();
        if(url2 != null && !url2.equals("")) {
            playMedia(listWordSet.get(index).getWordPronunciationUrl2());

            iv_anim_en_2.setBackgroundResource(R.drawable.hornanim);
            frameAnim = (AnimationDrawable) iv_anim_en_2.getBackground();
            if (frameAnim != null && !frameAnim.isRunning() && animStatus) {
                iv_anim_en_2.setBackgroundDrawable(frameAnim);
                frameAnim.setOneShot(false);
                frameAnim.start();
                animStatus = false;
            }
        }
    }

    /**
     * Builds the option list from a JSON array of strings, adds the correct meaning and shuffles
     * it. Example: ["a","b","c"] plus the meaning gives four options in random order. On a parse
     * error only a stack trace is printed and message 1 is never sent, so the options stay empty
     * and disabled.
     */
    private void jsonToObject(String json) {
        listQuestion.clear();
        try {
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                String obj = jsonArray.getString(i);
                listQuestion.add(obj);
            }
            listQuestion.add(listWordSet.get(index).getWordMeaning());
            Collections.shuffle(listQuestion);
            handler.sendEmptyMessage(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View makeView() {
        AutoFitTextView text = new AutoFitTextView(this);
        text.setMaxLines(1);
        text.setTextColor(ContextCompat.getColor(this,R.color.text_title));
        text.setGravity(Gravity.CENTER);
        text.setTextSize(48);
        return text;
    }

    /**
     * Plays a pronunciation from a URL after turning spaces into hyphens. A player that is still
     * playing is released and replaced, and an idle one is reset and reused. Preparation is
     * asynchronous and playback starts in onPrepared.
     */
    private void playMedia(String url) {
        url = url.replace(" ", "-");
        try {
            if (mediaplay != null && mediaplay.isPlaying()) {
                mediaplay.pause();
                mediaplay.stop();
                mediaplay.release();
                mediaplay = null;
            }
            // mediaplay is null either after the release above or on the first call.
            if (mediaplay == null) {
                mediaplay = new MediaPlayer();
            }
            mediaplay.reset();
            mediaplay.setDataSource(url);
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
        // The listeners are attached after the try block, so they are in place even when
        // setDataSource or prepareAsync threw.
        mediaplay.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                player.start();
            }
        });
        mediaplay.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                // End of playback frees the animation slot: animStatus returns to true, so the
                // next speaker tap can start a new animation.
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
     * Guards against a second correct tap, or taps on different options, uploading and advancing
     * more than once on this screen.
     */
    private boolean rightHandled = false;

    private void updateRight() {
        if (rightHandled) {
            return;
        }
        rightHandled = true;
        SimpleMediaPlayer.play(Word_Learn_Question.this,R.raw.right );
        // The static AllLearList and listWordSet are bounds-checked separately because the same
        // index is used for both.
        if(index < Constants. AllLearList.size()) {
            // Records a correct choice (1) in the shared per-word result that is sent when the
            // unit ends.
            Constants. AllLearList.get(index).resultModel.setChoiceResult(1);
        }
        // If index is past the end of listWordSet, no upload happens and message 2 is never sent,
        // so the screen does not advance.
        if(index < listWordSet.size()) {
            // The flow advances 300 ms after the upload returns, whether the upload succeeds or
            // fails. A repeat correct tap is ignored, so this runs once per screen.
            ApitUtils.uploadWordLearningDataChoiceResult(listWordSet.get(index).getUnitId(), listWordSet.get(index).getWord(), USERID, "right","2",listWordSet.get(index).getSequence()  , new ApitUtils.CallBackApi() {
                @Override
                public void apiSuccess(String json) {
                    handler.sendEmptyMessageDelayed(2, 300);
                }

                @Override
                public void apiFailure(String json) {
                    handler.sendEmptyMessageDelayed(2, 300);
                }
            });
        }
    }

    private void updateWrong() {

    }

    private TopProView createTopProView(String color) {
        TopProView topPro = (TopProView) LayoutInflater.from(this).inflate(R.layout.main_top_pro_view, null);
        topPro.setDefaltColor(color);
        return topPro;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and opens the exit confirmation instead of closing the screen
        // directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exidDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows a centred confirmation dialog that a touch outside does not close. Cancel only
     * dismisses it, and confirm dismisses it and finishes the activity.
     */
    private void exidDialog() {
        final Dialog download_APK_dialog = new Dialog(Word_Learn_Question.this, R.style.cursondialog);
        download_APK_dialog.show();
        VdsAgent.showDialog(download_APK_dialog);
        download_APK_dialog.setCanceledOnTouchOutside(false);
        Window window = download_APK_dialog.getWindow();
        window.setContentView(R.layout.dialog_going_learn);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams attributes = window.getAttributes();
//设置dialog背景透明
        window.setBackgroundDrawableResource(android.R.color.transparent);
//设置显示宽度，单位像素px
        attributes.width = (int) (0.85 * StringUtils.getScreenWidth(Word_Learn_Question.this));
        // Example: on a 1080 px wide screen the dialog is (int)(0.85 × 1080) = 918 px wide.
        int width = attributes.width;
//实现窗口适配
        window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView  tv_title = (TextView) window.findViewById(R.id.tv_title);
        TextView  btn_dialog_close = (TextView) window.findViewById(R.id.btn_dialog_close);
        TextView     btn_dialog_next = (TextView) window.findViewById(R.id.btn_dialog_next);
        tv_title.setText("是否退出学习?");

        btn_dialog_close.setText("取消");
        btn_dialog_next.setText("确定");
        btn_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                download_APK_dialog.dismiss();
            }
        });
        btn_dialog_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                download_APK_dialog.dismiss();
                Word_Learn_Question.this.finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending handler messages are not removed; the flag makes them no-ops. The player is then
        // stopped and released so no audio outlives the screen.
        destroyed = true;
        if(mediaplay != null){
            mediaplay.stop();
            mediaplay.release();
            mediaplay = null;
        }
    }
}
