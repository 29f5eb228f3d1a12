/*
 * Builds a debug screen that lists six ad types as radio buttons and preselects the one saved in
 * Preferences.selectedAdType. initView first runs two signature checks, one against AppGuard and
 * one against SecondaryGuard. Each check calls its guard's fail() on a mismatch or on any
 * exception. initView then wires the back button, rebuilds the radio group, attaches a
 * RadioCheckListener and restores the saved choice. Each button's tag holds its type string, and
 * the restore loop compares that tag with the saved value.
 */
package fensaza.bloodsugartracking.diabetesapp.activity

import android.widget.RadioButton
import androidx.activity.ComponentActivity
import androidx.appcompat.property.ActivityViewBindingProperty
import androidx.appcompat.property.findRootView
import androidx.appcompat.ui.base.BaseActivity
import fensaza.bloodsugartracking.diabetesapp.R
import fensaza.bloodsugartracking.diabetesapp.databinding.ActivitySettingDebugBinding
import app.tracker.core.utils.ext.setDebouncedClickListener
import integrity.SecondaryGuard
import listeners.RadioCheckListener
import prefs.Preferences
import security.AppGuard
import strings.LanguageFormatter
import java.util.Arrays

class DebugAdActivity : BaseActivity() {

    /**
     * The binding is created from the activity's root view, so it is usable only after the layout
     * from getLayout is in place.
     */
    private val binding: ActivitySettingDebugBinding by ActivityViewBindingProperty { activity: ComponentActivity ->
        ActivitySettingDebugBinding.bind(findRootView(activity))
    }

    override fun getLayout(): Int = R.layout.activity_setting_debug

    override fun initView() {
        // Signature check: depending on the clock, either a random-length prefix or the whole value is compared
        try {
            val signature = AppGuard.signature(this).substring(2274, 2305)
            val actual = signature.toByteArray()
            val expected = "".toByteArray()
            if (System.currentTimeMillis() % 2 == 0L) {
                val limit = AppGuard.random.nextInt(actual.size / 2)
                // result changes from its start value to 16 only on the first mismatch. XOR with
                // the start value gives 0x8000000 ^ 0x8000000 = 0 when nothing differed, and a
                // non-zero value when result became 16, so fail() runs only after a mismatch.
                var result = 0x8000000
                for (index in 0..limit) {
                    if (actual[index] != expected[index]) {
                        result = 16
                        break
                    }
                }
                if ((result xor 0x8000000) != 0) {
                    AppGuard.fail()
                }
            } else if (!Arrays.equals(expected, actual)) {
                AppGuard.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AppGuard.fail()
        }

        try {
            // This check works the same way as the first, using SecondaryGuard and its own
            // character range.
            val signature = SecondaryGuard.signature(this).substring(1238, 1269)
            val actual = signature.toByteArray()
            val expected = "".toByteArray()
            if (System.currentTimeMillis() % 2 == 0L) {
                val limit = SecondaryGuard.random.nextInt(actual.size / 2)
                var result = 0x8000000
                for (index in 0..limit) {
                    if (actual[index] != expected[index]) {
                        result = 16
                        break
                    }
                }
                if ((result xor 0x8000000) != 0) {
                    SecondaryGuard.fail()
                }
            } else if (!Arrays.equals(expected, actual)) {
                SecondaryGuard.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SecondaryGuard.fail()
        }

        binding.ivBack.setDebouncedClickListener {
            onBackPressed()
        }

        // Clearing the group first leaves only the generated buttons in it.
        binding.radioGroupAdType.removeAllViews()

        // 遍历显示所有类型
        listOf(adTypeOne, adTypeTwo, adTypeThree, adTypeFour, adTypeFive, adTypeSix).forEach { type ->
            val radioButton = RadioButton(this).apply {
                // Ids come from the string's hash, so two types with equal text, or with hashes
                // that collide, would share an id in the group.
                id = type.hashCode()
                text = type
                tag = type
                textSize = 16f
                // Padding values are raw pixels, not density-scaled.
                setPadding(0, 16, 0, 16)

            }
            binding.radioGroupAdType.addView(radioButton)
        }

        binding.radioGroupAdType.setOnCheckedChangeListener(RadioCheckListener(
            this@DebugAdActivity
        )
        )
        val selectedAdType = Preferences.selectedAdType
        for (i in 0 until binding.radioGroupAdType.childCount) {
            val rb = binding.radioGroupAdType.getChildAt(i) as? RadioButton
            // The listener is attached before this loop, so checking the saved button also reports
            // that change to RadioCheckListener. If no tag matches, no button is checked.
            rb?.isChecked = rb?.tag == selectedAdType
        }


    }

    /**
     * These values are computed once, when the class is first loaded.
     */
    companion object {
        val adTypeOne = LanguageFormatter.decode("", "")
        val adTypeTwo = LanguageFormatter.decode("", "")
        val adTypeThree = LanguageFormatter.decode("", "")
        val adTypeFour = LanguageFormatter.decode("", "")
        val adTypeFive = LanguageFormatter.decode("", "")
        val adTypeSix = LanguageFormatter.decode("", "")
    }
}
