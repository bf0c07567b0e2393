// Plain stand-in for the SDK's video view: an empty view (no decoder here).
package com.gensee.view;

import android.content.Context;
import android.view.View;

public class GSVideoView extends View {
    public GSVideoView(Context context) {
        super(context);
    }

    public void renderDefault() {
    }
}
