/*
 * Rebuilds the blood-sugar line chart from a list of records. It loads the records into a
 * ChartController, drops records whose time repeats, finds the time and value bounds, and widens
 * the time range to whole months. It then lays out one x slot per hour, with labels at month
 * starts, and maps each record onto its hour slot. Finally it installs the data sets, renderers
 * and listeners, then zooms and scrolls to a start position with a highlighted point. The
 * controller's lists and range fields are shared state read by the formatter, renderer and
 * listeners built here. Slots must exist before records are mapped, because a record's x is looked
 * up in the slot timestamps.
 */
package app.fragment

import ads.core.AppUtils
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.format.DateFormat
import androidx.core.content.res.ResourcesCompat
import app.chart.stage.ChartController
import app.chart.stage.ChartDataUpdater
import app.chart.stage.ChartMarkerView
import app.chart.stage.DateAxisFormatter
// Java's DateUtils keeps its helpers on the static Companion field, which this alias names.
import app.chart.stage.DateUtils.Companion as DateUtils
import app.chart.stage.HighlightRenderer
import app.chart.stage.MarkedPoint
import app.chart.stage.RecordSelectionListener
import app.chart.stage.SamplingGestureListener
import app.chart.stage.SamplingState
import app.chart.stage.StageColors
import app.chart.stage.UserRecordTimeComparator
import app.chart.stage.ValueAxisFormatter
import app.locale.Languages
import fensaza.bloodsugartracking.diabetesapp.R
import fensaza.bloodsugartracking.diabetesapp.views.recyclerview.ScrollTopRecyclerView
import com.zaldadex.database.local.UserRecord
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.listener.BarLineChartTouchListener
import unnamed.UserRecordComparator
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * The fragment is reached through owner.owner, and modelList is the set of records to draw.
 */
