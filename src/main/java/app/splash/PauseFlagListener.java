/*
 * Animator pause listener that sets the shared BooleanRef to true when the animation pauses.
 * Resuming does not clear it, so the flag stays set.
 */
package app.splash;

import android.animation.Animator;

import kotlin.jvm.internal.Ref;

public final class PauseFlagListener implements Animator.AnimatorPauseListener {

    public final Ref.BooleanRef flag;

    public PauseFlagListener(Ref.BooleanRef flag) {
        this.flag = flag;
    }

    @Override
    public void onAnimationPause(Animator animator) {
        flag.element = true;
    }

    @Override
    public void onAnimationResume(Animator animator) {
    }
}
