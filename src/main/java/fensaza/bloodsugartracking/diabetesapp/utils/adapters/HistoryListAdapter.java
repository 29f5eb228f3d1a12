package fensaza.bloodsugartracking.diabetesapp.utils.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaldadex.database.local.UserRecord;

import org.json.JSONException;

import java.util.List;

import ads.core.AppUtils;
import app.bloodsugar.record.RecordUtils;
import app.history.model.ConditionType;
import app.settings.UnitSettings;
import app.stage.listener.HistoryLaunchAction;
import app.stage.listener.HistoryRecordClickAction;
import fensaza.bloodsugartracking.diabetesapp.R;
import kotlin.Pair;

/**
 * The readings list of the Tracker tab (its first ten readings) and of the History screen: one row
 * per reading with its stage, value, unit, condition and time. A tap on a row opens the reading in
 * the editor (HistoryRecordClickAction). With addDetail, a footer row opens the History screen
 * (HistoryLaunchAction).
 */
public final class HistoryListAdapter extends BaseQuickAdapter<UserRecord, BaseViewHolder> {
    /**
     * Set when the prompt gate held back the History screen; TrackerFragment.onResume opens it and
     * clears the flag.
     */
    public static boolean openHistoryPending;

    public final Activity activity;
    public final boolean addDetail;
    public final boolean historyPage;
    /**
     * (TRUE, record) when the prompt gate held back the editor for a tapped row; the screen that
     * shows this list opens it on resume and clears it.
     */
    public Pair<Boolean, UserRecord> pendingRecordPair;

    public HistoryListAdapter(Activity activity, boolean addDetail, List<UserRecord> records, boolean historyPage) {
        super(R.layout.item_history_list, records);
        this.activity = activity;
        this.addDetail = addDetail;
        this.historyPage = historyPage;
        if (addDetail) {
            ConstraintLayout footer = (ConstraintLayout) LayoutInflater.from(activity)
                    .inflate(R.layout.tracker_list_footer, null, false);
            AppUtils.setDebouncedClickListener(footer, 0L, new HistoryLaunchAction(activity), 1);
            addFooterView(footer, -1, LinearLayout.VERTICAL);
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, UserRecord item) {
        try {
            holder.setImageDrawable(R.id.ac_iv_stage, RecordUtils.getStage(item).getStageBackground(activity));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        holder.setText(R.id.ac_tv_num, AppUtils.formatGlucosePadded(item.getBloodSugar(), 0, 1));
        holder.setText(R.id.ac_tv_unit, activity.getString(UnitSettings.instance.getUnitLabel()));
        // Stored conditions are one below the ConditionType ordinal.
        holder.setText(R.id.ac_tv_condition, activity.getString(ConditionType.values()[item.getCondition() + 1].getTitleResId()));
        holder.setText(R.id.ac_tv_date, RecordUtils.formatRecordTime(item));
        // The History screen separates every row; the Tracker list leaves the line off its last row.
        holder.setGone(R.id.v_line, !historyPage && getData().indexOf(item) == getData().size() - 1);
        AppUtils.setDebouncedClickListener(holder.itemView, 0L, new HistoryRecordClickAction(this, item), 1);
    }
}
