package fensaza.bloodsugartracking.diabetesapp.utils.adapters;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import app.settings.DebugSettings;
import app.stage.listener.AdsToggleListener;

import ads.core.AppUtils;

import fensaza.bloodsugartracking.diabetesapp.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * Rows of the debug ads dialog. With an empty adType the rows are ad networks and a tap on a name
 * goes to the item child click listener; otherwise they are the ad types of the network adType,
 * each with a switch that shows and changes whether that type is chosen in DebugSettings.
 */
public final class DebugAdsDialogAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public final String adType;

    public DebugAdsDialogAdapter(Context context, String adType, List<String> list) {
        super(R.layout.item_debug_ads, list);
        this.adType = adType;
        addChildClickViewIds(R.id.tv_name);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.tv_name, item);
        SwitchCompat switchCompat = holder.getView(R.id.sc_ad_type);
        if (adType.length() == 0) {
            switchCompat.setVisibility(View.GONE);
            return;
        }
        switchCompat.setVisibility(View.VISIBLE);
        List<String> types = AppUtils.parseJsonMap(DebugSettings.instance.getDebugConfig()).get(adType);
        // The listener is attached after the stored state is set, so setting it writes nothing.
        switchCompat.setOnCheckedChangeListener(null);
        switchCompat.setChecked(types != null && types.contains(item));
        switchCompat.setOnCheckedChangeListener(new AdsToggleListener(this, item));
    }
}
