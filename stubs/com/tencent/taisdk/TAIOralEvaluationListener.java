// Plain stand-in for the speech-evaluation SDK's session listener.
package com.tencent.taisdk;

public interface TAIOralEvaluationListener {
    void onEvaluationData(TAIOralEvaluationData data, TAIOralEvaluationRet result, TAIError error);

    void onVolumeChanged(int volume);

    void onEndOfSpeech();
}
