/*
 * Turns a chart tap into a record position: selecting an entry turns off the owner's continuous
 * mode and passes the entry's index in allRecords to onClickHighlight.
 */
package app.chart.stage

import com.zaldadex.database.local.UserRecord
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener

class RecordSelectionListener(private val  owner:ChartController): OnChartValueSelectedListener {
    override fun onValueSelected(e: Entry?, h: Highlight?) {
        owner. isContinuous = false
       // indexOf gives -1 when the record is not in allRecords, and that -1 is passed on
       // unchanged.
       e?.let { owner.onClickHighlight.invoke(owner.allRecords.indexOf(it.data as UserRecord)) }
    }

    override fun onNothingSelected() {

    }

}
