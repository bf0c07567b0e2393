// Plain stand-in for the speech-evaluation SDK's start/stop callback.
package com.tencent.taisdk;

public interface TAIOralEvaluationCallback {
    void onResult(TAIError error);
}
