/*
 * Shows a star rating for a finished activity. The constructor inflates a layout holding a
 * background, a decoration and a star image. start maps a score to one of seven star drawables,
 * then plays a completion sound and animates the star with a bouncing scale while the background
 * and decoration fade in.
 */
package com.veldanix.meten_ui.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.veldanix.meten.sound.MetenSound;
import com.veldanix.meten_ui.R;

/**
 * 描述 : 显示完成星星
 */
public class CompleteStarLayout extends FrameLayout {
    private ImageView ivBg;
    private ImageView ivDecorate;
    private ImageView ivStar;

    public CompleteStarLayout(Context context) {
        this(context, null);
    }

    public CompleteStarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.layout_complete, this, true);
        ivBg = findViewById(R.id.iv_bg);
        ivDecorate = findViewById(R.id.iv_decorate);
        ivStar = findViewById(R.id.iv_star);
    }

    public void start(float starNum) {
        int starRes = 0;
        // Thresholds pick the image: for example 1.7 is at least 1.5 and below 2, giving s3, while
        // 3 or more gives s6.
        if (starNum < 0.2f) {
            starRes = R.drawable.s0;
            // Below 0.2 the background and decoration are hidden, so their fade-ins run without
            // showing anything.
            ivBg.setVisibility(INVISIBLE);
            ivDecorate.setVisibility(INVISIBLE);
        } else if (starNum < 1) {
            starRes = R.drawable.s1;
        } else if (starNum < 1.5f) {
            starRes = R.drawable.s2;
        } else if (starNum < 2) {
            starRes = R.drawable.s3;
        } else if (starNum < 2.5f) {
            starRes = R.drawable.s4;
        } else if (starNum < 3) {
            starRes = R.drawable.s5;
        } else {
            starRes = R.drawable.s6;
        }

        ivStar.setImageResource(starRes);
        //添加缩放动画效果
        ivStar.post(()->{
            ivStar.setPivotX(ivStar.getMeasuredWidth() / 2);
            // A pivot at the bottom centre makes the star grow upward from its base.
            ivStar.setPivotY(ivStar.getMeasuredHeight());
            MetenSound.getInstance(getContext()).playComplete();
            // The scale keyframes swing back to 1.6 between smaller and smaller dips and settle at
            // 1.6.
            ObjectAnimator ani1 = ObjectAnimator.ofFloat(ivStar, View.SCALE_Y, 1f, 1.6f, 1.2f, 1.6f, 1.3f, 1.6f, 1.4f, 1.6f, 1.5f, 1.6f).setDuration(1000);
            ObjectAnimator ani2 = ObjectAnimator.ofFloat(ivStar, View.SCALE_X, 1f, 1.6f, 1.2f, 1.6f, 1.3f, 1.6f, 1.4f, 1.6f, 1.5f, 1.6f).setDuration(1000);
            ObjectAnimator ani3 = ObjectAnimator.ofFloat(ivBg, View.ALPHA, 0.0f, 1.0f).setDuration(650);
            ObjectAnimator ani4 = ObjectAnimator.ofFloat(ivDecorate, View.ALPHA, 0.0f, 1.0f).setDuration(650);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setTarget(ivStar);
            // AnimatorSet.setDuration applies to every child, so the two 650 ms fades also run for
            // 1000 ms.
            animatorSet.setDuration(1000);
            animatorSet.playTogether(ani1, ani2, ani3, ani4);
            animatorSet.start();
        });
    }
}
