// Plain stand-in for the speech-evaluation SDK's phoneme score.
package com.tencent.taisdk;

public class TAIOralEvaluationPhoneInfo {
    public String phone;
    public double pronAccuracy;
}
