/*
 * Carries out the action for a tapped item on the account settings menu, chosen by the item's
 * resource id. One item opens the language screen. Another opens the privacy policy page with a
 * toolbar color, a contact address and a title. A third starts the rating flow, which first marks
 * the rating as shown and then may fall back to an in-app rate dialog whose callbacks go through a
 * RatingListener wrapping a RatingCallback. Any id not matched here does nothing.
 */
package app.setting.account;

import android.app.Activity;
import android.content.Intent;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import ads.core.AdDebug;
import ads.log.AdLogger;
import ads.core.base.prefs.AdPrefs;
import analytics.EventLogger;

import app.setting.rating.RatingListener;
import app.settings.UserSettings;

import fensaza.bloodsugartracking.diabetesapp.R;
import fensaza.bloodsugartracking.diabetesapp.activity.LanguageSetActivity;
import fensaza.bloodsugartracking.diabetesapp.activity.MyPolicyActivity;

import rate.dialog.RateDialog;
import rate.dialog.RateHelper;

import ui.mvp.MenuView;

public class MenuActionHandler {
    public final MenuView mView;

    public MenuActionHandler(MenuView view) {
        this.mView = view;
    }

    public void handleMenuItem(Activity activity, Fragment fragment, int itemId, Boolean isLogin) {
        switch (itemId) {
            case R.id.me_fit:
                // A null isLogin makes the fit item return without touching the view.
                if (isLogin != null) {
                    this.mView.setLoading(true);
                    try {
                        if (isLogin.booleanValue()) {
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (Error e) {
                        e.printStackTrace();
                    }
                }
                return;
            case R.id.me_language:
                activity.startActivity(new Intent(activity, LanguageSetActivity.class));
                return;
            case R.id.me_privacy:
                String title = activity.getString(R.string.privacy_policy);
                int toolbarColor = ContextCompat.getColor(activity, androidx.appcompat.ui.base.R.color.default_toolbar_bg_color);
                Intent intent = new Intent(activity, MyPolicyActivity.class);
                // Consent region 0 selects the EU policy page and any other region selects the
                // general page; both get the debug suffix appended.
                if (AdPrefs.getConsentRegion(activity) == 0) {
                    intent.putExtra("url", new StringBuilder("https://vendor.example/eu_privacypolicy.html").append(AdDebug.getDebugSuffix(activity)).toString());
                } else {
                    intent.putExtra("url", new StringBuilder("https://vendor.example/privacypolicy.html").append(AdDebug.getDebugSuffix(activity)).toString());
                }
                // The toolbar color is passed as a resolved color int, not as a resource id.
                intent.putExtra("color", toolbarColor);
                intent.putExtra("email", "feedback@vendor.example");
                intent.putExtra("title", title);
                activity.startActivity(intent);
                AdLogger.getInstance().logMessage(activity, "Consent: open Policy Activity");
                return;
            case R.id.me_rate_us:
                RatingCallback callback = new RatingCallback(activity);
                // This is marked before either prompt is attempted, so it counts even when no
                // dialog appears or the dialog fails.
                UserSettings.instance.markRatingShown();
                // When showIfNeeded returns true, the method returns here and the fallback dialog
                // is never built.
                if (new RateHelper().showIfNeeded(activity, false)) {
                    return;
                }
                RatingListener listener = new RatingListener(activity, callback);
                // The rating_show event is logged only on the fallback path, just before the
                // dialog is built.
                EventLogger.logEvent(activity, "rating_show", "\u9ed8\u8ba4\u7ffb\u8bd1\u6001:Y");
                try {
                    RateDialog rateDialog = new RateDialog(activity, false, false);
                    rateDialog.config.enabled = true;
                    rateDialog.show(activity, listener);
                    return;
                } catch (Exception e) {
                    // Showing reports its own failures to listener.onError; the same dialog is
                    // not tried a second time.
                    e.printStackTrace();
                    return;
                }
            default:
                return;
        }
    }
}
