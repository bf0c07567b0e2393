/*
 * Lets the user take or pick a photo through LatteCamera, reads a QR code from it with ZXing, and
 * opens the decoded text in CoffeActivity. scan stores the camera's target uri in photoUri.
 * onActivityResult picks that uri or the picked one by request code, and decode turns it into
 * text. A failed decode shows a toast and leaves the screen open for another scan.
 */
package com.veldanix.meten_me.uik.p.qr;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.veldanix.meten.BaseActivity;
import com.veldanix.meten.ui.camera.LatteCamera;
import com.veldanix.meten.ui.camera.RequestCodes;
import com.veldanix.meten_me.R;

import java.io.InputStream;

/**
 * 扫一扫: reads a QR code from a photo taken or picked through LatteCamera and opens the page it
 * links to in CoffeActivity.
 */
public class QRActivity extends BaseActivity {

    /**
     * Where a camera photo is written; set by scan's callback and read back in onActivityResult
     * for TAKE_PHOTO results.
     */
    private Uri photoUri;

    public static void quickStart(Context context) {
        context.startActivity(new Intent(context, QRActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        findViewById(R.id.btn_scan).setOnClickListener(v -> scan());
        // Opens the camera or picker straight away on entry; btn_scan starts it again after a
        // failure.
        scan();
    }

    private void scan() {
        LatteCamera.start(this, uri -> photoUri = uri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;
        // A taken photo comes from the stored photoUri and a picked one from the result intent;
        // any other request code gives null, which is ignored.
        Uri image = requestCode == RequestCodes.TAKE_PHOTO ? photoUri
                : requestCode == RequestCodes.PICK_PHOTO && data != null ? data.getData() : null;
        if (image == null) return;
        String text = decode(image);
        if (text == null) {
            showToast(getString(R.string.qr_decode_failure));
        } else {
            CoffeActivity.quickStart(this, text);
            finish();
        }
    }

    private String decode(Uri image) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the image size, without pixels; that stream is used up, so
            // a second one is opened for the real decode.
            options.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(image)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            // Camera photos are large; a side of about 1000px is enough for a QR code.
            options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 1000);
            // Example: a 4000 by 3000 photo gives 4000 / 1000 = 4 and decodes to about 1000 by
            // 750; under 1000px the division gives 0, raised to 1. BitmapFactory rounds a sample
            // size down to a power of two, so 3 acts as 2.
            options.inJustDecodeBounds = false;
            Bitmap bitmap;
            try (InputStream in = getContentResolver().openInputStream(image)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int[] pixels = new int[w * h];
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
            return new QRCodeReader().decode(binary).getText();
        } catch (Exception e) {
            return null;
        }
    }
}
