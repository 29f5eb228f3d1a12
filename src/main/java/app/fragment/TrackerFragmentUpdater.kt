package app.fragment

import app.settings.UserSettings
import fensaza.bloodsugartracking.diabetesapp.fragment.MainFragment
import fensaza.bloodsugartracking.diabetesapp.fragment.TrackerFragment
import com.zaldadex.database.local.UserRecord
import kotlin.jvm.internal.Lambda
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

/**
 * Reloads records from the parent MainFragment, applies the condition filter, then passes a
 * TrackerListUpdater to the receiver.
 */
class TrackerFragmentUpdater(@JvmField val fragment: TrackerFragment) : Lambda<Unit>(1),
    (AnkoAsyncContext<TrackerFragment>) -> Unit {
    override fun invoke(receiver: AnkoAsyncContext<TrackerFragment>) {
        // New lists are filled here and swapped in whole below, so the main thread (and another
        // refresh running at the same time) never reads a list while it is being refilled.
        val list = ArrayList<UserRecord>()
        // Throws if there is no parent fragment or the parent is not a MainFragment.
        val parentFragment = fragment.requireParentFragment() as MainFragment
        val loadRecords = parentFragment.loadRecords(false)
        list.addAll(loadRecords)
        val filtered = ArrayList<UserRecord>()
        val destination = ArrayList<UserRecord>()
        for (item in list) {
            // A filter of 0 keeps every condition
            if (UserSettings.conditionFilter == 0 || item.condition + 1 == UserSettings.conditionFilter) {
                destination.add(item)
            }
        }
        filtered.addAll(destination)
        // If nothing matches, every record is shown and the filter is reset to 0, so the setting
        // matches the list.
        if (filtered.size == 0) {
            filtered.addAll(list)
            UserSettings.conditionFilter = 0
        }
        fragment.allRecords = list
        fragment.filteredRecords = filtered
        receiver.uiThread(TrackerListUpdater(this))
    }
}
