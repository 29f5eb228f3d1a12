// Stand-in for MPAndroidChart written for this app, not the library: the chart's content area
// (the rectangle inside the axis labels) and the user's zoom and scroll of it. Zoom and scroll
// are kept as a scale and a translation per direction, measured from the content's left and
// bottom edges.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    protected final RectF mContentRect = new RectF();
    protected float mChartWidth;
    protected float mChartHeight;
    private float mScaleX = 1f;
    private float mScaleY = 1f;
    private float mTransX;
    private float mTransY;
    private float mMaxScaleX = Float.MAX_VALUE;
    private float mMaxScaleY = Float.MAX_VALUE;

    public void setChartDimens(float width, float height) {
        float left = offsetLeft();
        float top = offsetTop();
        float right = offsetRight();
        float bottom = offsetBottom();
        mChartWidth = width;
        mChartHeight = height;
        restrainViewPort(left, top, right, bottom);
    }

    public boolean hasChartDimens() {
        return mChartWidth > 0 && mChartHeight > 0;
    }

    /** Sets the content area from the space kept free on each side. */
    public void restrainViewPort(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
        mContentRect.set(offsetLeft, offsetTop, mChartWidth - offsetRight, mChartHeight - offsetBottom);
        limitTransAndScale();
    }

    public float offsetLeft() {
        return mContentRect.left;
    }

    public float offsetRight() {
        return mChartWidth - mContentRect.right;
    }

    public float offsetTop() {
        return mContentRect.top;
    }

    public float offsetBottom() {
        return mChartHeight - mContentRect.bottom;
    }

    public RectF getContentRect() {
        return mContentRect;
    }

    public float contentLeft() {
        return mContentRect.left;
    }

    public float contentRight() {
        return mContentRect.right;
    }

    public float contentTop() {
        return mContentRect.top;
    }

    public float contentBottom() {
        return mContentRect.bottom;
    }

    public float contentWidth() {
        return mContentRect.width();
    }

    public float contentHeight() {
        return mContentRect.height();
    }

    public float getScaleX() {
        return mScaleX;
    }

    public float getScaleY() {
        return mScaleY;
    }

    public float getTransX() {
        return mTransX;
    }

    public float getTransY() {
        return mTransY;
    }

    /** Largest horizontal zoom; 0 or less means no limit. */
    public void setMaximumScaleX(float xScale) {
        mMaxScaleX = xScale <= 0f ? Float.MAX_VALUE : xScale;
        limitTransAndScale();
    }

    /**
     * Multiplies the zoom by scaleX, scaleY around the chart pixel (x, y), which keeps its place.
     */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        float newScaleX = clamp(mScaleX * scaleX, 1f, mMaxScaleX);
        float newScaleY = clamp(mScaleY * scaleY, 1f, mMaxScaleY);
        float localX = x - mContentRect.left;
        float localY = y - mContentRect.bottom;
        mTransX = localX - (localX - mTransX) * (newScaleX / mScaleX);
        mTransY = localY - (localY - mTransY) * (newScaleY / mScaleY);
        mScaleX = newScaleX;
        mScaleY = newScaleY;
        limitTransAndScale();
    }

    /** Moves the content by dx, dy pixels. */
    public void translate(float dx, float dy) {
        mTransX += dx;
        mTransY += dy;
        limitTransAndScale();
    }

    /** Back to no zoom and no scroll. */
    public void fitScreen() {
        mScaleX = 1f;
        mScaleY = 1f;
        mTransX = 0f;
        mTransY = 0f;
    }

    public boolean isFullyZoomedOut() {
        return mScaleX <= 1f && mScaleY <= 1f;
    }

    /** Keeps the zoom in its limits and the scaled content covering the whole content area. */
    private void limitTransAndScale() {
        mScaleX = clamp(mScaleX, 1f, mMaxScaleX);
        mScaleY = clamp(mScaleY, 1f, mMaxScaleY);
        mTransX = clamp(mTransX, mContentRect.width() * (1f - mScaleX), 0f);
        mTransY = clamp(mTransY, 0f, mContentRect.height() * (mScaleY - 1f));
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    public boolean isInBoundsLeft(float x) {
        return mContentRect.left <= x + 1f;
    }

    public boolean isInBoundsRight(float x) {
        return x <= mContentRect.right + 1f;
    }

    public boolean isInBoundsX(float x) {
        return isInBoundsLeft(x) && isInBoundsRight(x);
    }

    public boolean isInBoundsTop(float y) {
        return mContentRect.top <= y + 1f;
    }

    public boolean isInBoundsBottom(float y) {
        return y <= mContentRect.bottom + 1f;
    }

    public boolean isInBoundsY(float y) {
        return isInBoundsTop(y) && isInBoundsBottom(y);
    }

    public boolean isInBounds(float x, float y) {
        return isInBoundsX(x) && isInBoundsY(y);
    }
}
