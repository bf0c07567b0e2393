// Plain stand-in for the speech-evaluation SDK's error value: code 0 means no error.
package com.tencent.taisdk;

public class TAIError {
    public int code;
    public String desc;

    public TAIError(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }
}
