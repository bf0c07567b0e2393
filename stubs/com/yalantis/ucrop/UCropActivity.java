// Working replacement for uCrop's crop screen (see UCrop): no UI, a plain centre crop done off the
// main thread, answering RESULT_OK with the output Uri or UCrop.RESULT_ERROR with the error.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent it = getIntent();
        Uri input = it.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri output = it.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        int maxX = it.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0);
        int maxY = it.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0);
        new Thread(() -> {
            Intent result = new Intent();
            int code;
            try {
                crop(input, output, maxX, maxY);
                result.putExtra(UCrop.EXTRA_OUTPUT_URI, output);
                code = RESULT_OK;
            } catch (Exception e) {
                result.putExtra(UCrop.EXTRA_ERROR, e);
                code = UCrop.RESULT_ERROR;
            }
            int resultCode = code;
            runOnUiThread(() -> {
                setResult(resultCode, result);
                finish();
            });
        }).start();
    }

    private void crop(Uri input, Uri output, int maxX, int maxY) throws Exception {
        Bitmap source;
        try (InputStream in = getContentResolver().openInputStream(input)) {
            source = BitmapFactory.decodeStream(in);
        }
        if (source == null) {
            throw new IllegalArgumentException("cannot decode " + input);
        }
        int w = source.getWidth();
        int h = source.getHeight();
        // Without a max size the whole image is kept.
        float ratio = maxX > 0 && maxY > 0 ? (float) maxX / maxY : (float) w / h;
        // Unlike uCrop, where the user frames the crop and the max result size only caps the
        // output, the crop here takes the max size's shape: 4000x3000 with max 500x500 gives a
        // centred 3000x3000 square, scaled by 1/6 to 500x500.
        int cropW = Math.min(w, Math.round(h * ratio));
        int cropH = Math.min(h, Math.round(cropW / ratio));
        float scale = maxX > 0 && maxY > 0 ? Math.min(1f, Math.min((float) maxX / cropW, (float) maxY / cropH)) : 1f;
        Bitmap cropped = Bitmap.createBitmap(source, (w - cropW) / 2, (h - cropH) / 2, cropW, cropH);
        Bitmap scaled = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(cropW * scale)), Math.max(1, Math.round(cropH * scale)), true);
        try (OutputStream out = getContentResolver().openOutputStream(output)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
