/*
 * Shows a centred progress dialog with a loading animation and no buttons while data is restored
 * to appName. The user cannot close it with the back key or an outside tap, so whoever shows it
 * must dismiss it once the restore ends.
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
import androidx.core.lg.databinding.DialogFacebookSyncBinding
import androidx.core.lg.helper.FacebookWebLogin
import analytics.EventLogger

class FacebookSyncDialog(
    context: Context,
    private val appName: String
) : Dialog(context, R.style.Theme_AppCompat_Dialog_Alert) {

    private val binding = DialogFacebookSyncBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setCanceledOnTouchOutside(false)
        setCancelable(false)

        EventLogger.logEvent(context, "fb_restoredata_show", LoginSp.firstFbRestoreParam())

        val window = window
        if (window != null) {
            window.setBackgroundDrawable(null)
            window.setGravity(Gravity.CENTER)
            val mp = window.attributes
            // This uses the same sizing as the other restore dialogs: screen width minus two dp_24
            // margins, with the height wrapping the content.
            mp.width = screenWidth(context) - context.resources.getDimensionPixelSize(R.dimen.dp_24) * 2
            mp.height = WindowManager.LayoutParams.WRAP_CONTENT
        }

        binding.apply {
            tvTitle.text = context.getString(R.string.restoring_data_to, appName)
            // In dark mode the dark animation replaces the one the layout sets; otherwise the
            // layout's animation is kept.
            if (FacebookWebLogin.isDarkMode()) {
                syncLoadingView.setAnimation(R.raw.fb_sync_loading_dark)
            }
        }
    }
}
