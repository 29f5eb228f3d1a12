/*
 * Formats values with String.valueOf, so 5 shows as "5.0" and 2.5 as "2.5".
 */
package app.chart.stage;

import com.github.mikephil.charting.formatter.ValueFormatter;

public final class ValueAxisFormatter extends ValueFormatter {

    @Override
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
