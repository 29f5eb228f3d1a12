/*
 * Forwards a tap on a recent card to the adapter's card callback, together with that card's own
 * record.
 */
package app.stage.listener;

import android.view.View;

import fensaza.bloodsugartracking.diabetesapp.utils.adapters.HomeRecentCardAdapter;

import com.zaldadex.database.local.UserRecord;

/**
 * cardListener is read from the adapter at click time, so a callback replaced later is the one
 * called.
 */
public final class HomeRecentCardClickListener implements View.OnClickListener {
    public final HomeRecentCardAdapter adapter;
    public final UserRecord record;

    public HomeRecentCardClickListener(HomeRecentCardAdapter homeRecentCardAdapter, UserRecord record) {
        this.adapter = homeRecentCardAdapter;
        this.record = record;
    }

    @Override
    public final void onClick(View view) {
        // Every card calls the same callback, with its own reading.
        this.adapter.cardListener.onRecentCardClick(this.record);
    }
}
