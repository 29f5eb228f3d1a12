/*
 * Rebinds one target range row from a thresholds string, then styles the row as enabled or
 * disabled. bindRangeViews fills the row's item view first; the optional layout is then shown or
 * hidden along with the edit icon and the condition text color.
 */
package app.stage.listener;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import fensaza.bloodsugartracking.diabetesapp.R;
import fensaza.bloodsugartracking.diabetesapp.utils.adapters.EditTargetRangeAdapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public final class TargetRangeRefresher implements Runnable {
    public final EditTargetRangeAdapter adapter;
    public final boolean enabled;
    public final String thresholds;
    public final ConstraintLayout layout;
    public final BaseViewHolder holder;

    public TargetRangeRefresher(EditTargetRangeAdapter adapter, String thresholds, BaseViewHolder holder, ConstraintLayout layout, boolean enabled) {
        this.adapter = adapter;
        this.thresholds = thresholds;
        this.holder = holder;
        this.layout = layout;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        this.adapter.bindRangeViews(this.thresholds, this.holder.itemView);
        ConstraintLayout constraintLayout = this.layout;
        // With no layout the row is only rebound; the edit icon and the text color stay as they
        // were.
        if (constraintLayout != null) {
            int visibility = View.VISIBLE;
            if (this.enabled) {
                // Enabled: edit icon hidden, condition text black, layout visible.
                this.holder.setGone(R.id.ac_iv_edit, true);
                this.holder.setTextColor(R.id.ac_tv_condition, ResourcesCompat.getColor(this.adapter.activity.getResources(), R.color.black, null));
            } else {
                // Disabled: edit icon shown, condition text in black_20, layout gone.
                this.holder.setGone(R.id.ac_iv_edit, false);
                this.holder.setTextColor(R.id.ac_tv_condition, ResourcesCompat.getColor(this.adapter.activity.getResources(), R.color.black_20, null));
                visibility = View.GONE;
            }
            constraintLayout.setVisibility(visibility);
        }
    }
}
