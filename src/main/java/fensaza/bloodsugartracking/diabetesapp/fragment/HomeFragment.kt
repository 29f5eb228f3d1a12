/*
 * Drives the home tab, which has a two-column grid of the first ten knowledge topics, buttons that
 * switch the parent MainFragment's tabs or open EditRecordActivity, and a label counting records
 * for the selected condition. HomeRefreshAction, built with this fragment and its MainFragment
 * parent, runs through doAsync in initView and again on each "main_refresh_home_page" result. A
 * "tracker_refresh_home_page" result instead redraws the stage list and recounts on the main
 * thread. updateAllCount reads the shared records list and UserSettings.selectedConditionIndex and
 * uses isUpdating to guard itself.
 */
package fensaza.bloodsugartracking.diabetesapp.fragment

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import ads.core.AppUtils
import analytics.EventLogger
import app.fragment.HomeRefreshAction
import app.history.model.ConditionType
import app.history.model.KnowledgeTopic
import app.tracker.core.utils.ext.setDebouncedClickListener
import fensaza.bloodsugartracking.diabetesapp.R
import fensaza.bloodsugartracking.diabetesapp.activity.EditRecordActivity
import fensaza.bloodsugartracking.diabetesapp.base.MyBaseMainFragment
import fensaza.bloodsugartracking.diabetesapp.utils.adapters.KnowledgeCardAdapter
import com.zaldadex.database.local.UserRecord
import kotlinx.android.synthetic.main.fragment_home.*
import lib.base.settings.UserSettings
import org.jetbrains.anko.doAsync

class HomeFragment : MyBaseMainFragment() {
    /**
     * A call that finds it set clears it and returns without counting.
     */
    private var isUpdating = false
    @JvmField
    val records = ArrayList<UserRecord>()
    override fun getLayout() = R.layout.fragment_home

    override fun getRootLayout(): View? = cl_root
    override fun initData() {
        super.initData()
        // Both listeners are tied to the view lifecycle, so results arrive only while the view is
        // started and stop when it is destroyed. requireParentFragment throws if there is no
        // parent, and the cast throws if the parent is not a MainFragment.
        parentFragmentManager.setFragmentResultListener(
            "main_refresh_home_page",
            this.viewLifecycleOwner
        ) { _, _ ->
            val main = requireParentFragment() as MainFragment
            // loads the records in the background
            doAsync(null, HomeRefreshAction(this, main))
        }
        parentFragmentManager.setFragmentResultListener(
            "tracker_refresh_home_page",
            this.viewLifecycleOwner
        ) { _, _ ->
            rv_home_stage?.adapter?.notifyDataSetChanged()
            updateAllCount(this)
        }
    }

    override fun initView() {
        super.initView()
        val main = requireParentFragment() as MainFragment
        doAsync(null, HomeRefreshAction(this, main))
        rv_home_knowledge?.layoutManager = GridLayoutManager(context, 2)
        rv_home_knowledge?.adapter =
            KnowledgeCardAdapter(mActivity, ArrayList(KnowledgeTopic.values().toList().subList(0, 10)), true)
        cl_more?.setDebouncedClickListener { main.selectKnowledgeTab() }
        cl_all?.setDebouncedClickListener { main.selectTrackerTab() }
        // Both add buttons open the editor with null.
        cl_add?.setDebouncedClickListener {
            EditRecordActivity.start(mActivity, null)
        }
        cl_add_now?.setDebouncedClickListener {
            EditRecordActivity.start(mActivity, null)
        }
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // This runs each time the fragment becomes visible, so the status bar style is reapplied
        // and "home_show" is logged every time.
        AppUtils.setStatusBarStyle(mActivity, true)
        EventLogger.logEvent(mActivity, "home_show", "")
    }

    companion object {
        @SuppressLint("SetTextI18n")
        @JvmStatic
        fun updateAllCount(fragment: HomeFragment) {
            if (fragment.isUpdating) {
                fragment.isUpdating = false
                return
            }
            var count = 0
            fragment.isUpdating = true
            // An index outside ConditionType.values() throws ArrayIndexOutOfBoundsException.
            val condition = ConditionType.values()[UserSettings.selectedConditionIndex]
            // Matching is by name. The last match wins, and the count stays 0 when none matches.
            // The Java static field Companion is hidden from Kotlin by the nested class of that name;
            // the Companion holds no state, so a new one does the same.
            ConditionType.Companion(null).groupByCondition(fragment.records).forEach {
                // For example, with groups (A, 3) and (B, 5) and B selected, count becomes 5.
                if (it.first.name == condition.name) {
                    count = it.second
                }
            }
            fragment.isUpdating = false
            // The result reads as the condition title followed by the count in parentheses, such
            // as "Title (5)".
            fragment.ac_tv_all?.text = "${fragment.getString(condition.titleResId)} ($count)"
        }
    }
}
