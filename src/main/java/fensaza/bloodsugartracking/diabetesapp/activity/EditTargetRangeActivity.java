package fensaza.bloodsugartracking.diabetesapp.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import fensaza.bloodsugartracking.diabetesapp.R;
import fensaza.bloodsugartracking.diabetesapp.base.MyBaseActivity;
import fensaza.bloodsugartracking.diabetesapp.utils.adapters.EditTargetRangeAdapter;

import app.glucose.dialog.GlucoseInputHelper;
import ads.core.AppUtils;
import app.utils.ui.ActivityStateHelper;
import app.history.model.ConditionType;

import java.util.HashMap;
import java.util.Objects;

import app.settings.ConfigFlags;
import app.settings.UnitSettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class EditTargetRangeActivity extends MyBaseActivity {

    /**
     * View cache keyed by view id, filled lazily by _$_findCachedViewById.
     */
    public HashMap _$_findViewCache;

    @Override
    public void initView() {
        super.initView();
        ImageView imageView = (ImageView) _$_findCachedViewById(R.id.iv_close);
        if (imageView != null) {
            // The close icon calls onBackPressed rather than finish, so the activity's back
            // handling applies to it as well.
            AppUtils.setDebouncedClickListener(imageView, 0L, new Function1<ImageView, Unit>() {
                @Override
                public Unit invoke(ImageView it) {
                    EditTargetRangeActivity.this.onBackPressed();
                    return Unit.INSTANCE;
                }
            }, 1);
        }
        ConfigFlags configFlags = ConfigFlags.INSTANCE;
        Objects.requireNonNull(configFlags);
        // The flag is read and written through its Kotlin delegate; both calls must pass the same
        // entry, properties[8], to address the same property.
        ReadWriteProperty helpShownProperty = ConfigFlags.helpShownProperty;
        KProperty[] properties = ConfigFlags.delegatedProperties;
        if (((Boolean) helpShownProperty.getValue(configFlags, properties[8])).booleanValue()) {
            // The flag is cleared before the overlay is shown, so the automatic display happens
            // only once each time the flag is set to true.
            helpShownProperty.setValue(configFlags, properties[8], Boolean.FALSE);
            ConstraintLayout constraintLayout = (ConstraintLayout) _$_findCachedViewById(R.id.cl_help);
            if (constraintLayout != null) {
                constraintLayout.setVisibility(View.VISIBLE);
            }
            // This is the same status-bar change the help icon makes below; both hide handlers
            // undo it with gray_ec and false.
            ActivityStateHelper.applyStatusBar(this, ResourcesCompat.getColor(getResources(), R.color.gray_61, null), true);
        }
        AppCompatImageView ac_iv_help = (AppCompatImageView) _$_findCachedViewById(R.id.ac_iv_help);
        if (ac_iv_help != null) {
            AppUtils.setDebouncedClickListener(ac_iv_help, 0L, new Function1<AppCompatImageView, Unit>() {
                @Override
                public Unit invoke(AppCompatImageView it) {
                    // Looks the overlay up through the cache at click time instead of capturing
                    // the local from initView.
                    ConstraintLayout constraintLayout = (ConstraintLayout) EditTargetRangeActivity.this._$_findCachedViewById(R.id.cl_help);
                    if (constraintLayout != null) {
                        constraintLayout.setVisibility(View.VISIBLE);
                    }
                    ActivityStateHelper.applyStatusBar(EditTargetRangeActivity.this, ResourcesCompat.getColor(EditTargetRangeActivity.this.getResources(), R.color.gray_61, null), true);
                    return Unit.INSTANCE;
                }
            }, 1);
        }
        ConstraintLayout constraintLayout = (ConstraintLayout) _$_findCachedViewById(R.id.cl_help);
        if (constraintLayout != null) {
            AppUtils.setDebouncedClickListener(constraintLayout, 0L, new Function1<ConstraintLayout, Unit>() {
                @Override
                public Unit invoke(ConstraintLayout it) {
                    ConstraintLayout constraintLayout = (ConstraintLayout) EditTargetRangeActivity.this._$_findCachedViewById(R.id.cl_help);
                    if (constraintLayout != null) {
                        constraintLayout.setVisibility(View.GONE);
                    }
                    ActivityStateHelper.applyStatusBar(EditTargetRangeActivity.this, ResourcesCompat.getColor(EditTargetRangeActivity.this.getResources(), R.color.gray_ec, null), false);
                    return Unit.INSTANCE;
                }
            }, 1);
        }
        AppCompatTextView iKnowText = (AppCompatTextView) _$_findCachedViewById(R.id.ac_tv_i_know);
        if (iKnowText != null) {
            AppUtils.setDebouncedClickListener(iKnowText, 0L, new Function1<AppCompatTextView, Unit>() {
                @Override
                public Unit invoke(AppCompatTextView it) {
                    ConstraintLayout constraintLayout = (ConstraintLayout) EditTargetRangeActivity.this._$_findCachedViewById(R.id.cl_help);
                    if (constraintLayout != null) {
                        constraintLayout.setVisibility(View.GONE);
                    }
                    ActivityStateHelper.applyStatusBar(EditTargetRangeActivity.this, ResourcesCompat.getColor(EditTargetRangeActivity.this.getResources(), R.color.gray_ec, null), false);
                    return Unit.INSTANCE;
                }
            }, 1);
        }
        // The view is looked up as AppCompatTextView, but only TextView methods are used on it.
        TextView unitText = (AppCompatTextView) _$_findCachedViewById(R.id.ac_tv_unit);
        if (unitText != null) {
            // getUnitLabel returns a string resource id, and its text fills the glucose_unit
            // format string.
            unitText.setText(getString(R.string.glucose_unit, getString(UnitSettings.instance.getUnitLabel())));
        }
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.rv_range);
        if (recyclerView != null) {
            // The adapter gets one row per condition type from ConditionType.Companion
            // .getConditionList(), with its on/off flag.
            recyclerView.setAdapter(new EditTargetRangeAdapter(this, ConditionType.Companion.getConditionList()));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static field can hold a dialog after this activity is gone. Dismissing the dialog
        // here avoids a leaked window, and nulling the field drops the reference. restoreNeeded is
        // set to true whether or not a dialog was open.
        Dialog dialog = GlucoseInputHelper.currentDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        GlucoseInputHelper.currentDialog = null;
        GlucoseInputHelper.restoreNeeded = true;
    }


    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        // A missing id caches null, so later lookups of that id call findViewById again.
        if (view == null) {
            view = findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_edit_target_range;
    }

    @Override
    public View getToolbarView() {
        // The root layout serves as the toolbar view.
        return (ConstraintLayout) _$_findCachedViewById(R.id.cl_root);
    }
}
