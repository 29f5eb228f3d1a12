// Stand-in for MPAndroidChart written for this app, not the library: what a renderer reads from a
// line data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;

public interface ILineDataSet {

    boolean isHighlightEnabled();

    /**
     * The entry whose x is closest to xValue; among entries sharing that x, the one whose y is
     * closest to closestToY (unless it is NaN). Null when the set is empty.
     */
    Entry getEntryForXValue(float xValue, float closestToY);

    YAxis.AxisDependency getAxisDependency();

    int getCircleColor(int index);
}
