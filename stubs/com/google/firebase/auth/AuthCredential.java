// Stand-in for Firebase Auth's AuthCredential, not the real library: a provider credential that
// FirebaseAuth.signInWithCredential turns into a signed-in user.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;
import com.google.firebase.auth.internal.zzac;

public abstract class AuthCredential {

    AuthCredential() {
    }

    /**
     * Builds the user this credential signs in, or throws when the credential is unusable.
     */
    abstract zzac createUser() throws FirebaseException;
}
