/*
 * Shows glucose conditions as rows, each a Pair of an enabled flag and a ConditionType, under a
 * header that labels the four glucose bands of the default condition. Tapping the header calls
 * handleRangeClick. That method saves a disabled condition as enabled and refreshes the rows
 * through TargetRangeDiffCallback and setNewDiffData. For an enabled condition it opens a bottom
 * dialog for editing its three limits. That dialog is kept in the static
 * GlucoseInputHelper.currentDialog, and any earlier dialog is dismissed before a new one is built.
 * Checked JSON errors from the thresholds string escape as unchecked exceptions through
 * sneakyThrow.
 */
package fensaza.bloodsugartracking.diabetesapp.utils.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DiffUtil;

import fensaza.bloodsugartracking.diabetesapp.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.history.model.ConditionType;
import app.history.model.GlycemicStage;
import app.stage.listener.RangeLayoutAction;
import app.stage.listener.RangeResetAction;
import app.stage.listener.SwitchToggleAction;
import app.stage.listener.TargetRangeRefresher;
import ads.core.AppUtils;
import app.glucose.dialog.DismissBackgroundHider;
import app.glucose.dialog.DismissDialogClick;
import app.glucose.dialog.GlucoseInputHelper;
import app.glucose.dialog.NoOpClickListener;
import app.glucose.dialog.ResetButtonClick;
import app.glucose.dialog.SaveValuesClick;

import app.settings.UnitSettings;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import kotlin.Pair;
import kotlin.jvm.internal.Ref.ObjectRef;

import unnamed.ConditionInputCallback;

