/*
 * Builds a shareable punch-card image from the user's profile, study counters and a
 * server-supplied background with an optional QR code, then shares a screenshot of it to WeChat or
 * WeChat Moments. onCreate binds views, fills the name and avatar, sizes the background and starts
 * getShareData, whose success fills the counters and the horizontal thumbnail list and reveals the
 * share button. Picking a thumbnail calls updateShareContent to swap the background and QR. The
 * share button captures mContentLayout into mImageData and opens a ShareDialog. The dialog calls
 * back into shareToWechat or shareToWechatMoments, and a successful share is recorded with mSignId
 * and mShareTarget.
 */
package com.veldanix.meten_me.uik.p.punch;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten.BaseActivity;
import com.veldanix.meten.GlideApp;
import com.veldanix.meten.TwoCouple;
import com.veldanix.meten.app.Meten;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten.ui.status.MultiStateView;
import com.veldanix.meten.ui.status.statehelper.MultiStateHelper;
import com.veldanix.meten.util.UsualTools;
import com.veldanix.meten.util.common.ToastUtil;
import com.veldanix.meten.util.font.FontUtil;
import com.veldanix.meten.util.shot.ViewShotUtil;
import com.veldanix.meten.util.statusbarcompat.StatusBarCompat;
import com.veldanix.meten.util.updateplugin.util.Utils;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.account.KAccountManger;
import com.veldanix.meten_me.model.entity.ShareImg;
import com.veldanix.meten_me.model.entity.StudyStatus;
import com.veldanix.meten_me.model.entity.user.UserInfo;
import com.veldanix.meten_me.nettask.task.punch.GetShareTask;
import com.veldanix.meten_me.nettask.task.punch.ShareRecordTask;
import com.veldanix.meten_me.nettask.taskimp.punch.GetShareTaskImp;
import com.veldanix.meten_me.nettask.taskimp.punch.ShareRecordTaskImp;
import com.veldanix.meten_me.ui.dialog.ShareDialog;
import com.veldanix.supplier.tencent.share.ShareWay;
import com.veldanix.supplier.tencent.share.way.pic.TimelineShareWay;
import com.veldanix.supplier.tencent.share.way.pic.WeChatShareWay;
import com.veldanix.supplier.umeng.UmentEventManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class PunchCardSharePreviewActivity extends BaseActivity implements ShareDialog.IShareListener {

    /**
     * Intent bundle key for the integer sign id. If the bundle or key is missing, mSignId stays 0
     * and 0 is still sent with share records.
     */
    public static final String SIGN_ID = "sign_id";
    ImageView mPunchCardShareIvBg;
    CircleImageView mPunchCardShareIvHead;
    TextView mPunchCardShareTvName;
    TextView mPunchCardShareTvLearningDays;
    TextView mPunchCardShareTvCoursesNum;
    RelativeLayout mContentLayout;
    Button mBtShare;
    RecyclerView mRv;
    View layoutQr;
    ImageView ivQr;
    TextView tvQrDes;

    /**
     * Created with the activity rather than on demand so onDestroy can always cancel it.
     * mShareRecordTask, by contrast, is only built on the first successful share.
     */
    private GetShareTask mGetShareTask = new GetShareTaskImp();
    private ShareRecordTask mShareRecordTask;
    private SharePreviewImgAdapter mSharePreviewImgAdapter;
    private WeChatShareWay shareWay;
    private ShareDialog mShareDialog;
    /**
     * Screenshot taken on every share-button tap. Both share ways send it, and onDestroy recycles
     * it.
     */
    private Bitmap mImageData;
    private int mSignId;
    /**
     * Holds one of the two constants below. It is set before a share starts and read by
     * shareListener.succeed to tag the share record.
     */
    private int mShareTarget;
    private MultiStateHelper multiStateHelper;
    private ShareWay mTimeLine;
    private static final int SHARE_TO_WECHAT_MOMENTS = 101;
    private static final int SHARE_TO_WECHAT = 102;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_punch_card_share_preview);

        Bundle intentBundle = UsualTools.getIntentBundle(this);
        if (intentBundle != null) {
            mSignId = intentBundle.getInt(SIGN_ID);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            finish();
        });

        mPunchCardShareIvBg = findViewById(R.id.punch_card_share_iv_bg);
        mPunchCardShareIvHead = findViewById(R.id.punch_card_share_iv_head);
        mPunchCardShareTvName = findViewById(R.id.punch_card_share_tv_name);
        mPunchCardShareTvLearningDays = findViewById(R.id.punch_card_share_tv_learning_days);
        mPunchCardShareTvCoursesNum = findViewById(R.id.punch_card_share_tv_courses_num);
        mContentLayout = findViewById(R.id.content_layout);

        mBtShare = findViewById(R.id.bt_share);
        mRv = findViewById(R.id.share_preview_rv);

        layoutQr = findViewById(R.id.layout_qr);
        ivQr = findViewById(R.id.iv_qr);
        tvQrDes = findViewById(R.id.tv_qr_des);

        // Stays hidden until getShareData succeeds, which makes it visible and enabled.
        mBtShare.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(mBtShare, View.INVISIBLE);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.color_2C2C2C),
                Build.VERSION.SDK_INT>=Build.VERSION_CODES.M?0:112);
        MultiStateView multiStateView = findViewById(R.id.multiStateView);
        multiStateHelper = new MultiStateHelper(multiStateView);

        // Each tap re-captures the layout, so the image matches whichever background is selected
        // at that moment. The dialog is built once and reused, and its listener is this activity.
        findViewById(R.id.bt_share).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            mImageData = ViewShotUtil.shotView(mContentLayout);
            // Also writes the same capture to a local file named share.png.
            ViewShotUtil.saveBitmapToLocal(this, "share.png", mImageData);
            if (mShareDialog==null) {
                mShareDialog = new ShareDialog();
                mShareDialog.setShareListener(this);
            }
            mShareDialog.showDialog(this);
            UmentEventManager.addEvent(this,"111003");
        });

        mPunchCardShareTvLearningDays.setTypeface(FontUtil.getTypeface(this));
        mPunchCardShareTvCoursesNum.setTypeface(FontUtil.getTypeface(this));

        // With no stored user, a toast is shown and the name and avatar are left unset, but the
        // share data still loads below.
        UserInfo userInfo = KAccountManger.getUserInfo();
        if (userInfo != null) {
            String avatarUrl = userInfo.getAvatarUrl();
            int defaultImg;
            // Sex code 102 picks the male default head, 103 the girl one, and any other value the
            // unknown one. One drawable serves as placeholder, fallback for a null URL and error
            // image.
            if (userInfo.getSex()==102){
                defaultImg = R.drawable.default_head_male;
            }else if (userInfo.getSex()==103){
                defaultImg = R.drawable.default_head_girl;
            }else {
                defaultImg = R.drawable.default_head_unknown;
            }
            Glide.with(mPunchCardShareIvHead)
                    .load(avatarUrl)
                    .fallback(defaultImg)
                    .error(defaultImg)
                    .placeholder(defaultImg)
                    .into(mPunchCardShareIvHead);

            String userEName = userInfo.getUserEName();
            mPunchCardShareTvName.setText(userEName);
        }else {
            ToastUtil.showShort(Meten.getApplicationContext().getString(R.string.sign_info_out_of_date_tip));
        }

        // The adapter must exist before getShareData runs, because onSuccess calls setData on it.
        initShareBg();
        initShareImgsRv();
        getShareData();
    }

    private void initShareImgsRv() {
        mSharePreviewImgAdapter = new SharePreviewImgAdapter();
        // Updates the preview before moving the highlight. Tapping the already-selected item
        // reloads the same background and QR.
        mSharePreviewImgAdapter.setOnItemClickListener((adapter, view, position) -> {
            ShareImg item = mSharePreviewImgAdapter.getItem(position);
            updateShareContent(item);
            mSharePreviewImgAdapter.setSelectPosition(position);
        });
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mRv.setLayoutManager(mLayoutManager);
        mRv.setAdapter(mSharePreviewImgAdapter);
    }

    private void updateShareContent(ShareImg item) {
        // Hides the old QR first, so it never shows next to a new background while the new QR
        // loads or when the item has none.
        layoutQr.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(layoutQr, View.GONE);
        Glide.with(mPunchCardShareIvBg)
                .load(item.getUrl())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(mPunchCardShareIvBg);
        String qrCode = item.getQrCode();
        // A null or empty QR string keeps the block hidden. Otherwise the description is set and
        // the QR is loaded into ivQr.
        if (TextUtils.isEmpty(qrCode)){
            layoutQr.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(layoutQr, View.GONE);
        }else {
            layoutQr.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(layoutQr, View.VISIBLE);
            tvQrDes.setText(item.getDesc());
            GlideApp.with(this)
                    .load(qrCode)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            layoutQr.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(layoutQr, View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            layoutQr.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(layoutQr, View.VISIBLE);
                            return false;
                        }
                    })
                    .override(ivQr.getMeasuredWidth(),ivQr.getMeasuredHeight())
                    .into(ivQr);
        }
    }

    private void initShareBg() {
        // Background width is the screen width minus 128dp, and the height is 1.19 times that. For
        // example, a 1080px screen at density 3 gives 1080 - 384 = 696px wide and (int) 828.24 =
        // 828px high.
        int screenWidth = ScreenUtils.getScreenWidth();
        screenWidth -= SizeUtils.dp2px(128);

        // The cast requires the background view's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mPunchCardShareIvBg.getLayoutParams();

        layoutParams.width = screenWidth;
        layoutParams.height = (int) (layoutParams.width * 1.19);

        mPunchCardShareIvBg.setLayoutParams(layoutParams);
    }

    private void getShareData() {
        // Progress shows until the fetch ends. Success switches to content, and failure shows the
        // error message with a retry that calls this method again.
        multiStateHelper.showProgress();
        mGetShareTask.get(new OnResultListener<TwoCouple<StudyStatus, List<ShareImg>>, NetworkError>() {
            @Override
            public void onSuccess(TwoCouple<StudyStatus, List<ShareImg>> data) {
                // Results are dropped when Utils.isValid rejects the activity, so a late callback
                // does not touch its views.
                if (Utils.isValid(PunchCardSharePreviewActivity.this)) {
                    multiStateHelper.showContent();
                    // valueB holds the background list. When the list is non-empty, the first
                    // item's QR is preloaded and the item is shown, matching the adapter's initial
                    // selection of 0. When it is empty, the background stays blank but the
                    // counters and button are still shown.
                    mSharePreviewImgAdapter.setData(data.valueB);
                    if (!mSharePreviewImgAdapter.isEmpty()) {
                        ShareImg item = mSharePreviewImgAdapter.getItem(0);
                        Glide.with(PunchCardSharePreviewActivity.this).load(item.getQrCode()).preload();
                        updateShareContent(item);
                    }
                    // valueA supplies the class count and study days, each shown as plain decimal
                    // text.
                    mPunchCardShareTvCoursesNum.setText(String.valueOf(data.valueA.getAttendClassNum()));
                    mPunchCardShareTvLearningDays.setText(String.valueOf(data.valueA.getStudyDays()));
                    mBtShare.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(mBtShare, View.VISIBLE);
                    mBtShare.setEnabled(true);
                }
            }

            @Override
            public void onFailure(NetworkError error) {
                // The isValid check guards only the error-state call. Its retry restarts the whole
                // fetch.
                if (Utils.isValid(PunchCardSharePreviewActivity.this))
                multiStateHelper.showErrorState(error.getMessage(),v -> {
                    VdsAgent.lambdaOnClick(v);
                    getShareData();
                });
            }
        });
    }

    @Override
    public void shareToWechat() {
        // The target is recorded before sharing so succeed can report it. The WeChat share way is
        // created lazily and reused, and it sends the bitmap captured when the dialog was opened.
        mShareTarget = SHARE_TO_WECHAT;
        if (shareWay == null) {
            shareWay = new WeChatShareWay(this, "YOUR_WECHAT_APP_ID");
        }
        shareWay.share(this, mImageData, shareListener);
    }

    @Override
    public void shareToWechatMoments() {
        // Same flow as shareToWechat, but with a separate lazily created Moments share way.
        mShareTarget = SHARE_TO_WECHAT_MOMENTS;
        if (mTimeLine == null) {
            mTimeLine = new TimelineShareWay(this, "YOUR_WECHAT_APP_ID");
        }
        mTimeLine.share(this, mImageData, shareListener);
    }

    /**
     * One listener serves both share ways. start does nothing, succeed records the share, and
     * failure only shows a fixed toast and ignores the error text.
     */
    private ShareWay.OnShareListener shareListener = new ShareWay.OnShareListener() {
        @Override
        public void start() {

        }

        @Override
        public void succeed() {

            if (Utils.isValid(PunchCardSharePreviewActivity.this)) {
                if (mShareRecordTask == null) {
                    mShareRecordTask = new ShareRecordTaskImp();
                }
                // Sends the sign id and chosen target. The result of the record call is not
                // observed here.
                mShareRecordTask.share(mSignId, mShareTarget);
            }

        }

        @Override
        public void failure(String error) {
            showToast("分享失败");
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the screenshot's pixels and nulls the field. The cancel then stops a pending
        // share-data fetch.
        if (mImageData != null) {
            mImageData.recycle();
            mImageData = null;
        }
        mGetShareTask.cancel();
    }
}
