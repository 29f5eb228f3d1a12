// Stand-in for MPAndroidChart written for this app, not the library: the base of the chart's touch
// handling, with the gesture kinds it reports.
package com.github.mikephil.charting.listener;

import android.view.View;

import com.github.mikephil.charting.charts.LineChart;

public abstract class ChartTouchListener implements View.OnTouchListener {

    public enum ChartGesture {
        NONE,
        DRAG,
        PINCH_ZOOM,
        SINGLE_TAP,
        DOUBLE_TAP,
        LONG_PRESS,
        FLING
    }

    protected final LineChart mChart;
    protected ChartGesture mLastGesture = ChartGesture.NONE;

    protected ChartTouchListener(LineChart chart) {
        mChart = chart;
    }
}
