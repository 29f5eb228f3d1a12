/*
 * Copies each animation frame's value into the splash progress bar and, on the frame that reaches
 * 100, navigates on unless the shared flag is already set.
 */
package app.splash

import android.animation.ValueAnimator
import androidx.core.widget.ContentLoadingProgressBar
import fensaza.bloodsugartracking.diabetesapp.R
import fensaza.bloodsugartracking.diabetesapp.activity.SplashActivity
import kotlin.jvm.internal.Ref

class SplashProgressListener(private val isNavigateNext: Ref.BooleanRef, private val activity:SplashActivity) : ValueAnimator.AnimatorUpdateListener
{
    override fun onAnimationUpdate(animation: ValueAnimator) {
        activity.findViewById<ContentLoadingProgressBar>(R.id.cl_pb)?.progress= (animation.animatedValue as Int)
        if (animation.animatedValue == 100 ) {
            // isNavigateNext is a shared Ref, so a flag set elsewhere stops this listener from
            // navigating a second time.
            if (!isNavigateNext.element) SplashActivity.navigateNext(activity)

        }

    }
}
