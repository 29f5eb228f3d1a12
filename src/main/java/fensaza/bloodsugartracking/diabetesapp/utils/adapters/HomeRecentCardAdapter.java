package fensaza.bloodsugartracking.diabetesapp.utils.adapters;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import fensaza.bloodsugartracking.diabetesapp.R;
import fensaza.bloodsugartracking.diabetesapp.fragment.MainFragment;

import com.zaldadex.database.local.UserRecord;

import java.util.List;

import org.json.JSONException;

import ads.core.AppUtils;
import app.bloodsugar.record.RecordUtils;
import app.history.model.ConditionType;
import app.history.model.GlycemicStage;
import app.settings.UnitSettings;
import app.stage.listener.HomeRecentCardClickListener;

/**
 * Home's recent-reading cards, one per record of the list it is given (the list itself is kept, not
 * a copy): value in the chosen unit, stage, condition and time. A tap goes to
 * cardListener.onRecentCardClick with the card's record.
 */
public final class HomeRecentCardAdapter extends BaseQuickAdapter<UserRecord, BaseViewHolder> {
    public final Activity activity;
    public final MainFragment cardListener;

    public HomeRecentCardAdapter(Activity activity, List<UserRecord> records, MainFragment cardListener) {
        super(R.layout.item_home_recent_card, records);
        this.activity = activity;
        this.cardListener = cardListener;
    }

    @Override
    protected void convert(BaseViewHolder holder, UserRecord record) {
        holder.setText(R.id.ac_tv_recent_card_num, AppUtils.formatGlucose(record.getBloodSugar(), 0, 1));
        holder.setText(R.id.ac_tv_recent_card_unit, UnitSettings.instance.getUnitLabel());
        // Stored conditions are one below the ConditionType ordinal.
        holder.setText(R.id.ac_tv_recent_card_condition, ConditionType.values()[record.getCondition() + 1].getTitleResId());
        holder.setText(R.id.ac_tv_recent_card_date, RecordUtils.formatRecordTime(record));
        try {
            GlycemicStage stage = RecordUtils.getStage(record);
            holder.setImageDrawable(R.id.ac_iv_recent_card_stage, stage.getStageBackground(activity));
            holder.setText(R.id.ac_tv_recent_card_stage, stage.getLabel(activity));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        holder.itemView.setOnClickListener(new HomeRecentCardClickListener(this, record));
    }
}
