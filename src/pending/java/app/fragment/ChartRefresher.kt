package app.fragment

import ads.core.formatGlucosePadded
import ads.core.parseColorOrDefault
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.format.DateFormat
import androidx.core.content.res.ResourcesCompat
import app.chart.stage.ChartController
import app.chart.stage.ChartDataUpdater
import app.chart.stage.ChartMarkerView
import app.chart.stage.DateAxisFormatter
import app.chart.stage.DateUtils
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
import com.github.mikephil.charting.data.Entry
import UserRecordComparator
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Rebuilds the chart from modelList. The x axis has one slot per hour, from three months before
 * the first visible record to three months after the last one.
 */
class ChartRefresher(val owner: TrackerListUpdater, val modelList: List<UserRecord>) : Runnable {
    override fun run() {
        val fragment = this.owner.owner.fragment
        val activity = fragment.mActivity
        val chart = fragment.view?.findViewById<LineChart>(R.id.lc_blood_sugar)!!
        val onClickHighlight: (Int) -> Unit = {
            val rv = fragment.view?.findViewById<ScrollTopRecyclerView>(R.id.rv_bottom)
            rv?.scrollToItem(it)
        }
        val controller =
            ChartController(activity, chart, onClickHighlight)
        val modelList = modelList
        // Read from the fragment's filtered list, not modelList. When it is empty, the y bounds
        // are left unpadded and the viewport goes to the first and last entries.
        val empty = fragment.filteredRecords.isEmpty()
        controller.allRecords.clear()
        controller.allRecords.addAll(modelList)
        controller.visibleRecords.clear()
        // Keep a record only if its time differs from the record before it in the original list
        val uniqueRecords = ArrayList<UserRecord>()
        for (userModel in modelList.sortedWith(UserRecordTimeComparator())) {
            // A record at index 0 of modelList has no predecessor, so it is always kept.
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
        // With no visible records, minY stays Float.MAX_VALUE and maxY stays Float.MIN_VALUE.
        var currentMin = Float.MAX_VALUE
        var currentMax = Float.MIN_VALUE
        controller.visibleRecords.forEach {
            if (it.recordTime > controller.lastUpdateMillis) {
                controller.lastUpdateMillis = it.recordTime
            }

            // Zero counts as "not set yet", so the first record always sets the range start.
            if (controller.rangeStartMillis == 0L || it.recordTime < controller.rangeStartMillis) {
                controller.rangeStartMillis = it.recordTime
            }

            if (controller.rangeEndMillis == 0L || it.recordTime > controller.rangeEndMillis) {
                controller.rangeEndMillis = it.recordTime
            }

            // The plotted value is parsed from the padded display string, so the chart shows the
            // same number as the list.
            val value = it.bloodSugar.formatGlucosePadded().toFloat()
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
            val calendar = controller.calendar
            // Calendar fields: 5 is day of month, 11 to 14 are hour to millisecond, and 2 is
            // month. A start of 17 May 14:30 becomes 1 May 00:00, then 1 Feb 00:00.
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
            // A last record on 17 May gives an end of 1 Aug 00:00, because the end is also cut
            // back to the start of its month before adding three months.
            calendar.timeInMillis = controller.rangeEndMillis
            calendar[5] = 1
            calendar[11] = 0
            calendar[12] = 0
            calendar[13] = 0
            calendar[14] = 0
            calendar.add(2, 3)
            controller.rangeEndMillis = calendar.timeInMillis
        }
        val xAxis = controller.lineChart.xAxis
        run {
            xAxis.g = DateAxisFormatter(controller)
            xAxis.t = false
            xAxis.s = true
            xAxis.q_3 = 24.0f
            xAxis.r = true
            xAxis.s = true
            xAxis.h = "#33EEEEEE".parseColorOrDefault()
            xAxis.f = Color.WHITE
            xAxis.a(10.0f)
            xAxis.d_4 = ResourcesCompat.getFont(controller.context, R.font.montserrat_regular)
            xAxis.j_2 = "#00163F59".parseColorOrDefault()
            xAxis.G = q.e.a.a.c.i.a.BOTTOM
        }
        run {
            val yAxis = controller.yAxis
            yAxis.s = false
            yAxis.f = ResourcesCompat.getColor(controller.context.resources, R.color.chart_y_color, null)
            yAxis.a(10.0f)
            yAxis.b_3 = q.e.a.a.l.i.d(10.0f)
            yAxis.d_4 = ResourcesCompat.getFont(controller.context, R.font.montserrat_regular)
            yAxis.j_2 = Color.parseColor("#00163F59")
            yAxis.q_3 = 0.5f
            yAxis.r = true
            yAxis.K = q.e.a.a.c.j.b.OUTSIDE_CHART
            yAxis.g = ValueAxisFormatter()
        }
        run {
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
            val yAxis = controller.yAxis
            // With no filtered records, the top is maxY without padding and the bottom is 90% of
            // minY.
            if (empty) {
                top = controller.maxY
            }
            yAxis.A = true
            yAxis.B = top
            yAxis.D = Math.abs(top - yAxis.C)
            if (empty) {
                bottom = 0.9f * controller.minY
            }
            yAxis.z = true
            yAxis.C = bottom
            yAxis.D = Math.abs(yAxis.B - bottom)
        }

        if (controller.yAxis == controller.lineChart.axisLeft) {
            controller.lineChart.axisRight.a_4 = false
        } else {
            controller.lineChart.axisLeft.a_4 = false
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

        val timestamps = controller.xAxisTimeValueList
        timestamps.clear()
        val pendingEntries = controller.pendingEntries
        pendingEntries.clear()
        val renderer = controller.doubleXLabelAxisRenderer

        renderer.positionLines.clear()
        val labelColor = "#B3FFFFFF".parseColorOrDefault()

        // pointIndex is the x value of each hour slot. Six months gives about 4,400 slots.
        var pointIndex = 0
        while (calStart.before(calEnd)) {
            run {
                val point = MarkedPoint(pointIndex)

                // Because the start is aligned to midnight on the first of a month, a change of
                // month from the previous hour marks the first hour of a month.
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
                    // The label is formatted from an hour later, which is still in the same month.
                    val nextDate = calStart.timeInMillis + 3600000L
                    // Compared with the current year to decide whether the year is shown
                    val calNext = Calendar.getInstance()
                    val calCurrentCheck = Calendar.getInstance()
                    calCurrentCheck.timeInMillis = nextDate

                    // calNext holds the current time, so the year is left off only for months in
                    // the current year.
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
                        // These languages get a purely numeric month and year.
                        val numericLanguages = arrayOf("mk", "sq", "ur", "iw", "in")
                        val sdf = if (locale.language in numericLanguages) {
                            SimpleDateFormat("MM yyyy", locale)
                        } else {
                            val bestDateTimePattern = DateFormat.getBestDateTimePattern(locale, "MMM")
                            // Per-language month-and-year layouts. Any other language gets the
                            // locale's best month pattern followed by the year.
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

                    point.highlightColor = labelColor
                    point.color = Color.WHITE
                }

                // These three lists stay index-aligned: entry i in each describes hour slot i.
                renderer.positionLines.add(point)
                timestamps.add(calStart.timeInMillis)
                // A zero placeholder for every hour, so every slot exists in the data even where
                // there are no readings.
                pendingEntries.add(Entry(pointIndex.toFloat(), 0f))

                calStart.add(Calendar.HOUR_OF_DAY, 1)
                pointIndex++
            }

        }
        val entries = controller.entries
        entries.clear()

        for (record: UserRecord in controller.visibleRecords) {
            // Làm tròn thời gian
            val roundedMillis = record.recordTime - (record.recordTime % 3600000L)
            // The x value is the index of the record's hour slot. A time that matches no slot
            // gives -1.
            val xVal = controller.xAxisTimeValueList.indexOf(roundedMillis).toFloat()

            val value = record.bloodSugar.formatGlucosePadded().toFloat()

            // The record is kept as the entry's data so the marker and selection handling can
            // reach it.
            val entry = Entry(xVal, value, record)
            entries.add(entry)
        }

        val dataSet = q.e.a.a.d.k(controller.entries, null)
        dataSet.J = true
        dataSet.F = q.e.a.a.l.i.d(3.0f)
        dataSet.G = q.e.a.a.l.i.d(2.0f)
        dataSet.K = false
        if (dataSet.D == null) {
            dataSet.D = ArrayList()
        }
        dataSet.D.clear()
        dataSet.D.add(-1)
        dataSet.Q0(-1)
        dataSet.A = q.e.a.a.l.i.d(1.0f)
        dataSet.j_2 = false
        dataSet.t = 0
        dataSet.C = q.e.a.a.d.k.a.HORIZONTAL_BEZIER
        dataSet.H = 1.0f
        dataSet.B = true
        dataSet.y = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf("#80FFFFFF".parseColorOrDefault(), "#00FFFFFF".parseColorOrDefault())
        )
        // Built from the hourly zero placeholders rather than from the readings.
        val dataSetZero = q.e.a.a.d.k(controller.pendingEntries, null)
        dataSetZero.e = false
        dataSetZero.J = false
        dataSetZero.j_2 = false
        dataSetZero.Q0(0)
        controller.lineChart.setData(q.e.a.a.d.j(dataSetZero, dataSet))
        controller.lineChart.setScaleEnabled(true)
        controller.lineChart.setScaleYEnabled(false)
        controller.lineChart.setDoubleTapToZoomEnabled(false)

        controller.lineChart.setXAxisRenderer(controller.doubleXLabelAxisRenderer)
        // 24 × 6 = 144 hour slots, so zooming stops at six days.
        controller.lineChart.setVisibleXRangeMinimum(24f * 6f)
        controller.lineChart.legend.a_4 = false

        val description = controller.lineChart.description
        description.a_4 = false

        val context = controller.context
        val markerView = ChartMarkerView(
            context,
            R.layout.layout_view_chart_marker_view
        )
        controller.lineChart.setMarker(markerView)
        val lineChart = controller.lineChart
        lineChart.setRenderer(
            HighlightRenderer(
                lineChart,
                lineChart.animator,
                controller.lineChart.viewPortHandler,
                StageColors(controller)
            )
        )
        val sampling = SamplingState()
        val pointingList = controller.doubleXLabelAxisRenderer.positionLines
        val dataUpdater = ChartDataUpdater(controller)
        // The sampler starts from the month-marked hourly points, with the step reset to 0.
        sampling.points.clear()
        sampling.points.addAll(pointingList)
        sampling.sampleStep = 0
        val gestureListener = SamplingGestureListener(sampling, dataUpdater)
        controller.lineChart.setOnChartGestureListener(gestureListener)

        // Redraw
        controller.lineChart.invalidate()
        // -1 means no earlier highlight was found.
        var currentHighlight: Long = -1

        if (controller.lineChart.q() && !controller.isContinuous && controller.lineChart.marker != null &&
            controller.lineChart.marker is ChartMarkerView && !controller.xAxisTimeValueList.isEmpty()
        ) {
            val markerView = controller.lineChart.marker as ChartMarkerView
            val selectedIndex =
                markerView.lastEntryX.toInt()
            val numTimestamps = controller.xAxisTimeValueList.size
            // lastEntryX can lie outside the slot list, so it is bounds-checked before lookup.
            if (selectedIndex >= 0 && numTimestamps > selectedIndex) {
                val newTimestamp = controller.xAxisTimeValueList[selectedIndex]
                currentHighlight = newTimestamp
            }
        }
        // Failures here are printed, not rethrown. If one happens before the last step, the
        // selection listener cleared below stays null.
        try {
            // Move viewport
            if (controller.lineChart.onTouchListener is q.e.a.a.i.a) {
                val touchListener = controller.lineChart.onTouchListener as q.e.a.a.i.a
                touchListener.j()
            }
            controller.lineChart.u()
            val minDisplayRange = 24f * 6f
            controller.lineChart.x(minDisplayRange, 1.0f, 0.0f, 0.0f)
            controller.lineChart.setOnChartValueSelectedListener(null)

            if (empty) {
                val entries = controller.entries
                val sortedEntries = entries.sortedWith(UserRecordComparator(0))
                run {
                    // first() and last() throw on an empty list, and the catch below absorbs that.
                    val firstEntryX = sortedEntries.first().b()
                    controller.lineChart.v(firstEntryX)

                    val lastEntryX = sortedEntries.last().b()
                    controller.lineChart.l(lastEntryX, 1)
                }
            } else {

                val entries = controller.entries
                val visibleEntries = entries.sortedWith(UserRecordComparator(1))
                if (!visibleEntries.isEmpty()) {
                    if (visibleEntries.size >= 2) {
                        val entry = visibleEntries[controller.findFirstDifference()]
                        // x is in hours, so the view starts 5 hours before the chosen entry, or 6
                        // hours when there are more than four entries.
                        val offset = if (visibleEntries.size <= 4) 5 else 6

                        controller.lineChart.v(entry.b() - offset)
                        controller.lineChart.l(entry.b(), 1)
                    } else {
                        val firstEntryX = DateUtils.daysBetween(
                            controller.rangeStartMillis,
                            if (currentHighlight < 0) controller.lastUpdateMillis else currentHighlight
                        )

                        controller.lineChart.v(visibleEntries[0].b() - 4)
                        controller.lineChart.l(firstEntryX.toFloat(), 1)
                    }
                    // Holds new Entry objects with the same x, y and data, in the sorted order.
                    val entryListCopy = controller.entryListCopy
                    entryListCopy.clear()
                    for (entry in visibleEntries) {
                        val x = entry.b()
                        val y = entry.a()
                        val data = entry.o
                        val newEntry =
                            Entry(x, y, data)
                        entryListCopy.add(newEntry)
                    }

                } else {
                    // With no entries, the view moves to the position computed for the current
                    // time.
                    val daysBetween = DateUtils.daysBetween(
                        controller.rangeStartMillis,
                        System.currentTimeMillis()
                    )
                    controller.lineChart.t(daysBetween.toFloat(), 0.0f, controller.axisDependency)
                }

                controller.lineChart.setOnChartValueSelectedListener(
                    RecordSelectionListener(controller)
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
