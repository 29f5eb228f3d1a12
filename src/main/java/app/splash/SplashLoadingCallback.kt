/*
 * Drives the splash screen from interstitial ad events. When an ad loads, the running progress
 * animation is stopped and replaced by a one-second run from the bar's current value to 100, which
 * navigates on when it reaches 100. Closing the ad clears pendingMainStart and opens the main
 * screen.
 */
package app.splash

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import ads.sdk.AdError
import ads.sdk.listener.InterstitialListener
import androidx.core.widget.ContentLoadingProgressBar
import fensaza.bloodsugartracking.diabetesapp.R
import fensaza.bloodsugartracking.diabetesapp.activity.SplashActivity

class SplashLoadingCallback(private val activity: SplashActivity): InterstitialListener {
    override fun onAdLoadFailed(context: Context?, result: AdError?) {
    }

    override fun onInterstitialLoaded(context: Context?) {
        // Stops the running animator so that it and the new one do not both write to the bar.
        activity.  progressAnimator?.pause()
        activity.  progressAnimator?.cancel()

        // Falls back to 0 when the bar is not found, so the run then starts from empty.
        val currentProgress= (activity.findViewById<ContentLoadingProgressBar>(R.id.cl_pb)?.progress)?:0

        // Finish the progress bar from its current position, then move on
        val progress: ObjectAnimator = ObjectAnimator.ofInt(activity.findViewById<ContentLoadingProgressBar>(R.id.cl_pb), "pb", *intArrayOf(currentProgress, 100)).apply {
            duration =1000
            repeatCount=0
        }

        // The listener writes each frame's value to the bar's progress itself.
        progress.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                activity.findViewById<ContentLoadingProgressBar>(R.id.cl_pb)?.progress=(animation.animatedValue as Int)
                // animatedValue is boxed, so this equality holds only on a frame whose value is
                // exactly 100.
                if (animation.animatedValue == 100 ) {
                    SplashActivity.navigateNext(activity)
                }

            }

        })
        progress.start()
        // Stored on the activity so that a later callback can pause or cancel this run.
        activity.progressAnimator =progress
    }

    override fun onAdClosed(context: Context?) {
        activity.pendingMainStart = false
        activity.goToMain()
    }

    override fun onAdClick(context: Context?) {
    }


}
