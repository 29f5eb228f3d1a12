// Stand-in for MPAndroidChart written for this app, not the library: the chart's touch handling.
// A tap highlights the nearest value (a second tap on it clears the highlight), a drag scrolls, a
// fling keeps scrolling and slows down, a pinch zooms, a double tap zooms in when allowed. Each
// gesture is reported to the chart's OnChartGestureListener.
package com.github.mikephil.charting.listener;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.animation.AnimationUtils;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.highlight.Highlight;

public class BarLineChartTouchListener extends ChartTouchListener {
    private static final float DECELERATION_FRICTION = 0.9f;
    private static final float DOUBLE_TAP_ZOOM = 1.4f;

    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;
    private final int mTouchSlop;
    private boolean mDragging;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private float mLastY;
    private MotionEvent mCurrentEvent;
    private Highlight mLastHighlighted;
    private float mDecelerationVelocityX;
    private long mDecelerationLastTime;

    public BarLineChartTouchListener(LineChart chart) {
        super(chart);
        Context context = chart.getContext();
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                mLastGesture = ChartGesture.SINGLE_TAP;
                OnChartGestureListener l = mChart.getOnChartGestureListener();
                if (l != null) {
                    l.onChartSingleTapped(e);
                }
                // The library does this only when highlight per tap is enabled on the chart; this
                // stub highlights on every single tap.
                Highlight h = mChart.getHighlightByTouchPoint(e.getX(), e.getY());
                if (h == null || h.equalTo(mLastHighlighted)) {
                    mChart.highlightValue(null, true);
                    mLastHighlighted = null;
                } else {
                    mChart.highlightValue(h, true);
                    mLastHighlighted = h;
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                mLastGesture = ChartGesture.DOUBLE_TAP;
                OnChartGestureListener l = mChart.getOnChartGestureListener();
                if (l != null) {
                    l.onChartDoubleTapped(e);
                }
                if (mChart.isDoubleTapToZoomEnabled() && mChart.getData() != null) {
                    mChart.getViewPortHandler().zoom(mChart.isScaleXEnabled() ? DOUBLE_TAP_ZOOM : 1f,
                            mChart.isScaleYEnabled() ? DOUBLE_TAP_ZOOM : 1f, e.getX(), e.getY());
                    mChart.invalidate();
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                mLastGesture = ChartGesture.LONG_PRESS;
                OnChartGestureListener l = mChart.getOnChartGestureListener();
                if (l != null) {
                    l.onChartLongPressed(e);
                }
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                mLastGesture = ChartGesture.FLING;
                OnChartGestureListener l = mChart.getOnChartGestureListener();
                if (l != null) {
                    l.onChartFling(e1, e2, velocityX, velocityY);
                }
                // In the library, coasting after a drag starts only when drag deceleration is
                // enabled, and it carries both x and y velocity; this stub always starts it and
                // keeps only the x velocity, so the coasting never moves vertically.
                if (mDragging) {
                    mDecelerationVelocityX = velocityX;
                    mDecelerationLastTime = AnimationUtils.currentAnimationTimeMillis();
                    mChart.postInvalidateOnAnimation();
                }
                return true;
            }
        });
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                mLastGesture = ChartGesture.PINCH_ZOOM;
                float scaleX = mChart.isScaleXEnabled() ? detector.getScaleFactor() : 1f;
                float scaleY = mChart.isScaleYEnabled() ? detector.getScaleFactor() : 1f;
                mChart.getViewPortHandler().zoom(scaleX, scaleY, detector.getFocusX(), detector.getFocusY());
                mChart.invalidate();
                OnChartGestureListener l = mChart.getOnChartGestureListener();
                if (l != null) {
                    l.onChartScale(mCurrentEvent, scaleX, scaleY);
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        mCurrentEvent = event;
        mGestureDetector.onTouchEvent(event);
        if (mChart.isScaleXEnabled() || mChart.isScaleYEnabled()) {
            mScaleDetector.onTouchEvent(event);
        }
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopDeceleration();
                mLastGesture = ChartGesture.NONE;
                mDragging = false;
                mDownX = mLastX = event.getX();
                mDownY = mLastY = event.getY();
                if (l != null) {
                    l.onChartGestureStart(event, mLastGesture);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mScaleDetector.isInProgress() || event.getPointerCount() > 1) {
                    break;
                }
                if (!mDragging && Math.hypot(event.getX() - mDownX, event.getY() - mDownY) > mTouchSlop) {
                    mDragging = true;
                    mLastGesture = ChartGesture.DRAG;
                    ViewParent parent = v.getParent();
                    if (parent != null && !mChart.getViewPortHandler().isFullyZoomedOut()) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }
                // The library drags only when dragging is enabled and honours separate x and y
                // drag switches; this stub translates by both deltas whenever the finger has
                // passed the touch slop.
                if (mDragging) {
                    float dX = event.getX() - mLastX;
                    float dY = event.getY() - mLastY;
                    mChart.getViewPortHandler().translate(dX, dY);
                    mChart.invalidate();
                    if (l != null) {
                        l.onChartTranslate(event, dX, dY);
                    }
                }
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Go on from the finger that stays down.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                mLastX = event.getX(remaining);
                mLastY = event.getY(remaining);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                ViewParent parent = v.getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                if (l != null) {
                    l.onChartGestureEnd(event, mLastGesture);
                }
                break;
            default:
                break;
        }
        return true;
    }

    /** Stops the scrolling that goes on after a fling. */
    public void stopDeceleration() {
        mDecelerationVelocityX = 0f;
    }

    /** One step of the scrolling after a fling; the chart calls it while drawing. */
    public void computeScroll() {
        if (mDecelerationVelocityX == 0f) {
            return;
        }
        long now = AnimationUtils.currentAnimationTimeMillis();
        // The library reads this friction from a setting on the chart; this stub always uses the
        // fixed 0.9.
        mDecelerationVelocityX *= DECELERATION_FRICTION;
        float dX = mDecelerationVelocityX * ((now - mDecelerationLastTime) / 1000f);
        mDecelerationLastTime = now;
        mChart.getViewPortHandler().translate(dX, 0f);
        if (Math.abs(mDecelerationVelocityX) >= 1f) {
            mChart.postInvalidateOnAnimation();
        } else {
            stopDeceleration();
        }
    }
}
