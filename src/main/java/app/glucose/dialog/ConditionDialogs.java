package app.glucose.dialog;

import android.app.Activity;
import android.app.Dialog;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ads.core.AppUtils;
import app.history.model.ConditionType;
import app.locale.Languages;
import fensaza.bloodsugartracking.diabetesapp.R;
import fensaza.bloodsugartracking.diabetesapp.utils.adapters.ConditionSelectAdapter;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The condition picker of the record editor and the guide: one row per condition (all but
 * ALL_TYPES), OK and Cancel. It opens on a record condition (0-based, 0 = DEFAULT; anything out
 * of range opens on DEFAULT) and OK hands the chosen ConditionType ordinal (the record condition
 * plus one) to onSelected. The dialog last built is kept in currentDialog, so a screen can close
 * it when it goes away.
 */
public final class ConditionDialogs {
    public static Dialog currentDialog;

    private ConditionDialogs() {
    }

    public static Dialog showConditionDialog(Activity activity, int condition, Function1<? super Integer, Unit> onSelected) {
        return createConditionDialog(activity, condition, onSelected);
    }

    public static Dialog createConditionDialog(Activity activity, int condition, Function1<? super Integer, Unit> onSelected) {
        List<Pair<ConditionType, String>> conditions = new ArrayList<>();
        for (ConditionType type : ConditionType.values()) {
            if (type != ConditionType.ALL_TYPES) {
                conditions.add(new Pair<>(type, AppUtils.getLocalizedString(Languages.currentLocale, type.getTitleResId(), activity)));
            }
        }
        int selected = condition + 1;
        if (selected <= ConditionType.ALL_TYPES.ordinal() || selected >= ConditionType.values().length) {
            selected = ConditionType.DEFAULT.ordinal();
        }
        ConditionSelectAdapter adapter = new ConditionSelectAdapter(conditions, selected);
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);

        if (currentDialog != null) {
            currentDialog.dismiss();
        }
        currentDialog = new AlertDialog.Builder(activity)
                .setTitle(AppUtils.getLocalizedString(Languages.currentLocale, R.string.condition, activity))
                .setView(recyclerView)
                .setPositiveButton(R.string.action_ok, (dialog, which) -> onSelected.invoke(adapter.selectedPosition))
                .setNegativeButton(R.string.cancel, null)
                .create();
        return currentDialog;
    }
}