class ChartRefresher(val owner: TrackerListUpdater, val modelList: List<UserRecord>) : Runnable {
    override fun run() {
        val fragment = this.owner.owner.fragment
        val activity = fragment.mActivity
        // The `!!` throws if the fragment currently has no view.
        val chart = fragment.view?.findViewById<LineChart>(R.id.lc_blood_sugar)!!
        // Handed to the controller: it takes an index and scrolls the bottom list to it, and does
        // nothing if the view is gone.
        val onClickHighlight: (Int) -> Unit = {
            val rv = fragment.view?.findViewById<ScrollTopRecyclerView>(R.id.rv_bottom)
            rv?.scrollToItem(it)
        }
        val controller =
            ChartController(activity, chart, onClickHighlight)
        // Taken from the fragment's filtered list, not from modelList; it later picks both the
        // y-axis bounds and the scroll path.
        val empty = fragment.filteredRecords.isEmpty()
        controller.allRecords.clear()
        controller.allRecords.addAll(modelList)
        controller.visibleRecords.clear()
        // Keep a record only if its time differs from the record before it in the original list
        val uniqueRecords = ArrayList<UserRecord>()
        // Each record's position comes from indexOf on the unsorted modelList, so only neighbours
        // in the original order are compared. For example, if indices 0 and 1 share a time, index
        // 1 is dropped; equal times that are not adjacent are both kept.
        for (userModel in modelList.sortedWith(UserRecordTimeComparator())) {
            val previousIndex = modelList.indexOf(userModel) - 1
            var isNew = true
            if (previousIndex >= 0) {
                isNew = userModel.recordTime != modelList[previousIndex].recordTime
            }
            if (isNew) {
                uniqueRecords.add(userModel)
            }
        }
        controller.visibleRecords.addAll(uniqueRecords)
        controller.updateDateRange()

        if (controller.visibleRecords.isEmpty()) {
            controller.updateDateRange()
        }
        // Running bounds of the plotted values, narrowed record by record in the loop below.
        var currentMin = Float.MAX_VALUE
        var currentMax = Float.MIN_VALUE
        controller.visibleRecords.forEach {
            // lastUpdateMillis only ever grows, so it also keeps a newer time already stored on
            // the controller.
            if (it.recordTime > controller.lastUpdateMillis) {
                controller.lastUpdateMillis = it.recordTime
            }

            // A value of 0 counts as unset, so the first record always sets each end of the range.
            if (controller.rangeStartMillis == 0L || it.recordTime < controller.rangeStartMillis) {
                controller.rangeStartMillis = it.recordTime
            }

            if (controller.rangeEndMillis == 0L || it.recordTime > controller.rangeEndMillis) {
                controller.rangeEndMillis = it.recordTime
            }

            // This text-to-float conversion matches the one used for the entries, so the axis
            // bounds fit the plotted points.
            val value = AppUtils.formatGlucosePadded(it.bloodSugar, 0, 1).toFloat()
            if (value < currentMin) {
                currentMin = value
            }

            if (value > currentMax) {
                currentMax = value
            }
        }
        controller.minY = currentMin.toFloat()
        controller.maxY = currentMax.toFloat()
        run {
            // Fields 5, 11–14 are DAY_OF_MONTH, HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, and 2
            // is MONTH. For example, 17 May 14:30 becomes 1 May 00:00 and then 1 Feb 00:00. The
            // shared calendar is finished with before the end block reuses it.
            val calendar = controller.calendar
            calendar.timeInMillis = controller.rangeStartMillis
            calendar[5] = 1
            calendar[11] = 0
            calendar[12] = 0
            calendar[13] = 0
            calendar[14] = 0
            calendar.add(2, -3)
            controller.rangeStartMillis = calendar.timeInMillis
        }
        run {
            val calendar = controller.calendar
            // For example, 20 Aug 09:00 becomes 1 Aug 00:00 and then 1 Nov 00:00; because the slot
            // loop uses before(), the last slot is 31 Oct 23:00.
            calendar.timeInMillis = controller.rangeEndMillis
            calendar[5] = 1
            calendar[11] = 0
            calendar[12] = 0
            calendar[13] = 0
            calendar[14] = 0
            calendar.add(2, 3)
            controller.rangeEndMillis = calendar.timeInMillis
        }
        val xAxis = controller.chart.xAxis
        run {
            xAxis.valueFormatter = DateAxisFormatter(controller)
            xAxis.setDrawAxisLine(false)
            xAxis.setDrawGridLines(true)
            // x counts hours, so a granularity of 24 keeps axis values at least one day apart.
            xAxis.granularity = 24.0f
            xAxis.isGranularityEnabled = true
            xAxis.setDrawGridLines(true)
            xAxis.gridColor = AppUtils.parseColorOrDefault("#33EEEEEE", 0, 1)
            xAxis.textColor = Color.WHITE
            xAxis.textSize = 10.0f
            xAxis.typeface = ResourcesCompat.getFont(controller.context, R.font.montserrat_regular)
            xAxis.axisLineColor = AppUtils.parseColorOrDefault("#00163F59", 0, 1)
            xAxis.position = XAxis.XAxisPosition.BOTTOM
        }
        run {
            val yAxis = controller.leftAxis
            yAxis.setDrawGridLines(false)
            yAxis.textColor = ResourcesCompat.getColor(controller.context.resources, R.color.chart_y_color, null)
            yAxis.textSize = 10.0f
            yAxis.xOffset = 10.0f
            yAxis.typeface = ResourcesCompat.getFont(controller.context, R.font.montserrat_regular)
            yAxis.axisLineColor = Color.parseColor("#00163F59")
            yAxis.granularity = 0.5f
            yAxis.isGranularityEnabled = true
            yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
            yAxis.valueFormatter = ValueAxisFormatter()
        }
        run {
            // Example: min 5.2 and max 9.0 give a range of 3.8, below 10, so padding is 3.0, top
            // 12.0 and bottom 2.2. Min 5 and max 25 give padding 6, top 31 and bottom -1, which is
            // clamped to 0.
            val maxValue = controller.maxY
            val minValue = controller.minY
            val range = maxValue - minValue
            // Pad the axis by 30% of the value range, at least 10 units wide
            val padding = (if (range < 10) 10.0f else range) * 0.3f
            var top = maxValue + padding
            var bottom = minValue - padding
            if (bottom <= 0) {
                bottom = 0.0f
            }
            val yAxis = controller.leftAxis
            // With an empty filtered list, padding is skipped: top is maxY and bottom becomes 0.9
            // × minY, overriding the clamp.
            if (empty) {
                top = controller.maxY
            }
            yAxis.axisMaximum = top
            if (empty) {
                bottom = 0.9f * controller.minY
            }
            yAxis.axisMinimum = bottom
        }

        // Only the axis the controller draws against stays enabled.
        if (controller.leftAxis == controller.chart.axisLeft) {
            controller.chart.axisRight.isEnabled = false
        } else {
            controller.chart.axisLeft.isEnabled = false
        }

        val rangeStartMillis = controller.rangeStartMillis
        val calStart = Calendar.getInstance()
        if (rangeStartMillis != null) {
            calStart.timeInMillis = rangeStartMillis.toLong()
        }

        val rangeEndMillis = controller.rangeEndMillis
        val calEnd = Calendar.getInstance()
        if (rangeEndMillis != null) {
            calEnd.timeInMillis = rangeEndMillis.toLong()
        }

        // Cleared so that a repeated run does not append to the previous run's slots.
        val timestamps = controller.timestamps
        timestamps.clear()
        val pendingEntries = controller.pendingEntries
        pendingEntries.clear()
        val renderer = controller.renderer

        renderer.limitLines.clear()
        val labelColor = AppUtils.parseColorOrDefault("#B3FFFFFF", 0, 1)

        var pointIndex = 0
        // One slot per hour from the widened start up to, but not including, the end. pointIndex
        // is the slot's x. Feb 1 to Nov 1 in a non-leap year is 273 days, about 6552 slots.
        while (calStart.before(calEnd)) {
            run {
                val point = MarkedPoint(pointIndex)

                // The hour before a slot is in another month only at a month's first slot, which
                // includes the very first slot, since the range starts on a month boundary.
                val prevDate = calStart.timeInMillis - 3600000L
                val currentDate = calStart.timeInMillis
                val calPrev = Calendar.getInstance()
                calPrev.timeInMillis = prevDate
                val calCurrent = Calendar.getInstance()
                calCurrent.timeInMillis = currentDate

                val samePrevMonth = calPrev[Calendar.MONTH] == calCurrent[Calendar.MONTH] &&
                        calPrev[Calendar.YEAR] == calCurrent[Calendar.YEAR]

                // Only the first hour of a month gets a label
                if (!samePrevMonth) {
                    // The label is formatted from one hour after the slot start, which is still in
                    // the new month. Current-year months show the month alone, and other months
                    // add the year.
                    val nextDate = calStart.timeInMillis + 3600000L
                    // Compared with the current year to decide whether the year is shown
                    val calNext = Calendar.getInstance()
                    val calCurrentCheck = Calendar.getInstance()
                    calCurrentCheck.timeInMillis = nextDate

                    val sameYear = calNext[Calendar.YEAR] == calCurrentCheck[Calendar.YEAR]

                    if (sameYear) {
                        val locale = Languages.currentLocale
                        val pattern = DateFormat.getBestDateTimePattern(locale, "MMM")
                        val sdf = SimpleDateFormat(
                            pattern,
                            locale
                        )
                        point.label = sdf.format(Date(nextDate))
                    } else {
                        val locale = Languages.currentLocale
                        // These languages get a month-number pattern, chosen before the
                        // per-language table below.
                        val numericLanguages = arrayOf("mk", "sq", "ur", "iw", "in")
                        val sdf = if (locale.language in numericLanguages) {
                            SimpleDateFormat("MM yyyy", locale)
                        } else {
                            val bestDateTimePattern = DateFormat.getBestDateTimePattern(locale, "MMM")
                            // Most patterns combine the locale's best pattern for the "MMM"
                            // skeleton with the year; Portuguese switches on the country.
                            val pattern = when (locale.language) {
                                "bg" -> "MM.yyyy '\u0433.'"
                                "cs" -> "M. yyyy"
                                "fi" -> "M. yyyy"
                                "hr" -> bestDateTimePattern + " yyyy."
                                "hu" -> "yyyy. " + bestDateTimePattern
                                "ja" -> "yyyy\u5e74M\u6708"
                                "ko" -> "yyyy\ub144 M\uc6d4"
                                "mk" -> bestDateTimePattern + " yyyy '\u0433.'"
                                "pl" -> "MM.yyyy"
                                "pt" -> if ("PT" == locale.country) "MM/yyyy"
                                        else bestDateTimePattern + " 'de' yyyy"
                                "ru" -> "MM.yyyy"
                                "sr" -> bestDateTimePattern + " yyyy."
                                "uk" -> "MM yyyy"
                                "zh" -> "yyyy\u5e74M\u6708"
                                else -> bestDateTimePattern + " yyyy"
                            }
                            SimpleDateFormat(pattern, locale)
                        }
                        point.label = sdf.format(Date(nextDate))
                    }

                    // Colours are set only on labelled slots; all other slots keep MarkedPoint's
                    // own values.
                    point.highlightColor = labelColor
                    point.color = Color.WHITE
                }

                // Three parallel lists grow at the same index: limit line, slot start time, and a
                // placeholder entry at y 0. Index i in timestamps is therefore x i.
                renderer.limitLines.add(point)
                timestamps.add(calStart.timeInMillis)
                pendingEntries.add(Entry(pointIndex.toFloat(), 0f))

                calStart.add(Calendar.HOUR_OF_DAY, 1)
                pointIndex++
            }

        }
        val entries = controller.entries
        entries.clear()

        for (record: UserRecord in controller.visibleRecords) {
            // Làm tròn thời gian
            // Rounded down to the start of its local hour, as the slots are, also where the
            // zone's offset is not a whole number of hours.
            val roundedMillis = record.recordTime - ((record.recordTime + TimeZone.getDefault().getOffset(record.recordTime)) % 3600000L)
            // x is the slot whose start equals the rounded time. For example, a record at Feb 2
            // 03:20 with the range starting Feb 1 00:00 lands on slot 27.
            val xVal = controller.timestamps.indexOf(roundedMillis).toFloat()

            val value = AppUtils.formatGlucosePadded(record.bloodSugar, 0, 1).toFloat()

            val entry = Entry(xVal, value, record)
            entries.add(entry)
        }

        val dataSet = LineDataSet(controller.entries, null)
        dataSet.setDrawCircles(true)
        dataSet.circleRadius = 3.0f
        dataSet.circleHoleRadius = 2.0f
        dataSet.setDrawCircleHole(false)
        dataSet.setCircleColor(Color.WHITE)
        dataSet.setColor(Color.WHITE)
        dataSet.lineWidth = 1.0f
        dataSet.setDrawValues(false)
        // Colour 0 is fully transparent, so the data set's own highlight lines are not visible.
        dataSet.highLightColor = 0
        dataSet.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
        dataSet.cubicIntensity = 1.0f
        dataSet.setDrawFilled(true)
        dataSet.fillDrawable = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(AppUtils.parseColorOrDefault("#80FFFFFF", 0, 1), AppUtils.parseColorOrDefault("#00FFFFFF", 0, 1))
        )
        // One invisible point per slot at y 0. It makes the chart's x extent cover every hour,
        // including hours with no record. As the first data set it has index 0, which is why
        // highlights below target index 1.
        val dataSetZero = LineDataSet(controller.pendingEntries, null)
        dataSetZero.isHighlightEnabled = false
        dataSetZero.setDrawCircles(false)
        dataSetZero.setDrawValues(false)
        dataSetZero.setColor(0)
        controller.chart.setData(LineData(dataSetZero, dataSet))
        controller.chart.setScaleEnabled(true)
        controller.chart.setScaleYEnabled(false)
        controller.chart.setDoubleTapToZoomEnabled(false)

