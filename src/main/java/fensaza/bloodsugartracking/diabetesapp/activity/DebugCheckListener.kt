/*
 * Writes a switch's checked state into one DebugSettings boolean, chosen by the index fixed at
 * construction. The companion holds one shared listener per flag, and DebugActivity attaches these
 * same objects. Any index outside 0 to 5 is ignored.
 */
package fensaza.bloodsugartracking.diabetesapp.activity

import android.widget.CompoundButton

import app.settings.DebugSettings

class DebugCheckListener(private val index: Int) :
    CompoundButton.OnCheckedChangeListener {

    companion object {
        val abTestListener = DebugCheckListener(3)
        val englishDefaultListener = DebugCheckListener(4)
        val alwaysShowRateListener = DebugCheckListener(5)
        val alwaysShowGuideListener = DebugCheckListener(2)
        val faqTipListener = DebugCheckListener(0)
        val shareTextListener = DebugCheckListener(1)
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // For example, faqTipListener has index 0, so toggling its switch sets alwaysShowFaqTip.
        when (index) {
            0 -> DebugSettings.instance.alwaysShowFaqTip = isChecked
            1 -> DebugSettings.instance.shareUseText1 = isChecked
            2 -> DebugSettings.instance.alwaysShowGuide = isChecked
            3 -> DebugSettings.instance.openABTest = isChecked
            4 -> DebugSettings.instance.defaultUseEnglish = isChecked
            5 -> DebugSettings.instance.alwaysShowRate = isChecked
        }
    }
}
