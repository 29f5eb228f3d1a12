/*
 * Handles clicks on the debug screen by type code: 0 shows a toast, 1 goes back, 2 opens the debug
 * ads dialog, 3 shows the rating dialog and 4 the feedback dialog. Other codes do nothing.
 * activity is typed Any but is cast to DebugActivity in every branch, so any other object throws
 * ClassCastException on click.
 */
package fensaza.bloodsugartracking.diabetesapp.activity

import android.view.View
import android.view.ViewGroup

import fensaza.bloodsugartracking.diabetesapp.R

import app.glucose.dialog.DebugAdsDialogHelper
import ads.core.AppUtils
import rate.dialog.RateHelper

class DebugClickListener(private val type: Int, val activity: Any) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val debugActivity = activity as DebugActivity
                // The toast is drawn into the activity's window decor view with the alert icon.
                AppUtils.showToastMessage(
                    debugActivity,
                    debugActivity.window.decorView as ViewGroup,
                    debugActivity.getString(R.string.entered_same_name),
                    R.drawable.icon_toast_alert,
                    false
                )
            }
            1 -> (activity as DebugActivity).onBackPressed()
            2 -> {
                val debugActivity = activity as DebugActivity
                // createDebugAdsDialog may return null, so show is called only when a dialog was
                // built.
                val dialog = DebugAdsDialogHelper.instance
                    .createDebugAdsDialog(debugActivity, "")
                dialog?.show()
            }
            3 -> {
                // The current rating value goes through AppUtils.roundToDecimals with 2 before it
                // is shown.
                RateHelper.showRating(
                    activity as DebugActivity,
                    AppUtils.roundToDecimals(RateHelper.getRatingValue(), 2)
                )
            }

            4 -> {
                AppUtils.createFeedbackDialog(activity as DebugActivity, null).show()
            }
        }
    }
}
