// Stand-in for Firebase Auth's FirebaseUser, not the real library: the signed-in user, with the
// profile entries of its linked providers.
package com.google.firebase.auth;

import java.util.List;

public abstract class FirebaseUser implements UserInfo {

    public abstract List<? extends UserInfo> getProviderData();
}
