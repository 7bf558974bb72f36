/*
 * Stand-in for Firebase Authentication's FirebaseUser: the signed-in user, known by its uid
 * ("google:<account id>" or "phone:<number>").
 */
package com.google.firebase.auth;

import androidx.annotation.NonNull;

public class FirebaseUser {

    private final String uid;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    @NonNull
    public String getUid() {
        return uid;
    }
}