        controller.chart.setXAxisRenderer(controller.renderer)
        // 144 slots are six days of hours.
        controller.chart.setVisibleXRangeMinimum(24f * 6f)
        controller.chart.legend.isEnabled = false

        val description = controller.chart.description
        description.isEnabled = false

        val context = controller.context
        val markerView = ChartMarkerView(
            context,
            R.layout.layout_view_chart_marker_view
        )
        controller.chart.setMarker(markerView)
        val lineChart = controller.chart
        lineChart.setRenderer(
            HighlightRenderer(
                lineChart,
                lineChart.animator,
                controller.chart.viewPortHandler,
                StageColors(controller)
            )
        )
        // The sampling state gets its own list holding the current limit lines; the gesture
        // listener passes changes through ChartDataUpdater.
        val sampling = SamplingState()
        val pointingList = controller.renderer.limitLines
        val dataUpdater = ChartDataUpdater(controller)
        sampling.points.clear()
        sampling.points.addAll(pointingList)
        sampling.sampleStep = 0
        val gestureListener = SamplingGestureListener(sampling, dataUpdater)
        controller.chart.setOnChartGestureListener(gestureListener)

        // Redraw
        controller.chart.invalidate()
        // Stays -1 unless the marker points at a valid slot. It is read only when exactly one
        // entry is visible.
        var currentHighlight: Long = -1

