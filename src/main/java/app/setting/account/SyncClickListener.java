/*
 * Starts a user data sync for the host row's activity when the row is clicked.
 */
package app.setting.account;

import android.view.View;

public final class SyncClickListener implements View.OnClickListener {
    public final SyncUserDataJob job;
    public final AccountRowView host;

    public SyncClickListener(SyncUserDataJob syncUserDataJob, AccountRowView accountRowView) {
        this.job = syncUserDataJob;
        this.host = accountRowView;
    }

    @Override
    public final void onClick(View view) {
        this.job.startSync(this.host.getActivity());
    }
}
