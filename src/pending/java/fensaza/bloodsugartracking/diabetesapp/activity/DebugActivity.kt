package fensaza.bloodsugartracking.diabetesapp.activity

import android.text.format.DateUtils
import android.view.View
import android.widget.Toast

import fensaza.bloodsugartracking.diabetesapp.R
import fensaza.bloodsugartracking.diabetesapp.base.MyBaseActivity

import app.glucose.dialog.DebugAdsDialogHelper
import ads.core.AppUtils
import app.settings.DebugSettings

import com.zaldadex.database.local.Dao
import com.zaldadex.database.local.UserRecord

import kotlinx.android.synthetic.main.activity_debug.*

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

import org.json.JSONArray
import org.json.JSONObject

/**
 * Debug-only screen. Each switch writes its DebugSettings flag as soon as it is toggled, and each
 * button runs one test action.
 */
class DebugActivity : MyBaseActivity() {

    override fun getToolbarView(): View? {
        return cl_top_bar
    }

    override fun initView() {
        iv_back?.setOnClickListener(DebugClickListener(1, this))

        cl_delete_all_record?.setOnClickListener {
            // Deleting runs off the main thread. The toast goes through uiThread, where `it` is
            // the activity that doAsync holds.
            doAsync {
                Dao.deleteAll()
                uiThread {
                    Toast.makeText(it, "Delete all records: Done", Toast.LENGTH_SHORT).show()
                }
            }
        }

        cl_debug_ads?.setOnClickListener(DebugClickListener(2, this))

        //add data 1 year
        cl_add_data?.setOnClickListener {
            Toast.makeText(this, "Add one years data: Start", Toast.LENGTH_SHORT).show()
            // The range ends at the current clock time yesterday and starts at midnight of that
            // same day, with one inserted record per DAY_IN_MILLIS step.
            val endTime = System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS
            doAsync {
                val startTime = AppUtils.startOfDayMillis(endTime);
                // one random test record per day step
                for (time in startTime..endTime step DateUtils.DAY_IN_MILLIS) {
                    // Tag is a whole number from 0 to 7, because a random value below 1 times 8 is
                    // truncated.
                    val tag = (Math.random() * 8).toInt();
                    // Value lies in [20, 300). For example, a random 0.5 gives 0.5 * 280 + 20 =
                    // 160.
                    val note = Math.random() * 280 + 20;
                    // Spreads the record anywhere in the 365 days after the step's time. For
                    // example, a random 0.5 gives time plus 182.5 days.
                    val currentTime = (365 * (Math.random() * DateUtils.DAY_IN_MILLIS)).toLong() + time;
                    // Lies within one day after the step's time.
                    val original = (Math.random() * DateUtils.DAY_IN_MILLIS + time).toLong();
                    val context = "TestData";
                    // Stored as a one-element JSON array: [{"note":"TestData","isDefault":false}].
                    val extras = JSONArray().put(JSONObject().put("note", context)
                        .put("isDefault", false));
                    Dao.insertOrReplaceRecord(
                        UserRecord(
                            currentTime,
                            original,
                            note,
                            tag,
                            extras.toString()
                        )
                    )
                }

                uiThread {
                    Toast.makeText(it, "Add one years data: Done", Toast.LENGTH_SHORT).show()
                }
            }
        }

        cl_show_low_memory_dialog?.setOnClickListener(DebugClickListener(3, this))
        cl_show_rate_feedback_dialog?.setOnClickListener(DebugClickListener(4, this))

        // Each switch is set from the stored value before its listener is attached. That way the
        // initial setChecked does not write the value back.
        sc_open_ab_test?.isChecked = DebugSettings.openABTest
        sc_open_ab_test?.setOnCheckedChangeListener(DebugCheckListener.abTestListener)
        sc_ab_essay_default_use_english?.isChecked = DebugSettings.defaultUseEnglish
        sc_ab_essay_default_use_english?.setOnCheckedChangeListener(DebugCheckListener.englishDefaultListener)
        sc_always_show_rate?.isChecked = DebugSettings.alwaysShowRate
        sc_always_show_rate?.setOnCheckedChangeListener(DebugCheckListener.alwaysShowRateListener)
        sc_always_show_faq_tip?.isChecked = DebugSettings.alwaysShowFaqTip2
        sc_always_show_faq_tip?.setOnCheckedChangeListener(DebugCheckListener.faqTipListener)
        sc_share_use_text_1?.isChecked = DebugSettings.shareUseText1
        sc_share_use_text_1?.setOnCheckedChangeListener(DebugCheckListener.shareTextListener)
        cl_show_entered_same_name?.setOnClickListener(DebugClickListener(0, this))

        sc_always_show_guide?.isChecked = DebugSettings.alwaysShowGuide
        sc_always_show_guide?.setOnCheckedChangeListener(DebugCheckListener.alwaysShowGuideListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The dialog is held statically by the helper. Clearing the field stops it from outliving
        // this activity.
        DebugAdsDialogHelper.dismissDialog?.dismiss()
        DebugAdsDialogHelper.dismissDialog = null
    }

    override fun getLayout(): Int {
        return R.layout.activity_debug
    }

}
