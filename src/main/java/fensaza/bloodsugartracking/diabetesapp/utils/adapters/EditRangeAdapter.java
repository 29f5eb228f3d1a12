/*
 * The constructor does all the work once: it reads the record's condition thresholds, turns them
 * into the four range strings and finds the record's stage. convert only reads those fields, so a
 * change to the record or the unit later is not shown until a new adapter is built. ranges[i] is
 * shown for the stage with ordinal i, so GlycemicStage must list its four stages from lowest to
 * highest.
 */
package fensaza.bloodsugartracking.diabetesapp.utils.adapters;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaldadex.database.local.UserRecord;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Arrays;

import ads.core.AppUtils;
import app.bloodsugar.record.RecordUtils;
import app.history.model.ConditionType;
import app.history.model.GlycemicStage;
import fensaza.bloodsugartracking.diabetesapp.activity.EditRecordActivity;
import fensaza.bloodsugartracking.diabetesapp.R;

/**
 * The four stages of the record's condition in the editor: each with its colour, name and range
 * ("< a", "a~b", "b~c", "≥ c" from the condition's thresholds, in the chosen unit). The stage the
 * record's value falls in is shown in full, the others faded.
 */
public final class EditRangeAdapter extends BaseQuickAdapter<GlycemicStage, BaseViewHolder> {
    public final EditRecordActivity activity;
    public final UserRecord record;
    private final String[] ranges = new String[4];
    /**
     * Kept as STAGE_NORMAL, and ranges left null, if the thresholds fail to parse.
     */
    private GlycemicStage stage = GlycemicStage.STAGE_NORMAL;

    public EditRangeAdapter(EditRecordActivity activity, UserRecord record) {
        super(R.layout.item_edit_range, new ArrayList<>(Arrays.asList(GlycemicStage.values())));
        this.activity = activity;
        this.record = record;
        try {
            // The stored condition is one less than its ConditionType ordinal. optDouble gives NaN
            // for a missing entry.
            JSONArray values = new JSONArray(ConditionType.values()[record.getCondition() + 1].getThresholds());
            String low = AppUtils.formatGlucose(values.optDouble(0), 0, 1);
            String mid = AppUtils.formatGlucose(values.optDouble(1), 0, 1);
            String high = AppUtils.formatGlucose(values.optDouble(2), 0, 1);
            // With low, mid and high formatted as 4, 6 and 8, the rows read "< 4", "4~6", "6~8"
            // and "≥ 8".
            ranges[0] = "< " + low;
            ranges[1] = low + "~" + mid;
            ranges[2] = mid + "~" + high;
            ranges[3] = "\u2265 " + high;
            stage = RecordUtils.getStage(record);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, GlycemicStage item) {
        holder.getView(R.id.cl_range).setBackground(item.getTargetRangeBackground(activity));
        holder.setText(R.id.ac_tv_stage, item.getLabel(activity));
        holder.setText(R.id.ac_tv_range, ranges[item.ordinal()]);
        // A stage other than the record's is drawn at 40% opacity.
        holder.itemView.setAlpha(item == stage ? 1f : 0.4f);
    }
}
