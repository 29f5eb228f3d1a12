// Stand-in for MPAndroidChart written for this app, not the library: an entry made from high,
// low, open and close values. The app only tells it apart from a plain Entry, so only the middle
// of high and low is kept, as its y.
package com.github.mikephil.charting.data;

public class CandleEntry extends Entry {

    public CandleEntry(float x, float high, float low, float open, float close) {
        super(x, (high + low) / 2f);
    }
}
