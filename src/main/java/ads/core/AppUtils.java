/*
 * Static helpers for a blood glucose app. They format and round glucose values for display, using
 * mg/dL and a /18 conversion for the other unit, and can read the stored unit from
 * `UnitSettings.instance`. They store and restore the chosen language index in the "language_sp"
 * preferences and apply it to `Languages`. They also style and pad views for the status bar, show
 * an in-app message layer, and compute Calendar day and year boundaries in the default time zone.
 * The rest parse dates and simple key/value text, look up resources in another locale, convert dp
 * to px and query package info. `saveLanguageIndex` and `getSavedLanguageIndex` share one
 * preference key, and both padding helpers depend on `getStatusBarHeight`.
 */
package ads.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import app.bloodsugar.share.BooleanCallback;
import app.bloodsugar.share.CancelClickListener;
import app.bloodsugar.share.DialogDismissListener;
import app.bloodsugar.share.FeedbackClickListener;
import app.utils.ui.ActivityStateHelper;
import app.ui.tooltip.AnimateTooltipTask;
import app.ui.tooltip.DismissCallback;
import app.ui.tooltip.ShowTooltipTask;
import app.ui.tooltip.ShowTooltipWithInsetsTask;

import fensaza.bloodsugartracking.diabetesapp.R;

import java.math.BigDecimal;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import lib.core.base.app.click.TriggerClickListener;
import app.locale.Languages;
import app.locale.LocaleUtils;
import app.settings.UnitSettings;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class AppUtils {

    // Unit 0 shows mmol/L (mg/dL divided by 18, capped at 35), otherwise mg/dL capped at 630.
    public static String formatGlucose(double value, int unit, int mask) {
        // Typed as `Number` so the cap prints as an Integer ("35", "630") while other mmol/L
        // values print as a Double with one decimal. For example, 126 with unit 0 gives 7.0, so
        // "7.0", and 700 with unit 0 gives 38.9, so "35".
        Number result;
        // Bit 0 of mask means the stored unit setting replaces the unit argument.
        if ((mask & 1) != 0) {
            unit = UnitSettings.instance.getUnit();
        }
        if (unit == 0) {
            // `BigDecimal.valueOf` rounds the double's shortest decimal text, so halves round up:
            // 99 / 18 is 5.5 and gives "5.5", and 4.25 would give 4.3.
            double v = BigDecimal.valueOf(value / 18).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
            result = v > 35 ? (Number) Integer.valueOf(35) : Double.valueOf(v);
        } else {
            // Other units round to a whole number, so 125.6 gives "126" and 700 gives "630".
            int v = BigDecimal.valueOf(value).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
            result = v > 630 ? 630 : v;
        }
        return result.toString();
    }

    /**
     * Same conversion as `formatGlucose`, but mmol/L text is padded with trailing '0' characters
     * to at least three, and mg/dL keeps one decimal (125.64 gives "125.6") unless capped at
     * "630".
     */
    public static String formatGlucosePadded(double value, int unit, int mask) {
        String output;
        if ((mask & 1) != 0) {
            unit = UnitSettings.instance.getUnit();
        }
        if (unit == 0) {
            double v = BigDecimal.valueOf(value / 18).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
            int maxLength = 3;
            // The cap keeps its decimal ("35.0"), so the padding below never turns it into "350".
            String text = (v > 35 ? Double.valueOf(35.0) : Double.valueOf(v)).toString();
            Intrinsics.checkNotNullParameter(text, "$this$padEnd");
            // Text already three or more characters long, such as "5.5" or "12.3", is kept whole
            // and never truncated.
            if (maxLength <= text.length()) {
                output = text.subSequence(0, text.length()).toString();
            } else {
                // Pad the text with trailing zeros up to maxLength characters.
                StringBuilder sb = new StringBuilder(maxLength);
                sb.append(text);
                int count = 1;
                // The loop appends exactly padCount zeros, with count running from 1 to padCount.
                // A two-character text gets one '0'.
                int padCount = maxLength - text.length();
                if (1 <= padCount) {
                    while (true) {
                        sb.append('0');
                        int next = count + 1;
                        if (count == padCount) {
                            break;
                        }
                        count = next;
                    }
                }
                output = sb.toString();
            }
        } else {
            // Unlike `formatGlucose`, mg/dL here keeps one decimal. Only the cap prints without
            // one, because it is an Integer.
            double v = BigDecimal.valueOf(value).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
            output = (v > 630 ? (Number) Integer.valueOf(630) : Double.valueOf(v)).toString();
        }
        return output;
    }

    /**
     * Hides the soft keyboard for whatever view holds focus in the activity's window, using that
     * window's token.
     */
    public static final void hideKeyboard(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        View decorView;
        IBinder windowToken;
        Window window = activity.getWindow();
        if (window != null && (decorView = window.getDecorView()) != null) {
            windowToken = decorView.getWindowToken();
        } else {
            windowToken = null;
        }
        // With no window, decor view or token (for example, before the window is attached), there
        // is nothing to hide from, so the call does nothing.
        if (windowToken == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            Window currentWindow = activity.getWindow();
            Intrinsics.checkNotNullExpressionValue(currentWindow, "activity.window");
            View currentDecorView = currentWindow.getDecorView();
            Intrinsics.checkNotNullExpressionValue(currentDecorView, "activity.window.decorView");
            IBinder token = currentDecorView.getWindowToken();
            imm.hideSoftInputFromWindow(token, 0);
        }
    }

    /**
     * Checks the device locale (not the app-selected one) against countryStr. The comparison is
     * exact after lowercasing the country, so countryStr must be given in lowercase, such as "us".
     * The receiver is only null-checked.
     */
    public static final boolean isCountry(LocaleUtils localeUtils, String countryStr) {
        Intrinsics.checkNotNullParameter(localeUtils, "$this$isCountry");
        Intrinsics.checkNotNullParameter(countryStr, "countryStr");
        String isoCountryCode = LocaleUtils.getDeviceLocale().getCountry();
        Intrinsics.checkNotNullExpressionValue(isoCountryCode, "getSysLocale().country");
        Locale locale = LocaleUtils.getDeviceLocale();
        String lowerCase = isoCountryCode.toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "(this as java.lang.String).toLowerCase(locale)");
        return Intrinsics.areEqual(lowerCase, countryStr);
    }

    /**
     * Uses `Languages.currentLocale`, the app's chosen locale, not the device locale that
     * `isCountry` uses. Any English region matches.
     */
    public static final boolean isEnglish(LocaleUtils localeUtils) {
        Intrinsics.checkNotNullParameter(localeUtils, "$this$isEnglish");
        String language = Languages.currentLocale.getLanguage();
        Intrinsics.checkNotNullExpressionValue(language, "currentLocale.language");
        String lowerCase = language.toLowerCase(Languages.currentLocale);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "(this as java.lang.String).toLowerCase(locale)");
        return Intrinsics.areEqual(lowerCase, "en");
    }

    /**
     * Exact match against the lowercased language code of the app locale, so languageStr must be
     * lowercase, such as "de".
     */
    public static final boolean isLanguage(LocaleUtils localeUtils, String languageStr) {
        Intrinsics.checkNotNullParameter(localeUtils, "$this$isLanguage");
        Intrinsics.checkNotNullParameter(languageStr, "languageStr");
        String language = Languages.currentLocale.getLanguage();
        Intrinsics.checkNotNullExpressionValue(language, "currentLocale.language");
        String lowerCase = language.toLowerCase(Languages.currentLocale);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "(this as java.lang.String).toLowerCase(locale)");
        return Intrinsics.areEqual(lowerCase, languageStr);
    }

    /**
     * True only for language "zh" with country "cn". "zh" with "tw", or "zh" with no country,
     * returns false.
     */
    public static final boolean isSampleChinese(LocaleUtils localeUtils) {
        Intrinsics.checkNotNullParameter(localeUtils, "$this$isSampleChinese");
        String language = Languages.currentLocale.getLanguage();
        Intrinsics.checkNotNullExpressionValue(language, "currentLocale.language");
        String lowerCase = language.toLowerCase(Languages.currentLocale);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "(this as java.lang.String).toLowerCase(locale)");
        if (Intrinsics.areEqual(lowerCase, "zh")) {
            String country = Languages.currentLocale.getCountry();
            Intrinsics.checkNotNullExpressionValue(country, "currentLocale.country");
            String countryLowerCase = country.toLowerCase(Languages.currentLocale);
            Intrinsics.checkNotNullExpressionValue(countryLowerCase, "(this as java.lang.String).toLowerCase(locale)");
            if (Intrinsics.areEqual(countryLowerCase, "cn")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores the index and applies the matching locale at once. `getSavedLanguageIndex` reads the
     * same file and key.
     */
    public static final void saveLanguageIndex(Context context, int index) {
        Intrinsics.checkNotNullParameter(context, "context");
        try {
            SharedPreferences sp = null;
            try {
                sp = context.getSharedPreferences("language_sp", Context.MODE_PRIVATE);
            } catch (Exception unused) {
            }
            if (sp != null) {
                // `commit` writes synchronously on the calling thread. An out-of-range index such
                // as -1 is stored as given.
                sp.edit().putInt("language_index", index).commit();
                // An index outside recentLanguages falls back to the device locale, so -1 means
                // "follow the system".
                Languages.setCurrentLocale(index < 0 || index >= Languages.recentLanguages.size() ? LocaleUtils.getDeviceLocale() : Languages.recentLanguages.get(index).locale);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the status bar height to the existing top padding, so calling it twice on one view pads
     * twice. Below API 23 the view is left unchanged.
     */
    public static final void addStatusBarPadding(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Context context = view.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "contentLayout.context");
            int statusBarHeight = getStatusBarHeight(context);
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight, view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    /**
     * The toolbar's layout height grows by the bar height, and its top padding is set (not added)
     * to that height, so its content sits below the status bar. A second call grows the height
     * again.
     */
    public static final void padToolbarForStatusBar(Toolbar toolbar) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Context context = toolbar.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "toolbar.context");
            int statusBarHeight = getStatusBarHeight(context);
            ViewGroup.LayoutParams params = toolbar.getLayoutParams();
            params.height += statusBarHeight;
            toolbar.setLayoutParams(params);
            toolbar.setPadding(toolbar.getPaddingLeft(), statusBarHeight, toolbar.getPaddingRight(), toolbar.getPaddingBottom());
        }
    }

    /**
     * Shows at most one message per container. It does nothing when context or container is null,
     * or when a view with id ly_my_message is already inside the container.
     */
    public static void showMessageToast(Context context, ViewGroup layoutContainer, String message, int iconResource, DismissCallback callback, Boolean showAtTop, Window window) {
        if (context != null && layoutContainer != null) {
            View myMessageLayout = layoutContainer.findViewById(R.id.ly_my_message);
            if (myMessageLayout != null) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && (context instanceof Activity)) {
                View decorView = ((Activity) context).getWindow().getDecorView();
                // On API 28+ with an Activity, the task is queued on the decor view, so it runs on
                // the UI thread once that view is attached. Otherwise it is posted to the main
                // looper.
                decorView.post(new ShowTooltipWithInsetsTask(decorView, context, layoutContainer, message, iconResource, callback, showAtTop, window));
            } else {
                new Handler(Looper.getMainLooper()).post(new ShowTooltipTask(context, layoutContainer, message, iconResource, callback, showAtTop, window));
            }
        }
    }

    public static void showToastMessage(Context context, ViewGroup layoutContainer, String message, int iconResource, Boolean showAtTop) {
        // Convenience form with no dismiss callback and no explicit window.
        showMessageToast(context, layoutContainer, message, iconResource, null, showAtTop, null);
    }

    public static void showAlertToast(Context context, ViewGroup layoutContainer, String message, DismissCallback callback, Boolean showAtTop) {
        // Same as `showToastMessage` but with the alert icon and an optional dismiss callback.
        showMessageToast(context, layoutContainer, message, R.drawable.icon_toast_alert, callback, showAtTop, null);
    }

    /**
     * Returns null when the drawable id resolves to nothing. The tint color is read with a null
     * theme.
     */
    public static Drawable getTintedDrawable(Context context, int drawableId, int tintColorId) {
        Drawable resourceDrawable = ResourcesCompat.getDrawable(context.getResources(), drawableId, null);
        if (resourceDrawable == null) {
            return null;
        }
        Drawable.ConstantState constantState = resourceDrawable.getConstantState();
        // A fresh instance from the constant state, wrapped and mutated, keeps the tint off the
        // shared state that other drawables loaded from the same id use.
        Drawable drawable = constantState == null ? resourceDrawable : constantState.newDrawable();
        Drawable wrapperDrawable = DrawableCompat.wrap(drawable).mutate();
        int tintColorValue = ResourcesCompat.getColor(context.getResources(), tintColorId, null);
        DrawableCompat.setTint(wrapperDrawable, tintColorValue);
        return wrapperDrawable;
    }

    /**
     * Bit 0 of mask replaces fallbackColor with -1, which as an ARGB int is opaque white. Text
     * that `Color.parseColor` rejects, such as "oops", returns the fallback, while "#FF0000"
     * returns opaque red.
     */
    public static int parseColorOrDefault(String colorText, int fallbackColor, int mask) {
        if ((mask & 1) != 0) {
            fallbackColor = -1;
        }
        Intrinsics.checkNotNullParameter(colorText, "$this$toColor");
        try {
            fallbackColor = Color.parseColor(colorText);
        } catch (IllegalArgumentException unused) {
        }
        return fallbackColor;
    }

    /**
     * isBlack selects dark status bar icons, and otherwise light ones. Nothing happens for a null
     * activity or window, or below API 23.
     */
    public static final void setStatusBarStyle(@Nullable Activity activity, boolean isBlack) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.M) {
            // FLAG_TRANSLUCENT_STATUS is cleared so the color set below applies.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor
            // to take effect.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (isBlack) {
                if (sdkInt >= Build.VERSION_CODES.M) {
                    Window window = activity.getWindow();
                    Intrinsics.checkNotNullExpressionValue(window, "activity.window");
                    View decorView = window.getDecorView();
                    // The light status bar flag gives dark
                    // icons, content drawn under the bar.
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
            } else if (sdkInt >= Build.VERSION_CODES.M) {
                Window window = activity.getWindow();
                Intrinsics.checkNotNullExpressionValue(window, "activity.window");
                View decorView = window.getDecorView();
                // Light icons, with
                // content under the bar.
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            Window window = activity.getWindow();
            Intrinsics.checkNotNullExpressionValue(window, "window");
            // Color 0 is fully transparent, so the content laid out under the bar shows through
            // it.
            window.setStatusBarColor(0);
        }
    }

    /**
     * Builds the message layer inside the container and starts its animation. The top spacer view
     * (view_notification) is sized to clear the status bar.
     */
    public static void inflateMessageView(final Context context, final ViewGroup layoutContainer, String message, int iconResource, int height, final DismissCallback listener, final Boolean showAtTop, final Window window) {
        final View messageView = LayoutInflater.from(context).inflate(R.layout.layout_my_message, null);
        final ImageView imageView = messageView.findViewById(R.id.iv_icon);
        final TextView messageTextView = messageView.findViewById(R.id.tv_msg);
        final View msgLayout = messageView.findViewById(R.id.ly_msg);
        final View transparentView = messageView.findViewById(R.id.view_notification);
        imageView.setImageResource(iconResource);
        messageTextView.setText(message);
        final View maskView = messageView.findViewById(R.id.bg_mask);
        // The view was inflated without a parent, so `addView` gives it the container's default
        // params. These are set to MATCH_PARENT below, before the first layout.
        layoutContainer.addView(messageView);
        try {
            // Spacer sizing only runs on API 23+ and only when no explicit window is given.
            // Otherwise the spacer keeps its layout height.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && window == null) {
                // Full-screen activities use the given height, others the status bar height.
                if ((context instanceof Activity) && (((Activity) context).getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
                    // A height of 0 or less keeps the layout's own value.
                    if (height > 0) {
                        transparentView.getLayoutParams().height = height;
                    }
                } else {
                    ViewGroup.LayoutParams params = transparentView.getLayoutParams();
                    int resourceStatusBar = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
                    if (resourceStatusBar > 0) {
                        // Uses the same system dimen lookup as `getStatusBarHeight`, and gives 0
                        // when the resource is absent.
                        height = context.getResources().getDimensionPixelSize(resourceStatusBar);
                    } else {
                        height = 0;
                    }
                    params.height = height;
                }
            }
        } catch (Exception e) {
            // A sizing failure is only logged, and the message is still shown with the spacer's
            // current height.
            e.printStackTrace();
        }
        messageView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        messageView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        if (context instanceof Activity) {
            if (window == null) {
                // The window-specific overload is used when a window is passed in.
                ActivityStateHelper.update(true, (Activity) context);
            } else {
                ActivityStateHelper.update(true, (Activity) context, window);
            }
        }
        // Posted so the animation starts after the message view has been attached and queued for
        // layout. The listener is handed on to that task.
        messageView.post(new AnimateTooltipTask(msgLayout, maskView, context, window, showAtTop, layoutContainer, messageView, listener));
    }

    // Midnight on the first day of the year of the given time.
    public static final long startOfYearMillis(long timeMillis) {
        Calendar instance = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(instance, "calendar");
        instance.setTimeInMillis(timeMillis);
        // The fields are set in the default time zone.
        int firstDay = instance.getActualMinimum(Calendar.DAY_OF_YEAR);
        instance.set(Calendar.DAY_OF_YEAR, firstDay);
        instance.set(Calendar.HOUR_OF_DAY, 0);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.SECOND, 0);
        instance.set(Calendar.MILLISECOND, 0);
        return instance.getTimeInMillis();
    }

    /**
     * Parses flat text of quoted pairs without a JSON parser. It strips every brace, splits on
     * commas, then splits each piece on `":"` and removes all quotes. Keys keep first-seen order,
     * and repeated keys collect their values in order: {"a":"1","b":"2","a":"3"} gives a=[1,3],
     * b=[2].
     */
    public static final Map<String, List<String>> parseJsonMap(String str) {
        Intrinsics.checkNotNullParameter(str, "str");
        // Limit 0 means no limit on the number of pieces. A comma inside a value therefore splits
        // that value too.
        List<String> entries = StringsKt.split(StringsKt.replace(StringsKt.replace(str, "{", "", false), "}", "", false), new String[]{","}, false, 0);
        Map<String, List<String>> output = new LinkedHashMap<>();
        for (String entry : entries) {
            List<String> strings = StringsKt.split(entry, new String[]{"\":\""}, false, 0);
            // Pieces without the `":"` separator, such as an unquoted number value, are skipped.
            // When a piece holds several separators, only the text before the second one becomes
            // the value.
            if (strings.size() > 1) {
                String rawKey = strings.get(0);
                String quote = "\"";
                String key = StringsKt.replace(rawKey, quote, "", false);
                String rawValue = strings.get(1);
                String value = StringsKt.replace(rawValue, quote, "", false);
                // The first value for a key creates a mutable list, so later duplicates can be
                // appended to it.
                if (output.get(key) == null) {
                    output.put(key, CollectionsKt.mutableListOf(new String[]{value}));
                } else {
                    List<String> values = output.get(key);
                    Intrinsics.checkNotNull(values);
                    values.add(value);
                }
            }
        }
        return output;
    }

    // The minimum interval between clicks is stored in the view's tag.
    public static void setDebouncedClickListener(View view, long debounceMillis, Function1 block, int mask) {
        long delay;
        if ((mask & 1) != 0) {
            // Bit 0 of mask ignores debounceMillis and uses 600 ms.
            delay = 600;
        } else {
            delay = debounceMillis;
        }
        Intrinsics.checkNotNullParameter(view, "$this$clickWithTrigger");
        Intrinsics.checkNotNullParameter(block, "block");
        // Each call overwrites the stored interval and replaces any earlier click listener on the
        // view.
        view.setTag(1123461123, Long.valueOf(delay));
        view.setOnClickListener(new TriggerClickListener(view, block));
    }

    /**
     * Unit 1 only rounds to one decimal, such as 7.25 giving 7.3. Any other unit multiplies by 18
     * first, so 5.5 gives 99.0.
     */
    public static final double roundGlucoseValue(double value, int unit) {
        return unit == 1 ? BigDecimal.valueOf(value).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() : BigDecimal.valueOf(value * 18).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double roundGlucoseValueDefault(double value, int unit, int mask) {
        int selectedUnit;
        // Bit 0 of mask replaces the unit argument with the stored unit setting.
        if ((mask & 1) != 0) {
            selectedUnit = UnitSettings.instance.getUnit();
        } else {
            selectedUnit = unit;
        }
        return roundGlucoseValue(value, selectedUnit);
    }

    /**
     * Last millisecond (23:59:59.999) of the same calendar day in the default time zone.
     */
    public static final long endOfDayMillis(long timeMillis) {
        Calendar instance = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(instance, "calendar");
        instance.setTimeInMillis(timeMillis);
        instance.set(Calendar.HOUR_OF_DAY, 23);
        instance.set(Calendar.MINUTE, 59);
        instance.set(Calendar.SECOND, 59);
        instance.set(Calendar.MILLISECOND, 999);
        return instance.getTimeInMillis();
    }

    /**
     * Midnight at the start of the same calendar day in the default time zone.
     */
    public static final long startOfDayMillis(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(calendar, "calendar");
        calendar.setTimeInMillis(timeMillis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Adding 0.5 before the int cast rounds positive results to the nearest pixel. For example, 10
     * dp at density 2.625 is 26.25 + 0.5, which gives 26.
     */
    public static final int dpToPx(Context context, float dp) {
        Intrinsics.checkNotNullParameter(context, "$this$dp2px");
        Intrinsics.checkNotNullParameter(context, "$this$displayMetrics");
        Resources resources = context.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "this.resources");
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Intrinsics.checkNotNullExpressionValue(displayMetrics, "this.resources.displayMetrics");
        return (int) ((dp * displayMetrics.density) + 0.5f);
    }

    /**
     * Returns the stored index, or -1 when none is stored or the read fails. It also applies the
     * matching locale as a side effect. A stored index outside recentLanguages is still returned,
     * but the device locale is applied.
     */
    public static final int getSavedLanguageIndex(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        int index = -1;
        try {
            SharedPreferences sp = null;
            try {
                sp = context.getSharedPreferences("language_sp", Context.MODE_PRIVATE);
            } catch (Exception unused) {
            }
            int savedIndex = sp != null ? sp.getInt("language_index", -1) : -1;
            Languages.setCurrentLocale(savedIndex < 0 || savedIndex >= Languages.recentLanguages.size() ? LocaleUtils.getDeviceLocale() : Languages.recentLanguages.get(savedIndex).locale);
            index = savedIndex;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return index;
    }

    /**
     * Negative lengths round left of the point: 125f with length -1 gives 130. NaN or infinite
     * input makes the BigDecimal constructor throw, so 0.0 is returned.
     */
    public static final double roundToDecimals(float data, int length) {
        try {
            // new BigDecimal(float) keeps the exact binary value, so
            // 2.675f, stored just below 2.675, rounds to 2.67 at two places.
            BigDecimal rounded = new BigDecimal(data).setScale(length, BigDecimal.ROUND_HALF_UP);
            Intrinsics.checkNotNullExpressionValue(rounded, "data.setScale(length, BigDecimal.ROUND_HALF_UP)");
            return rounded.doubleValue();
        } catch (Exception unused) {
            return 0.0;
        }
    }

    /**
     * Sets the given calendar to midnight (00:00:00.000) of the day containing timeMillis and
     * returns it for chaining. Truncation is done in a separate default-zone Calendar, so the
     * passed calendar's own time zone does not affect the result.
     */
    public static final Calendar setEndDate(Calendar calendar, long timeMillis) {
        Intrinsics.checkNotNullParameter(calendar, "$this$getEndDate");
        Date date = new Date(timeMillis);
        Intrinsics.checkNotNullParameter(date, "$this$zeroTime");
        Intrinsics.checkNotNullParameter(date, "$this$with");
        Calendar instance = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(instance, "calendar");
        instance.setTime(date);
        instance.set(Calendar.HOUR_OF_DAY, 0);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.SECOND, 0);
        instance.set(Calendar.MILLISECOND, 0);
        date = instance.getTime();
        Intrinsics.checkNotNullExpressionValue(date, "calendar.time");
        calendar.setTimeInMillis(date.getTime());
        return calendar;
    }

    /**
     * Builds but does not show the dialog, so the caller must call show(). Returns null if
     * inflation or the view lookups throw.
     */
    public static AlertDialog createFeedbackDialog(Context context, BooleanCallback listener) {
        try {
            AlertDialog dialog = new AlertDialog.Builder(context).create();
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_feedback, null);
            EditText editText = view.findViewById(R.id.edit_text);
            TextView sendButton = view.findViewById(R.id.rate_3_send);
            TextView cancelButton = view.findViewById(R.id.rate_3_cancle);
            // A one-element array gives the three listeners one shared, mutable flag, so a change
            // made by one is seen by the others.
            Boolean[] isPositive = {Boolean.FALSE};
            // Button labels are uppercased with the app-selected locale so case rules match the
            // chosen language.
            sendButton.setText(context.getString(R.string.send_review).toUpperCase(Languages.currentLocale));
            cancelButton.setText(context.getString(R.string.cancel).toUpperCase(Languages.currentLocale));
            sendButton.setOnClickListener(new FeedbackClickListener(isPositive, context, editText, listener, dialog));
            cancelButton.setOnClickListener(new CancelClickListener(isPositive, listener, dialog));
            dialog.setOnDismissListener(new DialogDismissListener(isPositive, listener));
            dialog.setView(view);
            return dialog;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Copies the current configuration, so the context's own resources are not changed. Each call
     * creates a new configuration context. `toString` drops any styling spans in the text.
     */
    public static final String getLocalizedString(Locale requestedLocale, int stringId, Context context) {
        Intrinsics.checkNotNullParameter(requestedLocale, "requestedLocale");
        Intrinsics.checkNotNullParameter(context, "context");
        Resources resources = context.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
        Configuration originalConfig = resources.getConfiguration();
        Configuration configuration = new Configuration(originalConfig);
        configuration.setLocale(requestedLocale);
        return context.createConfigurationContext(configuration).getText(stringId).toString();
    }

    /**
     * Same lookup as `getLocalizedString`, returning plain text without spans.
     */
    public static final String getLocalizedText(Locale requestedLocale, int textResource, Context context) {
        Intrinsics.checkNotNullParameter(requestedLocale, "requestedLocale");
        Intrinsics.checkNotNullParameter(context, "context");
        Resources resources = context.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
        Configuration originalConfig = resources.getConfiguration();
        Configuration configuration = new Configuration(originalConfig);
        configuration.setLocale(requestedLocale);
        return context.createConfigurationContext(configuration).getText(textResource).toString();
    }

    /**
     * formatArgs is a single format argument: a resource "%1$s days" with "3" gives "3 days".
     */
    public static final String getLocalizedFormattedString(Locale requestedLocale, int resourceId, Context context, String formatArgs) {
        Intrinsics.checkNotNullParameter(requestedLocale, "requestedLocale");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(formatArgs, "formatArgs");
        Resources resources = context.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
        Configuration originalConfig = resources.getConfiguration();
        Configuration configuration = new Configuration(originalConfig);
        configuration.setLocale(requestedLocale);
        String localizedString = context.createConfigurationContext(configuration).getString(resourceId, formatArgs);
        Intrinsics.checkNotNullExpressionValue(localizedString, "context.createConfigurat\u2026g(resourceId, formatArgs)");
        return localizedString;
    }

    /**
     * Month names are read as abbreviations in the app-selected locale, and times in the default
     * time zone. Text that cannot be parsed returns the current time instead of throwing.
     * Characters after a valid prefix are ignored, because parsing with a ParsePosition stops
     * there.
     */
    public static final long parseMonthNameDateMillis(String dateText) {
        Intrinsics.checkNotNullParameter(dateText, "$this$getMMMMillisTime");
        String pattern = "yyyy MMM d HH:mm";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Languages.currentLocale);
        Date dateTime = sdf.parse(dateText, new ParsePosition(0));
        if (dateTime != null) {
            return dateTime.getTime();
        }
        return System.currentTimeMillis();
    }

    /**
     * Same behaviour as `parseMonthNameDateMillis`, for numeric year-month-day text with a 24-hour
     * time.
     */
    public static final long parseDateTimeMillis(String dateText) {
        Intrinsics.checkNotNullParameter(dateText, "$this$getMillisTime");
        String pattern = "yyyy-MM-dd HH:mm";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Languages.currentLocale);
        Date dateTime = sdf.parse(dateText, new ParsePosition(0));
        if (dateTime != null) {
            return dateTime.getTime();
        }
        return System.currentTimeMillis();
    }

    /**
     * Uses the application context when available. Flags 0 requests no extra component lists.
     * Returns null when the package manager reports the name as not found.
     */
    public static PackageInfo getPackageInfo(Context context, String packageName) {
        PackageManager pm;
        int flags = 0;
        Intrinsics.checkNotNullParameter(context, "$this$getPackageInfo");
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        Context applicationContext = context.getApplicationContext();
        if (applicationContext != null) {
            context = applicationContext;
        }
        pm = context.getPackageManager();
        try {
            return pm.getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException unused) {
            return null;
        }
    }

    /**
     * Height in pixels of the system status bar dimen, or 0 when the platform does not define that
     * resource.
     */
    public static final int getStatusBarHeight(Context context) {
        Intrinsics.checkNotNullParameter(context, "$this$getStatusBarHeight");
        int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return identifier > 0 ? context.getResources().getDimensionPixelSize(identifier) : 0;
    }
}
