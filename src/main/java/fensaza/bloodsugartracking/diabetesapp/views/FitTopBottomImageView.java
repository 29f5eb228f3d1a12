/*
 * The image matrix is rebuilt whenever the view's frame or its drawable changes. This works only
 * because the constructor switches the scale type to MATRIX.
 */
package fensaza.bloodsugartracking.diabetesapp.views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that scales its picture, keeping its proportions, so it reaches from the top edge to
 * the bottom edge, centred across; a picture wider than the view is cut at the sides.
 */
public class FitTopBottomImageView extends AppCompatImageView {

    public FitTopBottomImageView(Context context) {
        this(context, null);
    }

    public FitTopBottomImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FitTopBottomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without MATRIX, ImageView would ignore the matrix that updateMatrix sets.
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        // This runs after super, so getWidth and getHeight already hold the new size.
        updateMatrix();
        return changed;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateMatrix();
    }

    private void updateMatrix() {
        Drawable drawable = getDrawable();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Nothing is done before layout, or for a drawable with no intrinsic size.
        if (drawable == null || width <= 0 || height <= 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        // Example: a 300×200 content area and a 100×50 drawable give scale 4. The scaled width is
        // 400, so the shift is (300−400)/2 = −50, and 50px are cut on each side.
        float scale = height / (float) drawable.getIntrinsicHeight();
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((width - drawable.getIntrinsicWidth() * scale) / 2f, 0);
        setImageMatrix(matrix);
    }
}
