// Stand-in for MPAndroidChart written for this app, not the library: maps chart values to screen
// pixels and back, for one y axis, through the axis ranges, the content area and the zoom/scroll
// of the ViewPortHandler.
package com.github.mikephil.charting.utils;

public class Transformer {
    protected final ViewPortHandler mViewPortHandler;
    private float mXMin;
    private float mYMin;
    private float mPxPerX;
    private float mPxPerY;

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    /** Fits the value range [xChartMin, +deltaX] x [yChartMin, +deltaY] into the content area. */
    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        mXMin = xChartMin;
        mYMin = yChartMin;
        mPxPerX = deltaX == 0f ? 0f : mViewPortHandler.contentWidth() / deltaX;
        mPxPerY = deltaY == 0f ? 0f : mViewPortHandler.contentHeight() / deltaY;
    }

    /** Converts (x, y) value pairs to pixel pairs in place. */
    public void pointValuesToPixel(float[] pts) {
        ViewPortHandler h = mViewPortHandler;
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = (pts[i] - mXMin) * mPxPerX * h.getScaleX() + h.getTransX() + h.contentLeft();
            pts[i + 1] = -(pts[i + 1] - mYMin) * mPxPerY * h.getScaleY() + h.getTransY() + h.contentBottom();
        }
    }

    public MPPointD getPixelForValues(float x, float y) {
        float[] pts = {x, y};
        pointValuesToPixel(pts);
        return new MPPointD(pts[0], pts[1]);
    }

    /** The chart values at the pixel (x, y). */
    public MPPointD getValuesByTouchPoint(float x, float y) {
        ViewPortHandler h = mViewPortHandler;
        double valueX = mPxPerX == 0f ? mXMin
                : (x - h.contentLeft() - h.getTransX()) / h.getScaleX() / mPxPerX + mXMin;
        double valueY = mPxPerY == 0f ? mYMin
                : -(y - h.contentBottom() - h.getTransY()) / h.getScaleY() / mPxPerY + mYMin;
        return new MPPointD(valueX, valueY);
    }
}
