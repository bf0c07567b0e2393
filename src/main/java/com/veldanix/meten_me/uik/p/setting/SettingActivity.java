/*
 * Runs the settings screen: it shows the signed-in user's phone, avatar and app version. It offers
 * music and dark mode toggles, avatar change, about, sign-out, role switching and an account
 * deletion tip. The activity follows SettingContract: it creates a SettingPresenter that registers
 * itself back through setPresenter, avatar uploads go through that presenter, and results come
 * back through uploadSucceed or uploadFailure. Changing the avatar chains a permission check, the
 * camera helper, a UCrop crop step and a global ON_CROP callback before the upload starts.
 */
package com.veldanix.meten_me.uik.p.setting;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.blankj.utilcode.util.AppUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.veldanix.meten.BaseActivity;
import com.veldanix.meten.GlideApp;
import com.veldanix.meten.sound.MetenSound;
import com.veldanix.meten.ui.camera.LatteCamera;
import com.veldanix.meten.util.UsualTools;
import com.veldanix.meten.util.callback.CallbackManager;
import com.veldanix.meten.util.callback.CallbackType;
import com.veldanix.meten.util.callback.IGlobalCallback;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.config.AppConfig;
import com.veldanix.meten_me.model.account.KAccountManger;
import com.veldanix.meten_me.model.entity.user.EmeProduct;
import com.veldanix.meten_me.model.entity.user.UserInfo;
import com.veldanix.meten_me.model.event.UpdateProfileEvent;
import com.veldanix.meten_me.uik.login.LoginActivity;
import com.veldanix.meten_me.uik.p.AboutActivity;
import com.veldanix.meten_me.util.quit.QuitManager;
import com.veldanix.supplier.umeng.UmentEventManager;
import com.yalantis.ucrop.UCrop;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseActivity implements SettingContract.View {
    ImageView mIvPhoto;
    AppCompatTextView mTvPhone;
    AppCompatTextView mTvVersionName;
    TextView mRlChangeRole;

    private SettingContract.Presenter mPresenter;
    /**
     * Set by the LatteCamera.start callback and read when request code 4 returns, as the image to
     * crop in place.
     */
    private Uri photoUri;

    public static void quickStart(Context context) {
        Intent it = new Intent();
        it.setClass(context, SettingActivity.class);
        context.startActivity(it);
    }

    private CheckBox cbDark;
    private ToggleButton tbCompleteMusic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initViews();
    }

    private void initViews() {
        mIvPhoto = findViewById(R.id.setting_iv_photo);
        mTvPhone = findViewById(R.id.setting_tv_phone);
        mTvVersionName = findViewById(R.id.setting_tv_version_name);
        mRlChangeRole = findViewById(R.id.setting_rl_change_role);

        cbDark = (CheckBox) findViewById(R.id.cb_dark);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        getSupportActionBar().setTitle("");

        tbCompleteMusic = (ToggleButton) findViewById(R.id.tb_music);
        findViewById(R.id.setting_rl_photograph).setOnClickListener(v -> goSettingPhoto());
        findViewById(R.id.setting_rl_about_pies).setOnClickListener(v -> goAboutPies());
        findViewById(R.id.setting_bt_exit).setOnClickListener(v -> goExit());
        findViewById(R.id.setting_rl_change_role).setOnClickListener(v -> changeRole());

        findViewById(R.id.btn_account_delete).setOnClickListener(view -> {
            deleteAccount();
        });

        mTvVersionName.setText(AppUtils.getAppVersionName());

        View btnDeleteAccount = findViewById(R.id.btn_account_delete);
        btnDeleteAccount.setVisibility(View.VISIBLE);

        // The toggle starts from the stored music setting, and each click writes the new checked
        // state straight back through MetenSound.
        boolean musicIsOpen = MetenSound.isOpenMusic(this);
        tbCompleteMusic.setChecked(musicIsOpen);
        tbCompleteMusic.setOnClickListener(v -> {
            MetenSound.setMusicOpenOrClosed(SettingActivity.this, tbCompleteMusic.isChecked());
        });

        // When KAccountManger.isExploreVip() is true the dark mode checkbox is hidden. Otherwise a
        // click both stores the choice in AppConfig and applies it app-wide through
        // setDefaultNightMode.
        if (KAccountManger.isExploreVip()) {
            cbDark.setVisibility(View.GONE);
        } else {
            cbDark.setVisibility(View.VISIBLE);
            cbDark.setChecked(AppConfig.isDark(this));
            cbDark.setOnClickListener(v -> {
                AppConfig.setDarkModel(this, cbDark.isChecked());
                AppCompatDelegate.setDefaultNightMode(cbDark.isChecked() ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
            });
        }

        updateUserInfo();

        // Must stay last in initViews: the constructor calls setPresenter, which fills mPresenter,
        // and both onDestroy and updateProfile rely on it being set.
        new SettingPresenter(this);
    }

    private void updateUserInfo() {
        // 如果不为空
        UserInfo userInfo = KAccountManger.getUserInfo();
        if (userInfo != null) {
            String phone = userInfo.getPhone();
            mTvPhone.setText(phone);

            int sex = userInfo.getSex();
            // Sex code 102 picks the male default head and any other value picks the girl one. The
            // same drawable serves as placeholder, fallback and error image.
            int defaultSourceId = sex == 102 ? R.drawable.default_head_male : R.drawable.default_head_girl;

            GlideApp.with(mIvPhoto)
                    .load(userInfo.getAvatarUrl())
                    .placeholder(defaultSourceId)
                    .fallback(defaultSourceId)
                    .error(defaultSourceId)
                    .circleCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(mIvPhoto);

            List<EmeProduct> emeProducts = userInfo.getEmeProducts();
            // Hidden when the list is null or has 0 or 1 entries; for example, a single product
            // leaves nothing to switch to.
            if (emeProducts == null || emeProducts.size() <= 1) {
                // 只有一个角色，没有必要显示 更换角色
                mRlChangeRole.setVisibility(View.GONE);
            }
        } else {
            showToast(getString(R.string.sign_info_out_of_date_tip));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, so a cancelled pick, capture or crop does nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 从相册选择
                case 5:
                    if (data != null) {
                        Uri url = data.getData();
                        // The picked image is cropped into a file from LatteCamera.createCropFile,
                        // capped at 400 by 400 pixels, and UCrop then returns under
                        // UCrop.REQUEST_CROP.
                        UCrop.of(url, LatteCamera.createCropFile(this))
                                .withMaxResultSize(400, 400)
                                .start(this);
                    }
                    break;
                case UCrop.REQUEST_CROP:
                    final Uri cropUri = UCrop.getOutput(data);
                    // Hands the cropped image to the ON_CROP callback registered before the camera
                    // started, which calls updateProfile.
                    IGlobalCallback callback = CallbackManager.getInstance().getCallback(CallbackType.ON_CROP);
                    if (callback != null) {
                        callback.executeCallback(cropUri);
                    }
                    break;
                // 拍照
                case 4:
                    // The camera photo is cropped in place, with photoUri as both source and
                    // destination, and is also capped at 400 by 400.
                    UCrop.of(photoUri, photoUri)
                            .withMaxResultSize(400, 400)
                            .start(this);
                    break;
                case UCrop.RESULT_ERROR:
                    Toast toast = Toast.makeText(this, "剪裁出错", Toast.LENGTH_SHORT);
                    toast.show();

                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }

    /**
     * Request code passed with PERMISSION to requestAppPermissions in goSettingPhoto.
     */
    public static final int PERMISSION_CHECK_CODE = 101;
    private static final String[] PERMISSION = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};

    private void goSettingPhoto() {
        // 检查权限
        boolean isGranted = checkPermissions(PERMISSION);
        if (isGranted) {
            // The crop callback is registered before the camera starts, so the crop result reaches
            // updateProfile whichever way the image came in.
            CallbackManager
                    .getInstance()
                    .addCallback(CallbackType.ON_CROP, new IGlobalCallback<Uri>() {
                        @Override
                        public void executeCallback(@Nullable Uri args) {
                            updateProfile(args);
                        }
                    });
            LatteCamera.start(this, uri -> SettingActivity.this.photoUri = uri);
        } else {
            requestAppPermissions(PERMISSION, PERMISSION_CHECK_CODE);
        }
    }

    @Override
    protected void grantPermissionsSucceed(int requestCode) {
        super.grantPermissionsSucceed(requestCode);
        // Repeats the granted path of goSettingPhoto once the permissions arrive, again
        // registering the crop callback before the camera starts.
        CallbackManager
                .getInstance()
                .addCallback(CallbackType.ON_CROP, new IGlobalCallback<Uri>() {
                    @Override
                    public void executeCallback(@Nullable Uri args) {
                        updateProfile(args);
                    }
                });

        LatteCamera.start(this, uri -> SettingActivity.this.photoUri = uri);
    }

    @Override
    protected void grantPermissionsFailureRationale(int requestCode) {
        super.grantPermissionsFailureRationale(requestCode);
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("授权提醒")
                .setMessage("修改头像，必须取得相关的权限，否则，不能修改头像")
                .setPositiveButton("知道了", (dialog1, which) -> {
                    // Tapping the button calls goSettingPhoto again, which re-checks the
                    // permissions and asks for them again if they are still missing.
                    goSettingPhoto();
                    dialog1.dismiss();
                })
                .create();
        dialog.show();
    }

    @Override
    protected void grantPermissionNotPrompt(int requestCode) {
        super.grantPermissionNotPrompt(requestCode);
        // 权限多次拒绝请求，弹出对话框提示用户手动打开
        showPermissionsAlertDialog("修改头像，必须取得相关的权限，否则，不能修改头像");
    }

    private void updateProfile(Uri crop_uri) {
        showProgressDialog("更新中...");
        // The progress dialog opened here is closed by uploadSucceed or uploadFailure; the file
        // path comes from the crop output URI.
        mPresenter.upload(crop_uri.getPath());
    }

    private void goAboutPies() {
        UsualTools.jumpActivity(this, AboutActivity.class);
    }

    private void goExit() {
        QuitManager.quitApp(this);
        UmentEventManager.addEvent(this, "106002");
    }

    private void changeRole() {
        UmentEventManager.addEvent(this, "120002");
        LoginActivity.quickStartChangeProduct(this);
    }

    private void deleteAccount() {
        DeleteAccountTipDialog deleteAccountTipDialog = new DeleteAccountTipDialog();
        deleteAccountTipDialog.show(getSupportFragmentManager(), "xxx");
    }

    @Override
    public void uploadSucceed() {
        hideProgressDialog();
        // 更新成功
        EventBus.getDefault().post(new UpdateProfileEvent());
        updateUserInfo();
    }

    @Override
    public void uploadFailure(String message) {
        hideProgressDialog();
        showToast(message);
    }

    @Override
    public void setPresenter(SettingContract.Presenter presenter) {
        // Called from the SettingPresenter constructor, which is how the activity receives its
        // presenter.
        this.mPresenter = presenter;
    }
}
