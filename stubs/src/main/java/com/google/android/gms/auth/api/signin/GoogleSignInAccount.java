/*
 * Stand-in for Google Sign-In's GoogleSignInAccount: the account picked in the sign-in request.
 * The account comes back in the result Intent's extras under these keys (Strings):
 *   EXTRA_ID           "com.google.android.gms.auth.api.signin.ID"            required
 *   EXTRA_EMAIL        "com.google.android.gms.auth.api.signin.EMAIL"
 *   EXTRA_DISPLAY_NAME "com.google.android.gms.auth.api.signin.DISPLAY_NAME"
 * The stand-in's id token is the account id (a real one carries it as its subject).
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import androidx.annotation.Nullable;

public class GoogleSignInAccount {

    public static final String EXTRA_ID = "com.google.android.gms.auth.api.signin.ID";
    public static final String EXTRA_EMAIL = "com.google.android.gms.auth.api.signin.EMAIL";
    public static final String EXTRA_DISPLAY_NAME = "com.google.android.gms.auth.api.signin.DISPLAY_NAME";

    private final String id;
    private final String email;
    private final String displayName;

    GoogleSignInAccount(Intent data) {
        id = data.getStringExtra(EXTRA_ID);
        email = data.getStringExtra(EXTRA_EMAIL);
        displayName = data.getStringExtra(EXTRA_DISPLAY_NAME);
    }

    @Nullable
    public String getId() {
        return id;
    }

    @Nullable
    public String getIdToken() {
        return id;
    }

    @Nullable
    public String getDisplayName() {
        return displayName;
    }

    @Nullable
    public String getEmail() {
        return email;
    }
}
