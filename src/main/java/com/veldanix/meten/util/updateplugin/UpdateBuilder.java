/*
 * UpdateBuilder keeps one config and two optional callbacks, and check() is the only entry point.
 * One call starts a worker thread that fetches and parses. The result is handed back through the
 * main Handler to onParsed. From there the flow either stops, shows the confirm dialog, or calls
 * download(). download() starts a second thread and wraps the user's DownloadCallback so that
 * every event is replayed on the main thread.
 */
package com.veldanix.meten.util.updateplugin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.veldanix.meten.app.App;
import com.veldanix.meten.app.Meten;
import com.veldanix.meten.util.updateplugin.base.CheckCallback;
import com.veldanix.meten.util.updateplugin.base.DownloadCallback;
import com.veldanix.meten.util.updateplugin.model.Update;
import com.veldanix.meten.util.updateplugin.util.L;
import com.veldanix.meten.util.updateplugin.util.Utils;

import java.io.File;

/**
 * Runs one update check with a config: the check worker fetches and the parser reads the version
 * info on a background thread; the checker decides and callbacks are told on the main thread.
 * With an update, the strategy decides whether to ask the user first; the apk is then downloaded
 * into the cache dir and handed to the install strategy. Callbacks left unset are skipped.
 */
public class UpdateBuilder {
    /**
     * The same config is read on both threads and again when the download completes, for the
     * checker, strategy, install strategy and worker classes.
     */
    private final UpdateConfig config;
    /**
     * Stays null until set; every use is null-checked, so unset callbacks are skipped.
     */
    private CheckCallback checkCallback;
    private DownloadCallback downloadCallback;

    private UpdateBuilder(UpdateConfig config) {
        this.config = config;
    }

    public static UpdateBuilder create() {
        return create(UpdateConfig.createConfig());
    }

    public static UpdateBuilder create(UpdateConfig config) {
        return new UpdateBuilder(config);
    }

    public UpdateBuilder setCheckCallback(CheckCallback checkCallback) {
        this.checkCallback = checkCallback;
        return this;
    }

    public UpdateBuilder setDownloadCallback(DownloadCallback downloadCallback) {
        this.downloadCallback = downloadCallback;
        return this;
    }

    /**
     * onCheckStart runs on the calling thread before the background thread is started.
     */
    public void check() {
        if (checkCallback != null) {
            checkCallback.onCheckStart();
        }
        new Thread(() -> {
            try {
                // Creates a new worker instance on every check by reflection, so a worker subclass
                // needs an accessible no-arg constructor; otherwise the reflection exception goes
                // to the error path.
                String response = config.getCheckWorker().getDeclaredConstructor().newInstance()
                        .check(config.getCheckEntity());
                Update update = config.getUpdateParser().parse(response);
                // Parsing also runs on the background thread; only the result crosses to the main
                // thread.
                Utils.getMainHandler().post(() -> onParsed(update));
            } catch (Exception e) {
                // Network, HTTP status, reflection and parse failures all arrive here and are
                // reported on the main thread.
                Utils.getMainHandler().post(() -> onCheckError(e));
            }
        }).start();
    }

    private void onCheckError(Throwable t) {
        L.e(t, "check failed");
        if (checkCallback != null) {
            checkCallback.onCheckError(t);
        }
    }

    /**
     * Runs on the main thread, so it can build the dialog directly.
     */
    private void onParsed(Update update) {
        boolean hasUpdate;
        try {
            // An exception from a custom checker is handled like a check failure and stops the
            // flow before any callback about the result.
            hasUpdate = config.getUpdateChecker().check(update);
        } catch (Exception e) {
            onCheckError(e);
            return;
        }
        L.d("check done: versionCode=%d, hasUpdate=%b", update.getVersionCode(), hasUpdate);
        if (!hasUpdate) {
            if (checkCallback != null) {
                checkCallback.noUpdate();
            }
            return;
        }
        if (checkCallback != null) {
            checkCallback.hasUpdate(update);
        }
        // When the strategy skips the dialog, the download starts at once without asking the user.
        if (!config.getUpdateStrategy().isShowUpdateDialog(update)) {
            download(update);
            return;
        }
        Activity activity = App.getCurrentActivity();
        // With no live current activity, the method returns here: no dialog is shown, no download
        // starts and no further callback is called.
        if (!Utils.isValid(activity)) {
            return;
        }
        // Only the positive button starts the download; the negative button reports the cancel.
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + update.getVersionName())
                .setMessage(update.getUpdateContent())
                .setPositiveButton("立即更新", (dialog, which) -> download(update))
                .setNegativeButton("取消", (dialog, which) -> {
                    if (checkCallback != null) {
                        checkCallback.onUserCancel();
                    }
                })
                .show();
    }

    private void download(Update update) {
        Context context = Meten.getApplicationContext();
        // One file per version code, for example update_12.apk in the cache dir, so a repeat
        // download of the same version writes to the same file.
        File file = new File(context.getCacheDir(), "update_" + update.getVersionCode() + ".apk");
        // The download worker calls these methods on its own thread; each one posts to the main
        // Handler so the user's callback and the install run on the main thread.
        DownloadCallback onMain = new DownloadCallback() {
            @Override
            public void onDownloadStart() {
                Utils.getMainHandler().post(() -> {
                    if (downloadCallback != null) {
                        downloadCallback.onDownloadStart();
                    }
                });
            }

            @Override
            public void onDownloadComplete(File file) {
                Utils.getMainHandler().post(() -> {
                    if (downloadCallback != null) {
                        downloadCallback.onDownloadComplete(file);
                    }
                    // Install runs after the user's completion callback, inside the same posted
                    // task.
                    if (config.getUpdateStrategy().isAutoInstall()) {
                        config.getInstallStrategy().install(context, file.getAbsolutePath(), update);
                    }
                });
            }

            @Override
            public void onDownloadProgress(long current, long total) {
                Utils.getMainHandler().post(() -> {
                    if (downloadCallback != null) {
                        downloadCallback.onDownloadProgress(current, total);
                    }
                });
            }

            @Override
            public void onDownloadError(Throwable t) {
                // Logging happens on the worker thread; only the callback is posted.
                L.e(t, "download failed: %s", update.getUpdateUrl());
                Utils.getMainHandler().post(() -> {
                    if (downloadCallback != null) {
                        downloadCallback.onDownloadError(t);
                    }
                });
            }
        };
        // The worker's download blocks, so it runs on its own thread, separate from the check
        // thread.
        new Thread(() -> {
            try {
                config.getDownloadWorker().getDeclaredConstructor().newInstance()
                        .download(update.getUpdateUrl(), file, onMain);
            } catch (ReflectiveOperationException e) {
                onMain.onDownloadError(e);
            }
        }).start();
    }
}
