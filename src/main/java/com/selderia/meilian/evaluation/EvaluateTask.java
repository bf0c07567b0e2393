package com.selderia.meilian.evaluation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.core.content.PermissionChecker;

import com.tencent.taisdk.TAIError;
import com.tencent.taisdk.TAIOralEvaluation;
import com.tencent.taisdk.TAIOralEvaluationData;
import com.tencent.taisdk.TAIOralEvaluationListener;
import com.tencent.taisdk.TAIOralEvaluationParam;
import com.tencent.taisdk.TAIOralEvaluationRet;
import com.tencent.taisdk.TAIRecorderParam;

import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Base for one oral-evaluation session; all listener callbacks are delivered on the main thread
 * through mHandler, whatever thread the SDK calls back on.
 */
public abstract class EvaluateTask {
    public static int SENTENCE_MAX_WORD = 20;
    public static final int MSG_START = -1;
    public static final int MSG_COMPLETE = 1;
    public static final int MSG_ERROR = 2;
    public static final int MSG_VOLUME = 3;
    public static final int MSG_WAITING = 4;
    public static final int MSG_SILENCE = 5;
    public static final int MSG_TIME_OUT = 6;
    /**
     * Six seconds, in milliseconds, allowed between stop() and a result before MSG_TIME_OUT fires.
     */
    public static final int TIME_OUT = 1000 * 6;

    protected Context mContext;
    public static String PHONEME = "{\n" +
                "        \"wordlist\": [\n" +
                "        {\n" +
                "            \"pron\": [\n" +
                "        [\n" +
                "            \"ay\",\n" +
                "                    \"p\",\n" +
                "                    \"ae\",\n" +
                "                    \"l\"\n" +
                "        ]\n" +
                "      ],\n" +
                "            \"word\": \"ipal\"\n" +
                "        }\n" +
                "  ]\n" +
                "    }";
    public static final String MICROPHONE_PERMISSION = "android.permission.RECORD_AUDIO";
    protected TAIOralEvaluation mTaiOralEvaluation;
    protected TAIOralEvaluationParam mParam;
    protected OnEvaluationResultListener mListener;

    /**
     * Every message that ends or restarts a session clears a pending MSG_TIME_OUT, so only
     * MSG_WAITING arms it and only MSG_VOLUME leaves it running.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_START:
                    start();
                    removeMessages(MSG_TIME_OUT);
                    break;

                case MSG_COMPLETE:
                    TAIOralEvaluationRet ret = (TAIOralEvaluationRet) msg.obj;

                    complete(ret);
                    removeMessages(MSG_TIME_OUT);
                    break;

                case MSG_ERROR:
                    int code = msg.arg1;
                    String desc = (String) msg.obj;

                    error(code, desc);
                    removeMessages(MSG_TIME_OUT);
                    break;

                case MSG_VOLUME:
                    int volume = msg.arg1;

                    volumeChange(volume);
                    break;

                case MSG_WAITING:
                    waitResult();
                    mHandler.removeMessages(MSG_TIME_OUT);
                    // Re-arming here means a second stop() restarts the full wait instead of
                    // stacking two timeouts.
                    mHandler.sendEmptyMessageDelayed(MSG_TIME_OUT, EvaluateTask.TIME_OUT);
                    break;

                case MSG_SILENCE:
                    silence();
                    removeMessages(MSG_TIME_OUT);
                    break;

                case MSG_TIME_OUT:
                    timeOut();
                    break;
            }
        }
    };

    /**
     * The SDK is created only when the microphone permission is already granted; otherwise
     * beginEvaluate() creates it later.
     */
    public EvaluateTask(Context context) {
        mContext = context.getApplicationContext();
        mParam = new TAIOralEvaluationParam();
        mParam.appId = TaiSdkConfig.appId;
        mParam.secretId = TaiSdkConfig.secretId;
        mParam.secretKey = TaiSdkConfig.secretKey;
        mParam.context = context;
        mParam.storageMode = 1;
        mParam.workMode = 0;
        mParam.serverType = 0;
        mParam.timeout = 8;
        mParam.retryTimes = 2;
        mParam.textMode = 0;
        mParam.scoreCoeff = 1.0;

        if (isPermission()) {
            init();
        }
    }

    private void init() {
        mTaiOralEvaluation = new TAIOralEvaluation();
        mTaiOralEvaluation.setFragSize(1024);

        TAIRecorderParam recordParam = new TAIRecorderParam();
        recordParam.fragSize = 1024;
        recordParam.fragEnable = true;
        recordParam.vadEnable = true;
        recordParam.vadInterval = 5000;

        mTaiOralEvaluation.setRecorderParam(recordParam);
    }

    /**
     * Subclasses call this first so the listener is set before any error is reported.
     */
    public void evaluate(String content, OnEvaluationResultListener listener) {
        mListener = listener;
    }

