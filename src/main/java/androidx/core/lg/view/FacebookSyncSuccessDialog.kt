/*
 * Shows a centred dialog after a successful Facebook restore and offers to continue with Google.
 * Creating it logs a show event. The positive button closes the dialog, logs a separate click
 * event and then calls OnContinueWithGoogle, while the negative button only closes it.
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
import androidx.core.lg.callback.OnContinueWithGoogle
import androidx.core.lg.databinding.DialogFacebookSyncSuccessBinding
import analytics.EventLogger
import app.tracker.core.utils.ext.setDebouncedClickListener

class FacebookSyncSuccessDialog(
    context: Context,
    private val onContinueWithGoogle: OnContinueWithGoogle
) : Dialog(context, R.style.Theme_AppCompat_Dialog_Alert) {

    private val binding = DialogFacebookSyncSuccessBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Only outside taps are blocked; the back key still cancels the dialog without logging the
        // click event or running the callback.
        setCanceledOnTouchOutside(false)

        val window = window
        if (window != null) {
            window.setBackgroundDrawable(null)
            window.setGravity(Gravity.CENTER)
            val mp = window.attributes
            mp.width = screenWidth(context) - context.resources.getDimensionPixelSize(R.dimen.dp_24) * 2
            mp.height = WindowManager.LayoutParams.WRAP_CONTENT
        }

        EventLogger.logEvent(context, "fb_restoresuccess_show", LoginSp.firstFbRestoreParam())

        binding.apply {
            btnPositive.setDebouncedClickListener {
                dismiss()
                // The click is logged before the callback runs, so it is recorded whatever
                // continueWithGoogle then does.
                EventLogger.logEvent(context, "fb_togoogle_click", LoginSp.firstFbRestoreParam())
                onContinueWithGoogle.continueWithGoogle()
            }
            btnNegative.setDebouncedClickListener {
                dismiss()
            }
        }
    }
}
