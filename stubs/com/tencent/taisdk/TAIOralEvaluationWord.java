// Plain stand-in for the speech-evaluation SDK's word score.
package com.tencent.taisdk;

import java.util.List;

public class TAIOralEvaluationWord {
    public String word;
    public double pronAccuracy;
    public double pronFluency;
    public List<TAIOralEvaluationPhoneInfo> phoneInfos;
}
