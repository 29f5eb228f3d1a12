// Stand-in for Firebase Auth's signed-in user class (com.google.firebase.auth.internal.zzac), not
// the real library: a FirebaseUser with one linked provider.
package com.google.firebase.auth.internal;

import android.net.Uri;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserInfo;

import java.util.Collections;
import java.util.List;

public class zzac extends FirebaseUser {

    private final String uid;
    private final String displayName;
    private final String email;
    private final Uri photoUrl;
    private final List<UserInfo> providerData;

    public zzac(String uid, String displayName, String email, Uri photoUrl, String providerId, String providerUid) {
        this.uid = uid;
        this.displayName = displayName;
        this.email = email;
        this.photoUrl = photoUrl;
        // Only the one provider's entry is kept here. The real FirebaseUser's provider data also
        // holds an entry whose provider id is "firebase", for the Firebase account itself.
        this.providerData = Collections.singletonList(new ProviderInfo(providerUid, providerId, displayName, photoUrl, email));
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public String getProviderId() {
        return "firebase";
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public Uri getPhotoUrl() {
        return photoUrl;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public List<? extends UserInfo> getProviderData() {
        return providerData;
    }

    private static final class ProviderInfo implements UserInfo {
        private final String uid;
        private final String providerId;
        private final String displayName;
        private final Uri photoUrl;
        private final String email;

        ProviderInfo(String uid, String providerId, String displayName, Uri photoUrl, String email) {
            this.uid = uid;
            this.providerId = providerId;
            this.displayName = displayName;
            this.photoUrl = photoUrl;
            this.email = email;
        }

        @Override
        public String getUid() {
            return uid;
        }

        @Override
        public String getProviderId() {
            return providerId;
        }

        @Override
        public String getDisplayName() {
            return displayName;
        }

        @Override
        public Uri getPhotoUrl() {
            return photoUrl;
        }

        @Override
        public String getEmail() {
            return email;
        }
    }
}
