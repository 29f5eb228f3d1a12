/*
 * Listens to the sync icon's spin and acts only when it ends, which Android also reports after a
 * cancel. It finishes the partial turn at the same speed, so the icon comes to rest at 360
 * degrees.
 */
package app.setting.account;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

public final class RotationAnimatorListener implements Animator.AnimatorListener {
    public final ImageView imageView;

    public RotationAnimatorListener(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // A missing view is treated as already at rest, so no follow-up animator is built.
        float rotation;
        ImageView imageView = this.imageView;
        if (imageView != null) {
            rotation = imageView.getRotation();
        } else {
            rotation = 360.0f;
        }
        if (rotation == 360.0f) {
            return;
        }
        // Finish the current turn so the icon comes to rest upright
        ObjectAnimator rotateBack = ObjectAnimator.ofFloat(this.imageView, "rotation", rotation, 360.0f);
        Intrinsics.checkNotNullExpressionValue(rotateBack, "animator");
        rotateBack.setInterpolator(new LinearInterpolator());
        // Keeps the 1000 ms-per-turn speed. At a rotation of 90 degrees, (270 / 360) × 1000 gives
        // 750 ms. The new animator has no listener, so its own end starts nothing further.
        rotateBack.setDuration((long) (((360 - rotation) / 360.0f) * 1000));
        rotateBack.start();
    }
}
