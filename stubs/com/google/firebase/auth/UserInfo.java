// Stand-in for Firebase Auth's UserInfo, not the real library: the profile data one sign-in
// provider holds for a user.
package com.google.firebase.auth;

import android.net.Uri;

public interface UserInfo {

    String getUid();

    String getProviderId();

    String getDisplayName();

    Uri getPhotoUrl();

    String getEmail();
}
