/*
 * Stand-in for Firebase Realtime Database's DatabaseError: why a listener was cancelled. The
 * in-process tree never cancels one.
 */
package com.google.firebase.database;

import androidx.annotation.NonNull;

public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    @NonNull
    public String getMessage() {
        return message;
    }
}
