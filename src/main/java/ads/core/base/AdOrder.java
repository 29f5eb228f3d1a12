package ads.core.base;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

import ads.core.base.model.AdEntry;

/**
 * Puts ad candidates in the order of a JSON array of names, such as ["a-i-h","f-i-h"].
 */
public final class AdOrder {

    public static void applyInterstitialOrder(String order, ArrayList ads) {
        applyNativeOrder(order, ads);
    }

    /**
     * Each name takes the first candidate it names that is not taken yet; candidates no name takes
     * are dropped. An order that is not a JSON array leaves the list as it is.
     */
    public static void applyNativeOrder(String order, ArrayList ads) {
        JSONArray names;
        try {
            names = new JSONArray(order);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        ArrayList<AdEntry> ordered = new ArrayList<>();
        for (int i = 0; i < names.length(); i++) {
            String name = names.optString(i);
            for (Object item : ads) {
                AdEntry entry = (AdEntry) item;
                if (!ordered.contains(entry) && (name.equals(entry.adapter + "-" + entry.type) || name.equals(entry.adapter))) {
                    ordered.add(entry);
                    break;
                }
            }
        }
        ads.clear();
        ads.addAll(ordered);
    }
}
