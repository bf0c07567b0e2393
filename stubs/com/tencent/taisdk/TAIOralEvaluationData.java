// Plain stand-in for the speech-evaluation SDK's audio fragment.
package com.tencent.taisdk;

public class TAIOralEvaluationData {
    public int seqId;
    public boolean bEnd;
}
