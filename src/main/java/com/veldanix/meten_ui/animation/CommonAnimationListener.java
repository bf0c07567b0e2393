package com.veldanix.meten_ui.animation;

import android.view.animation.Animation;

/**
 * Animation.AnimationListener with empty callbacks, so users override only what they need.
 */
public abstract class CommonAnimationListener implements Animation.AnimationListener {

    /**
     * All three callbacks are no-ops; a subclass overrides only the ones it uses.
     */
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
