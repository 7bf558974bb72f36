/*
 * Drives phone sign-in from the signed-out home screen to the code screen, with a Bangladeshi SIM
 * set. It takes the code from the PhoneAuth log and enters either that code or a different one.
 * The right code must sign in, save the number and the server's user id, and lead on to the
 * lotteries, where the database's discount applies. A wrong code must leave no user, no saved
 * number and the code screen still open.
 */
package com.selvefen.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.selvefen.office.activity.LoginActivity;
import com.selvefen.office.activity.PlayActivity;
import com.selvefen.office.activity.Regstition;
import com.selvefen.office.activity.VeryfOtp;
import com.selvefen.office.game.Lotterylist;
import com.selvefen.office.model.Balance;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Phone sign-in (job 3): LoginActivity sends the code, VeryfOtp checks it. */
public class LoginActivityTest extends SignInFlow {

    /**
     * Ten digits without a country code; the uid and the logged number expect +880 in front of it.
     */
    private static final String NUMBER = "1712345678";
    /**
     * Filled in by codeScreen for the test that calls it.
     */
    private String code;

    /** From the home screen to the code screen, for NUMBER typed on a phone with a Bangladeshi SIM; keeps the code sent. */
    private VeryfOtp codeScreen() {
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("bd");
        Regstition signIn = signInScreen();
        signIn.findViewById(R.id.loginwithphoen).performClick();
        LoginActivity login = follow(signIn, LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_email_id)).setText(NUMBER);
        login.findViewById(R.id.getOTPButton).performClick();
        Intent next = started(login, VeryfOtp.class);
        assertEquals(NUMBER, next.getStringExtra("phone"));
        String sms = ShadowLog.getLogsForTag("PhoneAuth").get(0).msg;
        // the number sent to verification carries the SIM's country code
        assertTrue(sms, sms.startsWith("Code for +880" + NUMBER + ": "));
        // The code is the last space-separated word of the log line; for "Code for +8801712345678:
        // 123456" this gives 123456.
        code = sms.substring(sms.lastIndexOf(' ') + 1);
        return start(VeryfOtp.class, next);
    }

    @Test
    public void theRightCodeSignsInAndOpensTheLotteries() throws Exception {
        VeryfOtp verify = codeScreen();
        ((EditText) verify.findViewById(R.id.OTPid)).setText(code);
        verify.findViewById(R.id.getOTPButton).performClick();
        // Started from the recorded intent so the test can go on to a game.
        Lotterylist list = start(Lotterylist.class, started(verify, Lotterylist.class));

        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // A phone user's uid is phone: followed by the full international number, unlike the
        // google: uids of signInKnownUser.
        assertEquals("phone:+880" + NUMBER, uid);
        assertEquals(NUMBER, context.getSharedPreferences("MySharedPreferences", Context.MODE_PRIVATE)
                .getString("mobileNumber", null));
        assertNotNull("the server knows the user", server.user(uid));
        assertEquals(server.user(uid).getString("id"),
                context.getSharedPreferences("user", Context.MODE_PRIVATE).getString("gid", null));

        // on to the database games, with the database's Discount (ThreeUpGame 10 %)
        FirebaseDatabase.getInstance("").getReference("User/" + NUMBER + "/Balance").setValue(new Balance(500));
        // The list's adapter is only present once the lotteries have loaded.
        waitUntil("the lotteries", () -> ((RecyclerView) list.findViewById(R.id.lotterylist)).getAdapter() != null);
        list.findViewById(R.id.startlottery).performClick();
        PlayActivity play = follow(list, PlayActivity.class);
        // Child 1 of the table is the row filled here, with the number in column 0 and the coins
        // in column 1.
        TableRow row = (TableRow) ((TableLayout) play.findViewById(R.id.threeUpGameTableLayoutId)).getChildAt(1);
        ((EditText) row.getChildAt(0)).setText("123");
        ((EditText) row.getChildAt(1)).setText("100");
        // A 10 % discount on 100 coins gives 10.0, shown with the SR suffix.
        assertEquals("10.0 SR", ((TextView) play.findViewById(R.id.discountAmountIdText)).getText().toString());
    }

    @Test
    public void aWrongCodeIsRefusedAndTheScreenStays() {
        VeryfOtp verify = codeScreen();
        ((EditText) verify.findViewById(R.id.OTPid)).setText(code.equals("000000") ? "111111" : "000000");
        verify.findViewById(R.id.getOTPButton).performClick();
        // The refusal arrives as a toast once the check completes, so it is waited for.
        waitUntil("the refusal", () -> "Wrong OTP".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // Nothing started, the activity not finishing and no saved number together show that the
        // screen stayed and nothing of the sign-in was kept.
        assertNull(nextStarted(verify));
        assertFalse(verify.isFinishing());
        assertFalse(context.getSharedPreferences("MySharedPreferences", Context.MODE_PRIVATE).contains("mobileNumber"));
    }
}
