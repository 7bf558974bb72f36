/*
 * Covers the withdrawal screen opened from home's withdraw tile: a request with a charge that the
 * server takes from the coins and lists in the history, and the ways a request is turned down.
 * withdraw and request drive the screen the same way in each test. The test server records what
 * set_widrow.php receives and holds each account's coins, so the tests check both the dialog text
 * and the server side.
 */
package com.selvefen.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;

import com.selvefen.office.activity.DepositActivity;
import com.selvefen.office.activity.HistoryAdapter;
import com.selvefen.office.activity.Validiton;
import com.selvefen.office.activity.WithdrawActivity;
import com.selvefen.office.model.Historymodel;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

public class MobileBankingWithdrawTest extends JobTestBase {

    private WithdrawActivity withdraw(MainActivity home) {
        home.findViewById(R.id.widrow).performClick();
        return follow(home, WithdrawActivity.class);
    }

    /**
     * Picks the spinner's second entry as the method, fills number, name and amount, and taps
     * Withdraw; what follows depends on the amount and on the account.
     */
    private static void request(WithdrawActivity withdraw, String amount) {
        ((Spinner) withdraw.findViewById(R.id.spanne_bank)).setSelection(1);
        ((EditText) withdraw.findViewById(R.id.MobileBankingbankAccountNumberId)).setText("01766666666");
        ((EditText) withdraw.findViewById(R.id.MobileBankingwithDrawName)).setText("Rahim");
        ((EditText) withdraw.findViewById(R.id.MobileBankingwithDrawAmount)).setText(amount);
        withdraw.findViewById(R.id.widrowbutton).performClick();
    }

    @Test
    @Config(qualifiers = "h640dp") // a phone's height: the history gets the room the form leaves
    public void theServerTakesTheCoinsWithTheChargeAndTheHistoryShowsIt() throws Exception {
        server.approveVerification("google:mobile");
        MainActivity home = home("mobile", 1000);
        WithdrawActivity withdraw = withdraw(home);
        request(withdraw, "200");
        // A 200 request is shown with its charge, 220 in all, and 1000 less 220 leaves the 780
        // that the server holds after the confirm.
        assertTrue(dialogText(), dialogText().contains("Total 220.0"));
        confirmDialog();
        waitUntil("the withdrawal", () -> dialogText().contains("Sucess!"));
        assertEquals(780, server.coins("google:mobile"));
        JSONObject sent = server.received("set_widrow.php").get(0);
        assertEquals("Bkash", sent.getString("methord"));
        assertEquals("01766666666", sent.getString("number"));

        // Closing the success dialog returns to home, which must show the new balance; opening
        // withdraw again then lists the pending request.
        confirmDialog();
        MainActivity back = follow(withdraw, MainActivity.class);
        waitUntil("the new balance", () -> screen(back).contains("780"));
        WithdrawActivity again = withdraw(back);
        waitUntil("the history", () -> screen(again).contains("Pending"));
        assertTrue(screen(again), screen(again).contains("Coin: 220.0"));
        assertTrue(screen(again), screen(again).contains("Methord: Bkash"));
    }

    @Test
    public void aRecycledHistoryRowShowsNoOtherRowsTransactionId() {
        HistoryAdapter adapter = new HistoryAdapter(context, new ArrayList<>(Arrays.asList(
                new Historymodel("16-12-2026", "2", "220.0", "200", "Bkash", "TX42"),
                new Historymodel("16-12-2026", "1", "110.0", "100", "Bkash", "no"))));
        // Binding one holder first to row 0 and then to row 1 is what recycling does; row 1 has no
        // transaction id, so row 0's id must not stay on screen.
        HistoryAdapter.Myhistoryview holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        assertFalse(texts(holder.itemView), texts(holder.itemView).contains("TX42"));
    }

    @Test
    public void anUnverifiedUserIsSentToVerification() throws Exception {
        // An account the server has not verified is stopped before any request is sent: the dialog
        // leads to Validiton and set_widrow.php receives nothing.
        WithdrawActivity withdraw = withdraw(home("unverified", 1000));
        request(withdraw, "200");
        assertTrue(dialogText(), dialogText().contains("Your Are Not Verified"));
        confirmDialog();
        follow(withdraw, Validiton.class);
        assertTrue(server.received("set_widrow.php").isEmpty());
    }

    @Test
    public void coinsThatCannotCoverTheChargeOfferADeposit() throws Exception {
        server.approveVerification("google:short");
        // 210 coins cannot cover 200 plus the charge of 20, so the dialog offers a deposit instead
        // of sending anything.
        WithdrawActivity withdraw = withdraw(home("short", 210));
        request(withdraw, "200");
        assertTrue(dialogText(), dialogText().contains("You Don't Have Coin"));
        confirmDialog();
        follow(withdraw, DepositActivity.class);
        assertTrue(server.received("set_widrow.php").isEmpty());
    }

    @Test
    public void anAmountTooLongToReadOrTheServersRefusalIsNoSuccess() throws Exception {
        server.approveVerification("google:refused");
        WithdrawActivity withdraw = withdraw(home("refused", 1000));
        // An amount this long cannot be read as a number, and the form treats it as unfilled.
        request(withdraw, "99999999999");
        assertEquals("Fild All Filds", ShadowToast.getTextOfLatestToast());
        // The server's coins drop to 100 after home has shown 1000, so the app's own check passes,
        // but the server refuses and the app shows its low balance reply.
        server.setCoins("google:refused", 100);
        request(withdraw, "200");
        confirmDialog();
        waitUntil("the refusal", () -> dialogText().contains("low balance"));
    }
}
