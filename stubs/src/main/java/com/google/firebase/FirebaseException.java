/*
 * Stand-in for Firebase's com.google.firebase.FirebaseException: the failure a Firebase call
 * reports (here: a sign-in with a wrong code or an empty credential).
 */
package com.google.firebase;

import androidx.annotation.NonNull;

public class FirebaseException extends Exception {

    public FirebaseException(@NonNull String message) {
        super(message);
    }
}
