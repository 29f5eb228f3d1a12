package app.stage.listener;

import androidx.appcompat.widget.SwitchCompat;

import fensaza.bloodsugartracking.diabetesapp.utils.adapters.EditTargetRangeAdapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.history.model.ConditionType;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.settings.AppSettings;

import java.util.Objects;

import org.json.JSONArray;

public final class SwitchToggleAction extends Lambda<Unit> implements Function1<SwitchCompat, Unit> {
    public final EditTargetRangeAdapter adapter;
    public final Pair pair;
    public final SwitchCompat switchCompat;

    public SwitchToggleAction(SwitchCompat switchCompat2, EditTargetRangeAdapter editTargetRangeAdapter, Pair pair2, BaseViewHolder baseViewHolder) {
        super(1);
        this.switchCompat = switchCompat2;
        this.adapter = editTargetRangeAdapter;
        this.pair = pair2;
    }

    @Override
    public final Unit invoke(SwitchCompat switchCompat2) {
        try {
            ConditionType condition = (ConditionType) this.pair.getSecond();
            SwitchCompat switchCompat3 = this.switchCompat;
            Intrinsics.checkNotNullExpressionValue(switchCompat3, "switchCompat");
            boolean isChecked = switchCompat3.isChecked();
            Intrinsics.checkNotNullParameter(condition, "posCondition");
            // Conditions map to array slots offset by two: ordinal 3 writes slot 1. A negative or
            // out-of-range index copies the array unchanged.
            int ordinal = condition.ordinal() - 2;
            JSONArray jSONArray = new JSONArray(AppSettings.instance.getOpenState());
            JSONArray newArray = new JSONArray();
            int length = jSONArray.length();
            for (int i = 0; i < length; i++) {
                if (i != ordinal) {
                    newArray.put(jSONArray.get(i));
                } else {
                    // Only the toggled slot gets the new state; every other entry is copied as
                    // stored.
                    newArray.put(isChecked);
                }
            }
            AppSettings appSettings = AppSettings.instance;
            String jSONArray2 = newArray.toString();
            Intrinsics.checkNotNullExpressionValue(jSONArray2, "newArray.toString()");
            Objects.requireNonNull(appSettings);
            Intrinsics.checkNotNullParameter(jSONArray2, "<set-?>");
            AppSettings.openStateDelegate.setValue(appSettings, AppSettings.delegatedProperties[0], jSONArray2);
            // Posting lets the refresh run after the current switch event has finished.
            this.switchCompat.post(new SwitchRefreshRunnable(this));
            return Unit.INSTANCE;
        } catch (Throwable throwable) {
            // Any failure, including a JSONException from the stored array, propagates unwrapped.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable, checked ones included, without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
