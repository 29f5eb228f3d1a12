package app.chart.stage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.core.content.res.ResourcesCompat;

import fensaza.bloodsugartracking.diabetesapp.R;

import java.util.ArrayList;
import java.util.Objects;

/**
 * X-axis renderer that also draws a text label at each point in limitLines.
 */
public class LimitLineRenderer extends q.e.a.a.k.q_2 {
    public ArrayList<MarkedPoint> limitLines;
    public Paint paint;

    @Override
    public void h(Canvas c) {
        // In every position branch, drawVerticalMarkers runs before f(...) draws the axis labels.
        if (h.a_4 && h.u) {
            float xOffset = h.c_3;
            e.setTypeface(h.d_4);
            e.setTextSize(h.e);
            e.setColor(h.f);
            // pos is handed back via e_2.q_3.c after the branches, so an early return added here
            // would skip that.
            q.e.a.a.l.e_2 pos = q.e.a.a.l.e_2.b(0f, 0f);
            if (h.G == q.e.a.a.c.i.a.TOP) {
                drawVerticalMarkers(c);
                pos.o = 0.5F;
                pos.p = 1.0F;

                f(
                        c, a_4.b.top - xOffset,
                        pos);

            } else if (h.G == q.e.a.a.c.i.a.TOP_INSIDE) {
                drawVerticalMarkers(c);
                pos.o = 0.5F;
                pos.p = 1.0F;
                f(
                        c, a_4.b.top + xOffset + (float) h.F,
                        pos);

            } else if (h.G == q.e.a.a.c.i.a.BOTTOM) {
                drawVerticalMarkers(c);
                pos.o = 0.5F;
                pos.p = 0.0F;
                f(
                        c, a_4.b.bottom + xOffset,
                        pos);

            } else if (h.G == q.e.a.a.c.i.a.BOTTOM_INSIDE) {

                drawVerticalMarkers(c);
                pos.o = 0.5F;
                pos.p = 0.0F;
                f(
                        c, a_4.b.bottom - xOffset - (float) h.F,
                        pos);

            } else {

                // These pos values are overwritten before f is called; drawVerticalMarkers does
                // not read pos.
                pos.o = 0.5F;
                pos.p = 1.0F;
                drawVerticalMarkers(c);

                pos.o = 0.5F;
                pos.p = 0.0F;

                // In this remaining position, labels are drawn only along the bottom, pulled up by
                // 5 canvas units.
                f(
                        c, a_4.b.bottom + xOffset - 5f,
                        pos);

            }

            q.e.a.a.l.e_2.q_3.c(pos);

        }
    }

    @Override
    public void i(Canvas c) {

        if (h.t && h.a_4) {
            f.setColor(h.j_2);
            f.setStrokeWidth(h.k);
            Paint axisLinePaint = f;
            Objects.requireNonNull(h);
            axisLinePaint.setPathEffect(null);
            // The axis line is drawn on the top for the TOP positions, and on the bottom for
            // BOTTOM, BOTTOM_INSIDE and BOTH_SIDED. Its path effect is cleared so it is always
            // solid.
            if (h.G == q.e.a.a.c.i.a.TOP || h.G == q.e.a.a.c.i.a.TOP_INSIDE) {
                float left = a_4.b.left;
                float top = a_4.b.top;
                c.drawLine(left, top, a_4.b.right, top, f);
            }

            if (h.G == q.e.a.a.c.i.a.BOTTOM || h.G == q.e.a.a.c.i.a.BOTTOM_INSIDE || h.G == q.e.a.a.c.i.a.BOTH_SIDED) {
                float left = a_4.b.left;
                float bottom = a_4.b.bottom;
                c.drawLine(left, bottom, a_4.b.right, bottom, f);
            }

        }
    }

    /**
     * Each point's x is written to pts[0] and pts[2] and converted in place by c.g. Text is drawn
     * only for non-empty labels, 5 units above a_4.b.top.
     */
    public void drawVerticalMarkers(Canvas canvas) {
        if (limitLines != null && limitLines.size() > 0) {
            float[] pts = new float[4];
            float totalX = b_3.D / a_4.i;
            // Skip markers when zoomed out so that at most about 100 are processed
            int step = totalX > 100 ? (int) (totalX / 100 + 1) : 1;
            // For example, a ratio of 250 gives a step of 3, so about 84 points are visited. A
            // ratio of exactly 100 still uses a step of 1.
            for (int i = 0; i < limitLines.size(); i += step) {
                MarkedPoint point = limitLines.get(i);
                pts[0] = pts[2] = point.x;
                c.g(pts);
                pts[1] = a_4.b.top;
                pts[3] = a_4.b.bottom;
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(point.color);
                paint.setStrokeWidth(0.5F);

                String label = point.label;
                if (label != null && !label.equals("")) {
                    this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
                    this.paint.setPathEffect(null);
                    this.paint.setColor(point.highlightColor);
                    this.paint.setTextSize(q.e.a.a.l.i.d(12.0F));
                    this.paint.setAntiAlias(true);
                    float labelOffset = q.e.a.a.l.i.d(5.0F);
                    float xOffset = pts[0];
                    float yOffset = a_4.b.top - labelOffset;

                    // The left edge is inclusive and the right edge exclusive, so a label at
                    // exactly the right edge is not drawn.
                    if ((xOffset >= a_4.b.left) && (xOffset < a_4.b.right)) {
                        canvas.drawText(label, xOffset, yOffset, this.paint);
                    }
                }

            }
        }
    }

    public LimitLineRenderer(Context context, q.e.a.a.l.j viewPortHandler, q.e.a.a.c.i xAxis, q.e.a.a.l.g trans) {
        super(viewPortHandler, xAxis, trans);
        limitLines = new ArrayList<>();
        this.paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        this.paint.setTypeface(ResourcesCompat.getFont(context, R.font.montserrat_regular));
    }
}
