/*
 * Extends the library PolicyActivity to use the app's locale and restyle its status bar and
 * toolbar. attachBaseContext wraps the context with LocaleUtils before creation, so resources
 * resolve in the chosen locale. onCreate runs super first and then looks up the toolbar; each
 * toolbar lookup uses ?., so without it those steps are skipped. On API 23 and up it reads a
 * system property by reflection to decide on the translucent flag. It then makes the status bar
 * transparent with dark icons and lets layout extend beneath it. Last, it pads the toolbar, tints
 * the back arrow and sets the toolbar's click handler and background.
 */
package fensaza.bloodsugartracking.diabetesapp.activity

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import app.lp.common.core.activity.PolicyActivity

import fensaza.bloodsugartracking.diabetesapp.R

import app.splash.BackClickListener
import ads.core.AppUtils
import app.locale.LocaleUtils

import java.lang.reflect.InvocationTargetException

class MyPolicyActivity() : PolicyActivity() {

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleUtils.wrapContext(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<Toolbar>(R.id.my_toolbar)?.setTitle(R.string.privacy_policy)

        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR needs API 23, so the whole status bar block is limited
        // to M and later.
        if (window != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val sysPropClass: Class<*>
            // If any reflection step fails, this stays at its initial value, which never matches
            // the version checked below, so the translucent flag is cleared.
            var emuiVer = ""
            try {
                // SystemProperties is a hidden platform class, so its static get(String) is
                // reached through reflection.
                sysPropClass = Class.forName("android.os.SystemProperties")
                val param = arrayOfNulls<Class<*>>(1)
                param[0] = String::class.java
                emuiVer = sysPropClass.getDeclaredMethod(
                    "get",
                    *param
                ).invoke(sysPropClass, "ro.build.version.emui") as String
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            } catch (e: NoSuchMethodException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
            } catch (e: Exception) {
                // The catch-all means any other failure is only logged, and styling continues.
                e.printStackTrace()
            }
            // EMUI 3.1 keeps the translucent status bar flag
            if ("EmotionUI_3.1" != emuiVer) {
                // statusBarColor has no effect while the translucent status flag is set, so the
                // flag is removed first.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // Layout extends under the status bar; this assignment replaces any visibility flags
            // set earlier.
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // A light status bar gives dark icons, so they stay readable over the transparent
                // bar.
                window.decorView.systemUiVisibility =
                    window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }

            window.statusBarColor = Color.TRANSPARENT;
        }

        // Content now starts beneath the status bar, so the toolbar is padded through
        // AppUtils.padToolbarForStatusBar.
        findViewById<Toolbar>(R.id.my_toolbar)?.let { AppUtils.padToolbarForStatusBar(it) }

        val upArrow = ContextCompat.getDrawable(this, R.drawable.icon_general_back)
        // MULTIPLY tints the back icon with the toolbar text color.
        upArrow?.setColorFilter(
            ContextCompat.getColor(this, R.color.default_toolbar_text_color),
            PorterDuff.Mode.MULTIPLY
        )
        findViewById<Toolbar>(R.id.my_toolbar)?.navigationIcon = upArrow
        findViewById<Toolbar>(R.id.my_toolbar)?.setNavigationOnClickListener(BackClickListener(this))
        findViewById<Toolbar>(R.id.my_toolbar)?.setBackgroundColor(ResourcesCompat.getColor(resources, R.color.gray_ec, null))
    }
}
