package ads.core.config;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads an ad config given as JSON text.
 */
public final class AdConfigLoader {

    /**
     * Null or invalid text gives an empty config.
     */
    public static JSONObject load(String json) {
        if (json != null) {
            try {
                return new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return new JSONObject();
    }
}
