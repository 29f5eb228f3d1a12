// Stand-in for MPAndroidChart written for this app, not the library: what the x and y axis
// renderers share: the paints, and the choice of label values for the visible range.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class AxisRenderer extends Renderer {
    protected AxisBase mAxis;
    protected Transformer mTrans;
    protected Paint mGridPaint;
    protected Paint mAxisLabelPaint;
    protected Paint mAxisLinePaint;

    protected AxisRenderer(ViewPortHandler viewPortHandler, Transformer trans, AxisBase axis) {
        super(viewPortHandler);
        mTrans = trans;
        mAxis = axis;
        mGridPaint = new Paint();
        mGridPaint.setStyle(Paint.Style.STROKE);
        mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mAxisLinePaint = new Paint();
        mAxisLinePaint.setStyle(Paint.Style.STROKE);
    }

    public Paint getPaintAxisLabels() {
        return mAxisLabelPaint;
    }

    /** Works out the label values for the part of [min, max] that is on screen. */
    public abstract void computeAxis(float min, float max);

    public abstract void renderAxisLabels(Canvas c);

    public abstract void renderGridLines(Canvas c);

    public abstract void renderAxisLine(Canvas c);

    /**
     * Puts about labelCount evenly spaced, round label values between min and max into the axis'
     * entries. With granularity on, the step is a 1-2-5 multiple of the granularity.
     */
    protected void computeAxisValues(float min, float max) {
        double low = Math.min(min, max);
        double high = Math.max(min, max);
        double range = high - low;
        int count = mAxis.getLabelCount();
        if (count <= 0 || !(range > 0) || Double.isInfinite(range)) {
            mAxis.mEntries = new float[0];
            mAxis.mEntryCount = 0;
            return;
        }
        double raw = range / count;
        double interval;
        if (mAxis.isGranularityEnabled() && mAxis.getGranularity() > 0) {
            interval = mAxis.getGranularity() * Math.max(1.0, niceStep(raw / mAxis.getGranularity()));
        } else {
            interval = niceStep(raw);
        }
        double first = Math.ceil(low / interval) * interval;
        double last = Math.floor(high / interval) * interval;
        int n = first > last ? 0 : (int) Math.round((last - first) / interval) + 1;
        float[] entries = new float[n];
        for (int i = 0; i < n; i++) {
            entries[i] = (float) (first + i * interval);
        }
        mAxis.mEntries = entries;
        mAxis.mEntryCount = n;
    }

    /**
     * The smallest of 1, 2, 5 times a power of ten that is at least value (less a small
     * tolerance, so that a rounding error such as 1.00001 still gives 1).
     */
    private static double niceStep(double value) {
        double magnitude = Math.pow(10, Math.floor(Math.log10(value)));
        double residual = value / magnitude - 1e-3;
        double step = residual <= 1 ? 1 : residual <= 2 ? 2 : residual <= 5 ? 5 : 10;
        return step * magnitude;
    }
}
