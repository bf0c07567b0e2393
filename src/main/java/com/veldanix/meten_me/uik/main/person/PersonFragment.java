/*
 * Builds the personal tab, which shows the stored user's name, phone and head, opens the personal
 * entries, and lets the user replace the head through camera or gallery followed by a crop.
 * onViewCreated creates PersonPresenter, which registers itself here through setPresenter.
 * Pull-to-refresh and the first load both call refresh, and its three queries answer through the
 * View callbacks. EventBus events for a changed head, name or activities count redraw the header
 * or query the count again, from registration in onViewCreated until onDestroyView.
 */
package com.veldanix.meten_me.uik.main.person;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.veldanix.meten.BaseFragment;
import com.veldanix.meten.GlideApp;
import com.veldanix.meten.ui.camera.LatteCamera;
import com.veldanix.meten.ui.camera.RequestCodes;
import com.veldanix.meten.util.UsualTools;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.uik.ActivityNavigationUtils;
import com.veldanix.meten_me.model.account.AccountPermission;
import com.veldanix.meten_me.model.account.KAccountManger;
import com.veldanix.meten_me.model.entity.book.request.Enquire;
import com.veldanix.meten_me.model.entity.user.UserInfo;
import com.veldanix.meten_me.model.event.ActivitiesNumChangeEvent;
import com.veldanix.meten_me.model.event.UpdateProfileEvent;
import com.veldanix.meten_me.model.event.UserNameUpdateEvent;
import com.veldanix.meten_me.uik.main.person.edit.EditNameActivity;
import com.veldanix.meten_me.uik.p.learningplan.LearningPlanActivity;
import com.veldanix.meten_me.uik.p.netcourse.NetCourseActivity;
import com.veldanix.meten_me.uik.p.punch.PunchCardActivity;
import com.veldanix.meten_me.uik.p.setting.SettingActivity;
import com.veldanix.meten_me.util.MetenUtil;
import com.yalantis.ucrop.UCrop;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The "我的" tab: the user's head and name, the entries of the personal area, the live-class
 * badge, the unread activities count and the booking need entry.
 */
public class PersonFragment extends BaseFragment implements PersonContract.View {
    /**
     * Both permissions must be granted before the camera helper starts, and changeHead requests
     * them together.
     */
    private static final String[] PERMISSION = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
    private static final int PERMISSION_CODE = 101;

    private PersonContract.Presenter mPresenter;
    private SwipeRefreshLayout srl;
    private ImageView ivHead;
    private TextView tvName, tvPhone, tvLiving, tvActivitiesNum, tvNeed;
    private View layoutNeed;
    /**
     * Capture target set by the LatteCamera callback; after TAKE_PHOTO it is both the source and
     * the destination of the crop.
     */
    private Uri photoUri;

    public static PersonFragment newInstance() {
        return new PersonFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_person, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter's constructor calls setPresenter on this view, which fills mPresenter;
        // this must happen before the refresh at the end of this method.
        new PersonPresenter(this);
        srl = view.findViewById(R.id.srl);
        ivHead = view.findViewById(R.id.iv_head);
        tvName = view.findViewById(R.id.tv_name);
        tvPhone = view.findViewById(R.id.tv_phone);
        tvLiving = view.findViewById(R.id.tv_living);
        tvActivitiesNum = view.findViewById(R.id.tv_activities_num);
        tvNeed = view.findViewById(R.id.tv_need);
        layoutNeed = view.findViewById(R.id.layout_need);

        srl.setColorSchemeResources(R.color.theme_color);
        srl.setOnRefreshListener(this::refresh);
        ivHead.setOnClickListener(v -> changeHead());
        tvName.setOnClickListener(v -> EditNameActivity.quickStart(getActivity()));
        view.findViewById(R.id.layout_live).setOnClickListener(v -> NetCourseActivity.startNetActivity(getActivity(), true));
        view.findViewById(R.id.layout_history).setOnClickListener(v -> NetCourseActivity.startNetActivity(getActivity(), false));
        view.findViewById(R.id.layout_punch).setOnClickListener(v -> UsualTools.jumpActivity(getActivity(), PunchCardActivity.class, new Bundle()));
        view.findViewById(R.id.layout_plan).setOnClickListener(v -> UsualTools.jumpActivity(getActivity(), LearningPlanActivity.class));
        view.findViewById(R.id.layout_activities).setOnClickListener(v -> ActivityNavigationUtils.navigationToActivities(getActivity()));
        view.findViewById(R.id.layout_setting).setOnClickListener(v -> SettingActivity.quickStart(getActivity()));
        // The live and history entries depend on the online-course permission and the plan entry
        // on AccountPermission.isPlane; hidden entries take no space.
        boolean onlineCourse = AccountPermission.isOnLineCourse();
        view.findViewById(R.id.layout_live).setVisibility(onlineCourse ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.layout_history).setVisibility(onlineCourse ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.layout_plan).setVisibility(AccountPermission.isPlane() ? View.VISIBLE : View.GONE);

        // Registration comes before the first refresh, so events posted while it runs are
        // received; it is undone in onDestroyView.
        EventBus.getDefault().register(this);
        // Draws the cached user at once; refreshSucceed draws it again after the server refresh.
        showUserInfo();
        refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Clears the presenter's view reference and cancels its work, so no result reaches the
        // views destroyed here.
        mPresenter.onDestroy();
    }

