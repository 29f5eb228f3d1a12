package app.glucose.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldadex.database.local.UserRecord;

import java.util.List;

import app.history.model.ConditionType;
import app.settings.ConfigFlags;
import fensaza.bloodsugartracking.diabetesapp.R;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The condition filter picker of the Tracker tab and the History screen: one row per condition,
 * All first, each with its number of readings (most first), the chosen filter ticked. A tap on a
 * row closes the dialog and hands the row's ConditionType ordinal (0 for all) to onPicked. The
 * dialog last built is kept in dialog, so a screen can close it when it goes away.
 */
public final class DialogHolder {
    public static AlertDialog dialog;

    private DialogHolder() {
    }

    public static AlertDialog createDialog(Activity activity, List<UserRecord> records, Function1<? super Integer, Unit> onPicked) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_condition_picker, null, false);
        LinearLayout list = view.findViewById(R.id.ll_condition_list);
        int selected = ConfigFlags.userSettings.getSelectedCondition();
        if (dialog != null) {
            dialog.dismiss();
        }
        AlertDialog created = new AlertDialog.Builder(activity).setView(view).create();
        for (Pair<ConditionType, Integer> pair : ConditionType.Companion.groupByCondition(records)) {
            ConditionType type = pair.getFirst();
            View row = LayoutInflater.from(activity).inflate(R.layout.layout_condition_picker, list, false);
            ((TextView) row.findViewById(R.id.ac_tv_condition_name)).setText(type.getTitleResId());
            ((TextView) row.findViewById(R.id.ac_tv_condition_count)).setText("(" + pair.getSecond() + ")");
            row.findViewById(R.id.ac_iv_condition_selected).setVisibility(type.ordinal() == selected ? View.VISIBLE : View.INVISIBLE);
            row.setOnClickListener(v -> {
                created.dismiss();
                onPicked.invoke(type.ordinal());
            });
            list.addView(row);
        }
        view.findViewById(R.id.ac_iv_close).setOnClickListener(v -> created.dismiss());
        // The layout draws its own rounded card.
        created.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog = created;
        return created;
    }
}
