package app.chart.stage;

import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;

import java.util.Objects;

/**
 * Line renderer that draws two concentric circles over each highlighted entry after the superclass
 * extras.
 */
public class HighlightRenderer extends q.e.a.a.k.j {

    public LineChart chart;
    public HighlightStyle style;
    public Paint paint;

    public HighlightRenderer(LineChart chart, q.e.a.a.a.a animator, q.e.a.a.l.j viewPortHandler,
                             @NonNull HighlightStyle style) {
        super(chart, animator, viewPortHandler);
        this.chart = chart;
        this.style = style;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void d(Canvas c, q.e.a.a.f.d[] indices) {
        super.d(c, indices);
    }

    @Override
    public void m(Canvas c) {
        // The superclass draws first, so the circles end up on top.
        super.m(c);
        q.e.a.a.d.g lineData = h.getLineData();
        q.e.a.a.f.d[] highlighted = chart.getHighlighted();
        if (highlighted == null || highlighted.length == 0) {
            return;
        }
        Objects.requireNonNull(b);
        // Fixed at 1, so y positions are used unscaled.
        float phaseY = 1.0F;
        for (int i = 0; i < highlighted.length; i++) {
            q.e.a.a.f.d highlight = highlighted[i];
            q.e.a.a.g.b.f set = (q.e.a.a.g.b.f) lineData.b(highlight.f);
            if (set == null || !set.J0()) {
                continue;
            }
            Entry e = set.t(highlight.a_4, highlight.b);
            if (e == null) {
                continue;
            }
            q.e.a.a.l.g trans = h.a(set.D0());
            Objects.requireNonNull(b);
            q.e.a.a.l.d pix = trans.a(e.b(), e.a() * phaseY);
            // Failing a_4.g stops the loop for all remaining highlights, while the checks below
            // skip only the current one.
            if (!a_4.g((float) pix.o)) {
                break;
            }
            if (!a_4.f((float) pix.o) || !a_4.j((float) (pix.p * phaseY))) {
                continue;
            }
            // Outer circle in the data set color, inner circle in the style color
            paint.setColor(set.C0(0));
            // Radii are passed to drawCircle as canvas pixels.
            c.drawCircle((float) pix.o, (float) pix.p, style.getOuterRadius(), paint);
            paint.setColor(style.getColor(e));
            c.drawCircle((float) pix.o, (float) pix.p, style.getInnerRadius(), paint);
        }
    }
}
