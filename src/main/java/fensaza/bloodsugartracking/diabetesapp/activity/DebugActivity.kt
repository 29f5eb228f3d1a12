/*
 * A debug screen whose rows either run an action or flip a flag in DebugSettings.instance. Click
 * rows share the DebugClickListener class, and an integer type picks the action. Each switch is
 * first set from DebugSettings and only then gets its shared DebugCheckListener. Bulk data work
 * runs through doAsync so the UI thread stays free. onDestroy clears the static debug ads dialog
 * that type 2 can open.
 */
package fensaza.bloodsugartracking.diabetesapp.activity

import android.view.View
import android.widget.Toast

import fensaza.bloodsugartracking.diabetesapp.R
import fensaza.bloodsugartracking.diabetesapp.base.MyBaseActivity

import app.glucose.dialog.DebugAdsDialogHelper
import app.settings.DebugSettings
import app.splash.AddYearDataTask
import app.splash.DeleteAllRecordsTask

import kotlinx.android.synthetic.main.activity_debug.*

import org.jetbrains.anko.doAsync

class DebugActivity : MyBaseActivity() {

    override fun getToolbarView(): View? {
        return cl_top_bar
    }

    override fun initView() {
        // Type 1 closes the screen through onBackPressed.
        iv_back?.setOnClickListener(DebugClickListener(1, this))

        cl_delete_all_record?.setOnClickListener {
            // Deleting runs off the main thread; DeleteAllDoneHandler then sends refresh_home and
            // shows the toast.
            doAsync(DeleteAllRecordsTask(this))
        }

        // Type 2 builds and shows the debug ads dialog, which onDestroy later dismisses.
        cl_debug_ads?.setOnClickListener(DebugClickListener(2, this))

        //add data 1 year
        cl_add_data?.setOnClickListener {
            // This toast shows on the main thread before the background task is queued, so it
            // appears at once.
            Toast.makeText(this, "Add one years data: Start", Toast.LENGTH_SHORT).show()
            // One random test record per day for the year up to yesterday (see AddYearDataTask).
            doAsync(AddYearDataTask(this))
        }

        // Types 3 and 4 show the rating dialog and the feedback dialog.
        cl_show_low_memory_dialog?.setOnClickListener(DebugClickListener(3, this))
        cl_show_rate_feedback_dialog?.setOnClickListener(DebugClickListener(4, this))

        // isChecked is set before the listener is attached, so seeding the switch from
        // DebugSettings does not fire a write back into it. Each switch below follows the same
        // order.
        sc_open_ab_test?.isChecked = DebugSettings.instance.openABTest
        sc_open_ab_test?.setOnCheckedChangeListener(DebugCheckListener.abTestListener)
        sc_ab_essay_default_use_english?.isChecked = DebugSettings.instance.defaultUseEnglish
        sc_ab_essay_default_use_english?.setOnCheckedChangeListener(DebugCheckListener.englishDefaultListener)
        sc_always_show_rate?.isChecked = DebugSettings.instance.alwaysShowRate
        sc_always_show_rate?.setOnCheckedChangeListener(DebugCheckListener.alwaysShowRateListener)
        sc_always_show_faq_tip?.isChecked = DebugSettings.instance.alwaysShowFaqTip
        sc_always_show_faq_tip?.setOnCheckedChangeListener(DebugCheckListener.faqTipListener)
        sc_share_use_text_1?.isChecked = DebugSettings.instance.shareUseText1
        sc_share_use_text_1?.setOnCheckedChangeListener(DebugCheckListener.shareTextListener)
        // Type 0 shows the "entered same name" toast.
        cl_show_entered_same_name?.setOnClickListener(DebugClickListener(0, this))

        sc_always_show_guide?.isChecked = DebugSettings.instance.alwaysShowGuide
        sc_always_show_guide?.setOnCheckedChangeListener(DebugCheckListener.alwaysShowGuideListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The dialog reference lives in a static field, so it is dismissed and cleared here and
        // not kept after this activity is destroyed.
        DebugAdsDialogHelper.debugDialog?.dismiss()
        DebugAdsDialogHelper.debugDialog = null
    }

    override fun getLayout(): Int {
        return R.layout.activity_debug
    }

}