public final class EditTargetRangeAdapter extends BaseQuickAdapter<Pair<Boolean, ConditionType>, BaseViewHolder>
    {
        /**
         * Inflated once in the constructor, filled from the default condition's thresholds and
         * added as the list header.
         */
        public View headerView;
        public final Activity activity;
        /**
         * The same list object that was handed to the base adapter in the constructor.
         */
        public final List<Pair<Boolean, ConditionType>> targetRanges;

        @Override
        public void convert(BaseViewHolder helper, Pair<Boolean, ConditionType> initialItem) {
            Pair<Boolean, ConditionType> current = initialItem;
            // A null item binds nothing, so a reused holder keeps whatever text and listeners it
            // had before.
            if (current != null) {
                helper.setText(R.id.ac_tv_condition, current.getSecond().getTitleResId());
                boolean isOn = current.getFirst();
                // A JSON array string whose first three entries are the low, normal and
                // pre-diabetes limits, read the same way by bindRangeViews and handleRangeClick.
                String thresholdsJson = current.getSecond().getThresholds();
                ConstraintLayout rangesLayout = helper.getView(R.id.cl_ranges);
                if (rangesLayout != null) {
                    // The refresh is queued on the layout rather than run inline, and it receives
                    // the enabled flag and thresholds as they were at this bind.
                    rangesLayout.post(new TargetRangeRefresher(this, thresholdsJson, helper, rangesLayout, isOn));
                }
                SwitchCompat switchCompat = helper.getView(R.id.sc_condition);
                // Holders are reused, so the switch is reset from the pair on every bind rather
                // than keeping the state of the row it last showed.
                switchCompat.setChecked(current.getFirst());
                // Both the switch and the cl_target area get handlers that capture this bind's
                // pair and holder.
                AppUtils.setDebouncedClickListener(switchCompat, 0L, new SwitchToggleAction(switchCompat, this, current, helper), 1);
                AppUtils.setDebouncedClickListener(helper.getView(R.id.cl_target), 0L, new RangeLayoutAction(this, current, helper), 1);
            }
        }

        /**
         * Colours the four band backgrounds in the given header and writes their labels from three
         * limits. With formatted limits "70", "100" and "126", the labels become "< 70", "70~100",
         * "100~126" and "≥ 126", so each boundary is shared by two neighbouring bands.
         */
        public final void bindRangeViews(String jsonData, View header) {
            try {
                // optDouble gives NaN instead of throwing when an index is missing, so only a
                // string that is not a JSON array reaches the catch.
                JSONArray values = new JSONArray(jsonData);
                String low = AppUtils.formatGlucose(values.optDouble(0), 0, 1);
                String mid = AppUtils.formatGlucose(values.optDouble(1), 0, 1);
                String high = AppUtils.formatGlucose(values.optDouble(2), 0, 1);
                // A null header or a missing view is skipped view by view, but the JSON is still
                // parsed first, so bad input throws even when no header exists.
                if (header != null) {
                    ConstraintLayout clRange0 = (ConstraintLayout) header.findViewById(R.id.cl_range_0);
                    if (clRange0 != null) {
                        clRange0.setBackground(GlycemicStage.STAGE_LOW.getTargetRangeBackground(this.activity));
                    }
                }
                if (header != null) {
                    ConstraintLayout clRange1 = (ConstraintLayout) header.findViewById(R.id.cl_range_1);
                    if (clRange1 != null) {
                        clRange1.setBackground(GlycemicStage.STAGE_NORMAL.getTargetRangeBackground(this.activity));
                    }
                }
                if (header != null) {
                    ConstraintLayout clRange2 = (ConstraintLayout) header.findViewById(R.id.cl_range_2);
                    if (clRange2 != null) {
                        clRange2.setBackground(GlycemicStage.STAGE_PRE_DIABETES.getTargetRangeBackground(this.activity));
                    }
                }
                if (header != null) {
                    ConstraintLayout clRange3 = (ConstraintLayout) header.findViewById(R.id.cl_range_3);
                    if (clRange3 != null) {
                        clRange3.setBackground(GlycemicStage.STAGE_DIABETES.getTargetRangeBackground(this.activity));
                    }
                }
                if (header != null) {
                    AppCompatTextView acTvRange0 = (AppCompatTextView) header.findViewById(R.id.ac_tv_range_0);
                    if (acTvRange0 != null) {
                        acTvRange0.setText("< " + low);
                    }
                }
                if (header != null) {
                    AppCompatTextView acTvRange1 = (AppCompatTextView) header.findViewById(R.id.ac_tv_range_1);
                    if (acTvRange1 != null) {
                        acTvRange1.setText(low + "~" + mid);
                    }
                }
                if (header != null) {
                    AppCompatTextView acTvRange2 = (AppCompatTextView) header.findViewById(R.id.ac_tv_range_2);
                    if (acTvRange2 != null) {
                        acTvRange2.setText(mid + "~" + high);
                    }
                }
                if (header != null) {
                    AppCompatTextView acTvRange3 = (AppCompatTextView) header.findViewById(R.id.ac_tv_range_3);
                    if (acTvRange3 != null) {
                        acTvRange3.setText("\u2265 " + high);
                    }
                }
            } catch (JSONException e) {
                // sneakyThrow never returns; the throw keyword only satisfies the compiler's flow
                // check.
                throw sneakyThrow(e);
            }
        }

        // sets up recycler logic w/ the data/activity instance
        public EditTargetRangeAdapter(Activity activity, List<Pair<Boolean, ConditionType>> dataList)
        {
            // Rows are inflated from item_edit_target_range, and the list becomes the adapter's
            // data.
            super(R.layout.item_edit_target_range, dataList);
            this.activity = activity;
            this.targetRanges = dataList;
            // When no RecyclerView is available yet, the header is inflated with a null parent and
            // is not attached, since attachToRoot is false.
            ViewGroup recyclerView = getRecyclerViewOrNull();
            this.headerView = activity.getLayoutInflater().inflate(R.layout.item_head_edit_target_range,
                    (ViewGroup) (recyclerView != null ? recyclerView.getParent() : null), false);
            View view = this.headerView;
            if (view != null) {
                ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(R.id.cl_target);
                if (constraintLayout != null) {
                    constraintLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            // The flag is always TRUE here, so a header tap always opens the edit
                            // dialog for the default condition and never takes the enable branch.
                            EditTargetRangeAdapter.handleRangeClick(EditTargetRangeAdapter.this, new Pair<>(Boolean.TRUE, ConditionType.DEFAULT));
                        }
                    });
                }
            }
            // The labels and colours are filled before the header is handed to the adapter, so it
            // never shows unfilled.
            bindRangeViews(ConditionType.DEFAULT.getThresholds(), this.headerView);
            addHeaderView(this.headerView);
            Space space = new Space(activity);
            int spacerHeight = activity.getResources().getDimensionPixelSize(R.dimen.dp_20);
            // A full-width spacer of dp_20 height below the last
            // row.
            space.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, spacerHeight));
            // A full-width spacer of dp_20 height added as the footer, below the last row.
            addFooterView(space);
        }

        /**
         * The pair's flag selects the branch: false enables the condition and refreshes the list,
         * true opens the edit dialog. The pair is raw, so its parts are cast here, and a
         * non-Boolean first element throws ClassCastException.
         */
        public static final void handleRangeClick(EditTargetRangeAdapter adapter, Pair pair) {
            try {
                if (!(Boolean) pair.getFirst()) {
                    ConditionType.Companion companion = ConditionType.Companion;
                    // The condition is stored with true, and the new list comes from
                    // getConditionList, so the diff shows the row as enabled with no dialog.
                    companion.saveCondition((ConditionType) pair.getSecond(), true);
                    adapter.setNewDiffData(new TargetRangeDiffCallback(companion.getConditionList()), true);
                    return;
                }

                // enabled condition: open the bottom dialog for editing its range limits
                GlucoseInputHelper helper = GlucoseInputHelper.instance;
                Activity activity = adapter.activity;
                ConditionType condition = (ConditionType) pair.getSecond();
                RangeResetAction saveFun = new RangeResetAction(adapter, pair);
                // Only one condition dialog exists at a time: the earlier one is dismissed before
                // a new one replaces it in the static field.
                helper.dismissDialog();
                GlucoseInputHelper.restoreNeeded = false;
                // The activity's own backdrop view is shown, since the dialog window below is made
                // transparent and undimmed.
                View dialogBackground = activity.findViewById(R.id.v_activity_dialog_bg);
                if (dialogBackground != null) {
                    dialogBackground.setVisibility(View.VISIBLE);
                }
                Dialog dialog = new Dialog(activity, R.style.ConditionSetDialog);
                View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_condition_set, null);
                // Each view lookup is null-guarded, so a layout without one of these ids only
                // loses that feature.
                AppCompatButton saveButton = dialogView != null ? (AppCompatButton) dialogView.findViewById(R.id.acb_save) : null;
                CardView dialogCard = dialogView != null ? (CardView) dialogView.findViewById(R.id.cv_dialog) : null;
                AppCompatImageView closeView = dialogView != null ? (AppCompatImageView) dialogView.findViewById(R.id.ac_iv_close) : null;
                AppCompatEditText lowInput = dialogView != null ? (AppCompatEditText) dialogView.findViewById(R.id.ac_et_low_right) : null;
                AppCompatTextView normalLeftText = dialogView != null ? (AppCompatTextView) dialogView.findViewById(R.id.ac_tv_normal_left) : null;
                AppCompatEditText normalInput = dialogView != null ? (AppCompatEditText) dialogView.findViewById(R.id.ac_et_normal_right) : null;
                AppCompatTextView preLeftText = dialogView != null ? (AppCompatTextView) dialogView.findViewById(R.id.ac_tv_pre_left) : null;
                AppCompatTextView preRightText = dialogView != null ? (AppCompatTextView) dialogView.findViewById(R.id.ac_tv_pre_right) : null;
                AppCompatEditText diabetesInput = dialogView != null ? (AppCompatEditText) dialogView.findViewById(R.id.ac_et_diabetes_right) : null;
                AppCompatTextView conditionText = dialogView != null ? (AppCompatTextView) dialogView.findViewById(R.id.ac_tv_condition) : null;
                AppCompatTextView unitText = dialogView != null ? (AppCompatTextView) dialogView.findViewById(R.id.ac_tv_unit) : null;
                AppCompatTextView resetText = dialogView != null ? (AppCompatTextView) dialogView.findViewById(R.id.ac_tv_reset) : null;
                if (conditionText != null) {
                    conditionText.setText(activity.getString(condition.getTitleResId()));
                }
                if (unitText != null) {
                    unitText.setText(activity.getString(R.string.glucose_unit, activity.getString(UnitSettings.instance.getUnitLabel())));
                }
                // Parsed once; the three formatted limits seed both the editable fields and the
                // read-only labels.
                JSONArray values = new JSONArray(condition.getThresholds());
                // Each limit sits in a mutable Ref so that the input callbacks, the reset handler
                // and the save handler share and update the same three values after this method
                // returns.
                ObjectRef<String> lowLimit = new ObjectRef<>();
                lowLimit.element = AppUtils.formatGlucose(values.optDouble(0), 0, 1);
                ObjectRef<String> normalLimit = new ObjectRef<>();
                normalLimit.element = AppUtils.formatGlucose(values.optDouble(1), 0, 1);
                ObjectRef<String> preDiabetesLimit = new ObjectRef<>();
                preDiabetesLimit.element = AppUtils.formatGlucose(values.optDouble(2), 0, 1);
                // Each limit appears twice: low in lowInput and normalLeftText, normal in
                // normalInput and preLeftText, and pre-diabetes in preRightText and diabetesInput,
                // matching the shared boundaries of the header labels.
                if (lowInput != null) {
                    lowInput.setText(lowLimit.element);
                }
                if (normalLeftText != null) {
                    normalLeftText.setText(lowLimit.element);
                }
                if (normalInput != null) {
                    normalInput.setText(normalLimit.element);
                }
                if (preLeftText != null) {
                    preLeftText.setText(normalLimit.element);
                }
                if (preRightText != null) {
                    preRightText.setText(preDiabetesLimit.element);
                }
                if (diabetesInput != null) {
                    diabetesInput.setText(preDiabetesLimit.element);
                }
                helper.updateRangeIndicators(activity, dialogView, lowLimit.element, normalLimit.element, preDiabetesLimit.element, condition);
                // Each callback gets its own limit's Ref and the label that mirrors it, plus the
                // other two Refs. Index 0, 1 or 2 marks the edited limit.
                helper.bindInputListeners(activity, dialogView, lowInput, lowLimit.element,
                        new ConditionInputCallback(0, lowLimit, normalLeftText, activity, dialogView, normalLimit, preDiabetesLimit, condition));
                helper.bindInputListeners(activity, dialogView, normalInput, normalLimit.element,
                        new ConditionInputCallback(1, normalLimit, preLeftText, activity, dialogView, lowLimit, preDiabetesLimit, condition));
                helper.bindInputListeners(activity, dialogView, diabetesInput, preDiabetesLimit.element,
                        new ConditionInputCallback(2, preDiabetesLimit, preRightText, activity, dialogView, lowLimit, normalLimit, condition));
                if (resetText != null) {
                    // Reset gets every field and all three Refs, so it can rewrite the inputs and
                    // labels together.
                    AppUtils.setDebouncedClickListener(resetText, 0L, new ResetButtonClick(activity, condition, lowLimit, normalLimit, preDiabetesLimit,
                            lowInput, normalLeftText, normalInput, preLeftText, preRightText, diabetesInput, dialogView), 1);
                }
                if (saveButton != null) {
                    // saveFun wraps the adapter and pair, which lets the save handler reach back
                    // to this adapter after the edit.
                    AppUtils.setDebouncedClickListener(saveButton, 0L, new SaveValuesClick(lowInput, normalInput, diabetesInput, activity, dialogView,
                            condition, normalLeftText, preLeftText, preRightText, saveFun), 1);
                }
                if (closeView != null) {
                    AppUtils.setDebouncedClickListener(closeView, 0L, DismissDialogClick.instance, 1);
                }
                if (dialogCard != null) {
                    // A click listener makes the card consume its own taps, so they are not passed
                    // to views behind it.
                    dialogCard.setOnClickListener(NoOpClickListener.instance);
                }
                dialog.setContentView(dialogView);
                // Published before the dismiss listener and show are set, so later dismissDialog
                // calls can reach this dialog.
                GlucoseInputHelper.currentDialog = dialog;
                Window window = dialog.getWindow();
                if (window != null) {
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    // Bottom gravity and full width and height, with dim, padding and background
                    // removed, leave only the layout's own drawing visible over the activity
                    // backdrop.
                    attributes.gravity = Gravity.BOTTOM;
                    attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    window.setAttributes(attributes);
                    window.setDimAmount(0.0F);
                    window.getDecorView().setPadding(0, 0, 0, 0);
                    window.setBackgroundDrawableResource(android.R.color.transparent);
                    window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    // Opening the dialog leaves the soft keyboard in whatever state it was already
                    // in.
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
                }
                if (GlucoseInputHelper.currentDialog != null) {
                    // The dismiss listener holds the activity, which ties the dismissal back to
                    // the backdrop view shown earlier.
                    GlucoseInputHelper.currentDialog.setOnDismissListener(new DismissBackgroundHider(activity));
                }
                if (GlucoseInputHelper.currentDialog != null) {
                    GlucoseInputHelper.currentDialog.show();
                }
            } catch (JSONException e) {
                throw sneakyThrow(e);
            }
        }

        /**
         * Diffs the shown rows against the callback's new list, then shows that list.
         */
        public final void setNewDiffData(TargetRangeDiffCallback callback, boolean detectMoves) {
            // oldList must be set from the shown data before calculateDiff, because the callback's
            // size and item methods read it.
            callback.oldList = getData();
            setDiffNewData(DiffUtil.calculateDiff(callback, detectMoves), callback.newList);
        }

        // rethrows a checked exception without wrapping it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // Generic erasure turns the cast into a no-op, so a checked exception leaves without
            // being wrapped or declared.
            throw (T) thrown;
        }
}
