// Stand-in for Firebase's FirebaseOptions (firebase-common), not the real library: reads the app id
// from the string resource "google_app_id", as the app's diagnostics check expects.
package com.google.firebase;

import android.content.Context;
import android.content.res.Resources;

public final class FirebaseOptions {

    private final String applicationId;

    private FirebaseOptions(String applicationId) {
        this.applicationId = applicationId;
    }

    /**
     * Returns null when the app has no non-empty "google_app_id" string resource.
     */
    public static FirebaseOptions fromResource(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("google_app_id", "string", context.getPackageName());
        if (id == 0) {
            return null;
        }
        String applicationId = resources.getString(id);
        return applicationId.isEmpty() ? null : new FirebaseOptions(applicationId);
    }

    public String getApplicationId() {
        return applicationId;
    }
}
