// Stand-in for the Baidu location SDK's LocationClient (SDK not served). No location service is
// available: each requestLocation() on a started client answers the listeners, on the main
// thread, with a BDLocation that holds no position.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDAbstractLocationListener> mListeners = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mStarted;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        mListeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        mStarted = true;
    }

    public void stop() {
        mStarted = false;
    }

    public void requestLocation() {
        if (!mStarted) return;
        mHandler.post(() -> {
            for (BDAbstractLocationListener listener : new ArrayList<>(mListeners)) {
                if (mStarted) listener.onReceiveLocation(new BDLocation());
            }
        });
    }
}
