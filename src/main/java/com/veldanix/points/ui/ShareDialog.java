/*
 * A bottom-anchored dialog that shares an invite web page to a WeChat chat or to Moments. onCreate
 * builds the Webpage from the cached InviteShare, picks the invite or lead URL by the type
 * argument, and starts a background load of the thumbnail. When that load ends, whether it
 * succeeds or fails, isRead becomes true on the main thread. Until then both share buttons only
 * show a wait toast. Both share paths create their share way lazily and report through
 * shareListener, which closes the dialog on success, and onDestroyView disposes the pending load.
 */
package com.veldanix.points.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten.config.MetenConfig;
import com.veldanix.meten.util.common.ToastUtil;
import com.veldanix.points.PointsAccountManger;
import com.veldanix.points.R;
import com.veldanix.points.entity.invite.InviteShare;
import com.veldanix.supplier.tencent.share.ShareWay;
import com.veldanix.supplier.tencent.share.Webpage;
import com.veldanix.supplier.tencent.share.way.webpage.TimelineShareWay;
import com.veldanix.supplier.tencent.share.way.webpage.WeChatShareWay;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.ExecutionException;

public class ShareDialog extends DialogFragment {


    public final static int INVITE_SHARE = 0;
    public final static int LEAD_SHARE = 1;

    public static ShareDialog newInstance(int type) {
        ShareDialog dialog = new ShareDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Handle of the thumbnail load started in onCreate, kept so onDestroyView can cancel it.
     */
    private Disposable disposable;
    private Webpage webpage;
    private WeChatShareWay shareWay;
    private ShareWay mTimeLine;
    private InviteShare share;
    private int type;
    /**
     * Shared by both share targets. Success closes the dialog; failure shows a toast and leaves it
     * open so the user can try again.
     */
    private ShareWay.OnShareListener shareListener = new ShareWay.OnShareListener() {
        @Override
        public void succeed() {
            dismiss();
        }

        @Override
        public void failure(String s) {
            ToastUtil.showShort("分享失败");
        }

        @Override
        public void start() {
        }
    };
    private TextView btnWechat;
    private TextView btnMoment;

    /**
     * The WeChatShareWay is built on first use with the configured WeChat app id and reused on
     * later taps.
     */
    private void shareToWechat() {
        if (shareWay == null) {
            shareWay = new WeChatShareWay(getActivity(), MetenConfig.getWxAppId(getActivity()));
        }
        if (webpage == null) {
            ToastUtil.showShort("获取分享链接失败！");
        }
        shareWay.share(getActivity(), webpage, shareListener);
    }

    /**
     * Same flow as shareToWechat, but it targets Moments through a separately cached
     * TimelineShareWay.
     */
    private void shareToWechatMoments() {
        if (mTimeLine == null) {
            mTimeLine = new TimelineShareWay(getActivity(), MetenConfig.getWxAppId(getActivity()));
        }
        if (webpage == null) {
            ToastUtil.showShort("获取分享链接失败！");
        }
        mTimeLine.share(getActivity(), webpage, shareListener);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.MyDialog);
        type = getArguments().getInt("type");
        // When no InviteShare is cached, webpage stays null and no load starts, so isRead never
        // becomes true and both share buttons keep showing only the wait toast.
        share = PointsAccountManger.getInviteShare();
        if (share != null) {
            webpage = new Webpage();
            webpage.setTitle(share.getTitle());
            webpage.setDescription(share.getSubtitle());
            // Any type other than INVITE_SHARE, including LEAD_SHARE, selects the lead URL.
            String url = type == INVITE_SHARE ? share.getSharedUrl() : share.getLeadUrl();
            webpage.setWebUrl(url);
            // Load the share thumbnail in the background; sharing is enabled once it finishes or fails
            Observable.just(share.getSharedImgUrl())
                    .map(s -> {
                        // This runs on an io thread, so the blocking Glide get() does not stall
                        // the UI. On failure the exception is printed and null is returned. RxJava
                        // 2 rejects a null from map with an error, which goes to onError instead
                        // of onNext.
                        Bitmap bitmap = null;
                        try {
                            bitmap = Glide.with(this)
                                    .asBitmap()
                                    .load(s)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .submit()
                                    .get();

                        } catch (ExecutionException e) {
                            e.printStackTrace();

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        return bitmap;
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Bitmap>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable = d;
                        }

                        @Override
                        public void onNext(Bitmap bitmap) {
                            // Delivered on the main thread, the same thread on which the click
                            // listeners read isRead.
                            webpage.setThumbBmp(bitmap);
                            isRead = true;
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Marking ready on error as well means a failed image download still
                            // lets the user share, only without a thumbnail.
                            isRead = true;
                            Log.e("lmk", e.getLocalizedMessage());
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    /**
     * Becomes true once the thumbnail load finishes either way, and gates both share buttons.
     */
    private boolean isRead = false;

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Full screen width with bottom gravity makes the dialog sit as a sheet along the bottom
        // edge.
        params.width = getResources().getDisplayMetrics().widthPixels;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.dialog_share_1, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            dismiss();
        });
        btnWechat = view.findViewById(R.id.btn_wechat);
        // A tap before the thumbnail load finishes gets a toast instead of a share.
        btnWechat.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            if (isRead) {
                shareToWechat();
            } else {
                ToastUtil.showShort("稍等片刻..");
            }
        });
        btnMoment = view.findViewById(R.id.btn_moments);
        btnMoment.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            if (isRead) {
                shareToWechatMoments();
            } else {
                ToastUtil.showShort("稍等片刻");
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the pending load so its callbacks no longer update webpage or isRead after the
        // view is torn down.
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();
    }
}
