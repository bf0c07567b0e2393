// Plain stand-in for the SDK's doc page listener.
package com.gensee.view;

public interface OnPageOpenListener {
    void onPageOpenFileFailure(int code);

    void onPageOpenComplete(int a, int b);
}
