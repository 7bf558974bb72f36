/*
 * Stand-in for Google Sign-In's GoogleSignInClient: its sign-in Intent asks for the account
 * picker, by the action "com.google.android.gms.auth.api.signin.PICK_ACCOUNT"; nothing here
 * answers it, the result comes back to onActivityResult as the picker would return it.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import androidx.annotation.NonNull;

public class GoogleSignInClient {

    GoogleSignInClient() {
    }

    @NonNull
    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.api.signin.PICK_ACCOUNT");
    }
}
