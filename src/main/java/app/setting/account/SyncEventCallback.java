/*
 * Posts the same "sync_data_event" through EventManager when a sync starts, fails or succeeds, so
 * listeners must query the sync state themselves.
 */
package app.setting.account;

import androidx.appcompat.ui.base.event.EventManager;

import androidx.core.lg.sync.SyncManager;

public final class SyncEventCallback implements SyncManager.SyncDataListener {
    @Override
    public void onStart() {
        notifySyncData();
    }

    @Override
    public void onError(Exception e) {
        notifySyncData();
    }

    @Override
    public void onSuccess() {
        notifySyncData();
    }

    public void notifySyncData() {
        EventManager.Companion.getInstance().notify("sync_data_event");
    }
}
