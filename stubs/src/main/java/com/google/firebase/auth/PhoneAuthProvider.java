/*
 * Stand-in for Firebase Authentication's PhoneAuthProvider. verifyPhoneNumber makes a fresh
 * random 6-digit code for each request and "sends" it as an SMS would bring it: it is written
 * only to the log, tag "PhoneAuth", as "Code for <number>: <code>". Then onCodeSent is called on
 * the main thread of the options' activity. getCredential(verificationId, code) proves the
 * uid "phone:<number>" only with the code issued for that verification id.
 */
package com.google.firebase.auth;

import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PhoneAuthProvider {

    private static final SecureRandom RANDOM = new SecureRandom();
    // verification id -> {number, code}
    private static final Map<String, String[]> SENT = new HashMap<>();

    public static void verifyPhoneNumber(@NonNull PhoneAuthOptions options) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        String verificationId = UUID.randomUUID().toString();
        SENT.put(verificationId, new String[]{options.phoneNumber, code});
        Log.i("PhoneAuth", "Code for " + options.phoneNumber + ": " + code);
        new Handler(options.activity.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                options.callbacks.onCodeSent(verificationId, new ForceResendingToken());
            }
        });
    }

    @NonNull
    public static PhoneAuthCredential getCredential(@NonNull String verificationId, @NonNull String smsCode) {
        String[] sent = SENT.get(verificationId);
        return new PhoneAuthCredential(sent != null && sent[1].equals(smsCode) ? "phone:" + sent[0] : null);
    }

    public abstract static class OnVerificationStateChangedCallbacks {

        public abstract void onVerificationCompleted(@NonNull PhoneAuthCredential credential);

        public abstract void onVerificationFailed(@NonNull FirebaseException exception);

        public void onCodeSent(@NonNull String verificationId, @NonNull ForceResendingToken token) {
        }
    }

    public static class ForceResendingToken {

        private ForceResendingToken() {
        }
    }
}
