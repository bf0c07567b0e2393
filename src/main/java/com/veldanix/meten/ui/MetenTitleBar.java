/*
 * A title bar view that inflates a fixed layout into itself and sets it up from XML attributes:
 * title text and color, an optional back icon, and right-hand text. Clicks on the back icon, the
 * right text and the right icon all reach this view's onClick, which passes them on by view id to
 * the back listener or the shared right-click listener. The right text and right icon get the
 * click listener only when setRightTvVisible or setRightIvVisible is called with true, so they
 * cannot be clicked until then.
 */
package com.veldanix.meten.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten.R;

import java.io.Serializable;

public class MetenTitleBar extends RelativeLayout implements View.OnClickListener {

    private ITitleBarBackListener mBackListener;

    public interface ITitleBarRightClickListener extends Serializable {
        void onRightClick(View view);
    }

    private ITitleBarRightClickListener mRightClickListener;

    /**
     * 标题栏
     */
    private View mTitleView;
    /**
     * 标题本身
     */
    private AppCompatTextView mTvTitle;
    /**
     * 返回按钮
     */
    private AppCompatImageView mIvBack;

    /**
     * 右边tv
     */
    private AppCompatTextView mTvRight;

    /** 右边iv */
    private AppCompatImageView mIvRight;

    /**
     * White, used as the default title text color when the attribute is absent.
     */
    private final int mDefaultTitleColor = Color.parseColor("#FFFFFF");
    /**
     * Dark grey default for the right-hand text.
     */
    private final int mDefaultTitleTextColor = Color.parseColor("#666666");

    private boolean mIsShowRightTv;
    private boolean mIsShowRightIv;

    public MetenTitleBar(Context context) {
        this(context, null);
    }

    public MetenTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MetenTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Because attachToRoot is true, inflate adds the layout as a child and returns this view
        // itself.
        mTitleView = LayoutInflater.from(context).inflate(R.layout.meten_title_bar_layout,
                this, true);

        // attrs is null when the view is built with the one-argument constructor, and the reads
        // below then fall back to their given defaults.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MetenTitleBar);
        int ivTitleColor = ta.getColor(R.styleable.MetenTitleBar_title_text_color,
                mDefaultTitleColor);
        ta.getColor(R.styleable.MetenTitleBar_title_bar_bg,
                mDefaultTitleColor);
        boolean isShowBack = ta.getBoolean(R.styleable.MetenTitleBar_is_show_back, true);
        String title = ta.getString(R.styleable.MetenTitleBar_title_text);
        String rightStr = ta.getString(R.styleable.MetenTitleBar_right_text);
        // The back icon falls back to meten_back when no resource is given.
        int backResId = ta.getResourceId(R.styleable.MetenTitleBar_title_back_res, R.drawable.meten_back);
        int rightTextColor = ta.getColor(R.styleable.MetenTitleBar_right_text_color,
                mDefaultTitleTextColor);

        mIvBack = mTitleView.findViewById(R.id.title_bar_iv_back);
        mTvTitle = mTitleView.findViewById(R.id.title_bar_tv_title);
        mTvRight = mTitleView.findViewById(R.id.title_bar_tv_right);
        mTvRight.setTextColor(rightTextColor);
        mIvRight = mTitleView.findViewById(R.id.title_bar_iv_right);

        // 显示返回按钮
        if (isShowBack) {
            mIvBack.setOnClickListener(this);
            mIvBack.setImageResource(backResId);
        } else {
            mIvBack.setVisibility(View.GONE);
        }
        // 设置标题文字
        mTvTitle.setText(title);
        // An empty or null right text leaves whatever text the layout already sets.
        if (!TextUtils.isEmpty(rightStr)) {
            mTvRight.setText(rightStr);
        }
        //标题字体颜色
        mTvTitle.setTextColor(ivTitleColor);

        // The TypedArray is recycled only after every attribute is read, and it must not be used
        // afterwards.
        ta.recycle();
    }

    @Override
    public void onClick(View view) {
        // Reports the click to VdsAgent before dispatching it.
        VdsAgent.onClick(this, view);
        int viewId = view.getId();
        if (viewId == R.id.title_bar_iv_back) {
            if (mBackListener != null) {
                mBackListener.onBack();
            }
        } else if (viewId == R.id.title_bar_tv_right) {
            if (mRightClickListener != null) {
                mRightClickListener.onRightClick(view);
            }
        } else if (viewId == R.id.title_bar_iv_right) {
            if (mRightClickListener != null) {
                mRightClickListener.onRightClick(view);
            }
        }
    }

    public final void setTitleBarBackListener(ITitleBarBackListener backListener) {
        this.mBackListener = backListener;
    }

    public interface ITitleBarBackListener {
        void onBack();
    }

    /**
     * Showing attaches the click listener, while hiding leaves it in place, since a GONE view
     * receives no clicks.
     */
    public void setRightTvVisible(boolean isShowRightTv) {
        mIsShowRightTv = isShowRightTv;
        if(isShowRightTv) {
            mTvRight.setVisibility(View.VISIBLE);
            // Reports the visibility change to VdsAgent, which setRightIvVisible does not do.
            VdsAgent.onSetViewVisibility((View) mTvRight, View.VISIBLE);
            mTvRight.setOnClickListener(this);
        } else {
            mTvRight.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) mTvRight, View.GONE);
        }

    }

    public void setRightIvVisible(boolean isShowRightIv) {
        mIsShowRightIv = isShowRightIv;
        if (isShowRightIv) {
            mIvRight.setVisibility(View.VISIBLE);
            mIvRight.setOnClickListener(this);
        } else {
            mIvRight.setVisibility(View.GONE);
        }
    }

    public final void setTitle(String title){
        mTvTitle.setText(title);
    }

    /**
     * Replaces any earlier listener, and null turns off right-side clicks.
     */
    public void setRightClickListener(ITitleBarRightClickListener listener) {
        this.mRightClickListener = listener;
    }
}
