/*
 * Stand-in for Firebase Authentication's FirebaseAuth: signs in with a credential made by
 * GoogleAuthProvider or PhoneAuthProvider. The signed-in user stays for the process until
 * signOut. A credential that proves nothing (wrong code, no id token) fails with a
 * FirebaseException.
 */
package com.google.firebase.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private FirebaseUser currentUser;

    @NonNull
    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    @Nullable
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    @NonNull
    public Task<AuthResult> signInWithCredential(@NonNull AuthCredential credential) {
        if (credential.uid == null) {
            return Tasks.forException(new FirebaseException("The credential is invalid."));
        }
        currentUser = new FirebaseUser(credential.uid);
        return Tasks.forResult(new AuthResult() {
        });
    }

    public void signOut() {
        currentUser = null;
    }
}
