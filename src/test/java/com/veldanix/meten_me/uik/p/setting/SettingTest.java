/*
 * Robolectric test that walks the settings screen opened from the person tab in one sequence. It
 * reads the masked phone number, flips the music switch, uploads an avatar through the gallery and
 * UCrop, opens About and the delete-account tip, then changes dark mode and logs out. Each toggle
 * is checked against the value read just before the click, so the test holds whatever state the
 * stores began in. The @After hook stops the API and resets the process-wide night mode.
 */
package com.veldanix.meten_me.uik.p.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.veldanix.meten.sound.MetenSound;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.StartTest;
import com.veldanix.meten_me.config.AppConfig;
import com.veldanix.meten_me.model.account.KAccountManger;
import com.veldanix.meten_me.uik.login.LoginActivity;
import com.veldanix.meten_me.uik.main.MainActivity;
import com.veldanix.meten_me.uik.main.person.PersonTest;
import com.veldanix.meten_me.uik.p.AboutActivity;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Settings from the person tab: avatar through camera panel and crop, sound, dark mode, about, delete tip, logout. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    /**
     * AppCompatDelegate's default night mode is static, process-wide state. Putting it back to
     * follow-system keeps this test's dark toggle from carrying into later tests.
     */
    @After
    public void stop() {
        PersonTest.stopApi();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    @Test
    public void settingsUploadTheAvatarToggleAndSignOut() throws Exception {
        MainActivity main = PersonTest.personTab();
        PersonTest.personView(main).findViewById(R.id.layout_setting).performClick();
        Activity settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        List<String> texts = new ArrayList<>();
        StartTest.visibleTexts(settings.getWindow().getDecorView(), texts);
        // The account's phone number is shown masked, with its four middle digits replaced by
        // asterisks.
        assertTrue(texts.contains("138****8000"));
        // one product only: no switching
        assertEquals(View.GONE, settings.findViewById(R.id.setting_rl_change_role).getVisibility());

        // MetenSound's stored value is read first and the click must invert it, so the check
        // passes from either starting state.
        boolean music = MetenSound.isOpenMusic(settings);
        settings.findViewById(R.id.tb_music).performClick();
        assertEquals(!music, MetenSound.isOpenMusic(settings));

        // avatar: gallery pick -> crop -> upload; the account keeps the returned address
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        settings.findViewById(R.id.setting_rl_photograph).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.photodialog_btn_native).performClick();
        ShadowActivity shadow = shadowOf(settings);
        // The photo dialog's native button starts the gallery pick for a result. The test answers
        // it with the URI of a small file it writes into the cache directory.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        File photo = new File(settings.getCacheDir(), "photo.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Handling the pick result starts UCropActivity for a result. That intent is checked first
        // and then used to run the crop step for real.
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        Activity cropping = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        // UCrop finishes on its own once cropping is done. The test polls for that and then
        // requires RESULT_OK.
        PersonTest.await(cropping::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(cropping).getResultCode());
        // Feeding UCrop's own result intent back to settings is what sets off the upload.
        shadow.receiveResult(crop, Activity.RESULT_OK, shadowOf(cropping).getResultIntent());
        // The upload runs asynchronously, so the test polls until the account holds the avatar URL
        // from the test data before asserting it.
        PersonTest.await(() -> "https://img.example/avatar/1001.png".equals(KAccountManger.getUserInfo().getAvatarUrl()));
        assertEquals("https://img.example/avatar/1001.png", KAccountManger.getUserInfo().getAvatarUrl());

        settings.findViewById(R.id.setting_rl_about_pies).performClick();
        Activity about = Robolectric.buildActivity(AboutActivity.class, shadow.getNextStartedActivity()).setup().get();
        assertEquals("英语学习 1.0.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        settings.findViewById(R.id.btn_account_delete).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The delete button shows its tip as a DialogFragment tagged "xxx". The looper idle above
        // commits that fragment transaction so the lookup finds it.
        assertTrue(((androidx.fragment.app.FragmentActivity) settings).getSupportFragmentManager().findFragmentByTag("xxx") instanceof DeleteAccountTipDialog);

        // dark mode is stored and applied (the screen is then recreated), so it goes last before signing out
        boolean dark = AppConfig.isDark(settings);
        settings.findViewById(R.id.cb_dark).performClick();
        assertEquals(!dark, AppConfig.isDark(settings));
        // Turning dark on must set MODE_NIGHT_YES globally, and turning it off MODE_NIGHT_NO.
        assertEquals(!dark ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        settings.findViewById(R.id.setting_bt_exit).performClick();
        assertEquals(LoginActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // TextUtils.isEmpty accepts both null and "", so either way of clearing the token passes.
        assertTrue(TextUtils.isEmpty(KAccountManger.getToken()));
    }
}
