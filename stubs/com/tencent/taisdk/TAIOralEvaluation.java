// Plain stand-in for the speech-evaluation SDK: there is no recorder or scoring service here. On
// stop, the result is read from the JSON file named by the system property "tai.result" (the
// run's data); without it the session answers "unavailable".
package com.tencent.taisdk;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;

public class TAIOralEvaluation {
    private TAIOralEvaluationListener listener;
    private boolean recording;

    public void setFragSize(int size) {
    }

    public void setRecorderParam(TAIRecorderParam param) {
    }

    public void setListener(TAIOralEvaluationListener listener) {
        this.listener = listener;
    }

    public boolean isRecording() {
        return recording;
    }

    public void startRecordAndEvaluation(TAIOralEvaluationParam param, TAIOralEvaluationCallback callback) {
        recording = true;
        callback.onResult(new TAIError(0, ""));
    }

    public void stopRecordAndEvaluation(TAIOralEvaluationCallback callback) {
        recording = false;
        callback.onResult(new TAIError(0, ""));
        if (listener == null) return;
        String path = System.getProperty("tai.result");
        TAIOralEvaluationRet ret = null;
        if (path != null && new File(path).isFile()) {
            try (Reader in = new FileReader(path)) {
                ret = new Gson().fromJson(in, TAIOralEvaluationRet.class);
            } catch (Exception ignored) {
            }
        }
        if (ret == null) {
            listener.onEvaluationData(new TAIOralEvaluationData(), null, new TAIError(-1, "unavailable"));
        } else {
            listener.onEvaluationData(new TAIOralEvaluationData(), ret, new TAIError(0, ""));
        }
    }
}
