/*
 * Shows a bottom-sheet dialog with three buttons: take a photo, pick an image from storage, or
 * cancel. Taking a photo first creates an empty timestamped JPEG in the app's external pictures
 * directory and records its file Uri through CameraImageBean and the listener. It then asks a
 * camera app to write into that file through a FileProvider content Uri. Both actions start an
 * activity for result through the fragment if one was given, otherwise through the activity, so
 * the caller's onActivityResult receives TAKE_PHOTO or PICK_PHOTO.
 */
package com.veldanix.meten.ui.camera;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CameraHandler implements View.OnClickListener {

    // 返回拍照的监听
    public interface OnTakePhotoListener {
        void picUri(Uri uri);
    }

    // 选择图片来源的对话框
    private final AlertDialog DIALOG;
    /**
     * Each constructor fills either activity or fragment and leaves the other null, and takePhoto
     * and pickPhoto use this to choose which one launches the intent.
     */
    private Activity activity;
    private Context context;
    private Fragment fragment;
    private OnTakePhotoListener mTakePhotoListener;

    public CameraHandler(Activity activity, OnTakePhotoListener photoListener) {
        this.activity = activity;
        this.context = activity;
        this.DIALOG = new AlertDialog.Builder(activity).create();
        this.mTakePhotoListener = photoListener;
    }

    public CameraHandler(Fragment fragment, OnTakePhotoListener photoListener) {
        this.fragment = fragment;
        // context is the fragment's host activity, so the fragment must be attached when this
        // runs.
        this.context = fragment.getActivity();
        this.DIALOG = new AlertDialog.Builder(fragment.getActivity()).create();
        this.mTakePhotoListener = photoListener;
    }

    // 开始照相的对话框
    final void beginCameraDialog() {
        // The window's content is set only after show, and the button listeners can be attached
        // only once that content exists.
        DIALOG.show();
        VdsAgent.showDialog((Dialog) DIALOG);
        Window window = DIALOG.getWindow();
        if (window != null) {
            window.setContentView(R.layout.dialog_camera_panel);
            window.setGravity(Gravity.BOTTOM); // 对话框显示在底部
            window.setWindowAnimations(R.style.anim_panel_up_from_bottom); // 添加动画
            window.setBackgroundDrawable(new ColorDrawable(0)); // 去背景
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            //使它后面的内容变暗
            wl.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            //设置变暗程度
            wl.dimAmount = 0.5f;
            window.setAttributes(wl);

            // 设置监听
            window.findViewById(R.id.photodialog_btn_cancel).setOnClickListener(this);
            window.findViewById(R.id.photodialog_btn_take).setOnClickListener(this);
            window.findViewById(R.id.photodialog_btn_native).setOnClickListener(this);
        }
    }

    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // getExternalFilesDir may return null, and createTempFile then uses the default temporary
        // directory.
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // imageFileName is the prefix, ".jpg" the suffix and storageDir the directory, with a
        // random part inserted, giving a name like JPEG_yyyyMMdd_HHmmss_<random>.jpg.
        File image = File.createTempFile(  /* 前缀 */
                imageFileName,  /* 后缀*/
                ".jpg",        /* 路径 */
                storageDir
        );

        // The file Uri is published before the camera runs, so it points at an empty file until
        // the camera app writes the photo.
        CameraImageBean.getInstance().setPath(Uri.fromFile(image));
        if (mTakePhotoListener != null) {
            mTakePhotoListener.picUri(Uri.fromFile(image));
        }
        return image;
    }

    // 调用相机拍照
    private void takePhoto() {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // Create the File where the photo should go
        File photoFile = null;
        try {
            // On IOException photoFile stays null and the camera starts without EXTRA_OUTPUT.
            photoFile = createImageFile();
        } catch (IOException ex) {
            // Error occurred while creating the File
        }
        if (photoFile != null) {
            // The camera app gets a content Uri, and its authority must match a FileProvider
            // declared as the package name plus ".fileprovider".
            Uri photoURI = FileProvider.getUriForFile(context,
                    context.getApplicationContext().getPackageName() + ".fileprovider",
                    photoFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        }

        if (fragment != null) {
            fragment.startActivityForResult(intent, RequestCodes.TAKE_PHOTO);
        } else {
            activity.startActivityForResult(intent, RequestCodes.TAKE_PHOTO);
        }

    }

    // 从本地选择图片
    private void pickPhoto() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT); //选择图片
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (fragment != null) {
            fragment.startActivityForResult(Intent.createChooser(intent, "选择获取图片的方式"), RequestCodes.PICK_PHOTO);
        } else {
            activity.startActivityForResult(Intent.createChooser(intent, "选择获取图片的方式"), RequestCodes.PICK_PHOTO);
        }

    }


    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int vid = v.getId();
        if (vid == R.id.photodialog_btn_cancel) {
            DIALOG.cancel();
        } else if (vid == R.id.photodialog_btn_take) {
            takePhoto();
            // The dialog is closed right after the camera activity is started, in the same click.
            DIALOG.cancel();
        } else if (vid == R.id.photodialog_btn_native) {
            pickPhoto();
            DIALOG.cancel();
        }
    }
}
