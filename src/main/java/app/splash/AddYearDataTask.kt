package app.splash

import android.text.format.DateUtils
import ads.core.AppUtils
import com.zaldadex.database.local.Dao
import com.zaldadex.database.local.UserRecord
import fensaza.bloodsugartracking.diabetesapp.activity.DebugActivity
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread
import org.json.JSONArray
import org.json.JSONObject

/**
 * The debug screen's "add data 1 year", run off the main thread by doAsync. When it is done,
 * AddYearDataDoneHandler runs on the main thread.
 */
class AddYearDataTask(@JvmField val activity: DebugActivity) : (AnkoAsyncContext<DebugActivity>) -> Unit {

    override fun invoke(asyncContext: AnkoAsyncContext<DebugActivity>) {
        // The range ends at the current clock time yesterday and starts at midnight 365 days
        // before that day, with one inserted record per DAY_IN_MILLIS step.
        val endTime = System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS
        val startTime = AppUtils.startOfDayMillis(endTime - 365 * DateUtils.DAY_IN_MILLIS);
        // one random test record per day step
        for (time in startTime..endTime step DateUtils.DAY_IN_MILLIS) {
            // Condition is a whole number from 0 to 7, because a random value below 1 times 8 is
            // truncated.
            val condition = (Math.random() * 8).toInt();
            // Value lies in [20, 300). For example, a random 0.5 gives 0.5 * 280 + 20 =
            // 160.
            val bloodSugar = Math.random() * 280 + 20;
            // The record's key, also within one day after the step's time, so no two steps share
            // a key.
            val currentTime = (Math.random() * DateUtils.DAY_IN_MILLIS).toLong() + time;
            // Lies within one day after the step's time.
            val recordTime = (Math.random() * DateUtils.DAY_IN_MILLIS + time).toLong();
            val noteText = "TestData";
            // Stored as a one-element JSON array: [{"note":"TestData","isDefault":false}].
            val extras = JSONArray().put(JSONObject().put("note", noteText)
                .put("isDefault", false));
            Dao.insertOrReplaceRecord(
                UserRecord(
                    currentTime,
                    recordTime,
                    bloodSugar,
                    condition,
                    extras.toString()
                )
            )
        }

        asyncContext.uiThread(AddYearDataDoneHandler(this))
    }
}
