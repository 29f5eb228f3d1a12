// Stand-in for MPAndroidChart written for this app, not the library: a float point (used for
// offsets and text anchors), with a small pool of reusable instances.
package com.github.mikephil.charting.utils;

import java.util.ArrayDeque;

public class MPPointF {
    private static final ArrayDeque<MPPointF> pool = new ArrayDeque<>();

    public float x;
    public float y;

    public MPPointF() {
    }

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /** A point from the pool (or a new one) set to x, y. */
    public static synchronized MPPointF getInstance(float x, float y) {
        MPPointF point = pool.poll();
        if (point == null) {
            return new MPPointF(x, y);
        }
        point.x = x;
        point.y = y;
        return point;
    }

    /** Hands a point got from getInstance back to the pool. */
    public static synchronized void recycleInstance(MPPointF instance) {
        if (instance != null && pool.size() < 64) {
            pool.push(instance);
        }
    }
}
