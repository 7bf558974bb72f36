/*
 * Stand-in for Firebase Authentication's AuthCredential: holds the uid it proves, or null when
 * it proves nothing.
 */
package com.google.firebase.auth;

public class AuthCredential {

    final String uid;

    AuthCredential(String uid) {
        this.uid = uid;
    }
}
