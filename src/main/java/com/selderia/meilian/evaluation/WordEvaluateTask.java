package com.selderia.meilian.evaluation;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.tencent.taisdk.TAIOralEvaluationRet;

import java.util.Arrays;

public class WordEvaluateTask extends EvaluateTask {
    public static final int GREEN_PASS_TIME = 3;
    //用一个对象来考核前三次，如果这个对象和上一个对象一样就增加
    private String myWord;

    private int count;//每次点击增加一次，当发生改变时清零

    private CountDownTimer mCountDownTimer;

    public WordEvaluateTask(Context context) {
        super(context);
    }
    private String[] KeyWords={"ipal"};

    @Override
    public void evaluate(String content, OnEvaluationResultListener listener) {
        if (!TextUtils.equals(myWord,content)){//如果不一样就刷新myWord
            myWord=content;
            count=0;//重新赋值为0
        }
        count+=1;

        mListener = listener;
        //添加一部分音素
        if (Arrays.asList(KeyWords).contains(content)){

            mParam.textMode = 1;
            mParam.refText = PHONEME;
        }else{
            mParam.textMode = 0;
            mParam.refText = content;
        }


        // Seconds before recording stops on its own: 10 for a single word, 15 otherwise.
        int timeout = 10;
        if (statisticsWordCount(content) == 1) {
            mParam.evalMode = 0;
        } else {
            mParam.evalMode = 1;
            timeout = 15;
        }

        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }

        mCountDownTimer = new CountDownTimer(timeout * 1000, timeout * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                stop();
            }
        };

        mCountDownTimer.start();

        beginEvaluate();
    }

    @Override
    public void stop() {
        super.stop();

        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    @Override
    protected void error(int code, String desc) {
        super.error(code, desc);
        count=0;//如果发生错误先重置count为0
    }

    @Override
    protected void complete(TAIOralEvaluationRet ret) {
        //如果够了3次仍然不过，则设置一个数字，让方法过
        if (count>=3&&!ScoreUtils.isPass(ret.suggestedScore)){
            ret.suggestedScore=ScoreUtils.PASS_SCORE;
        }
        if (ScoreUtils.isPass(ret.suggestedScore)){
            count=0;//如果已经过级数字就清零
        }
        super.complete(ret);
    }

    @Override
    protected void timeOut() {
        super.timeOut();
    }

    @Override
    public final void cancel() {
        super.cancel();

        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

}
