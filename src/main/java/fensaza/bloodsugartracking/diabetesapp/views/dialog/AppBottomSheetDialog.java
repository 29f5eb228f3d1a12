package fensaza.bloodsugartracking.diabetesapp.views.dialog;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Base of the app's bottom sheets (the editor's note sheet).
 */
public class WorkoutBottomSheetDialog extends BottomSheetDialog {
    public WorkoutBottomSheetDialog(Context context) {
        super(context);
    }
}
