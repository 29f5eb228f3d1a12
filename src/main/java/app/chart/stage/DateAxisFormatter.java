/*
 * Labels x-axis positions with the day of month of the matching entry in
 * ChartController.timestamps, formatted in Languages.currentLocale.
 */
package app.chart.stage;

import app.locale.Languages;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class DateAxisFormatter extends ValueFormatter {
    public DateAxisFormatter(ChartController outer) {
        super();
        controller = outer;
    }

    public final ChartController controller;

    @Override
    public String getAxisLabel(float index, AxisBase axis) {
        String result;
        // The float is truncated, so 3.7 reads timestamps[3]; index 0, negative indices and
        // indices past the end get an empty label.
        int i = (int) index;
        if (i > 0 && i < controller.timestamps.size()) {
            Long timestamp = controller.timestamps.get(i);
            Calendar calendar = Calendar.getInstance();
            // A null timestamp leaves the calendar at the current time, so today's day is shown.
            if (timestamp != null) {
                long timeInMillis = timestamp.longValue();
                calendar.setTimeInMillis(timeInMillis);
            }
            long millis = calendar.getTimeInMillis();
            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTimeInMillis(millis);
            Date date = calendar1.getTime();
            // Pattern "d" gives the day without padding, for example 5 rather than 05.
            String pattern = "d";
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Languages.currentLocale);
            result = simpleDateFormat.format(date);
        } else {
            result = "";
        }
        return result;
    }
}
