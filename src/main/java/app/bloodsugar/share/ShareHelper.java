/*
 * Picks one of two localized share messages and appends a fixed store link on a new line. With the
 * debug A/B test switch on, a debug setting decides the message; otherwise a random draw does.
 */
package app.bloodsugar.share;

import android.content.Context;

import app.settings.DebugSettings;
import fensaza.bloodsugartracking.diabetesapp.R;

import java.util.Objects;

public final class ShareHelper {
    public static final ShareHelper INSTANCE = new ShareHelper();
    public static boolean cachedFlag;

    public final String getShareText(Context context) {
        String text;
        // Drawn on every call but used only when the A/B test switch is off.
        double random = Math.random();
        DebugSettings instance = DebugSettings.instance;
        Objects.requireNonNull(instance);
        // With the switch on the choice is fixed: shareUseText1 true gives text 1, false gives
        // text 2.
        if (((Boolean) DebugSettings.openABTest.getValue(instance, DebugSettings.properties[1])).booleanValue()) {
            StringBuilder sb = new StringBuilder();
            String shareText = ((Boolean) DebugSettings.shareUseText1.getValue(instance, DebugSettings.properties[5])).booleanValue() ? context.getString(R.string.bs_share_text_1) : context.getString(R.string.bs_share_text_2);
            sb.append(shareText);
            sb.append("\n");
            sb.append("https://play.google.com/store/apps/details?id=fensaza.bloodsugartracking.diabetesapp");
            return sb.toString();
        }
        StringBuilder sb2 = new StringBuilder();
        // Math.random() lies in [0, 1), so each text has an even chance: 0.5 or more picks text 1,
        // below 0.5 picks text 2.
        if (random >= 0.5d) {
            text = context.getString(R.string.bs_share_text_1);
        } else {
            text = context.getString(R.string.bs_share_text_2);
        }
        sb2.append(text);
        sb2.append("\n");
        sb2.append("https://play.google.com/store/apps/details?id=fensaza.bloodsugartracking.diabetesapp");
        return sb2.toString();
    }
}
