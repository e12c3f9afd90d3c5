/*
 * Shows a view: on Lollipop and later it grows as a circle from the view's center over 345 ms, and
 * on older versions it becomes visible at once. In both branches the view is then enabled.
 */
package com.talvevo.animator;

import android.animation.Animator;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;

public class AnimatorUtil {

    public static void handleAnimate(final View animateView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The end radius is the full diagonal, so a 300 by 400 view grows to 500, twice the
            // 250 needed to reach a corner from the center. Width and height are read now, so a
            // view not yet measured gives 0 for both and a radius of 0.
            Animator circleAnimator = ViewAnimationUtils.createCircularReveal(animateView,
                    animateView.getWidth() / 2,
                    animateView.getHeight() / 2,
                    0,
                    (float) Math.hypot(animateView.getWidth(), animateView.getHeight()));
            circleAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Visibility is set only when the animation starts, so a view hidden
                    // beforehand stays hidden until the reveal begins.
                    animateView.setVisibility(View.VISIBLE);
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
            });
            circleAnimator.setDuration(345);
            circleAnimator.start();
        } else {
            animateView.setVisibility(View.VISIBLE);
        }
        // Enabling happens right after start is called, not when the reveal ends, so the view
        // takes input during the animation.
        animateView.setEnabled(true);
    }

}
