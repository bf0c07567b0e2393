package com.selderia.meilian.evaluation;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;

public class SentenceEvaluateTask extends EvaluateTask {
    /**
     * Seconds; hides EvaluateTask.TIME_OUT, which is in milliseconds.
     */
    public static final int TIME_OUT = 30;
    private CountDownTimer mCountDownTimer;

    public SentenceEvaluateTask(Context context) {
        super(context);

        mParam.evalMode = 1;
    }

    @Override
    public void evaluate(String content, OnEvaluationResultListener listener) {
        super.evaluate(content, listener);

        if (TextUtils.isEmpty(content)) {
            error(-1, "没有评测句子");
            return;
        }

        // 短句按句子评测，较长的按段落评测
        if (statisticsWordCount(content) < SENTENCE_MAX_WORD) {
            mParam.evalMode = 1;
        } else {
            mParam.evalMode = 2;
        }

        mParam.refText = content;

        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }

        beginEvaluate();
    }

    @Override
    protected void start() {
        super.start();
        // Set when MSG_START is handled, after beginEvaluate() has queued it, so it applies from
        // the next session onward.
        mParam.timeout = TIME_OUT;
        // Interval equals the total, so only onFinish matters: recording is stopped after 30
        // seconds.
        mCountDownTimer = new CountDownTimer(TIME_OUT * 1000, TIME_OUT * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                stop();
            }
        };

        mCountDownTimer.start();
    }

    @Override
    public void stop() {
        super.stop();

        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    @Override
    public void cancel() {
        super.cancel();

        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }

        mListener = null;
    }
}
