// Stand-in for Firebase Auth's GoogleAuthCredential, not the real library: no server checks the
// token here; the user is built from the claims in the ID token's payload (sub, email, name,
// picture), so the same Google account always gets the same uid.
package com.google.firebase.auth;

import android.net.Uri;
import android.util.Base64;

import com.google.firebase.FirebaseException;
import com.google.firebase.auth.internal.zzac;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class GoogleAuthCredential extends AuthCredential {

    private final String idToken;

    // The access token has no use without a server, so it is not kept.
    GoogleAuthCredential(String idToken, String accessToken) {
        this.idToken = idToken;
    }

    @Override
    zzac createUser() throws FirebaseException {
        JSONObject claims;
        try {
            // A JWT is header.payload.signature; the payload is base64url-encoded JSON.
            String[] parts = idToken.split("\\.");
            byte[] payload = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            claims = new JSONObject(new String(payload, StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new FirebaseException("The Google ID token is malformed", e);
        }
        String sub = claims.optString("sub");
        if (sub.isEmpty()) {
            throw new FirebaseException("The Google ID token has no subject");
        }
        String picture = claims.optString("picture");
        Uri photoUrl = picture.isEmpty() ? null : Uri.parse(picture);
        String name = claims.optString("name", null);
        String email = claims.optString("email", null);
        return new zzac(sub, name, email, photoUrl, GoogleAuthProvider.PROVIDER_ID, sub);
    }
}
