/*
 * Shows a two-button update prompt and records the user's choice in AdPrefs. The update button
 * stores the offered version under update_version, opens the url and records action 0. The later
 * button records action 1 and closes the dialog. Any failure while building or showing the dialog
 * goes to AdLogger instead of reaching the caller.
 */
package ads.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import fensaza.bloodsugartracking.diabetesapp.R;

import ads.log.AdLogger;
import ads.core.base.prefs.AdPrefs;

public class AdUpdateDialog {
    public AdUpdateDialog() {
    }

    public final void showUpdateDialog(final Context context, final String url, String title, String message, final int version, boolean isDark) {
        int theme = isDark ? R.style.Ad_UpdateDialog_Dark : R.style.Ad_UpdateDialog_Light;

        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, theme);
            if (TextUtils.isEmpty(title)) {
                builder.setTitle(R.string.ad_tip);
            } else {
                builder.setTitle(title);
            }
            builder.setMessage(message);
            builder.setPositiveButton(R.string.ad_update, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // update_version is written before the link opens, so it is kept even when
                    // both launch attempts fail.
                    AdPrefs.getPreferences(context).edit().putInt("update_version", version).apply();
                    // Prefer the Play Store app, fall back to any handler of the link.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        // NEW_TASK is needed because context may not be an Activity, and starting
                        // an activity from a non-Activity context requires that flag.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setPackage("com.android.vending");
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // With no handler for the link either, the failure is only printed.
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    // Action 0 is recorded whether or not any handler opened the link.
                    AdPrefs.setUpdateDialogAction(context, 0);
                }
            });
            builder.setNegativeButton(R.string.ad_later, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    AdPrefs.setUpdateDialogAction(context, 1);
                    dialog.dismiss();
                }
            });
            Dialog updateDialog = builder.create();
            // Touches outside the dialog do not close it, but a back press can still cancel it. In
            // that case neither an action nor update_version is written.
            updateDialog.setCanceledOnTouchOutside(false);
            updateDialog.show();
        } catch (Exception e) {
            AdLogger.getInstance().logException(context, e);
        }
    }
}
