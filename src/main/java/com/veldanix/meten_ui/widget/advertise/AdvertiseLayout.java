/*
 * Shows an advertisement image with a countdown that can be skipped. setData loads the bean's
 * image with Glide, shows the remaining seconds and starts a CountDownTimer. The listener's
 * onAdFinish is called when the timer ends, when the countdown text is tapped, or at once when
 * there is no ad. Its onAdClick is called when the image is tapped and the bean has a click url.
 * Both taps cancel the timer first, and the timer is also cancelled and dropped on detach or
 * onDestroy.
 */
package com.veldanix.meten_ui.widget.advertise;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten.util.nodoubleclick.NoDoubleClickListener;
import com.veldanix.meten_ui.R;

public class AdvertiseLayout extends RelativeLayout {

    private AppCompatImageView mAdIv, mAdBottomIv;
    private AppCompatTextView mAdTimeTv;
    private AdvertiseBean mAdvertiseBean;
    private CountDownTimer countDownTimer;
    /**
     * Seconds left to show; setData sets it from the bean and each timer tick decrements it.
     */
    private int mAdShowTime;
    @SuppressWarnings({"SpellCheckingInspection", "FieldCanBeLocal"})
    private String mSecondsText;
    private OnAdListener onAdListener;

    public AdvertiseLayout(Context context) {
        this(context, null);
    }

    public AdvertiseLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdvertiseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * Starts a timer of mAdShowTime seconds that ticks once a second; for example, a time of 5
     * gives 5000 ms in all. setData must set mAdShowTime before calling this.
     */
    private void initTimer() {
        countDownTimer = new CountDownTimer(mAdShowTime * 1000, 1000) {
            @Override
            public void onTick(long l) {
                // Shows the current count and then decrements it, so the label drops by one on
                // each tick.
                mAdTimeTv.setText(mAdShowTime-- + "\t" + mSecondsText);
            }

            @Override
            public void onFinish() {
                if (onAdListener != null) {
                    onAdListener.onAdFinish();
                }
            }
        };
        countDownTimer.start();
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_advertise, this, true);

        mAdTimeTv = findViewById(R.id.advertise_tv_time);
        // Skip acts only when a listener is set, and cancels the timer before reporting finish so
        // that onFinish cannot report it a second time.
        mAdTimeTv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (onAdListener != null) {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    onAdListener.onAdFinish();
                }
            }
        });

        // 广告页
        mAdIv = findViewById(R.id.advertise_iv);
        mAdIv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Taps are ignored until setData has supplied a listener and a bean with a
                // non-empty click url.
                if (onAdListener != null && mAdvertiseBean != null && !TextUtils.isEmpty(mAdvertiseBean.getClickUrl())) {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    onAdListener.onAdClick(mAdvertiseBean.getClickUrl(), mAdvertiseBean.getAdTitle());
                }
            }
        });

        mAdBottomIv = findViewById(R.id.advertise_bottom_iv);

        // Suffix placed after the number in the countdown label.
        mSecondsText = getContext().getString(R.string.jump);
    }

    public void setBottomIvBg(@DrawableRes int res) {
        if (mAdBottomIv != null) {
            mAdBottomIv.setBackgroundResource(res);
        }
    }

    /**
     * 设置数据
     */
    public void setData(OnAdListener onAdListener, AdvertiseBean advertiseBean) {
        // 显示广告布局
        mAdIv.setVisibility(VISIBLE);
        this.onAdListener = onAdListener;
        this.mAdvertiseBean = advertiseBean;
        // 是否有广告
        if (advertiseBean != null && advertiseBean.getTime() > 0) {
            // DiskCacheStrategy.ALL keeps both the fetched source data and the decoded result in
            // Glide's disk cache.
            Glide.with(mAdIv).load(advertiseBean.getUrl())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(mAdIv);
            mAdShowTime = advertiseBean.getTime();
            mAdTimeTv.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(mAdTimeTv, VISIBLE);
            mAdTimeTv.setText(String.format("%s%s", mAdShowTime, mSecondsText));
            initTimer();
        } else {
            // Reached for a null bean or a time of zero or less; the listener is called here
            // without a null check, so it must not be null in that case.
            onAdListener.onAdFinish();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling on detach stops callbacks for a view that has left the window, and nulling
        // the field makes the tap handlers skip cancel.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Does the same cleanup as detach, for callers that end the ad while the view is still
     * attached.
     */
    public void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public interface OnAdListener {
        /**
         * 点击广告时的回调
         *
         * @param url   广告跳转target
         * @param title 广告标题
         */
        void onAdClick(String url, String title);

        /**
         * 倒计时结束或点击了跳过时的回调
         */
        void onAdFinish();
    }
}
