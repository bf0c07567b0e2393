/*
 * Static helpers that each build and start a new AnimatorSet on the given view: a scale pulse, a
 * horizontal shake, or a fade-and-slide-in followed by a shake.
 */
package com.selderia.meilian.anim;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public class AnimUtils {

    public static void wordItemSuccessAnim(View v) {

        // Nine keyframes over 400 ms pulse the view twice, up to 110% and down to 90%, and end at
        // normal size. X and Y share the values, so the proportions are kept.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(v,
                "scaleX", 1.0f, 1.1f, 1.0f, 0.9f, 1.0f, 1.1f, 1.0f,
                0.9f, 1.0f);

        ObjectAnimator scaleY = ObjectAnimator.ofFloat(v,
                "scaleY", 1.0f, 1.1f,1.0f, 0.9f, 1.0f,  1.1f, 1.0f,
                0.9f, 1.0f);

        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(400);
        animSet.setInterpolator(new DecelerateInterpolator());
        animSet.playTogether(scaleX, scaleY);
        animSet.start();

    }

    public static void wordItemErrorAnim(View v) {
        AnimatorSet anim = new AnimatorSet();
        anim.setDuration(400);
        anim.setInterpolator(new DecelerateInterpolator());
        // Swings ±35 px twice, then damps through 25, 15, 10 and 5 px back to 0, all within 400
        // ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(v, "translationX", 0.0f,
                35f, -35f, 35f, -35f,
                25f, -25f, 15f, -15f, 10f, -10f, 5f, -5f, 0);
        anim.playTogether(animator);
        anim.start();
    }

    public static void listviewItemAnim(View v){
        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(v, "alpha",0.0f, 1.0f);
        ObjectAnimator animatorTran = ObjectAnimator.ofFloat(v, "translationX",2000f, 0.0f);
        ObjectAnimator animatorTran1 = ObjectAnimator.ofFloat(v, "translationX",
                0.0f, 25f, -25.0f, 25f, -25f, 15f, -15f, 6f, -6f, 0);
        AnimatorSet anim = new AnimatorSet();
        //组合播放多个动画
        anim.play(animatorAlpha).with(animatorTran);
        // setDuration(2000) below applies to every child. The fade and the slide-in from 2000 px
        // therefore run together for 2 s, and the shake follows for another 2 s, about 4 s in all.
        anim.play(animatorTran).before(animatorTran1);
        anim.setDuration(2000);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.start();
    }


}
