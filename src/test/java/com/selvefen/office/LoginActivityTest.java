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

import com.google.firebase.auth.FirebaseAuth;
import com.selvefen.office.activity.LoginActivity;
import com.selvefen.office.activity.Regstition;
import com.selvefen.office.activity.VeryfOtp;
import com.selvefen.office.game.Lotterylist;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Phone sign-in (job 3): LoginActivity sends the code, VeryfOtp checks it. */
public class LoginActivityTest extends SignInFlow {

    private static final String NUMBER = "1712345678";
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
        code = sms.substring(sms.lastIndexOf(' ') + 1);
        return start(VeryfOtp.class, next);
    }

    @Test
    public void theRightCodeSignsInAndOpensTheLotteries() throws Exception {
        VeryfOtp verify = codeScreen();
        ((EditText) verify.findViewById(R.id.OTPid)).setText(code);
        verify.findViewById(R.id.getOTPButton).performClick();
        started(verify, Lotterylist.class);

        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        assertEquals("phone:+880" + NUMBER, uid);
        assertEquals(NUMBER, context.getSharedPreferences("MySharedPreferences", Context.MODE_PRIVATE)
                .getString("mobileNumber", null));
        assertNotNull("the server knows the user", server.user(uid));
        assertEquals(server.user(uid).getString("id"),
                context.getSharedPreferences("user", Context.MODE_PRIVATE).getString("gid", null));
    }

    @Test
    public void aWrongCodeIsRefusedAndTheScreenStays() {
        VeryfOtp verify = codeScreen();
        ((EditText) verify.findViewById(R.id.OTPid)).setText(code.equals("000000") ? "111111" : "000000");
        verify.findViewById(R.id.getOTPButton).performClick();
        waitUntil("the refusal", () -> "Wrong OTP".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(nextStarted(verify));
        assertFalse(verify.isFinishing());
        assertFalse(context.getSharedPreferences("MySharedPreferences", Context.MODE_PRIVATE).contains("mobileNumber"));
    }
}
