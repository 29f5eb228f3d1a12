// Stand-in for MPAndroidChart written for this app, not the library: turns axis values into label
// text. Subclasses override either method.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public abstract class ValueFormatter {

    /** Text for a value; by default the plain float text. */
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }

    /** Text for an axis label; by default getFormattedValue(value). */
    public String getAxisLabel(float value, AxisBase axis) {
        return getFormattedValue(value);
    }
}
