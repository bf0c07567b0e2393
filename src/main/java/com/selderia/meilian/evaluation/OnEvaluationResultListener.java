package com.selderia.meilian.evaluation;

import com.tencent.taisdk.TAIOralEvaluationRet;

/**
 * All methods are called on the main thread.
 */
public interface OnEvaluationResultListener {
    void start();

    void volumeChanged(int volume);

    void waitResult();

    void succeed(TAIOralEvaluationRet result);

    void silence();

    void failure(int code, String desc);
}
