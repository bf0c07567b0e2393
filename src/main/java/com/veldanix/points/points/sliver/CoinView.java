/*
 * Gives each coin on the board its on-screen behaviour: an abstract frame that subclasses fill
 * with their own content and that knows how many coins it is worth. A new view starts invisible.
 * Attaching it to a window plays a 400 ms pop-in from 10% to full scale, which makes it visible,
 * and when the pop-in ends a never-ending vertical bob begins. Detaching cancels both animations.
 * restore re-arms the pop-in for a recycled view, so its next attach pops in again rather than
 * going straight to the bob.
 */
package com.veldanix.points.points.sliver;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.widget.FrameLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.points.entity.MyCoin;

public abstract class CoinView extends FrameLayout {
    /**
     * Bob height in pixels; with the cycle interpolator the offset swings between -10 and +10.
     */
    public static final float AMPLITUDE = 10.0f;

    private MyCoin coin;
    // 创建动画
    private AnimatorSet mCreateAnimator;
    // 常态动画
    private ObjectAnimator mNormalAnimator;
    /**
     * Picks which animation the next attach plays; cleared when the pop-in ends and set again by
     * restore.
     */
    private boolean isFirstCreate = true;

    public CoinView(Context context) {
        this(context, null);
    }

    public CoinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs from the constructor, so subclasses build their children before their own
        // constructor body runs.
        init();
    }

    private void init() {
        createView();
        // Runs after createView, so subclasses can look up the children it inflated.
        onViewCreated(this);
        // Kept hidden until the pop-in starts, so the coin never flashes at full size before it
        // scales up.
        setVisibility(INVISIBLE);
        VdsAgent.onSetViewVisibility((View) this, INVISIBLE);
    }


    /**
     * 创建方法
     */
    protected abstract void createView();

    /**
     * 视图初始化完毕
     *
     * @param view 视图
     */
    protected abstract void onViewCreated(View view);

    public void restore() {
        // Makes a reused view play the pop-in again on its next attach instead of only bobbing.
        isFirstCreate = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        animationStart();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The pop-in goes first: its cancel ends it, and its end starts the bob cancelled below.
        if (mCreateAnimator != null) {
            mCreateAnimator.cancel();
        }

        if (mNormalAnimator != null) {
            mNormalAnimator.cancel();
        }
    }

    public void setData(MyCoin coin) {
        this.coin = coin;
    }

    public MyCoin getData() {
        return coin;
    }

    public int getCoinNumber() {
        // Doubles the base amount for double coins, then truncates to int; for example, base 7
        // doubled gives 14. Needs setData to have been called first.
        int number = (int) (coin.isIsDouble() ? coin.getBaseSilverCoins() * 2 : coin.getBaseSilverCoins());
        return number;
    }

    private void animationStart() {
        // Clears any view Animation left on the view; property animators are handled separately
        // below.
        clearAnimation();
        if (isFirstCreate) {
            createAnimation();
        } else {
            normalAnimation();
        }
    }

    /**
     * Builds the pop-in set once and reuses it. A set that already exists is cancelled and started
     * again from the beginning.
     */
    private void createAnimation() {
        if (mCreateAnimator == null) {
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(this, "scaleX", 0.1f, 1.0f);
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(this, "scaleY", 0.1f, 1.0f);
            scaleYAnimator.setRepeatMode(ObjectAnimator.REVERSE);
            mCreateAnimator = new AnimatorSet();
            mCreateAnimator.playTogether(scaleXAnimator, scaleYAnimator);
            mCreateAnimator.setTarget(this);
            mCreateAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    setVisibility(VISIBLE);
                    VdsAgent.onSetViewVisibility((View) CoinView.this, VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Clearing the flag here is what sends later attaches straight to the bob.
                    isFirstCreate = false;
                    normalAnimation();
                }
            });
            mCreateAnimator.setDuration(400);
        } else {
            mCreateAnimator.cancel();
        }
        mCreateAnimator.start();
    }

    private void normalAnimation() {
        if (mNormalAnimator == null) {
            // A single 2200 ms swing repeated forever; CycleInterpolator(1) traces one sine
            // period, so the coin goes down, back, up, and back each cycle.
            mNormalAnimator = ObjectAnimator.ofFloat(this, "translationY", 0, AMPLITUDE);
            mNormalAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            CycleInterpolator interpolator = new CycleInterpolator(1.0f);
            mNormalAnimator.setInterpolator(interpolator);
            mNormalAnimator.setTarget(this);
            mNormalAnimator.setDuration(2200);
        } else {
            // Cancelling first lets a second call restart the bob from zero offset rather than
            // being ignored.
            mNormalAnimator.cancel();
        }
        mNormalAnimator.start();
    }
}
