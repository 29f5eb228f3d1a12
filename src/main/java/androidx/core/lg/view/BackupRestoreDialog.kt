/*
 * Shows a login bottom sheet with Google sign-in, a collapsible section of other options and a
 * link to a data-recovery screen. Each action logs an analytics event. The Google button dismisses
 * the sheet and then calls the OnContinueWithGoogle callback. The find-data link updates LoginSp
 * flags and then opens FacebookFindDataActivity. onStart keeps the sheet expanded through
 * BaseBottomSheetDialog.setBehavior.
 */
package androidx.core.lg.view

import analytics.EventLogger
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import androidx.core.lg.LoginSp
import androidx.core.lg.R
import androidx.core.lg.callback.OnContinueWithGoogle
import androidx.core.lg.databinding.DialogBackupRestoreBinding
import androidx.core.lg.helper.FacebookWebLogin
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.tracker.core.utils.ext.setDebouncedClickListener

class BackupRestoreDialog(context: Context, private val onContinueWithGoogle: OnContinueWithGoogle) :
    BaseBottomSheetDialog(context) {

    private val binding = DialogBackupRestoreBinding.inflate(layoutInflater)
    /**
     * A right-to-left mark is put before the HTML text so that punctuation at the edge lays out
     * correctly in right-to-left languages.
     */
    private val RLM = '\u200F' // 向左放置标记，以正确显示right-to-left字符串种的标点符号等

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.tvNotSupport.text = Html.fromHtml(RLM.toString() + context.getString(R.string.facebook_no_longer_supported))
        val string = SpannableString(context.getString(R.string.find_your_data_back))
        string.setSpan(UnderlineSpan(), 0, string.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tvFindData.text = string

        if (FacebookWebLogin.isDarkMode()) {
            binding.ivClose.setImageResource(R.drawable.icon_login_circleclose_dark)
        } else {
            binding.ivClose.setImageResource(R.drawable.icon_login_circleclose)
        }

        binding.ivClose.setDebouncedClickListener {
            dismiss()
        }

        // Hides the "others" icon and label and expands the extra section. Nothing here shows them
        // again.
        binding.btnOthers.setOnClickListener {
            binding.ivOthers.visibility = View.INVISIBLE
            binding.tvOthers.visibility = View.INVISIBLE
            binding.layoutFacebook.expand(true)
            EventLogger.logEvent(context, "login_click_others", "")
        }

        binding.btnLoginGoogle.setDebouncedClickListener {
            dismiss()
            EventLogger.logEvent(context, "login_click_google", "")
            onContinueWithGoogle.continueWithGoogle()
        }

        binding.tvFindData.setDebouncedClickListener {
            // The first click sets hasClickedFindData and marks firstFbRestore true. Every later
            // click sets firstFbRestore false, so the logged parameter tells first visits from
            // repeat visits.
            if (LoginSp.hasClickedFindData) {
                LoginSp.firstFbRestore = false
            } else {
                LoginSp.hasClickedFindData = true
                LoginSp.firstFbRestore = true
            }
            EventLogger.logEvent(context, "fb_find_click", LoginSp.firstFbRestoreParam())
            context.startActivity(Intent(context, FacebookFindDataActivity::class.java))
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // The binding root's parent is the sheet container that holds the BottomSheetBehavior.
        // Passing false leaves the sheet's height unchanged.
        val behavior = BottomSheetBehavior.from((binding.root.parent as View))
        setBehavior(behavior, false)
    }

}
