/*
 * Picks a point's highlight colour from its glycemic stage. The stage comes from comparing the
 * rounded reading with three thresholds that the record's condition stores as a JSON array. The
 * highlight radii are converted from dp for the host's context.
 */
package app.chart.stage

import ads.core.AppUtils
import android.content.Context
import androidx.core.content.res.ResourcesCompat
import app.history.model.ConditionType
import app.history.model.GlycemicStage
import com.zaldadex.database.local.UserRecord
import com.github.mikephil.charting.data.Entry
import org.json.JSONArray

class StageColors(private val host:ChartController)  : HighlightStyle {
    override fun getColor(entry: Entry): Int {
        val context: Context = host.context
        // 使用四舍五入后的值进行判断
        val rawValue = entry.y
        val value = AppUtils.roundGlucoseValueDefault(rawValue.toDouble(), 0, 1)
        val  condition =(entry.data as UserRecord).condition.let {
            // Stored conditions are one below the ConditionType ordinal, so an out-of-range
            // value throws here.
            ConditionType.values()[it + 1]
        }

        // The condition holds its stage thresholds as a JSON array
        val ranges = JSONArray(condition.thresholds)
        // optInt yields 0 for a missing or non-numeric slot, so a short array turns the missing
        // bounds into 0.
        val low = ranges.optInt(0)
        val normalMax = ranges.optInt(1)
        val preDiabetesMax = ranges.optInt(2)
        // With thresholds [4, 7, 11], a value of 8 fails the first two tests, lands in
        // pre-diabetes, and 11 or more goes to diabetes.
        val stage = when {
            value < low -> GlycemicStage.STAGE_LOW
            value >= low && value < normalMax -> GlycemicStage.STAGE_NORMAL
            value >= low && value < preDiabetesMax -> GlycemicStage.STAGE_PRE_DIABETES
            value >= preDiabetesMax -> GlycemicStage.STAGE_DIABETES
            else->null
        }

        // A null stage returns -1 rather than a colour resource.
        return if (stage != null) {
            ResourcesCompat.getColor(context.resources, stage.color, null)
        } else {
            -1
        }

    }

    override fun getOuterRadius() = AppUtils.dpToPx(host.context, 4f)

    override fun getInnerRadius(): Int  =  AppUtils.dpToPx(host.context, 5f)

}
