package app.ui.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An image span drawn centred on the text line instead of sitting on the baseline. The drawable
 * must have its bounds set.
 */
public class VerticalImageSpan extends ImageSpan {

    public VerticalImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Rect bounds = getDrawable().getBounds();
        if (fm != null) {
            // Grows the line, if needed, so the centred drawable fits in it.
            Paint.FontMetricsInt textMetrics = paint.getFontMetricsInt();
            int centerY = (textMetrics.ascent + textMetrics.descent) / 2;
            fm.ascent = Math.min(textMetrics.ascent, centerY - bounds.height() / 2);
            fm.descent = Math.max(textMetrics.descent, centerY + bounds.height() - bounds.height() / 2);
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        return bounds.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt textMetrics = paint.getFontMetricsInt();
        // y is the baseline; the text's middle lies (ascent + descent) / 2 from it.
        int transY = y + (textMetrics.ascent + textMetrics.descent) / 2 - drawable.getBounds().height() / 2;
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