        // Captures the marker's last slot before the viewport is reset below, then maps it back to
        // that slot's start time.
        if (controller.chart.valuesToHighlight() && !controller.isContinuous && controller.chart.marker != null &&
            controller.chart.marker is ChartMarkerView && !controller.timestamps.isEmpty()
        ) {
            val markerView = controller.chart.marker as ChartMarkerView
            val selectedIndex =
                markerView.lastEntryX.toInt()
            val numTimestamps = controller.timestamps.size
            if (selectedIndex >= 0 && numTimestamps > selectedIndex) {
                val newTimestamp = controller.timestamps[selectedIndex]
                currentHighlight = newTimestamp
            }
        }
        // Any exception during positioning is printed, and the remaining steps, including
        // attaching the selection listener, are skipped.
        try {
            // Move viewport
            if (controller.chart.onTouchListener is BarLineChartTouchListener) {
                val touchListener = controller.chart.onTouchListener as BarLineChartTouchListener
                // Stops a running fling so it cannot move the view after fitScreen.
                touchListener.stopDeceleration()
            }
            controller.chart.fitScreen()
            val minDisplayRange = 24f * 6f
            // Resets the view, then scales x only, from the origin; y keeps its scale.
            controller.chart.zoom(minDisplayRange, 1.0f, 0.0f, 0.0f)
            // Detached so that the programmatic highlightValue calls below do not reach
            // RecordSelectionListener; it is re-attached only on the non-empty path.
            controller.chart.setOnChartValueSelectedListener(null)

            if (empty) {
                val entries = controller.entries
                // The view starts at the first entry of this ordering, and the last one is
                // highlighted in the record data set.
                val sortedEntries = entries.sortedWith(UserRecordComparator(0))
                run {
                    val firstEntryX = sortedEntries.first().x
                    controller.chart.moveViewToX(firstEntryX)

                    val lastEntryX = sortedEntries.last().x
                    controller.chart.highlightValue(lastEntryX, 1)
                }
            } else {

                val entries = controller.entries
                val visibleEntries = entries.sortedWith(UserRecordComparator(1))
                if (!visibleEntries.isEmpty()) {
                    if (visibleEntries.size >= 2) {
                        // findFirstDifference picks the entry to show. The view begins 5 slots
                        // before it when there are up to 4 entries, and 6 otherwise. For example,
                        // x 300 with 3 entries gives a left edge of 295.
                        val entry = visibleEntries[controller.findFirstDifference()]
                        val offset = if (visibleEntries.size <= 4) 5 else 6

                        controller.chart.moveViewToX(entry.x - offset)
                        controller.chart.highlightValue(entry.x, 1)
                    } else {
                        // x counts hours, so the day count becomes the hour slot of that
                        // day's start.
                        val firstEntryX = DateUtils.daysBetween(
                            controller.rangeStartMillis,
                            if (currentHighlight < 0) controller.lastUpdateMillis else currentHighlight
                        ) * 24

                        // The view begins 4 slots before the single entry. The highlight goes to
                        // the day start from the previous marker time, or lastUpdateMillis, so 10
                        // days gives x 240.
                        controller.chart.moveViewToX(visibleEntries[0].x - 4)
                        controller.chart.highlightValue(firstEntryX.toFloat(), 1)
                    }
                    // Rebuilt with new Entry objects carrying the same x, y and record, in sorted
                    // order.
                    val entryListCopy = controller.entryListCopy
                    entryListCopy.clear()
                    for (entry in visibleEntries) {
                        val x = entry.x
                        val y = entry.y
                        val data = entry.data
                        val newEntry =
                            Entry(x, y, data)
                        entryListCopy.add(newEntry)
                    }

                } else {
                    // With no entries, the view moves to the hour slot of the start of the
                    // current day.
                    val daysBetween = DateUtils.daysBetween(
                        controller.rangeStartMillis,
                        System.currentTimeMillis()
                    )
                    // Uses the controller's axis dependency for the y side of the move.
                    controller.chart.moveViewTo(daysBetween * 24f, 0.0f, controller.axisDependency)
                }

                // Attached only here, after the highlights above have been set without triggering
                // it.
                controller.chart.setOnChartValueSelectedListener(
                    RecordSelectionListener(controller)
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
