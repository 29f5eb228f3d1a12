// Stand-in for MPAndroidChart written for this app, not the library: a point with double
// coordinates, as the transformer hands back pixel or value positions.
package com.github.mikephil.charting.utils;

public class MPPointD {
    public double x;
    public double y;

    public MPPointD(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