    public final boolean isPermission() {
        // Zero is PermissionChecker's granted result; denied and denied-by-app-op are both treated
        // as no permission.
        boolean isPermission = PermissionChecker.checkSelfPermission(mContext, MICROPHONE_PERMISSION) == 0;

        return isPermission;
    }

    public boolean isRecording() {
        if (mTaiOralEvaluation == null) {
            return false;
        }

        return mTaiOralEvaluation.isRecording();
    }

    protected void start() {
        if (mListener != null) {
            mListener.start();
        }
    }

    protected void silenceStop() {

    }

    protected void error(int code, String desc) {
        if (mListener != null) {
            mListener.failure(code, desc);
        }
    }

    protected void volumeChange(int volume) {
        if (mListener != null) {
            mListener.volumeChanged(volume);
        }
    }

    protected void silence() {
        if (mListener != null) {
            mListener.silence();
        }
    }

    protected void waitResult() {
        if (mListener != null) {
            mListener.waitResult();
        }
    }

    protected void complete(TAIOralEvaluationRet ret) {
        if (mListener != null) {
            mListener.succeed(ret);
        }
    }

    /**
     * Clearing the listener after reporting makes any late result or error from the SDK go
     * nowhere.
     */
    protected void timeOut() {
        if (mListener != null) {
            mListener.failure(-1, "获取结果超时");
        }

        mListener = null;
    }

    /**
     * Order matters: permission check, lazy init, start notice, stop of any running recording,
     * then a fresh session id and timestamp before recording starts again.
     */
    protected final void beginEvaluate() {
        if (!isPermission()) {
            error(-2, "没有麦克风授权");
            return;
        }

        if (mTaiOralEvaluation == null) {
            init();
        }

        mHandler.sendEmptyMessage(MSG_START);

        // A recording still running from an earlier call is stopped first; only a failing stop is
        // reported.
        if (mTaiOralEvaluation.isRecording()) {
            mTaiOralEvaluation.stopRecordAndEvaluation(e -> {
                if (e.code != 0) {
                    Message msg = new Message();
                    msg.what = MSG_ERROR;
                    msg.arg1 = e.code;
                    msg.obj = e.desc;
                    mHandler.sendMessage(msg);
                }
            });
        }

        mParam.sessionId = UUID.randomUUID().toString();
        mParam.timestamp = System.currentTimeMillis();

        mTaiOralEvaluation.setListener(new TAIOralEvaluationListener() {
            @Override
            public void onEvaluationData(final TAIOralEvaluationData data, final TAIOralEvaluationRet result, final TAIError error) {
                if (error.code == 0) {
                    if (result != null) {
                        //回调返回语音评测结果
                        Message msg = new Message();
                        msg.what = MSG_COMPLETE;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                } else {
                    //回调返回录音评估出错
                    mHandler.removeMessages(MSG_ERROR);
                    Message msg = new Message();
                    msg.what = MSG_ERROR;
                    msg.arg1 = error.code;
                    msg.obj = error.desc;
                    mHandler.sendMessage(msg);
                }
            }

            @Override
            public void onVolumeChanged(int volume) {
                //音量大小的实时回调
                Message msg = new Message();
                msg.arg1 = volume;
                msg.what = MSG_VOLUME;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onEndOfSpeech() {
                //录音机已经结束录音
                mHandler.sendEmptyMessage(MSG_SILENCE);
                // Runs on the SDK's thread, not the main thread, unlike the MSG_SILENCE callback.
                silenceStop();
            }
        });

        mTaiOralEvaluation.startRecordAndEvaluation(mParam, e -> {
            if (e.code != 0) {
                Message msg = new Message();
                msg.what = MSG_ERROR;
                msg.arg1 = e.code;
                msg.obj = e.desc;
                mHandler.sendMessage(msg);
            }
        });
    }

    public void stop() {
        if (mTaiOralEvaluation == null) {
            return;
        }

        if (mTaiOralEvaluation.isRecording()) {
            mHandler.sendEmptyMessage(MSG_WAITING);
            mTaiOralEvaluation.stopRecordAndEvaluation(e -> {
                if (e.code != 0) {
                    Message msg = new Message();
                    msg.what = MSG_ERROR;
                    msg.arg1 = e.code;
                    msg.obj = e.desc;
                    mHandler.sendMessage(msg);
                }
            });
        }
    }

    /**
     * The listener is cleared and all queued messages, including any timeout, are dropped before
     * stopping, so nothing is reported after cancel.
     */
    public void cancel() {
        mListener = null;
        mHandler.removeCallbacksAndMessages(null);
        stop();
    }

    /**
     * Counts runs of word characters or hyphens, plus each group of three bytes in the 0x80-0xff
     * range; for "well-known day" the count is 2.
     */
    protected final int statisticsWordCount(String value) {
        String regex = "(?x) (?: [\\w-]+ | [\\x80-\\xff]{3} )";
        Matcher m = Pattern.compile(regex).matcher(value);
        int count = 0;

        while (m.find()) {
            count++;
        }

        return count;
    }
}
