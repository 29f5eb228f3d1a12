/*
 * Shows a splash screen whose progress bar runs from 0 to 100 over two seconds, then sends the
 * user to the guide or, through an interstitial, onward. initData marks a first launch by setting
 * AppContext.initialized and clearing isNewUser, and initView uses that flag to decide whether to
 * install an ad listener. initView does all of its setup only on a fresh start: it posts a delayed
 * navigation task and starts the animator that onPause, onResume and onDestroy later pause, resume
 * or cancel. Once isNavigating is set, goToMain returns early, and pendingMainStart lets a
 * deferred start run on the next onResume.
 */
package fensaza.bloodsugartracking.diabetesapp.activity

import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import app.splash.HeartbeatAnimatorListener
import app.splash.PauseFlagListener
import app.splash.SplashCallback
import app.splash.SplashLoadingCallback
import app.splash.SplashNavigationTask
import app.splash.SplashProgressListener
import ads.manager.InterstitialManager
import app.tracker.core.utils.ext.roundToDecimals
import app.tracker.core.utils.memory.getTotalRAM
import app.tracker.core.utils.memory.putTotalRAM
import fensaza.bloodsugartracking.diabetesapp.R
import fensaza.bloodsugartracking.diabetesapp.base.MyBaseActivity
import kotlin.jvm.internal.Ref
import kotlinx.android.synthetic.main.activity_splash.*
import app.locale.LocaleUtils
import app.common.AppContext
import app.common.CommonSettings
import app.settings.DebugSettings
import app.settings.Flags
import lib.base.settings.UserSettings

class SplashActivity : MyBaseActivity() {
    /**
     * Null until initView runs with no saved state, so after a recreation every lifecycle call on
     * it does nothing.
     */
    var progressAnimator: ObjectAnimator? = null
    var isNavigating = false
    /**
     * goToMain clears it, and onResume calls goToMain while it is set.
     */
    @JvmField var pendingMainStart = false

    override fun getLayout(): Int = R.layout.activity_splash

    override fun initData() {
        super.initData()
        // Only the first launch takes this branch; clearing isNewUser sends every later launch to
        // the else branch, where initialized stays false.
        if (CommonSettings.instance.isNewUser) {
            AppContext.initialized = true
            UserSettings.setSkipGuide(false)
            CommonSettings.instance.isNewUser = false
        } else AppContext.initialized = false
        Flags.enabled = true
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Anchors the heart background to the end edge for right-to-left languages and to the
        // start edge otherwise.
        if(LocaleUtils.isRtlLanguage(this)) {
            iv_heart_bg?.scaleType = ImageView.ScaleType.FIT_END
        }else{
            iv_heart_bg?.scaleType = ImageView.ScaleType.FIT_START
        }
        val totalRam = getTotalRAM()
        // A reading is stored only when it is below 10, after passing through roundToDecimals with
        // 2.
        if (totalRam < 10f) {
            putTotalRAM(this, roundToDecimals(totalRam, 2))
        }

            // 设置沉浸组件
            try {
                // The cutout mode and the translucent status flag exist only from API 28; hiding
                // navigation with sticky immersive applies at every level, and any failure is
                // printed and skipped.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    val lp = window.attributes
                    lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                    window.attributes = lp
                }
                val decorView = window.decorView
                val option =
                    (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
                decorView.systemUiVisibility = option
            } catch (e: Exception) {
                e.printStackTrace()
            }

        // A recreated activity skips this block, so it posts no navigation task and starts no
        // animator.
        if (savedInstanceState == null) {
            val navigationTask = SplashNavigationTask(this)
            Handler(Looper.getMainLooper()).postDelayed(navigationTask, 300)
            cl_pb?.show()
            val progressAnimation =
                ObjectAnimator.ofInt(cl_pb, "pb", 0, 100)
            progressAnimation.duration = 2000 //设置动画时间2.0s
            progressAnimation.repeatCount = 0 //设置循环次数，0为1次，以此类推
            // One mutable flag is shared by the pause listener and the update listener.
            val isPause = Ref.BooleanRef()
            isPause.element = false
            progressAnimation.addPauseListener(PauseFlagListener(isPause))
            progressAnimation.addUpdateListener(SplashProgressListener(isPause, this))
            progressAnimation.start() //启动
            progressAnimator = progressAnimation
            // The ad listener is installed only when this is not the first launch.
            if (!AppContext.initialized)
                InterstitialManager.adListener = SplashLoadingCallback(this)
        }
        // The 30dp offset in pixels is the fallback Y when a view is missing and the distance both
        // views rise.
        val offset = resources.getDimensionPixelSize(R.dimen.dp_30).toFloat()

        val heartY = iv_heart?.y ?: offset
        val titleY = iv_title?.y ?: offset

        iv_heart?.y = heartY
        iv_title?.y = titleY

        // The heart moves to an absolute translationY of -offset, while the title uses
        // translationYBy, which adds -offset to its current translation; both fade in over 600 ms.
        iv_heart?.animate()?.alpha(1f)?.translationY(-offset)?.setDuration(600)
            ?.setListener(HeartbeatAnimatorListener(this))
            ?.start()

        iv_title?.animate()?.alpha(1f)?.translationYBy(-offset)?.setDuration(600)?.start()
    }

    // 转去主页
    fun goToMain() {
        // Clearing it first keeps a later onResume from calling this again.
        pendingMainStart = false
        if (isNavigating) return
        isNavigating = true
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        progressAnimator?.pause()
        // Cancelling here keeps update listeners from firing on a destroyed activity.
        progressAnimator?.cancel()
    }

    override fun onPause() {
        super.onPause()
        // Pausing keeps the current value, so onResume can continue from the same point.
        progressAnimator?.pause()
    }

    override fun onResume() {
        super.onResume()
        if (progressAnimator?.isPaused == true) {
            // The listener of an earlier resume is dropped first, so only one navigates at 100.
            // The first listener is muted by the pause flag anyway.
            progressAnimator?.removeAllUpdateListeners()
            progressAnimator?.addUpdateListener {
                // Navigation fires only on the frame that delivers exactly 100, the animator's end
                // value.
                cl_pb?.progress = it.animatedValue as Int
                if (it.animatedValue == 100) {
                    navigateNext(this)
                }
            }
            progressAnimator?.resume()
        }
        if (pendingMainStart) {
            goToMain()
        }
    }

    companion object {
        @JvmStatic
        fun navigateNext(splash: SplashActivity) {
            splash.progressAnimator?.cancel()
            val completeGuide = UserSettings.getLong("completeGuide")
            // The interstitial, then Main, follow once the guide was completed (completeGuide > 0,
            // also skipGuide), unless alwaysShowGuide forces the guide.
            if (completeGuide > 0 || UserSettings.skipGuide) {
                if (!DebugSettings.instance.alwaysShowGuide) {
                    InterstitialManager.showInterstitial(
                        splash,
                        SplashCallback(splash)
                    )
                    return
                }
            }
            // 演示新手引导页
            splash.startActivity(Intent(splash, GuideActivity::class.java))
            // Finishing removes the splash from the back stack.
            splash.finish()
        }
    }
}
