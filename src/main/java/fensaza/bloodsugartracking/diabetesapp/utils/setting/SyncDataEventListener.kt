/*
 * Every sync callback sends the same "sync_data_event" with no arguments, so a subscriber cannot
 * tell start, success and error apart from the event.
 */
package fensaza.bloodsugartracking.diabetesapp.utils.setting

import androidx.appcompat.ui.base.event.EventManager
import androidx.core.lg.sync.SyncManager

class SyncDataEventListener : SyncManager.SyncDataListener {
    override fun onStart() {
        EventManager.getInstance().notify("sync_data_event")
    }

    override fun onSuccess() {
        EventManager.getInstance().notify("sync_data_event")
    }

    override fun onError(e: Exception) {
        EventManager.getInstance().notify("sync_data_event")
    }
}
