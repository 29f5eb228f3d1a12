/*
 * Saves one target range switch and then refreshes the list. The open state setting is a JSON
 * array of flags; invoke copies it with the entry for this row's condition replaced by the
 * switch's checked state, and writes the new array back. It then posts a SwitchRefreshRunnable, so
 * the rows reload after the current click handling ends rather than inside it.
 */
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

    public SwitchToggleAction(SwitchCompat switchCompat, EditTargetRangeAdapter adapter, Pair pair, BaseViewHolder holder) {
        super(1);
        this.switchCompat = switchCompat;
        this.adapter = adapter;
        this.pair = pair;
    }

    @Override
    public final Unit invoke(SwitchCompat it) {
        try {
            ConditionType condition = (ConditionType) this.pair.getSecond();
            SwitchCompat switchCompat3 = this.switchCompat;
            Intrinsics.checkNotNullExpressionValue(switchCompat3, "switchCompat");
            boolean isChecked = switchCompat3.isChecked();
            Intrinsics.checkNotNullParameter(condition, "posCondition");
            // The slot is the condition's ordinal minus 2, so ordinal 3 writes array index 1;
            // ordinals 0 and 1 give slots -2 and -1, which match no index.
            int slot = condition.ordinal() - 2;
            JSONArray storedState = new JSONArray(AppSettings.instance.getOpenState());
            JSONArray newArray = new JSONArray();
            int length = storedState.length();
            // The length comes from the stored array, so a slot at or past its end changes nothing
            // and the array is copied unchanged.
            for (int i = 0; i < length; i++) {
                if (i != slot) {
                    newArray.put(storedState.get(i));
                } else {
                    newArray.put(isChecked);
                }
            }
            AppSettings appSettings = AppSettings.instance;
            String newState = newArray.toString();
            Intrinsics.checkNotNullExpressionValue(newState, "newArray.toString()");
            Objects.requireNonNull(appSettings);
            Intrinsics.checkNotNullParameter(newState, "<set-?>");
            AppSettings.openStateDelegate.setValue(appSettings, AppSettings.delegatedProperties[0], newState);
            // Posted to the switch's view queue, so the list reloads after this callback returns.
            this.switchCompat.post(new SwitchRefreshRunnable(this));
            return Unit.INSTANCE;
        } catch (Throwable throwable) {
            // Invalid stored JSON makes the JSONArray constructor throw, and that exception
            // propagates unchanged.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable, checked ones included, without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is not checked at run time, so the throwable passes through as it is.
        throw (T) thrown;
    }
}
