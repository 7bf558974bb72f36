/*
 * Drives Google sign-in on Regstition under Robolectric against the stub server. A helper taps the
 * Google button, checks that the account picker was requested, and hands back either an account or
 * a cancel as the picker's result. Four cases are covered: a new user must pick a currency before
 * registration is posted, a user the server already has goes straight home with the balance saved,
 * a network failure must still close the loading dialog, and a cancel signs nobody in. Each test
 * starts on the signed-out home screen and reaches Regstition through SignInFlow.signInScreen.
 */
package com.selvefen.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.auth.FirebaseAuth;
import com.selvefen.office.activity.Regstition;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.net.ProxySelector;

/** Google sign-in and registration (job 2). */
public class RegstitionTest extends SignInFlow {

    /** Taps "sign in with Google" and returns to it the account the picker gives (null: the user backed out). */
    private static void signInWithGoogle(Regstition screen, String accountId, String name) {
        screen.findViewById(R.id.loginwithgoogle).performClick();
        // The click must have started an activity for result; its request intent is passed back
        // with the result so the screen can match the answer to its own request.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.auth.api.signin.PICK_ACCOUNT", request.intent.getAction());
        Intent picked = accountId == null ? null : new Intent()
                .putExtra(GoogleSignInAccount.EXTRA_ID, accountId)
                .putExtra(GoogleSignInAccount.EXTRA_EMAIL, accountId + "@example.com")
                .putExtra(GoogleSignInAccount.EXTRA_DISPLAY_NAME, name);
        shadowOf(screen).receiveResult(request.intent,
                accountId == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, picked);
    }

    @Test
    public void newUserChoosesCurrencyAndReferralThenReachesHome() throws Exception {
        Regstition screen = signInScreen();
        signInWithGoogle(screen, "newbie", "New Bie");
        waitUntil("the currency and referral dialog", () -> dialogText().contains("Currency"));
        Dialog dialog = ShadowDialog.getLatestDialog();

        // Pressing OK before a currency is chosen must stop at a toast and post nothing to
        // appuserdata.php.
        dialog.findViewById(R.id.ok_ref).performClick();
        assertEquals("Select Currency", ShadowToast.getTextOfLatestToast());
        assertTrue(server.received("appuserdata.php").isEmpty());

        ((Spinner) dialog.findViewById(R.id.spanne_curr)).setSelection(2);
        ((EditText) dialog.findViewById(R.id.refarences)).setText("G10007");
        dialog.findViewById(R.id.ok_ref).performClick();
        started(screen, MainActivity.class);

        // The test expects the uid sent for a Google account to be "google:" plus the picked
        // account id.
        JSONObject user = server.user("google:newbie");
        assertEquals("G-SAR", user.getString("curency"));
        assertEquals("G10007", user.getString("refcode"));
        assertEquals("newbie@example.com", user.getString("email"));
        SharedPreferences saved = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        // The saved gid must equal the numeric id the server gave at registration, which the stub
        // counts up from 10001 or from one past the highest seeded user.
        assertEquals(user.getString("id"), saved.getString("gid", null));
        assertEquals("New Bie", saved.getString("gname", null));
        assertEquals("G-SAR", saved.getString("gcurency", null));
        // After handing over to MainActivity the sign-in screen finishes itself.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void knownUserGoesStraightHome() throws Exception {
        // Registers the user through the server's own registration page first. Coins are then set
        // on it, so the sign-in finds a known account with a balance.
        post(server.url() + "appuserdata.php", "uid", "google:known", "email", "known@example.com", "name", "Known",
                "password", "", "phone", "", "date", "16-12-2026", "currecny", "G-USD", "refcode", "No", "countryname", "BD");
        server.setCoins("google:known", 320);
        Regstition screen = signInScreen();
        signInWithGoogle(screen, "known", "Known");
        started(screen, MainActivity.class);
        // That single earlier call is the only one on appuserdata.php, so the sign-in did not
        // register the user again.
        assertEquals(1, server.received("appuserdata.php").size());
        SharedPreferences saved = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        assertEquals("google:known", saved.getString("guid", null));
        // The balance is kept as text, so 320 set on the server reads back as "320".
        assertEquals("320", saved.getString("gtotalcoin", null));
    }

    @Test
    public void aNetworkErrorWhileCheckingTheUserClosesTheLoadingDialog() {
        Regstition screen = signInScreen();
        ProxySelector normal = ProxySelector.getDefault();
        // Sends every lookup through the default ProxySelector to port 1 on loopback, so
        // connections made that way fail. The finally puts the normal selector back so later tests
        // have a network.
        ProxySelector.setDefault(ProxySelector.of(new InetSocketAddress("127.0.0.1", 1))); // the network is down
        try {
            signInWithGoogle(screen, "offline", "Off Line");
            // Taken straight after the picker result, the latest dialog is the loading dialog the
            // check opened.
            Dialog loading = ShadowDialog.getLatestDialog();
            waitUntil("the loading dialog closed", () -> !loading.isShowing());
        } finally {
            ProxySelector.setDefault(normal);
        }
        // The last toast must be the text the app shows when this request fails.
        assertEquals("নেট কানেকশন টি চালু করুন", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backingOutOfThePickerSignsNobodyIn() {
        Regstition screen = signInScreen();
        signInWithGoogle(screen, null, null);
        // Idling the main looper runs the posted cancel handling before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Faild"));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // With no call to checkuserregster.php, the flow stopped before asking the server about
        // the user.
        assertTrue(server.received("checkuserregster.php").isEmpty());
    }
}
