/*
 * An x-axis renderer that, before the usual axis labels, draws the label text of each MarkedPoint
 * in limitLines at the point's x position just above the chart content. renderAxisLabels picks the
 * label baseline and anchor from the axis position, then calls drawVerticalMarkers and drawLabels.
 * renderAxisLine draws the axis line solid. limitLines starts empty and is filled from outside, as
 * ChartDataUpdater does, so no marker text is drawn until then.
 */
package app.chart.stage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.core.content.res.ResourcesCompat;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import fensaza.bloodsugartracking.diabetesapp.R;

import java.util.ArrayList;
import java.util.Objects;

public class LimitLineRenderer extends XAxisRenderer {
    public ArrayList<MarkedPoint> limitLines;
    public Paint paint;

    @Override
    public void renderAxisLabels(Canvas c) {
        // In every position branch, drawVerticalMarkers runs before drawLabels(...) draws the axis
        // labels.
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            float xOffset = mXAxis.getYOffset();
            // The label paint is set from the axis on every call, so changes to the axis typeface,
            // size or color show on the next draw.
            mAxisLabelPaint.setTypeface(mXAxis.getTypeface());
            mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
            mAxisLabelPaint.setColor(mXAxis.getTextColor());
            // pos is handed back via MPPointF.recycleInstance after the branches, so an early
            // return added here would skip that.
            MPPointF pos = MPPointF.getInstance(0f, 0f);
            if (mXAxis.getPosition() == XAxis.XAxisPosition.TOP) {
                drawVerticalMarkers(c);
                pos.x = 0.5F;
                // Anchor y = 1 puts the text's bottom at the given y, so TOP labels sit above the
                // content; the BOTTOM branches use 0 so labels hang below it.
                pos.y = 1.0F;

                drawLabels(
                        c, mViewPortHandler.contentTop() - xOffset,
                        pos);

            } else if (mXAxis.getPosition() == XAxis.XAxisPosition.TOP_INSIDE) {
                drawVerticalMarkers(c);
                pos.x = 0.5F;
                pos.y = 1.0F;
                drawLabels(
                        c, mViewPortHandler.contentTop() + xOffset + (float) mXAxis.mLabelRotatedHeight,
                        pos);

            } else if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                drawVerticalMarkers(c);
                pos.x = 0.5F;
                pos.y = 0.0F;
                drawLabels(
                        c, mViewPortHandler.contentBottom() + xOffset,
                        pos);

            } else if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM_INSIDE) {

                drawVerticalMarkers(c);
                pos.x = 0.5F;
                pos.y = 0.0F;
                drawLabels(
                        c, mViewPortHandler.contentBottom() - xOffset - (float) mXAxis.mLabelRotatedHeight,
                        pos);

            } else {

                // These pos values are overwritten before drawLabels is called;
                // drawVerticalMarkers does not read pos.
                pos.x = 0.5F;
                pos.y = 1.0F;
                drawVerticalMarkers(c);

                pos.x = 0.5F;
                pos.y = 0.0F;

                // The remaining position is BOTH_SIDED; labels are drawn once, below the content,
                // 5 px higher than in the BOTTOM placement.
                drawLabels(
                        c, mViewPortHandler.contentBottom() + xOffset - 5f,
                        pos);

            }

            MPPointF.recycleInstance(pos);

        }
    }

    @Override
    public void renderAxisLine(Canvas c) {

        if (mXAxis.isDrawAxisLineEnabled() && mXAxis.isEnabled()) {
            mAxisLinePaint.setColor(mXAxis.getAxisLineColor());
            mAxisLinePaint.setStrokeWidth(mXAxis.getAxisLineWidth());
            Paint axisLinePaint = mAxisLinePaint;
            Objects.requireNonNull(mXAxis);
            // The path effect is cleared, so any dashed-line setting on the axis is not used.
            axisLinePaint.setPathEffect(null);
            if (mXAxis.getPosition() == XAxis.XAxisPosition.TOP || mXAxis.getPosition() == XAxis.XAxisPosition.TOP_INSIDE) {
                float left = mViewPortHandler.contentLeft();
                float top = mViewPortHandler.contentTop();
                c.drawLine(left, top, mViewPortHandler.contentRight(), top, mAxisLinePaint);
            }

            // BOTH_SIDED gets only the bottom line here.
            if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM || mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM_INSIDE || mXAxis.getPosition() == XAxis.XAxisPosition.BOTH_SIDED) {
                float left = mViewPortHandler.contentLeft();
                float bottom = mViewPortHandler.contentBottom();
                c.drawLine(left, bottom, mViewPortHandler.contentRight(), bottom, mAxisLinePaint);
            }

        }
    }

    /**
     * Each point's x is written to pts[0] and pts[2] and converted in place by
     * mTrans.pointValuesToPixel. Text is drawn only for non-empty labels, 5 units above the
     * content top.
     */
    public void drawVerticalMarkers(Canvas canvas) {
        if (limitLines != null && limitLines.size() > 0) {
            float[] pts = new float[4];
            // mAxisRange divided by the x zoom is the visible x span. For example, a range of 300
            // at zoom 1 gives a step of (int)(3 + 1) = 4, so list positions 0, 4, 8 and so on are
            // used, 75 in all; a range of 250 gives a step of 3.
            float totalX = mAxis.mAxisRange / mViewPortHandler.getScaleX();
            // Skip markers when zoomed out so that at most about 100 are processed
            int step = totalX > 100 ? (int) (totalX / 100 + 1) : 1;
            for (int i = 0; i < limitLines.size(); i += step) {
                MarkedPoint point = limitLines.get(i);
                pts[0] = pts[2] = point.x;
                mTrans.pointValuesToPixel(pts);
                pts[1] = mViewPortHandler.contentTop();
                pts[3] = mViewPortHandler.contentBottom();
                // Stroke style, the point's color and a 0.5 width are set for each point; for a
                // labelled point the branch below switches to fill-and-stroke in highlightColor.
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(point.color);
                paint.setStrokeWidth(0.5F);

                String label = point.label;
                if (label != null && !label.equals("")) {
                    this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
                    this.paint.setPathEffect(null);
                    this.paint.setColor(point.highlightColor);
                    this.paint.setTextSize(Utils.convertDpToPixel(12.0F));
                    this.paint.setAntiAlias(true);
                    float labelOffset = Utils.convertDpToPixel(5.0F);
                    float xOffset = pts[0];
                    float yOffset = mViewPortHandler.contentTop() - labelOffset;

                    // Text is drawn only when its pixel x lies within [contentLeft, contentRight),
                    // so labels of points scrolled out of view are dropped.
                    if ((xOffset >= mViewPortHandler.contentLeft()) && (xOffset < mViewPortHandler.contentRight())) {
                        canvas.drawText(label, xOffset, yOffset, this.paint);
                    }
                }

            }
        }
    }

    public LimitLineRenderer(Context context, ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, xAxis, trans);
        limitLines = new ArrayList<>();
        this.paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        // Marker text uses the montserrat_regular font from the app resources.
        this.paint.setTypeface(ResourcesCompat.getFont(context, R.font.montserrat_regular));
    }
}
