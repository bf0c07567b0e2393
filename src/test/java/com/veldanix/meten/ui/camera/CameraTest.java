/*
 * Opens LatteCamera's photo panel on a bare AppCompatActivity and presses each of its buttons,
 * reading the intent started for result from the ShadowActivity. The take button must start image
 * capture with a request code, an output extra and a file that already exists, with that file's
 * Uri passed to the callback. The gallery button must start a chooser. createCropFile is checked
 * to create its file as well.
 */
package com.veldanix.meten.ui.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;

import com.veldanix.meten.R;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** base.4: the photo panel starts the camera with a file to write into, or the gallery picker. */
@RunWith(RobolectricTestRunner.class)
public class CameraTest {
    @Test
    public void takeAndPickStartTheirActivitiesForResult() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AtomicReference<Uri> photo = new AtomicReference<>();
        ShadowActivity shadow = shadowOf(activity);

        // photo::set receives the Uri of the file the camera is to write; the panel is the latest
        // dialog Robolectric saw.
        LatteCamera.start(activity, photo::set);
        Dialog panel = ShadowDialog.getLatestDialog();
        panel.getWindow().findViewById(R.id.photodialog_btn_take).performClick();
        ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(RequestCodes.TAKE_PHOTO, camera.requestCode);
        assertNotNull(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // The file already exists although no camera result has come back.
        assertTrue(new File(photo.get().getPath()).exists());

        // A second start opens a new panel, so the latest dialog is fetched again for the gallery
        // button.
        LatteCamera.start(activity, photo::set);
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.photodialog_btn_native).performClick();
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        // The gallery pick goes out through a chooser, so the outer action is ACTION_CHOOSER.
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
        assertEquals(RequestCodes.PICK_PHOTO, pick.requestCode);

        assertTrue(new File(LatteCamera.createCropFile(activity).getPath()).exists());
    }
}
