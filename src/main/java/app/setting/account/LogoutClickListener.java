package app.setting.account;

import android.view.View;

public final class LogoutClickListener implements View.OnClickListener {
    public final SyncUserDataJob handler;
    public final AccountRowView host;

    public LogoutClickListener(SyncUserDataJob syncUserDataJob, AccountRowView accountRowView) {
        this.handler = syncUserDataJob;
        this.host = accountRowView;
    }

    /**
     * A click starts the sync job with the host row's activity; no sign-out happens here.
     */
    @Override
    public final void onClick(View view) {
        this.handler.startSync(this.host.getActivity());
    }
}
