package com.veldanix.meten_ui.animation;

import android.animation.Animator;

/**
 * Animator.AnimatorListener with empty callbacks, so users override only what they need.
 */
public abstract class CommonAnimatorListener implements Animator.AnimatorListener {

    /**
     * All four callbacks are no-ops; a cancelled Animator still calls onAnimationEnd after
     * onAnimationCancel.
     */
    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
