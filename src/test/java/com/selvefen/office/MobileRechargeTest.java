/*
 * Checks mobile recharge from home's recharge tile: an amount within the coins is sent to
 * recharge.php and taken from them, a larger one offers a deposit, and an unreadable one asks for
 * the amount again. recharge signs the same account in with 1000 coins and fills operator, number
 * and amount before tapping Send.
 */
package com.selvefen.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.Spinner;

import com.selvefen.office.activity.DepositActivity;
import com.selvefen.office.activity.MobileRecharge;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MobileRechargeTest extends JobTestBase {

    private MobileRecharge recharge(String amount) throws Exception {
        MainActivity home = home("recharge", 1000);
        home.findViewById(R.id.recharge).performClick();
        MobileRecharge recharge = follow(home, MobileRecharge.class);
        ((Spinner) recharge.findViewById(R.id.recharge_spanner)).setSelection(2);
        ((EditText) recharge.findViewById(R.id.recharge_number)).setText("01712345678");
        ((EditText) recharge.findViewById(R.id.recharge_amount)).setText(amount);
        recharge.findViewById(R.id.send).performClick();
        return recharge;
    }

    @Test
    public void theServerTakesTheRechargeFromTheCoins() throws Exception {
        MobileRecharge recharge = recharge("50");
        // The screen finishes once the server answers; 1000 less 50 leaves 950 coins, and home is
        // started next.
        waitUntil("the recharge", () -> recharge.isFinishing());
        assertEquals(950, server.coins("google:recharge"));
        JSONObject sent = server.received("recharge.php").get(0);
        assertEquals("GrameenPhone", sent.getString("campanyname"));
        assertEquals("01712345678", sent.getString("number"));
        assertEquals(MainActivity.class.getName(), nextStarted(recharge).getComponent().getClassName());
    }

    @Test
    public void moreThanTheBalanceOffersADeposit() throws Exception {
        // 1001 is one coin over the 1000 held, so no request goes out.
        MobileRecharge recharge = recharge("1001");
        assertTrue(dialogText(), dialogText().contains("You Don't Have Enough Coin"));
        confirmDialog();
        follow(recharge, DepositActivity.class);
        assertTrue(server.received("recharge.php").isEmpty());
    }

    @Test
    public void aLoneDecimalPointAsksForTheAmount() throws Exception {
        // A lone point is accepted as text but cannot be read as an amount.
        recharge(".");
        assertEquals("Input Amount and Number ", ShadowToast.getTextOfLatestToast());
    }
}
