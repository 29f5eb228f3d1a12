// Stand-in for MPAndroidChart written for this app, not the library: draws a LineChart's data sets
// (line, straight or horizontal-bezier, and the fill below it), the highlight cross lines, the
// entry circles (as extras, after the data) and the values.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class LineChartRenderer extends Renderer {
    protected LineChart mChart;
    protected ChartAnimator mAnimator;
    protected Paint mRenderPaint;
    protected Paint mHighlightPaint;
    protected Paint mValuePaint;

    public LineChartRenderer(LineChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(viewPortHandler);
        mChart = chart;
        mAnimator = animator;
        mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHighlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHighlightPaint.setStyle(Paint.Style.STROKE);
        mHighlightPaint.setStrokeWidth(Utils.convertDpToPixel(0.5f));
        mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        mValuePaint.setTextSize(Utils.convertDpToPixel(9f));
    }

    public void drawData(Canvas c) {
        LineData data = mChart.getLineData();
        if (data == null) {
            return;
        }
        for (LineDataSet set : data.getDataSets()) {
            if (set.getEntryCount() > 0) {
                drawDataSet(c, set);
            }
        }
    }

    protected void drawDataSet(Canvas c, LineDataSet set) {
        Transformer trans = mChart.getTransformer(set.getAxisDependency());
        float[] pts = visiblePixels(set, trans);
        if (pts.length == 0) {
            return;
        }
        Path line = new Path();
        line.moveTo(pts[0], pts[1]);
        for (int i = 2; i < pts.length; i += 2) {
            if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                // Both control points lie on the horizontal through their end point.
                float reach = (pts[i] - pts[i - 2]) * set.getCubicIntensity() / 2f;
                line.cubicTo(pts[i - 2] + reach, pts[i - 1], pts[i] - reach, pts[i + 1], pts[i], pts[i + 1]);
            } else {
                line.lineTo(pts[i], pts[i + 1]);
            }
        }
        if (set.isDrawFilledEnabled()) {
            // The library asks the data set's fill formatter for this line, which by default uses
            // zero when the data crosses zero; this stub always fills down to the axis minimum.
            float bottom = (float) trans.getPixelForValues(0f, mChart.getAxis(set.getAxisDependency()).mAxisMinimum).y;
            Path fill = new Path(line);
            fill.lineTo(pts[pts.length - 2], bottom);
            fill.lineTo(pts[0], bottom);
            fill.close();
            drawFilledPath(c, fill, set);
        }
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setColor(set.getColor());
        mRenderPaint.setStrokeWidth(set.getLineWidth());
        c.drawPath(line, mRenderPaint);
    }

    /** Fills with the set's fill drawable, or else with its color at a third of full alpha. */
    protected void drawFilledPath(Canvas c, Path fill, LineDataSet set) {
        Drawable drawable = set.getFillDrawable();
        if (drawable != null) {
            int saveId = c.save();
            c.clipPath(fill);
            drawable.setBounds((int) mViewPortHandler.contentLeft(), (int) mViewPortHandler.contentTop(),
                    (int) mViewPortHandler.contentRight(), (int) mViewPortHandler.contentBottom());
            drawable.draw(c);
            c.restoreToCount(saveId);
        } else {
            mRenderPaint.setStyle(Paint.Style.FILL);
            mRenderPaint.setColor(set.getColor());
            mRenderPaint.setAlpha(85);
            c.drawPath(fill, mRenderPaint);
        }
    }

    /** Draws a cross through each highlighted entry and records where it is for the marker. */
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        LineData data = mChart.getLineData();
        if (data == null || indices == null) {
            return;
        }
        for (Highlight h : indices) {
            if (h == null || data.getDataSetByIndex(h.getDataSetIndex()) == null) {
                continue;
            }
            LineDataSet set = data.getDataSets().get(h.getDataSetIndex());
            if (!set.isHighlightEnabled()) {
                continue;
            }
            Entry e = set.getEntryForXValue(h.getX(), h.getY());
            if (e == null) {
                continue;
            }
            MPPointD pix = mChart.getTransformer(set.getAxisDependency())
                    .getPixelForValues(e.getX(), e.getY() * mAnimator.getPhaseY());
            float x = (float) pix.x;
            float y = (float) pix.y;
            h.setDraw(x, y);
            mHighlightPaint.setColor(set.getHighLightColor());
            // The library draws each of these two lines only when the set's vertical or horizontal
            // highlight indicator is enabled; this stub always draws both.
            c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mHighlightPaint);
            c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mHighlightPaint);
        }
    }

    /** Draws the entry circles, after (so on top of) the data and the highlight. */
    public void drawExtras(Canvas c) {
        LineData data = mChart.getLineData();
        if (data == null) {
            return;
        }
        mRenderPaint.setStyle(Paint.Style.FILL);
        for (LineDataSet set : data.getDataSets()) {
            if (!set.isDrawCirclesEnabled() || set.getEntryCount() == 0) {
                continue;
            }
            int first = visibleRange(set, mChart.getTransformer(set.getAxisDependency()))[0];
            float[] pts = visiblePixels(set, mChart.getTransformer(set.getAxisDependency()));
            for (int i = 0; i < pts.length; i += 2) {
                if (!mViewPortHandler.isInBoundsRight(pts[i])) {
                    break;
                }
                if (!mViewPortHandler.isInBoundsLeft(pts[i]) || !mViewPortHandler.isInBoundsY(pts[i + 1])) {
                    continue;
                }
                mRenderPaint.setColor(set.getCircleColor(first + i / 2));
                c.drawCircle(pts[i], pts[i + 1], set.getCircleRadius(), mRenderPaint);
                if (set.isDrawCircleHoleEnabled() && set.getCircleHoleRadius() < set.getCircleRadius()) {
                    mRenderPaint.setColor(set.getCircleHoleColor());
                    c.drawCircle(pts[i], pts[i + 1], set.getCircleHoleRadius(), mRenderPaint);
                }
            }
        }
    }

    /** Writes each visible entry's y above it, for the sets that draw values. */
    public void drawValues(Canvas c) {
        LineData data = mChart.getLineData();
        if (data == null) {
            return;
        }
        for (LineDataSet set : data.getDataSets()) {
            if (!set.isDrawValuesEnabled() || set.getEntryCount() == 0 || Color.alpha(set.getColor()) == 0) {
                continue;
            }
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            int first = visibleRange(set, trans)[0];
            float[] pts = visiblePixels(set, trans);
            mValuePaint.setColor(set.getColor());
            float above = set.isDrawCirclesEnabled() ? set.getCircleRadius() : Utils.convertDpToPixel(4f);
            for (int i = 0; i < pts.length; i += 2) {
                if (mViewPortHandler.isInBounds(pts[i], pts[i + 1])) {
                    // The library writes values through a value formatter; this stub writes the
                    // raw float text, so 12 shows as 12.0.
                    String text = String.valueOf(set.getEntryForIndex(first + i / 2).getY());
                    c.drawText(text, pts[i], pts[i + 1] - above, mValuePaint);
                }
            }
        }
    }

    /** First and last index of the entries on screen, one more on each side. */
    protected int[] visibleRange(LineDataSet set, Transformer trans) {
        MPPointD low = trans.getValuesByTouchPoint(mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom());
        MPPointD high = trans.getValuesByTouchPoint(mViewPortHandler.contentRight(), mViewPortHandler.contentBottom());
        int from = Math.max(0, set.getEntryIndexClosestToX((float) low.x) - 1);
        int to = Math.min(set.getEntryCount() - 1, set.getEntryIndexClosestToX((float) high.x) + 1);
        return new int[] {from, Math.max(from - 1, to)};
    }

    /** Pixel pairs of the entries in visibleRange. */
    protected float[] visiblePixels(LineDataSet set, Transformer trans) {
        int[] range = visibleRange(set, trans);
        float[] pts = new float[(range[1] - range[0] + 1) * 2];
        for (int i = range[0]; i <= range[1]; i++) {
            Entry e = set.getEntryForIndex(i);
            pts[(i - range[0]) * 2] = e.getX();
            pts[(i - range[0]) * 2 + 1] = e.getY() * mAnimator.getPhaseY();
        }
        trans.pointValuesToPixel(pts);
        return pts;
    }
}
