/*
 * Shows a centred dialog after the Facebook restore fails on the network, and logs a show event
 * when it is created. The positive button closes the dialog first and then calls OnRetry.retry, so
 * the retry starts with this dialog already gone. The negative button only closes it.
 */
package androidx.core.lg.view

import app.tracker.core.utils.ext.screenWidth
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import androidx.core.lg.LoginSp
import androidx.core.lg.R
import androidx.core.lg.callback.OnRetry
import androidx.core.lg.databinding.DialogFacebookSyncErrorBinding
import analytics.EventLogger
import app.tracker.core.utils.ext.setDebouncedClickListener

class FacebookSyncErrorDialog(
    context: Context,
    private val onRetry: OnRetry
) : Dialog(context, R.style.Theme_AppCompat_Dialog_Alert) {

    private val binding = DialogFacebookSyncErrorBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Outside taps are ignored, but the back key can still cancel the dialog without calling
        // retry.
        setCanceledOnTouchOutside(false)

        val window = window
        if (window != null) {
            window.setBackgroundDrawable(null)
            window.setGravity(Gravity.CENTER)
            val mp = window.attributes
            mp.width = screenWidth(context) - context.resources.getDimensionPixelSize(R.dimen.dp_24) * 2
            mp.height = WindowManager.LayoutParams.WRAP_CONTENT
        }

        // This is logged in onCreate, so the event fires when the dialog is created, not on button
        // taps.
        EventLogger.logEvent(context, "fb_network_failed_show", LoginSp.firstFbRestoreParam())

        binding.apply {
            btnNegative.setDebouncedClickListener {
                dismiss()
            }

            btnPositive.setDebouncedClickListener {
                dismiss()
                onRetry.retry()
            }
        }
    }
}
