/*
 * Plays the collection effect: small gold coins fly from the tapped coin to the centre of an
 * anchor view and leave rootLayout when they land, and the anchor pulses each time one arrives.
 * Flight time grows with straight-line distance, and the number of flying coins follows the coin's
 * value, limited to 1 to 12. Start and end points are taken in window coordinates and stored in
 * shared fields that each flight reads as it is built.
 */
package com.veldanix.points.points.sliver;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.veldanix.meten.sound.MetenSound;
import com.veldanix.meten.util.system.DensityUtils;
import com.veldanix.points.R;

/**
 * 银币动画摆渡
 */
public class SliverCoinAnimationHelper {

    /**
     * Edge length of each flying coin: 30 dp converted to pixels.
     */
    private int coinSize;
    private FrameLayout rootLayout;
    private int[] pointBegin = new int[2];
    private int[] pointEnd = new int[2];
    private View anchor;
    private MetenSound music;

    /**
     * Milliseconds of flight per pixel of distance.
     */
    private static final float MOVE_PX_TIME = 0.65f;
    /**
     * Floor on flight time, so short hops are still visible.
     */
    private static final int MOVE_MIN_TIME = 500;
    /**
     * Extra delay added after every third coin, so later groups arrive after earlier ones.
     */
    private static final int OFFSET_TIME = 80;
    private final int MAX_FLIGHT_NUM = 12;

    public SliverCoinAnimationHelper(FrameLayout rootLayout, View anchor) {
        this.rootLayout = rootLayout;
        this.anchor = anchor;
        this.coinSize = DensityUtils.dip2px(rootLayout.getContext(), 30f);
        music = MetenSound.getInstance(rootLayout.getContext());
    }

    /**
     * 计算动画需要执行的时间间隔
     */
    private int calculateDistanceTime(int[] begin, int[] end) {
        int distanceX = Math.abs(begin[0] - end[0]);
        int distanceY = Math.abs(begin[1] - end[1]);
        // For example, a 300 by 400 px gap is 500 px, times 0.65 gives 325, which is raised to the
        // 500 ms floor. A gap of 600 by 800 px gives 650 ms.
        int distance = (int) (Math.sqrt(distanceX * distanceX + distanceY * distanceY) * MOVE_PX_TIME);
        if (distance < MOVE_MIN_TIME) {
            return MOVE_MIN_TIME;
        }
        return distance;
    }

    public void collectAnimator(CoinView target) {
        music.playGold();
        target.getLocationInWindow(pointBegin);
        anchor.getLocationInWindow(pointEnd);
        int anchorWith = anchor.getMeasuredWidth();
        int anchorHeight = anchor.getMeasuredHeight();
        // Aims at the middle of the anchor instead of its top-left corner.
        pointEnd[0] += anchorWith / 2;
        pointEnd[1] += anchorHeight / 2;
        int distanceTime = calculateDistanceTime(pointBegin, pointEnd);
        int coinNumber = target.getCoinNumber();
        if (coinNumber <= 0) {
            coinNumber = 1;
        }
        if (coinNumber > MAX_FLIGHT_NUM) {
            coinNumber = MAX_FLIGHT_NUM;
        }

        // The vertical easing cycles accelerate, linear, decelerate, and each group of three flies
        // 80 ms longer than the one before. With 7 coins and base time d, the times are d three
        // times, d+80 three times, then d+160.
        for (int i = 0; i < coinNumber; i++) {
            int item = i % 3;
            if (item == 0) {
                createAndStartAnimation(anchor, distanceTime, new AccelerateInterpolator(1.8F));
            } else if (item == 1) {
                createAndStartAnimation(anchor, distanceTime, new LinearInterpolator());
            } else {
                createAndStartAnimation(anchor, distanceTime, new DecelerateInterpolator(1.8f));
                distanceTime += OFFSET_TIME;
            }
        }
    }


    private void createAndStartAnimation(View anchor, int duration, TimeInterpolator interpolator) {
        ImageView target = new ImageView(rootLayout.getContext());
        target.setImageResource(R.mipmap.ic_points_coin_gold);
        FrameLayout.LayoutParams paramsCoin = new FrameLayout.LayoutParams(coinSize, coinSize);
        // Margins place the image where the tapped coin sits, and translation then moves it by the
        // gap between start and end.
        paramsCoin.setMargins(pointBegin[0], pointBegin[1], 0, 0);
        target.setLayoutParams(paramsCoin);
        rootLayout.addView(target);

        // 运动动画

        int deltaX = pointBegin[0] - pointEnd[0];
        int deltaY = pointEnd[1] - pointBegin[1];
        // -deltaX equals end minus start, so the horizontal move is the same as the vertical one,
        // only expressed with the sign flipped.
        ObjectAnimator translationX = ObjectAnimator.ofFloat(target, "translationX", 0, -deltaX);
        translationX.setInterpolator(new LinearInterpolator());
        ObjectAnimator translationY = ObjectAnimator.ofFloat(target, "translationY", 0, deltaY);
        translationY.setInterpolator(interpolator);

        // 缩放动画
        ObjectAnimator scaleAnimatorX = ObjectAnimator.ofFloat(target, "scaleX", 1, 0.25f);
        scaleAnimatorX.setDuration(200);
        ObjectAnimator scaleAnimatorY = ObjectAnimator.ofFloat(target, "scaleY", 1, 0.25f);
        scaleAnimatorY.setDuration(200);


        AnimatorSet set = new AnimatorSet();
        set.playTogether(translationX, translationY, scaleAnimatorX, scaleAnimatorY);
        set.setTarget(target);
        // The set's duration applies to every child, so the 200 ms set on the scale animators is
        // replaced and the coin shrinks over the whole flight.
        set.setDuration(duration);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Each flying coin removes its own image on arrival, so rootLayout does not keep
                // leftover views.
                rootLayout.removeView(target);
                anchorAnimator(anchor);
            }
        });
        set.start();
    }

    private void anchorAnimator(View anchor) {
        ObjectAnimator scaleAnimatorX = ObjectAnimator.ofFloat(anchor, "scaleX", 1, 1.2f);
        // Repeating once in reverse grows the anchor to 1.2 times its size and back, two 200 ms
        // passes for 400 ms in all.
        scaleAnimatorX.setRepeatCount(1);
        scaleAnimatorX.setRepeatMode(ObjectAnimator.REVERSE);
        ObjectAnimator scaleAnimatorY = ObjectAnimator.ofFloat(anchor, "scaleY", 1, 1.2f);
        scaleAnimatorY.setRepeatCount(1);
        scaleAnimatorY.setRepeatMode(ObjectAnimator.REVERSE);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleAnimatorX, scaleAnimatorY);
        set.setTarget(anchor);
        set.setDuration(200);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        set.start();
    }

}
