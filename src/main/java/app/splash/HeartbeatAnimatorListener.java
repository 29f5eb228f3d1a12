/*
 * Starts the splash heart pulse once the animation it listens to has ended; the start, repeat and
 * cancel callbacks do nothing.
 */
package app.splash;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;


import fensaza.bloodsugartracking.diabetesapp.R;
import fensaza.bloodsugartracking.diabetesapp.activity.SplashActivity;

import kotlin.jvm.internal.Intrinsics;

public final class HeartbeatAnimatorListener implements Animator.AnimatorListener {
    public final SplashActivity splashActivity;

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    public HeartbeatAnimatorListener(SplashActivity activity) {
        this.splashActivity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // With one value, ofFloat animates from the view's current scale to 1.2. With REVERSE and
        // INFINITE set below, each 600 ms run alternates between going up and coming back, so one
        // full beat takes 1200 ms and it never stops by itself.
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.2F);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.2F);
        ObjectAnimator heartAnimator = ObjectAnimator.ofPropertyValuesHolder(splashActivity._$_findCachedViewById(R.id.iv_heart), scaleX, scaleY);
        Intrinsics.checkNotNullExpressionValue(heartAnimator, "ObjectAnimator.ofPropert\u2026iv_heart, scaleX, scaleY)");
        heartAnimator.setRepeatCount(ValueAnimator.INFINITE);
        heartAnimator.setRepeatMode(ValueAnimator.REVERSE);
        heartAnimator.setDuration(600);
        // This animator gets no listener, so its repeats never call back into this class.
        heartAnimator.start();
    }
}
