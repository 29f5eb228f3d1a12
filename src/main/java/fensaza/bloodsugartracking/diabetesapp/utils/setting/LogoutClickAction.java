/*
 * Click handler for the logout sheet's two rows, chosen by kind and acting on the LogoutUIDialog
 * passed as target. Kind 1 only dismisses the sheet. Kind 0 dismisses it and opens a
 * CustomAlertDialog asking for confirmation; its OK and cancel buttons each get a
 * ConfirmDialogListener with index 0 or 1, the builder, and a LogoutListener bound to the sheet.
 */
package fensaza.bloodsugartracking.diabetesapp.utils.setting;

import android.app.Activity;
import android.widget.TextView;

import fensaza.bloodsugartracking.diabetesapp.R;
import fensaza.bloodsugartracking.diabetesapp.views.dialog.CustomAlertDialog;

import app.setting.account.LogoutListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import unnamed.ConfirmDialogListener;

public final class LogoutClickAction extends Lambda<Unit> implements Function1<TextView, Unit> {
    // 0: ask to confirm the logout, 1: cancel
    public final int kind;
    public final Object target;

    @Override
    public final Unit invoke(TextView textView) {
        int kind = this.kind;
        CustomAlertDialog.Builder builder = null;
        if (kind != 0) {
            if (kind != 1) {
                // Any other kind throws NullPointerException.
                throw null;
            }
            ((LogoutUIDialog) this.target).dismiss();
            return Unit.INSTANCE;
        }
        LogoutUIDialog dialog = (LogoutUIDialog) this.target;
        // The activity is a final field of the sheet, so it can still be read after dismiss to
        // build the confirmation.
        dialog.dismiss();
        Activity activity = dialog.activity;
        LogoutListener listener = new LogoutListener(dialog);
        Number message = Integer.valueOf((int) R.string.login_out_sure);
        Number positiveText = Integer.valueOf((int) R.string.action_ok);
        Number negativeText = Integer.valueOf((int) R.string.cancel);
        try {
            CustomAlertDialog.Builder dialogBuilder = new CustomAlertDialog.Builder(activity);
            if (message != null) {
                dialogBuilder.setMessage(message.intValue());
            }
            if (positiveText != null) {
                dialogBuilder.setPositiveButton(positiveText.intValue(), new ConfirmDialogListener(0, dialogBuilder, listener));
            }
            if (negativeText != null) {
                dialogBuilder.setNegativeButton(negativeText.intValue(), new ConfirmDialogListener(1, dialogBuilder, listener));
            }
            builder = dialogBuilder;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (builder != null) {
            builder.show();
        }
        return Unit.INSTANCE;
    }

    public LogoutClickAction(int kind, Object target) {
        // Arity 1 for the Kotlin Lambda base, matching invoke(TextView).
        super(1);
        this.kind = kind;
        this.target = target;
    }
}
