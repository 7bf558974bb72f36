/*
 * Drives the bank withdrawal end to end: bankTab opens the bank tab from home, request fills the
 * form and taps the submit menu item, and databaseAt reads back what reached the Firebase
 * database. The first test withdraws 600 of the seeded 1000. It expects a 400 balance, a pending
 * request under today's date and one FCM post to the admins. The other tests check the refusals
 * below 500, above the balance, and for a number with no balance stored.
 */
package com.selvefen.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.EditText;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.selvefen.office.activity.WithdrawActivity;
import com.selvefen.office.model.Balance;
import com.selvefen.office.model.WithdrawDetails;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.concurrent.atomic.AtomicReference;

public class BankWithdrawTest extends JobTestBase {

    /** The number WithdrawActivity falls back to when none is kept (Google sign-in). */
    private static final String MOBILE = "01000000000";

    /** Home → withdraw → the bank tab, for a Google user, with the balance of 1000 that the database is seeded with. */
    private WithdrawActivity bankTab() throws Exception {
        MainActivity home = home("bank", 1000);
        home.findViewById(R.id.widrow).performClick();
        WithdrawActivity withdraw = follow(home, WithdrawActivity.class);
        ((BottomNavigationView) withdraw.findViewById(R.id.withdrawBottomNavigationView))
                .setSelectedItemId(R.id.bankWinthdrawIdId);
        // The form may not exist right after the tab switch, so the test waits for its account
        // field before request touches it.
        waitUntil("the bank form", () -> withdraw.findViewById(R.id.bankAccountNumberId) != null);
        return withdraw;
    }

    private static void request(WithdrawActivity withdraw, String amount) {
        ((EditText) withdraw.findViewById(R.id.bankAccountNumberId)).setText("2050123456");
        ((EditText) withdraw.findViewById(R.id.withDrawName)).setText("Karim");
        ((EditText) withdraw.findViewById(R.id.withDrawNumber)).setText("01722222222");
        ((EditText) withdraw.findViewById(R.id.withDrawAmount)).setText(amount);
        ((EditText) withdraw.findViewById(R.id.withDrawComment)).setText("rent");
        // Submitting makes the activity either toast a refusal or show the confirm dialog,
        // depending on the amount.
        shadowOf(withdraw).clickMenuItem(R.id.withDrawMenuButtonId);
    }

    private static DataSnapshot databaseAt(String path) {
        // AtomicReference carries the snapshot out of the listener callback to the polling lambda.
        AtomicReference<DataSnapshot> value = new AtomicReference<>();
        FirebaseDatabase.getInstance("any").getReference(path).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value.set(snapshot);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // Blocks until the first snapshot arrives. A path with no data still yields a snapshot
        // whose getValue is null, and the refusal test relies on that.
        waitUntil(path, () -> value.get() != null);
        return value.get();
    }

    /** Opened from home without the adminUserTokenList extra: WithdrawActivity reads the balance and admin tokens itself. */
    @Test
    public void aBankWithdrawalIsPendingWithTheNewBalanceAndTheAdminsAreNotified() throws Exception {
        WithdrawActivity withdraw = bankTab();
        request(withdraw, "600");
        // 1000 seeded minus 600 requested gives 400.00, shown in the dialog before anything is
        // written.
        assertTrue(dialogText(), dialogText().contains("New Balance : 400.00"));
        confirmDialog();
        // The FCM post is taken as the sign that the confirm step has run, so the database is read
        // only after it.
        waitUntil("the admins' notification", () -> !server.received("fcm/send").isEmpty());

        assertEquals(400.0, databaseAt("User/" + MOBILE + "/Balance").getValue(Balance.class).getAmount(), 0);
        Calendar today = Calendar.getInstance();
        // Rebuilds the date key with no zero padding and a 1-based month: day 5 of month 3 gives
        // "5-3-" followed by the year.
        String day = today.get(Calendar.DAY_OF_MONTH) + "-" + (today.get(Calendar.MONTH) + 1) + "-" + today.get(Calendar.YEAR);
        // Requests sit one level below the user's node, so the test takes the first child.
        WithdrawDetails request = databaseAt("Pending_Withdraw/" + day + "/" + MOBILE).getChildren().iterator().next()
                .getValue(WithdrawDetails.class);
        assertEquals("600", request.getAmount());
        assertEquals("2050123456", request.getAccountNumber());
        // The bank tab fills selectedBank with a fixed label, not with anything that request
        // typed.
        assertEquals("Bank Withdraw", request.getSelectedBank());

        JSONObject sent = server.received("fcm/send").get(0);
        assertEquals("admin-token-1", sent.getString("to"));
        assertEquals("key=local-fcm-server-key", sent.getString("Authorization"));
        assertTrue(sent.toString(), sent.getJSONObject("notification").getString("body").contains("600"));
        assertEquals(MainActivity.class.getName(), nextStarted(withdraw).getComponent().getClassName());
    }

    @Test
    public void lessThan500OrMoreThanTheBalanceIsRefused() throws Exception {
        WithdrawActivity withdraw = bankTab();
        request(withdraw, "499");
        // 499 fails the minimum check; 1001 passes it but exceeds the seeded 1000.
        assertEquals("সর্বনিম্ন ৫০০ রিয়াল উত্তোলন করতে পারবেন।", ShadowToast.getTextOfLatestToast());
        request(withdraw, "1001");
        assertEquals("You can't withdraw more than current balance!!", ShadowToast.getTextOfLatestToast());
        // Neither refusal may write a request or change the balance.
        assertNull(databaseAt("Pending_Withdraw").getValue());
        assertEquals(1000.0, databaseAt("User/" + MOBILE + "/Balance").getValue(Balance.class).getAmount(), 0);
    }

    @Test
    public void aNumberWithNoBalanceInTheDatabaseIsRefused() throws Exception {
        // The kept number replaces the fallback, so the activity looks at a user with no Balance
        // node. It is committed before bankTab so the activity sees it when it starts, and 600 is
        // then refused as more than the balance.
        context.getSharedPreferences("MySharedPreferences", Context.MODE_PRIVATE).edit().putString("mobileNumber", "01799999999").commit();
        request(bankTab(), "600");
        assertEquals("You can't withdraw more than current balance!!", ShadowToast.getTextOfLatestToast());
    }
}
