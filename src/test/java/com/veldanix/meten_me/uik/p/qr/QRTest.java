/*
 * Robolectric test of the home tab's QR scan, run with native graphics so that Bitmap pixels, PNG
 * compression and decoding behave as on a device. pick drives the scan's photo dialog to the
 * gallery route, writes a bitmap as PNG into the cache directory and feeds it back as the picked
 * result. The test first feeds a plain white image and expects a refusal toast. It then reopens
 * the scan and feeds an encoded code, expecting CoffeActivity with the decoded text as its url.
 */
package com.veldanix.meten_me.uik.p.qr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.uik.main.MainActivity;
import com.veldanix.meten_me.uik.main.find.FindTest;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home tab's scan reads a QR code from a picked photo and opens its page; a photo without one is refused. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QRTest {
    /**
     * Reuses FindTest's cleanup, since login here also goes through FindTest.login.
     */
    @After
    public void stop() {
        new FindTest().stop();
    }

    /** Picks the photo in the scan's camera dialog and returns what the scan starts next. */
    private static Intent pick(Activity qr, Bitmap photo) throws Exception {
        ShadowDialog.getLatestDialog().findViewById(R.id.photodialog_btn_native).performClick();
        ShadowActivity shadow = shadowOf(qr);
        // The gallery pick is started for a result. The following getNextStartedActivity clears
        // the plain-start queue, so the intent returned at the end can only come from handling the
        // result.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        shadow.getNextStartedActivity();
        File file = new File(qr.getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality argument, so every module of the code
            // reaches the decoder intact.
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Idling the main looper runs the work the result handler posted, so decoding has finished
        // before the next started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadow.getNextStartedActivity();
    }

    @Test
    public void scanOpensTheCodesPageAndRefusesAPhotoWithout() throws Exception {
        MainActivity main = FindTest.login("stubs/api-server/data");
        // Granting camera and storage up front lets the scan's permission checks pass on the way
        // to the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        main.findViewById(R.id.iv_qr).performClick();
        Activity qr = Robolectric.buildActivity(QRActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        // A 200 by 200 bitmap filled with opaque white carries no code. pick therefore returns
        // null and the toast is the only outcome.
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(0xFFFFFFFF);
        assertEquals(null, pick(qr, blank));
        assertEquals("未识别到二维码", ShadowToast.getTextOfLatestToast());

        // The earlier dialog has been used up, so btn_scan opens a fresh one for pick's
        // getLatestDialog call.
        qr.findViewById(R.id.btn_scan).performClick();
        BitMatrix matrix = new QRCodeWriter().encode("https://h5.example/coffee/1", BarcodeFormat.QR_CODE, 300, 300);
        Bitmap code = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        // Each set bit of the 300 by 300 matrix becomes an opaque black pixel and each clear bit
        // an opaque white one, matching the blank case's background.
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                code.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        Intent page = pick(qr, code);
        // The decoded text is passed on unchanged as the "url" extra.
        assertEquals(CoffeActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://h5.example/coffee/1", page.getStringExtra("url"));
    }
}
