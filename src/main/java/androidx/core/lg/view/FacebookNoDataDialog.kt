/*
 * Shows a centred dialog reporting a failed data restore for appName, with the account email when
 * one is given. Creating it logs a show event. The positive button closes the dialog and then
 * hands control to OnContinueWithGoogle, while the negative button only closes it.
 */
package androidx.core.lg.view

import app.tracker.core.utils.ext.screenWidth
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.core.lg.LoginSp
import androidx.core.lg.R
import androidx.core.lg.callback.OnContinueWithGoogle
import androidx.core.lg.databinding.DialogFacebookNoDataBinding
import analytics.EventLogger
import app.tracker.core.utils.ext.setDebouncedClickListener

class FacebookNoDataDialog(
    context: Context,
    private val appName: String,
    private val email: String,
    private val onContinueWithGoogle: OnContinueWithGoogle
) : Dialog(context, R.style.Theme_AppCompat_Dialog_Alert) {

    private val binding = DialogFacebookNoDataBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Taps outside do not close it, but the back key still cancels it because cancelable keeps
        // its default.
        setCanceledOnTouchOutside(false)

        val window = window
        if (window != null) {
            window.setBackgroundDrawable(null)
            window.setGravity(Gravity.CENTER)
            val mp = window.attributes
            // The width is the screen width less a dp_24 margin on each side, e.g. a 1080 px
            // screen with dp_24 at 72 px gives 1080 - 144 = 936 px.
            mp.width = screenWidth(context) - context.resources.getDimensionPixelSize(R.dimen.dp_24) * 2
            mp.height = WindowManager.LayoutParams.WRAP_CONTENT
        }

        EventLogger.logEvent(context, "fb_account_failed_show", LoginSp.firstFbRestoreParam())

        binding.apply {
            tvFailDes.text = context.getString(R.string.data_restore_failed_tip, appName).trim()

            // An empty email leaves the email view with whatever visibility the layout gives it.
            if (email.isNotEmpty()) {
                tvFailEmail.text = email
                tvFailEmail.visibility = View.VISIBLE
            }

            btnNegative.setDebouncedClickListener {
                dismiss()
            }

            // Dismissing first means the Google step starts with this dialog already closed.
            btnPositive.setDebouncedClickListener {
                dismiss()
                onContinueWithGoogle.continueWithGoogle()
            }
        }
    }
}
