/*
 * A line chart renderer that, after the default extras, marks each highlighted entry with two
 * filled circles. The outer circle uses the data set's first circle color and the inner one the
 * HighlightStyle color, with both radii taken from the style. It reads highlights from the chart
 * it was given and data from mChart, and reuses one anti-aliased fill paint for every circle.
 */
package app.chart.stage;

import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.Objects;

public class HighlightRenderer extends LineChartRenderer {

    public LineChart chart;
    public HighlightStyle style;
    public Paint paint;

    public HighlightRenderer(LineChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler,
                             @NonNull HighlightStyle style) {
        super(chart, animator, viewPortHandler);
        this.chart = chart;
        this.style = style;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        // Default highlight drawing is kept; the circles are added in drawExtras.
        super.drawHighlighted(c, indices);
    }

    @Override
    public void drawExtras(Canvas c) {
        super.drawExtras(c);
        LineData lineData = mChart.getLineData();
        Highlight[] highlighted = chart.getHighlighted();
        if (highlighted == null || highlighted.length == 0) {
            return;
        }
        Objects.requireNonNull(mAnimator);
        // Fixed at 1, so the animator's y phase is not applied to circle positions.
        float phaseY = 1.0F;
        for (int i = 0; i < highlighted.length; i++) {
            Highlight highlight = highlighted[i];
            ILineDataSet set = lineData.getDataSetByIndex(highlight.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) {
                continue;
            }
            // The entry is looked up by the highlight's x, with its y choosing among entries at
            // that x; if none is found, this highlight is skipped.
            Entry e = set.getEntryForXValue(highlight.getX(), highlight.getY());
            if (e == null) {
                continue;
            }
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            Objects.requireNonNull(mAnimator);
            // Pixel coordinates come from the transformer of the set's own axis, so sets on either
            // y axis land in the right place.
            MPPointD pix = trans.getPixelForValues(e.getX(), e.getY() * phaseY);
            // A point outside the view, on any side, is skipped; later highlights are still drawn.
            if (!mViewPortHandler.isInBoundsRight((float) pix.x)) {
                continue;
            }
            if (!mViewPortHandler.isInBoundsLeft((float) pix.x) || !mViewPortHandler.isInBoundsY((float) (pix.y * phaseY))) {
                continue;
            }
            // Outer circle in the data set color, inner circle in the style color
            paint.setColor(set.getCircleColor(0));
            // The outer circle is drawn first, so a smaller inner circle covers its center and
            // leaves a ring.
            c.drawCircle((float) pix.x, (float) pix.y, style.getOuterRadius(), paint);
            paint.setColor(style.getColor(e));
            c.drawCircle((float) pix.x, (float) pix.y, style.getInnerRadius(), paint);
        }
    }
}
