// Working replacement for the CC component router (not served): receives the result of an async call.
package com.billy.cc.core.component;

public interface IComponentCallback {
    void onResult(CC cc, CCResult result);
}
