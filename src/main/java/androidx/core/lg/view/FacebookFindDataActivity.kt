/*
 * Screen that tells the user the old sync is unsupported and offers a web login to recover their
 * data. It logs show, close and click events tagged with LoginSp.firstFbRestoreParam, and it sets
 * icons and the status bar for dark or light mode. Once FacebookWebLogin reports that the login
 * page has launched, onResume finishes the screen.
 */
package androidx.core.lg.view

import analytics.EventLogger
import android.content.Context
import android.os.Bundle
import android.text.Spanned
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.lg.LoginLog
import androidx.core.lg.LoginSp
import androidx.core.lg.R
import androidx.core.lg.databinding.ActivityFacebookFindDataBinding
import androidx.core.lg.helper.FacebookWebLogin
import androidx.core.lg.utils.setStartDrawableBySpannable
import app.locale.LocaleUtils
import ads.core.AppUtils
import app.tracker.core.utils.ext.setDebouncedClickListener

class FacebookFindDataActivity : AppCompatActivity() {

    private val binding by lazy { ActivityFacebookFindDataBinding.inflate(layoutInflater) }

    /**
     * Wraps the base context with LocaleUtils so that strings loaded here use the locale the app
     * has chosen.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleUtils.wrapContext(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (FacebookWebLogin.isDarkMode()) {
            AppUtils.setStatusBarStyle(this, false)
        } else {
            AppUtils.setStatusBarStyle(this, true)
        }
        EventLogger.logEvent(this, "fb_nosupport_show", LoginSp.firstFbRestoreParam())
        binding.topView?.let {
            // push the content below the status bar
            val statusBarHeight = AppUtils.getStatusBarHeight(it.context)
            it.setPadding(it.paddingLeft, it.paddingTop + statusBarHeight, it.paddingRight, it.paddingBottom)
        }
        setContentView(binding.root)

        binding.tvFbNotSupport.text = getString(R.string.fb_sync_not_support).run {
            // Removing the tags does not shift anything before <b>, so boldIndex points at the
            // start of the bold text in ssb. For example, "AB\nC<b>D</b>" gives index 2 and
            // boldIndex 4. In "AB\nCD", "CD" becomes 24sp and "D" gets the color. If there is no
            // newline, index is -1 and the size span covers the whole text.
            val index = indexOf("\n")
            val boldIndex = indexOf("<b>")
            val ssb = SpannableString(replace("<b>", "").replace("</b>", ""))
            ssb.setSpan(
                AbsoluteSizeSpan(resources.getDimensionPixelSize(R.dimen.sp_24)),
                index + 1, ssb.length,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
            ssb.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(this@FacebookFindDataActivity,R.color.fb_not_support_color)),
                boldIndex, ssb.length,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
            ssb
        }

        binding.tvSafeTip.setStartDrawableBySpannable(R.drawable.img_fb_heart, R.dimen.dp_16)

        if (FacebookWebLogin.isDarkMode()) {
            binding.ivFacebook.setImageResource(R.drawable.icon_fb_grey_dark)
            binding.ivClose.setImageResource(R.drawable.icon_login_circleclose_dark)
        } else {
            binding.ivFacebook.setImageResource(R.drawable.icon_fb_grey)
            binding.ivClose.setImageResource(R.drawable.icon_login_circleclose)
        }

        binding.ivClose.setDebouncedClickListener {
            EventLogger.logEvent(this, "fb_restore_close", LoginSp.firstFbRestoreParam())
            finish()
        }
        binding.btnPositive.setDebouncedClickListener {
            EventLogger.logEvent(this, "fb_restore_click", LoginSp.firstFbRestoreParam())
            FacebookWebLogin.login(this, getString(R.string.app_name))
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so returning from the launched login page closes this screen.
        if (FacebookWebLogin.hasLaunched()) {
            LoginLog.d("has launched web, finish")
            finish()
        }
    }
}
