// Plain stand-in for the SDK's task result callback.
package com.gensee.room;

public interface OnTaskRet {
    void onTaskRet(boolean success, int code, String msg);
}
