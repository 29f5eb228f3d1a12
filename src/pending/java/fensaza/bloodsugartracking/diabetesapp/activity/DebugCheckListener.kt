package fensaza.bloodsugartracking.diabetesapp.activity

import android.widget.CompoundButton

import app.settings.DebugSettings

/**
 * Index picks which DebugSettings flag the checked state is written to. The numbers follow the
 * when below, not the layout order.
 */
class DebugCheckListener(private val index: Int) :
    CompoundButton.OnCheckedChangeListener {

    /**
     * Shared instances, one per switch, so every activity reuses the same listener objects.
     */
    companion object {
        val abTestListener = DebugCheckListener(3)
        val englishDefaultListener = DebugCheckListener(4)
        val alwaysShowRateListener = DebugCheckListener(5)
        val alwaysShowGuideListener = DebugCheckListener(2)
        val faqTipListener = DebugCheckListener(0)
        val shareTextListener = DebugCheckListener(1)
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (index) {
            0 -> DebugSettings.alwaysShowFaqTip = isChecked
            1 -> DebugSettings.shareUseText1 = isChecked
            2 -> DebugSettings.alwaysShowGuide = isChecked
            3 -> DebugSettings.openABTest = isChecked
            4 -> DebugSettings.defaultUseEnglish = isChecked
            5 -> DebugSettings.alwaysShowRate = isChecked
        }
    }
}
