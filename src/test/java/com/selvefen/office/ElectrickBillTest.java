/*
 * Covers paying a bill with coins. payBill opens ElectrickBill from a home screen with the given
 * balance, picks the third company in the spinner, fills the bill number and amount, and submits.
 * A payment within the balance goes to electrick_bill.php and the server deducts it. A payment
 * above the balance offers a deposit and sends nothing, and a user who isn't signed in is sent to
 * login.
 */
package com.selvefen.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.Spinner;

import com.selvefen.office.activity.DepositActivity;
import com.selvefen.office.activity.ElectrickBill;
import com.selvefen.office.activity.LoginActivity;

import org.json.JSONObject;
import org.junit.Test;

public class ElectrickBillTest extends JobTestBase {

    private ElectrickBill payBill(String amount) throws Exception {
        MainActivity home = home("bill", 1000);
        home.findViewById(R.id.paybill).performClick();
        ElectrickBill bill = follow(home, ElectrickBill.class);
        ((Spinner) bill.findViewById(R.id.campananame)).setSelection(2);
        ((EditText) bill.findViewById(R.id.billno)).setText("BILL-7788");
        ((EditText) bill.findViewById(R.id.amount)).setText(amount);
        bill.findViewById(R.id.sendbill).performClick();
        return bill;
    }

    @Test
    public void theServerTakesTheBillFromTheCoins() throws Exception {
        ElectrickBill bill = payBill("300");
        waitUntil("the payment", () -> bill.isFinishing());
        // 1000 seeded minus 300 paid leaves 700; the balance is read from the server, not from the
        // screen.
        assertEquals(700, server.coins("google:bill"));
        JSONObject sent = server.received("electrick_bill.php").get(0);
        assertEquals("DESCO", sent.getString("campanyname"));
        assertEquals("BILL-7788", sent.getString("number"));
        assertEquals(MainActivity.class.getName(), nextStarted(bill).getComponent().getClassName());
    }

    @Test
    public void moreThanTheBalanceOffersADeposit() throws Exception {
        ElectrickBill bill = payBill("1001");
        assertTrue(dialogText(), dialogText().contains("You Don't Have Enough Coin"));
        confirmDialog();
        follow(bill, DepositActivity.class);
        // The refusal happens before any request, so the server has recorded no bill.
        assertTrue(server.received("electrick_bill.php").isEmpty());
    }

    @Test
    public void aUserNotSignedInIsSentToLogin() {
        // Started directly, without home's sign-in setup, so ElectrickBill has no user and
        // forwards to LoginActivity.
        MainActivity home = start(MainActivity.class);
        home.findViewById(R.id.paybill).performClick();
        follow(follow(home, ElectrickBill.class), LoginActivity.class);
    }
}
