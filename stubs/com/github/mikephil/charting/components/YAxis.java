// Stand-in for MPAndroidChart written for this app, not the library: a vertical axis, the side it
// belongs to, and whether its labels sit outside or inside the content area.
package com.github.mikephil.charting.components;

import android.graphics.Paint;

public class YAxis extends AxisBase {

    /** Which side's axis a data set's values are measured on. */
    public enum AxisDependency {
        LEFT,
        RIGHT
    }

    public enum YAxisLabelPosition {
        OUTSIDE_CHART,
        INSIDE_CHART
    }

    private final AxisDependency mAxisDependency;
    private YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;

    public YAxis(AxisDependency axis) {
        mAxisDependency = axis;
        mYOffset = 0f;
    }

    public AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    public YAxisLabelPosition getLabelPosition() {
        return mPosition;
    }

    public void setPosition(YAxisLabelPosition position) {
        mPosition = position;
    }

    /** Whether labels outside the content area need room beside it. */
    public boolean needsOffset() {
        return isEnabled() && isDrawLabelsEnabled() && mPosition == YAxisLabelPosition.OUTSIDE_CHART;
    }

    /** The width the labels need beside the content area, measured with the label paint. */
    public float getRequiredWidthSpace(Paint paint) {
        paint.setTextSize(mTextSize);
        paint.setTypeface(mTypeface);
        float width = 0f;
        for (float value : new float[] {mAxisMinimum, mAxisMaximum}) {
            width = Math.max(width, paint.measureText(getValueFormatter().getAxisLabel(value, this)));
        }
        for (int i = 0; i < mEntryCount; i++) {
            width = Math.max(width, paint.measureText(getFormattedLabel(i)));
        }
        return width + mXOffset * 2f;
    }

    /** Leaves 10% of the data range free above and below, unless the bound is custom. */
    @Override
    public void calculate(float dataMin, float dataMax) {
        float space = Math.abs(dataMax - dataMin) * 0.1f;
        super.calculate(mCustomAxisMin ? dataMin : dataMin - space, mCustomAxisMax ? dataMax : dataMax + space);
    }
}
