// Stand-in for the maker's rating prompt library (rate.dialog, not served by any registry), written
// for this app from how it is called (its layouts were lib_rate_dialog / lib_rate_dialog_rtl): a
// small working prompt with five stars. A tap on star 1-3 closes it and, when config.enabled, asks
// the listener for feedback; a tap on star 4 or 5 opens the app's store page.
package rate.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import rate.dialog.listener.RateDialogListener;

public class RateDialog {

    /** The lowest rating that counts as high and goes to the store page. */
    public static final int HIGH_RATING = 4;

    public static final class Config {
        /** Low ratings offer feedback (RateDialogListener.onFeedback). */
        public boolean enabled;
    }

    public final Config config = new Config();
    public final Context context;
    /** Stars ordered from the right, as the RTL layout had them. */
    public final boolean rtl;
    public final boolean cancelOnTouchOutside;
    /** The five stars, star 1 first; a click rates. */
    public final ImageView[] stars = new ImageView[5];
    /** Stars shown filled when the prompt opens. */
    int presetStars;
    public AlertDialog dialog;
    private RateDialogListener listener;
    private Activity activity;

    public RateDialog(Context context, boolean rtl, boolean cancelOnTouchOutside) {
        this.context = context;
        this.rtl = rtl;
        this.cancelOnTouchOutside = cancelOnTouchOutside;
    }

    /** Shows the prompt; a failure goes to listener.onError instead of being thrown. */
    public void show(Activity activity, RateDialogListener listener) {
        this.activity = activity;
        this.listener = listener;
        try {
            if (activity.isFinishing()) {
                return;
            }
            float density = activity.getResources().getDisplayMetrics().density;
            int padding = (int) (24 * density);
            LinearLayout root = new LinearLayout(activity);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(padding, padding, padding, padding / 2);
            root.setLayoutDirection(rtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);

            TextView title = new TextView(activity);
            title.setText("Enjoying the app?");
            title.setTextSize(20);
            title.setGravity(Gravity.CENTER);
            root.addView(title);

            TextView message = new TextView(activity);
            message.setText("Tap a star to rate it.");
            message.setGravity(Gravity.CENTER);
            message.setPadding(0, padding / 3, 0, padding / 3);
            root.addView(message);

            LinearLayout starRow = new LinearLayout(activity);
            starRow.setOrientation(LinearLayout.HORIZONTAL);
            starRow.setGravity(Gravity.CENTER);
            for (int i = 0; i < stars.length; i++) {
                ImageView star = new ImageView(activity);
                star.setContentDescription((i + 1) + " stars");
                final int value = i + 1;
                star.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rate(value);
                    }
                });
                stars[i] = star;
                starRow.addView(star, new LinearLayout.LayoutParams((int) (44 * density), (int) (44 * density)));
            }
            root.addView(starRow);
            fillStars(presetStars);

            dialog = new AlertDialog.Builder(activity)
                    .setView(root)
                    .setNegativeButton("Later", null)
                    .create();
            dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
            dialog.setOnDismissListener(d -> {
                if (this.listener != null) {
                    this.listener.onDismiss();
                }
            });
            dialog.show();
            if (listener != null) {
                listener.onShow();
                listener.onEvent("rate_dialog", "show", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(e);
            }
        }
    }

    /** The user's choice of 1 to 5 stars. */
    public void rate(int value) {
        fillStars(value);
        RateHelper.lastRating = value;
        if (listener != null) {
            listener.onEvent("rate_dialog", "rate", String.valueOf(value));
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        if (value >= HIGH_RATING) {
            openStorePage();
        } else if (config.enabled && listener != null) {
            listener.onFeedback();
        }
    }

    private void fillStars(int value) {
        for (int i = 0; i < stars.length; i++) {
            if (stars[i] != null) {
                stars[i].setImageResource(i < value ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
            }
        }
    }

    /** The store app's page of this app, else the same page on the web. */
    private void openStorePage() {
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            } catch (ActivityNotFoundException e2) {
                if (listener != null) {
                    listener.onError(e2);
                }
                return;
            }
        }
        if (listener != null) {
            listener.onLike();
        }
    }
}
