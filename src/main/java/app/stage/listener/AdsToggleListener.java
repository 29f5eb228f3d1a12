/*
 * Keeps a debug setting that records, for each ad company, which ad types are switched on. Each
 * toggle parses the stored JSON into a map of lists, adds or removes this listener's type under
 * the adapter's adType, and writes the map back as a flat JSON object with one key-value pair per
 * selected type. No map is kept between toggles; the stored string carries all the state.
 */
package app.stage.listener;

import android.widget.CompoundButton;

import fensaza.bloodsugartracking.diabetesapp.utils.adapters.DebugAdsDialogAdapter;

import ads.core.AppUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import app.settings.DebugSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One instance per switch; adType is read from the adapter on each change, not captured here.
 */
public final class AdsToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final DebugAdsDialogAdapter adapter;
    public final String type;

    public AdsToggleListener(DebugAdsDialogAdapter adapter, String type) {
        this.adapter = adapter;
        this.type = type;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        String adType = this.adapter.adType;
        String type = this.type;
        Intrinsics.checkNotNullParameter(adType, "company");
        Intrinsics.checkNotNullParameter(type, "type");
        DebugSettings debugSettings = DebugSettings.instance;
        Map<String, List<String>> map = AppUtils.parseJsonMap(debugSettings.getDebugConfig());
        if (isChecked) {
            // A company seen for the first time gets an empty list so that the type can be added
            // to it.
            if (map.get(adType) == null) {
                map.put(adType, new ArrayList());
            }
            List selectedTypes = map.get(adType);
            // The contains check keeps a type from being listed twice under one company.
            if (selectedTypes != null && !selectedTypes.contains(type)) {
                List addTo = map.get(adType);
                if (addTo != null) {
                    addTo.add(type);
                }
            }
        } else {
            // Unchecking removes the type but leaves the company's list in the map even when it
            // becomes empty; an empty list writes no pairs.
            List selectedTypes = map.get(adType);
            if (selectedTypes != null && selectedTypes.contains(type)) {
                List removeFrom = map.get(adType);
                if (removeFrom != null) {
                    removeFrom.remove(type);
                }
            }
        }
        // Serialize as {"company":"type",...}, one pair per selected type
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("{");
        // Example: {"a":["x","y"]} becomes {"a":"x","a":"y",} here, so a company key repeats once
        // per selected type.
        for (Map.Entry<String, List<String>> entry : map.entrySet()) {
            for (String value : entry.getValue()) {
                stringBuilder.append("\"" + entry.getKey() + "\":");
                stringBuilder.append("\"" + value + "\",");
            }
        }
        String json = stringBuilder.append("}").toString();
        // Drop the trailing comma before the closing brace
        String input = StringsKt.replace(json, ",}", "}", false);
        Intrinsics.checkNotNullParameter(input, "<set-?>");
        // Stores the rebuilt string through the first delegated property of DebugSettings.
        DebugSettings.debugConfig.setValue(debugSettings, DebugSettings.properties[0], input);
    }
}
