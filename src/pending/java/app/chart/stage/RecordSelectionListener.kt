package app.chart.stage

import com.zaldadex.database.local.UserRecord
import com.github.mikephil.charting.data.Entry

class RecordSelectionListener(private val  owner:ChartController): q.e.a.a.i.d {
    override fun a(e: Entry?, h: q.e.a.a.f.d?) {
        // Continuous mode is switched off before the click callback runs.
        owner. isContinuous = false
       // The callback gets the record's index in allRecords, or -1 if it is absent.
       e?.let { owner.onClickHighlight.invoke(owner.allRecords.indexOf(it.data as UserRecord)) }
    }

    override fun b() {

    }

}
