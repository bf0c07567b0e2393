// Plain stand-in for the speech-evaluation SDK's session result.
package com.tencent.taisdk;

import java.util.List;

public class TAIOralEvaluationRet {
    public String sessionId;
    public String audioUrl;
    public double pronAccuracy;
    public double pronFluency;
    public double suggestedScore;
    public List<TAIOralEvaluationWord> words;
}
