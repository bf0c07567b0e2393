// Plain stand-in for the speech-evaluation SDK's session parameters.
package com.tencent.taisdk;

import android.content.Context;

public class TAIOralEvaluationParam {
    public Context context;
    public String appId;
    public String secretId;
    public String secretKey;
    public String sessionId;
    public String refText;
    public int storageMode;
    public int workMode;
    public int serverType;
    public int evalMode;
    public int textMode;
    public int timeout;
    public int retryTimes;
    public long timestamp;
    public double scoreCoeff;
}
