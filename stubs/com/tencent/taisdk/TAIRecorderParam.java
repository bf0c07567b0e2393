// Plain stand-in for the speech-evaluation SDK's recorder settings.
package com.tencent.taisdk;

public class TAIRecorderParam {
    public int fragSize;
    public boolean fragEnable;
    public boolean vadEnable;
    public int vadInterval;
}
