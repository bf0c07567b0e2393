// Working replacement for StarrySky's TimerTaskManager: runs a progress task on the main thread at a fixed period until stopped or the bound lifecycle is destroyed.
package com.lzx.basecode;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

public class TimerTaskManager {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable task;
    private long period;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (task != null) {
                task.run();
            }
            handler.postDelayed(this, period);
        }
    };

    public void bindLifecycle(Lifecycle lifecycle) {
        lifecycle.addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                stopToUpdateProgress();
            }
        });
    }

    public void setUpdateProgressTask(Runnable task) {
        this.task = task;
    }

    public void startToUpdateProgress(long period) {
        stopToUpdateProgress();
        this.period = period;
        handler.post(tick);
    }

    public void stopToUpdateProgress() {
        handler.removeCallbacks(tick);
    }
}
