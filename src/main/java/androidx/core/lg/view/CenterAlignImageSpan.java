/*
 * Draws an image span centred on the text's ascent-to-descent band instead of resting on the
 * baseline. getSize stretches the line metrics around that centre and returns the image's right
 * bound as its width. draw translates the canvas to the same centre and paints the drawable there,
 * taking it from a weakly held cache.
 */
package androidx.core.lg.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

// 自定义扩展ImageSpan实现图文居中对齐
public class CenterAlignImageSpan extends ImageSpan {
    private WeakReference<Drawable> mDrawableRef; // 使用弱引用保存已使用的Drawable对象，可以在内存不够时释放掉Drawable，提供内存使用率

    public CenterAlignImageSpan(Drawable drawable) {
        // Baseline alignment, but the draw and getSize overrides here never read the alignment.
        super(drawable, ALIGN_BASELINE);
    }

    public CenterAlignImageSpan(Drawable b, int verticalAlignment) {
        super(b, verticalAlignment);
    }

    public CenterAlignImageSpan(Context context, int resourceId, int verticalAlignment) {
        super(context, resourceId, verticalAlignment);
    }

    // 获取drawable
    private Drawable getCachedDrawable() {
        WeakReference<Drawable> wr = mDrawableRef;
        Drawable d = null;

        if (wr != null)
            d = wr.get();

        // Covers both a reference that was never set and one the collector has cleared: the
        // drawable is fetched again and wrapped in a new reference.
        if (d == null) {
            d = getDrawable();
            mDrawableRef = new WeakReference<Drawable>(d);
        }

        return d;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getCachedDrawable();
        canvas.save();

        // The text centre is the baseline plus descent minus half the ascent-to-descent height,
        // and the image rises by half its own height: ascent -40, descent 10 and y 100 give a
        // centre of 85, so a 30-tall image starts at 70.
        int transY;
        // 获得将要显示的文本高度-图片高度除2 = 居中位置+top 基线bottom为基数
        transY = y + paint.getFontMetricsInt().descent - (paint.getFontMetricsInt().descent - paint.getFontMetricsInt().ascent) / 2
                - (b.getBounds().bottom - b.getBounds().top) / 2;

        canvas.translate(x, transY);
        b.draw(canvas);
        // Restoring undoes the translate so that later drawing on the shared canvas is not
        // shifted.
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();

        // This uses the same centre as draw, measured from the baseline: ascent -40 and descent 10
        // give centerY -15, so a 30-tall image sets ascent and top to -30 and descent and bottom
        // to 0.
        if (fm != null) {
            Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
            int fontHeight = fontMetrics.descent - fontMetrics.ascent;
            int centerY = fontMetrics.ascent + fontHeight / 2;

            fm.ascent = centerY - rect.height() / 2;
            fm.top = fm.ascent;
            fm.bottom = centerY + rect.height() / 2;
            fm.descent = fm.bottom;
        }

        return rect.right;
    }
}
