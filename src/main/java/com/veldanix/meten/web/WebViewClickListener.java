/*
 * Long-press handler for a WebView that offers to save an image when the press lands on one. On
 * confirmation, an RxJava chain on the io scheduler downloads the image through Glide and copies
 * it into Pictures/Camera on external storage under a timestamp name. It then deletes the
 * downloaded copy and passes the new path to the main thread. There the file is inserted into the
 * media store, a scan broadcast is sent, and a toast reports the result. Presses on other content
 * are not consumed.
 */
package com.veldanix.meten.web;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten.util.common.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 长按 WebView 中的图片时提示保存到本地
 */
public class WebViewClickListener implements View.OnLongClickListener {
    private final WebView mWebView;

    public WebViewClickListener(WebView mWebView) {
        this.mWebView = mWebView;
    }


    /**
     * Returns the text after the last dot: "a/b.png" gives "png", "pic." gives "", and a string
     * with no dot gives null.
     */
    public static String ext(String url) {
        int i = url.lastIndexOf(".");
        if (i == -1) {
            return null;
        }
        return url.substring(i + 1);
    }

    @Override
    public boolean onLongClick(View v) {
        // Describes what lay under the touch that started the long press.
        final WebView.HitTestResult hitTestResult = mWebView.getHitTestResult();

        // 如果是图片类型或者是带有图片链接的类型
        if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            // 弹出保存图片的对话框
            Context context = mWebView.getContext();
            // Without a context no dialog is shown, and the press falls through to return false.
            if (context != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("提示");
                builder.setMessage("保存图片到本地");
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        //获取图片的路径
                        final String imgUrl = hitTestResult.getExtra();
                        // The path ends with a separator, so the file name is appended directly.
                        final String path = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "Camera" + File.separator;
                        // A millisecond timestamp serves as both the file name and the media store
                        // title.
                        final String fileName = "" + System.currentTimeMillis();

                        Observable.just(imgUrl)
                                .map(new Function<String, File>() {
                                    @Override
                                    public File apply(String s) throws Exception {
                                        // future.get blocks until Glide finishes the download,
                                        // which is acceptable because this step runs on the io
                                        // scheduler.
                                        FutureTarget<File> future = Glide.with(v.getContext())
                                                .download(s)
                                                .submit();
                                        File sourceFile = future.get();
                                        return sourceFile;
                                    }
                                })
                                .map(new Function<File, String>() {

                                    @Override
                                    public String apply(File sourceFile) throws Exception {
                                        File downloadFile = new File(path);
                                        // Creates the whole folder chain when it is missing.
                                        if (!downloadFile.exists()) {
                                            downloadFile.mkdirs();
                                        }
                                        String ext = ext(imgUrl);
                                        File file = null;
                                        // A null or empty extension produces a file name without a
                                        // suffix.
                                        if (TextUtils.isEmpty(ext)) {
                                            file = new File(path + fileName);
                                        } else {
                                            file = new File(path + fileName + "." + ext);
                                        }
                                        FileOutputStream fos = null;
                                        FileInputStream fis = null;
                                        try {
                                            fis = new FileInputStream(sourceFile);
                                            fos = new FileOutputStream(file);
                                            byte[] buffer = new byte[1024];
                                            int len;
                                            // Copies the download in 1 KB chunks until read
                                            // reports end of stream.
                                            while ((len = fis.read(buffer)) > 0) {
                                                fos.write(buffer, 0, len);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            // Rethrowing sends copy failures to onError instead of
                                            // continuing with a partial file.
                                            throw e;
                                        } finally {
                                            try {
                                                if (fis != null) {
                                                    fis.close();
                                                }
                                                if (fos != null) {
                                                    fos.close();
                                                }
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        // This step is reached only after a successful copy, so
                                        // the Glide download is deleted only then.
                                        sourceFile.delete();
                                        return file.getAbsolutePath();
                                    }
                                })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<String>() {

                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onNext(String s) {
                                        // A FileNotFoundException or IllegalArgumentException from
                                        // the media store insert is only logged, and the success
                                        // toast is still shown.
                                        try {
                                            //通知系统相册更新
                                            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                                                    s, fileName, null);
                                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                            // A file uri built from the absolute path asks the
                                            // media scanner to index the new file.
                                            Uri uri = Uri.parse("file://" + s);
                                            intent.setData(uri);
                                            context.sendBroadcast(intent);


                                        } catch (FileNotFoundException | IllegalArgumentException e) {
                                            e.printStackTrace();
                                        }

                                        ToastUtil.showShort("图片保存成功！");

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // Any failure in the download or copy steps ends here.
                                        ToastUtil.showShort("保存图片失败！");
                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                    }
                });
                // The dialog is also reported to VdsAgent after it is shown, and returning true
                // consumes the long press.
                AlertDialog dialog = builder.create();
                dialog.show();
                VdsAgent.showDialog(dialog);
                return true;
            }
        }

        // Other hit types are left unconsumed, so normal long-press handling continues.
        return false;
    }
}
