/*
 * Stand-in for Firebase Authentication's GoogleAuthProvider: turns a Google id token (in the
 * stand-in, the account id: see GoogleSignInAccount) into a credential for the uid
 * "google:<account id>".
 */
package com.google.firebase.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class GoogleAuthProvider {

    @NonNull
    public static AuthCredential getCredential(@Nullable String idToken, @Nullable String accessToken) {
        return new AuthCredential(idToken == null ? null : "google:" + idToken);
    }
}
