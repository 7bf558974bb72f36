/*
 * Stand-in for Firebase Authentication's PhoneAuthCredential: made by
 * PhoneAuthProvider.getCredential from a verification id and the code the user typed.
 */
package com.google.firebase.auth;

public class PhoneAuthCredential extends AuthCredential {

    PhoneAuthCredential(String uid) {
        super(uid);
    }
}
