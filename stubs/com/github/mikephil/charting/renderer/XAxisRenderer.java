// Stand-in for MPAndroidChart written for this app, not the library: draws the x axis line, its
// vertical grid lines and its labels (text from the axis' ValueFormatter).
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Places the x labels, the axis lines and the vertical grid lines at the axis entries mapped to
 * pixels. Unlike MPAndroidChart, this stub ignores the label rotation angle and any grid dash
 * effect.
 */
public class XAxisRenderer extends AxisRenderer {
    protected XAxis mXAxis;

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, trans, xAxis);
        mXAxis = xAxis;
        mAxisLabelPaint.setTextAlign(Paint.Align.LEFT);
    }

    @Override
    public void computeAxis(float min, float max) {
        // MPAndroidChart takes the visible range here only when the horizontal zoom is in, and
        // skips small content widths. This stub takes it when either axis is zoomed in and the
        // content width is above 0.
        if (mViewPortHandler.contentWidth() > 0 && !mViewPortHandler.isFullyZoomedOut()) {
            MPPointD left = mTrans.getValuesByTouchPoint(mViewPortHandler.contentLeft(), mViewPortHandler.contentTop());
            MPPointD right = mTrans.getValuesByTouchPoint(mViewPortHandler.contentRight(), mViewPortHandler.contentTop());
            min = (float) left.x;
            max = (float) right.x;
        }
        computeAxisValues(min, max);
        computeSize();
    }

    /** Sets the axis' label height from the label text style. */
    protected void computeSize() {
        mAxisLabelPaint.setTypeface(mXAxis.getTypeface());
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
        Paint.FontMetrics fm = mAxisLabelPaint.getFontMetrics();
        // Only the label height is set here. MPAndroidChart also fills in the label widths and the
        // rotated width.
        mXAxis.mLabelRotatedHeight = (int) Math.ceil(fm.descent - fm.ascent);
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) {
            return;
        }
        float yOffset = mXAxis.getYOffset();
        mAxisLabelPaint.setTypeface(mXAxis.getTypeface());
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
        mAxisLabelPaint.setColor(mXAxis.getTextColor());
        MPPointF anchor = MPPointF.getInstance(0.5f, 0f);
        XAxis.XAxisPosition position = mXAxis.getPosition();
        if (position == XAxis.XAxisPosition.TOP || position == XAxis.XAxisPosition.BOTH_SIDED) {
            anchor.y = 1f;
            drawLabels(c, mViewPortHandler.contentTop() - yOffset, anchor);
        }
        if (position == XAxis.XAxisPosition.TOP_INSIDE) {
            anchor.y = 1f;
            drawLabels(c, mViewPortHandler.contentTop() + yOffset + mXAxis.mLabelRotatedHeight, anchor);
        }
        if (position == XAxis.XAxisPosition.BOTTOM || position == XAxis.XAxisPosition.BOTH_SIDED) {
            anchor.y = 0f;
            drawLabels(c, mViewPortHandler.contentBottom() + yOffset, anchor);
        }
        if (position == XAxis.XAxisPosition.BOTTOM_INSIDE) {
            anchor.y = 0f;
            drawLabels(c, mViewPortHandler.contentBottom() - yOffset - mXAxis.mLabelRotatedHeight, anchor);
        }
        MPPointF.recycleInstance(anchor);
    }

    @Override
    public void renderAxisLine(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawAxisLineEnabled()) {
            return;
        }
        mAxisLinePaint.setColor(mXAxis.getAxisLineColor());
        mAxisLinePaint.setStrokeWidth(mXAxis.getAxisLineWidth());
        XAxis.XAxisPosition position = mXAxis.getPosition();
        ViewPortHandler h = mViewPortHandler;
        if (position == XAxis.XAxisPosition.TOP || position == XAxis.XAxisPosition.TOP_INSIDE
                || position == XAxis.XAxisPosition.BOTH_SIDED) {
            c.drawLine(h.contentLeft(), h.contentTop(), h.contentRight(), h.contentTop(), mAxisLinePaint);
        }
        if (position == XAxis.XAxisPosition.BOTTOM || position == XAxis.XAxisPosition.BOTTOM_INSIDE
                || position == XAxis.XAxisPosition.BOTH_SIDED) {
            c.drawLine(h.contentLeft(), h.contentBottom(), h.contentRight(), h.contentBottom(), mAxisLinePaint);
        }
    }

    @Override
    public void renderGridLines(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawGridLinesEnabled()) {
            return;
        }
        mGridPaint.setColor(mXAxis.getGridColor());
        mGridPaint.setStrokeWidth(mXAxis.getGridLineWidth());
        float[] pts = new float[2];
        for (int i = 0; i < mXAxis.mEntryCount; i++) {
            pts[0] = mXAxis.mEntries[i];
            mTrans.pointValuesToPixel(pts);
            if (mViewPortHandler.isInBoundsX(pts[0])) {
                c.drawLine(pts[0], mViewPortHandler.contentTop(), pts[0], mViewPortHandler.contentBottom(), mGridPaint);
            }
        }
    }

    /**
     * Draws each label at its value's x and at the height pos. anchor tells which point of the
     * text sits there: x 0.5 centres it, y 0 hangs it below pos, y 1 stands it on pos.
     */
    protected void drawLabels(Canvas c, float pos, MPPointF anchor) {
        float[] pts = new float[2];
        for (int i = 0; i < mXAxis.mEntryCount; i++) {
            pts[0] = mXAxis.mEntries[i];
            pts[1] = 0f;
            mTrans.pointValuesToPixel(pts);
            if (mViewPortHandler.isInBoundsX(pts[0])) {
                drawLabel(c, mXAxis.getFormattedLabel(i), pts[0], pos, anchor);
            }
        }
    }

    protected void drawLabel(Canvas c, String text, float x, float y, MPPointF anchor) {
        Paint.FontMetrics fm = mAxisLabelPaint.getFontMetrics();
        float width = mAxisLabelPaint.measureText(text);
        float lineHeight = fm.descent - fm.ascent;
        c.drawText(text, x - width * anchor.x, y - lineHeight * anchor.y - fm.ascent, mAxisLabelPaint);
    }
}
