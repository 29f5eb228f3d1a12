/*
 * Builds a feedback e-mail from the user's text plus app version, device model, OS release, screen
 * size, locale and time zone, and hands it to a mail app through an intent. Before that, the
 * feedback is logged as an analytics event unless a configured gate is closed. The intent is
 * pinned to a preferred mail package when one has a launch intent. If starting it fails with
 * ActivityNotFoundException, an intent with the same extras but no package is tried once, and a
 * second failure is only printed.
 */
package app.bloodsugar.share;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;

import ads.analytics.AnalyticsLogger;
import ads.config.AnalyticsConfig;
import app.locale.Languages;
import fensaza.bloodsugartracking.diabetesapp.R;

import java.util.Arrays;
import java.util.TimeZone;

import kotlin.jvm.internal.Intrinsics;

public final class FeedbackMailer {
    public static boolean sentFlag;

    public static final void sendFeedback(Context context, String feedback) {
        boolean hasGmail;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(feedback, "feedback");
        // Stays empty if the package lookup fails, so the body then shows "App" with no version
        // after it.
        String versionName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = "v" + packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        AnalyticsConfig.Gate gate = AnalyticsConfig.gate;
        // A null gate counts as open, so the event is logged whenever no gate is configured.
        if (gate == null || gate.isOpen()) {
            AnalyticsLogger.logEvent(context, "auto_analytics", new String[]{"feed_back"}, new Object[]{feedback});
        }
        // Body layout: the feedback, a blank line, the localized mail text, then one parenthesised
        // run of device details that ends in "):".
        StringBuffer body = new StringBuffer();
        body.append(feedback);
        body.append("\n\n");
        body.append(context.getString(R.string.feedback_mail_text));
        body.append("(App " + versionName);
        body.append(", Model " + Build.MODEL);
        body.append(", OS v" + Build.VERSION.RELEASE);
        body.append(", Screen ");
        Resources resources = context.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
        String width = String.valueOf(resources.getDisplayMetrics().widthPixels);
        Resources resources2 = context.getResources();
        Intrinsics.checkNotNullExpressionValue(resources2, "context.resources");
        // Screen size is written as width x height in pixels from the current display metrics.
        body.append(width + "x" + resources2.getDisplayMetrics().heightPixels);
        body.append(", ");
        // The language and country come from the app's current locale rather than the system
        // default.
        body.append(Languages.currentLocale.getLanguage() + " _ " + Languages.currentLocale.getCountry());
        body.append(", ");
        body.append(TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));
        body.append("):");
        StringBuilder sb = new StringBuilder();
        sb.append((Object) body);
        sb.append("");
        System.out.println(sb.toString());
        String titleFormat = context.getString(R.string.td_feedback_email_title);
        Intrinsics.checkNotNullExpressionValue(titleFormat, "context.getString(R.stri….td_feedback_email_title)");
        // The title resource is a format string, filled with the localized blood sugar name as its
        // only argument.
        String subject = String.format(titleFormat, Arrays.copyOf(new Object[]{context.getString(R.string.blood_sugar)}, 1));
        Intrinsics.checkNotNullExpressionValue(subject, "java.lang.String.format(format, *args)");
        try {
            Intent intent = new Intent("android.intent.action.SEND_MULTIPLE");
            intent.setType("application/octet-stream");
            intent.putExtra("android.intent.extra.EMAIL", new String[]{"contact@mailbox.example"});
            intent.putExtra("android.intent.extra.SUBJECT", subject);
            intent.putExtra("android.intent.extra.TEXT", body.toString());
            Intrinsics.checkNotNullParameter(context, "context");
            // Prefer Gmail, then the stock e-mail app, else let the system choose
            Intent gmailLaunchIntent = null;
            // Any Exception or Error from the lookup is printed and leaves the intent null, which
            // is then treated as not installed.
            try {
                gmailLaunchIntent = context.getPackageManager().getLaunchIntentForPackage("com.google.android.gm");
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            }
            hasGmail = gmailLaunchIntent != null;
            if (hasGmail) {
                intent.setPackage("com.google.android.gm");
            } else {
                Intrinsics.checkNotNullParameter(context, "context");
                Intent emailLaunchIntent = null;
                try {
                    emailLaunchIntent = context.getPackageManager().getLaunchIntentForPackage("com.android.email");
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error e) {
                    e.printStackTrace();
                }
                // When neither package has a launch intent, no package is set and the system
                // resolves any app that handles the action.
                if (emailLaunchIntent != null) {
                    intent.setPackage("com.android.email");
                }
            }
            // Returning here skips the retry; only ActivityNotFoundException reaches the catch
            // below, and other exceptions propagate to the caller.
            context.startActivity(intent);
            return;
        } catch (ActivityNotFoundException e) {
            try {
                e.printStackTrace();
                // The retry rebuilds the intent without setPackage, so a pinned app that cannot
                // take the action falls back to any handler.
                Intent retryIntent = new Intent("android.intent.action.SEND_MULTIPLE");
                retryIntent.setType("application/octet-stream");
                retryIntent.putExtra("android.intent.extra.EMAIL", new String[]{"contact@mailbox.example"});
                retryIntent.putExtra("android.intent.extra.SUBJECT", subject);
                retryIntent.putExtra("android.intent.extra.TEXT", body.toString());
                context.startActivity(retryIntent);
            } catch (ActivityNotFoundException retryError) {
                // A second failure is printed and swallowed, so the caller gets no sign that no
                // mail app opened.
                retryError.printStackTrace();
            }
        }
    }
}
