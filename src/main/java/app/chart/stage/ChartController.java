/*
 * Keeps the state behind one LineChart: record lists, chart entries and a snapshot of them, a list
 * of timestamps, y bounds, a date window, and a LimitLineRenderer tied to the chart's left-axis
 * transformer. updateDateRange turns the current day into millisecond bounds. findFirstDifference
 * compares entries with entryListCopy to find the first index where they part. Other classes hold
 * a reference and use its fields directly: DateAxisFormatter reads timestamps to label the x axis,
 * and ChartDataUpdater refills the renderer's limit lines.
 */
package app.chart.stage;

import android.content.Context;

import com.zaldadex.database.local.UserRecord;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class ChartController {

    public final Context context;
    public final LineChart chart;
    public final Calendar calendar;
    public final YAxis.AxisDependency axisDependency;
    public final YAxis leftAxis;

    public final Function1<Integer, Unit> onClickHighlight;
    public List<UserRecord> visibleRecords;
    public final List<UserRecord> allRecords;
    public final ArrayList<Entry> entries;
    public final ArrayList<Entry> entryListCopy;
    public final ArrayList<Entry> pendingEntries;
    public final ArrayList<Long> timestamps;
    public float minY;
    public float maxY;
    public long rangeStartMillis;
    public long rangeEndMillis;
    public LimitLineRenderer renderer;
    public long lastUpdateMillis;
    /**
     * Starts true; findFirstDifference only ever sets it to false, when its element-by-element
     * scan finds a mismatch.
     */
    public boolean isContinuous;

    public ChartController(Context context, LineChart lineChart, Function1<? super Integer, Unit> onClickHighlight) {
        super();
        this.context = context;
        chart = lineChart;
        this.onClickHighlight = (Function1<Integer, Unit>) onClickHighlight;
        visibleRecords = new ArrayList<UserRecord>();
        allRecords = new ArrayList<UserRecord>();
        entries = new ArrayList<Entry>();
        entryListCopy = new ArrayList<Entry>();
        pendingEntries = new ArrayList<Entry>();
        timestamps = new ArrayList<Long>();
        Calendar instance = Calendar.getInstance();
        calendar = instance;
        axisDependency = YAxis.AxisDependency.LEFT;
        leftAxis = lineChart.getAxisLeft();
        // The renderer maps marker x values to pixels with the left axis transformer, matching
        // axisDependency.
        renderer = new LimitLineRenderer(context,
                lineChart.getViewPortHandler(),
                lineChart.getXAxis(),
                lineChart.getTransformer(YAxis.AxisDependency.LEFT));
        isContinuous = true;
    }

    public final void updateDateRange() {
        // The field calendar is first moved to today's local midnight; the steps below work on it
        // in place, so it ends up holding rangeEndMillis.
        Calendar calendar = this.calendar;
        Calendar instance = Calendar.getInstance();
        instance.set(Calendar.HOUR_OF_DAY, 0);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.SECOND, 0);
        instance.set(Calendar.MILLISECOND, 0);
        long millis = instance.getTimeInMillis();
        calendar.setTimeInMillis(millis);
        // Range spans from the first day of the month three months back to three months ahead
        instance = this.calendar;
        instance.set(Calendar.DAY_OF_MONTH, 1);
        instance.set(Calendar.HOUR_OF_DAY, 0);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.SECOND, 0);
        instance.set(Calendar.MILLISECOND, 0);
        instance.add(Calendar.MONTH, -3);
        rangeStartMillis = instance.getTimeInMillis();
        instance = this.calendar;
        // If the current day is the 15th of month M, the start is midnight on the 1st of M−3, and
        // adding 6 months gives the 1st of M+3.
        instance.add(Calendar.MONTH, 6);
        rangeEndMillis = instance.getTimeInMillis();
    }

    /**
     * Returns the index of the first entry that differs from the snapshot, or entries.size() - 1
     * when no such index is found; an empty entries list therefore yields -1.
     */
    public final int findFirstDifference() {
        try {
            if (!entryListCopy.isEmpty()) {
                // Fewer entries than in the snapshot returns the last index at once, with no scan.
                if ((entries.size() < entryListCopy.size())) {
                    return entries.size() - 1;
                }
                if (entries.size() == entryListCopy.size()) {
                    // When every y value changed, treat it as a full refresh
                    int diff = 0;
                    int index = 0;
                    Iterator<Entry> iterator = entries.iterator();
                    while (iterator.hasNext()) {
                        Entry item = iterator.next();
                        int next = index + 1;
                        if (index < 0) {
                            CollectionsKt.throwIndexOverflow();
                        }

                        float y = item.getY();
                        Entry copy = entryListCopy.get(index);
                        if (y != copy.getY()) {
                            ++diff;
                        }
                        index = next;
                    }
                    // With 3 entries whose y values all differ from the snapshot, diff is 3 and
                    // the result is 2; if only some differ, the scan below finds the first one.
                    if (diff == entries.size()) {
                        return entries.size() - 1;
                    }
                }

                int index = 0;
                Iterator<Entry> iterator = entries.iterator();
                while (iterator.hasNext()) {
                    Entry entry = iterator.next();
                    int next = index + 1;
                    if (index < 0) {
                        CollectionsKt.throwIndexOverflow();
                    }
                    // Reached when entries is longer than the snapshot: with 4 entries whose first
                    // 3 match a 3-entry snapshot, the result is 3.
                    if (entryListCopy.size() <= index) {
                        isContinuous = false;
                        return index;
                    }
                    float x = entry.getX();
                    Entry copy = entryListCopy.get(index);
                    // Both the x and y values must match for an entry to count as unchanged.
                    if (x != copy.getX() || entry.getY() != entryListCopy.get(index).getY()) {
                        isContinuous = false;
                        return index;
                    }
                    index = next;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return entries.size() - 1;
    }
}