    /**
     * Each query answers through its own callback; only the profile refresh stops the swipe
     * spinner, in refreshSucceed or refreshFailure.
     */
    private void refresh() {
        mPresenter.refresh();
        mPresenter.queryActivitiesNum();
        mPresenter.queryNeedRequest();
    }

    private void showUserInfo() {
        UserInfo userInfo = KAccountManger.getUserInfo();
        // With no stored user, the header keeps whatever it showed before.
        if (userInfo == null) return;
        // The EName wins and an empty one falls back to the CName, e.g. an EName of "" and a CName
        // of "A" shows "A".
        tvName.setText(TextUtils.isEmpty(userInfo.getUserEName()) ? userInfo.getUserCName() : userInfo.getUserEName());
        tvPhone.setText(userInfo.getPhone());
        // A sex value of 102 picks the male default head and any other value the girl head; that
        // image serves as placeholder, error and fallback.
        int defaultHead = userInfo.getSex() == 102 ? R.drawable.default_head_male : R.drawable.default_head_girl;
        // The avatar is clipped to a circle, and Glide keeps both the source and the transformed
        // image in its disk cache.
        GlideApp.with(ivHead)
                .load(userInfo.getAvatarUrl())
                .placeholder(defaultHead)
                .error(defaultHead)
                .fallback(defaultHead)
                .circleCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivHead);
    }

    private void changeHead() {
        // One missing permission is enough to request both; onRequestPermissionsResult then starts
        // the camera.
        for (String permission : PERMISSION) {
            if (ContextCompat.checkSelfPermission(requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(PERMISSION, PERMISSION_CODE);
                return;
            }
        }
        // The callback stores the URI that the TAKE_PHOTO branch of onActivityResult crops.
        LatteCamera.start(this, uri -> photoUri = uri);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any denied entry ends with a toast and no camera.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                showToast("修改头像，必须取得相关的权限，否则，不能修改头像");
                return;
            }
        }
        LatteCamera.start(this, uri -> photoUri = uri);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture, pick or crop ends here, and so does a cancelled crop result.
        if (resultCode != android.app.Activity.RESULT_OK) return;
        if (requestCode == RequestCodes.TAKE_PHOTO) {
            // The photo is cropped in place, with the output capped at 400 by 400 pixels; the crop
            // comes back to this fragment as UCrop.REQUEST_CROP.
            UCrop.of(photoUri, photoUri).withMaxResultSize(400, 400).start(requireContext(), this);
        } else if (requestCode == RequestCodes.PICK_PHOTO && data != null) {
            // A picked image is cropped into a new file from LatteCamera.createCropFile rather
            // than into its source URI.
            UCrop.of(data.getData(), LatteCamera.createCropFile(requireContext())).withMaxResultSize(400, 400).start(requireContext(), this);
        } else if (requestCode == UCrop.REQUEST_CROP) {
            // The dialog is hidden again in uploadProfileSucceed or uploadProfileFailure.
            showProgressDialog("更新中...");
            mPresenter.uploadProfile(UCrop.getOutput(data).getPath());
        }
    }

    /**
     * ThreadMode.MAIN delivers these events on the main thread, so the handlers can touch views
     * wherever the event was posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateProfileEvent(UpdateProfileEvent event) {
        showUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userNameUpdateEvent(UserNameUpdateEvent event) {
        showUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void activitiesNumChangeEvent(ActivitiesNumChangeEvent event) {
        // The count is fetched again through the presenter, so the badge shows the latest value.
        mPresenter.queryActivitiesNum();
    }

    @Override
    public void refreshSucceed() {
        srl.setRefreshing(false);
        showUserInfo();
    }

    @Override
    public void refreshFailure(String msg) {
        srl.setRefreshing(false);
        showToast(msg);
    }

    @Override
    public void queryActivitiesNumResult(int num) {
        tvActivitiesNum.setText(String.valueOf(num));
        // A count of zero or less hides the badge; e.g. 3 shows "3" and 0 hides it.
        tvActivitiesNum.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void uploadProfileSucceed() {
        hideProgressDialog();
        // This event also reaches this fragment's updateProfileEvent, which redraws the header
        // from KAccountManger, and any other subscriber.
        EventBus.getDefault().post(new UpdateProfileEvent());
    }

    @Override
    public void uploadProfileFailure(String msg) {
        hideProgressDialog();
        showToast(msg);
    }

    @Override
    public void queryNeedRequestSucceed(Enquire enquire) {
        // No enquiry, or an enquiry without a URL, hides the need entry.
        if (enquire == null || TextUtils.isEmpty(enquire.getUrl())) {
            layoutNeed.setVisibility(View.GONE);
            return;
        }
        layoutNeed.setVisibility(View.VISIBLE);
        tvNeed.setText(enquire.getHeader());
        // The listener captures this enquire object; a later successful query replaces the
        // listener.
        layoutNeed.setOnClickListener(v -> {
            // When booking is not allowed, the alert message is shown instead of the page.
            if (enquire.isCanBook()) {
                MetenUtil.jumpToWeb(getActivity(), enquire.getUrl(), enquire.getButtonText(), true, false, false, -1);
            } else {
                showToast(enquire.getAlertMsg());
            }
        });
    }

    @Override
    public void queryNeedRequestFailure(String msg) {
        // A failure only hides the entry; its message is not shown.
        layoutNeed.setVisibility(View.GONE);
    }

    @Override
    public void showOnlineCourseLiving(boolean living) {
        tvLiving.setVisibility(living ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPresenter(PersonContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
