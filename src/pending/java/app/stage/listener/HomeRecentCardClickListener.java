package app.stage.listener;

import android.view.View;

import fensaza.bloodsugartracking.diabetesapp.utils.adapters.HomeRecentCardAdapter;

import app.history.model.ReadingMode;

public final class HomeRecentCardClickListener implements View.OnClickListener {
    public final HomeRecentCardAdapter adapter;

    public HomeRecentCardClickListener(HomeRecentCardAdapter homeRecentCardAdapter, ReadingMode readingMode) {
        this.adapter = homeRecentCardAdapter;
    }

    @Override
    public final void onClick(View view) {
        // Every card calls the same callback, whatever its reading mode.
        this.adapter.cardListener.onRecentCardClick();
    }
}
