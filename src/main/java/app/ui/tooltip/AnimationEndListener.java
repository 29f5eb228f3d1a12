package app.ui.tooltip;

import android.animation.Animator;

/**
 * Animator listener for the tooltip's slide animations that reacts only to the end of an
 * animation.
 */
public abstract class AnimationEndListener implements Animator.AnimatorListener {

    public abstract void onEnd(Animator animator);

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        onEnd(animator);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
