// Stand-in for Firebase Auth's FacebookAuthCredential, not the real library: no server reads the
// Facebook account behind the token here, so the user is known by the token alone (the same token
// always gets the same uid) and has no name, email or photo.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;
import com.google.firebase.auth.internal.zzac;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class FacebookAuthCredential extends AuthCredential {

    private final String accessToken;

    FacebookAuthCredential(String accessToken) {
        this.accessToken = accessToken;
    }

    @Override
    zzac createUser() throws FirebaseException {
        if (accessToken == null || accessToken.isEmpty()) {
            throw new FirebaseException("The Facebook access token is empty");
        }
        String uid = UUID.nameUUIDFromBytes(accessToken.getBytes(StandardCharsets.UTF_8)).toString();
        return new zzac(uid, null, null, null, FacebookAuthProvider.PROVIDER_ID, uid);
    }
}
