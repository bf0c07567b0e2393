// Plain stand-in for the SDK's camera preview: an empty view (no camera here).
package com.gensee.view.beauty;

import android.content.Context;
import android.view.View;

public class GSLocalVideoView extends View {
    public GSLocalVideoView(Context context) {
        super(context);
    }

    public void setOrientation(int orientation) {
    }
}
