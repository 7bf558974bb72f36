/*
 * Exercises the coin transfer screen end to end against the stub server. A helper opens Sendcoin
 * from a signed-in home screen. Each test types a receiver id, waits for the name lookup, then
 * presses send. The cases are a full transfer with its charge, a receiver the server does not
 * know, and an unverified sender who is sent to Validiton with no transfer posted.
 */
package com.selvefen.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.selvefen.office.activity.Validiton;
import com.selvefen.office.send.Sendcoin;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SendcoinTest extends JobTestBase {

    /** Home → the money-transfer tile, for a user of the agent's currency (data.json's user 10000, G-USD). */
    private Sendcoin sendcoin(String account, long coins) throws Exception {
        MainActivity home = home(account, coins);
        home.findViewById(R.id.monytranfar).performClick();
        return follow(home, Sendcoin.class);
    }

    private static void receiver(Sendcoin send, String id) {
        ((EditText) send.findViewById(R.id.reciverid)).setText(id);
    }

    @Test
    public void theIdAnotherUsersHomeCopiesFindsTheReceiverWhoGetsTheCoinsTheSenderPaysWithTheCharge() throws Exception {
        // The receiver's home copies their shown id ("G" plus the server id) to the clipboard, and
        // that text becomes the receiver id.
        home("receiver", 100).findViewById(R.id.myaccountid).performClick();
        String copied = ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip()
                .getItemAt(0).getText().toString();
        // Approving before the sender registers works because the server marks a new user verified
        // when their uid is already approved.
        server.approveVerification("google:sender");
        Sendcoin send = sendcoin("sender", 1000);
        receiver(send, copied);
        waitUntil("the receiver's name", () -> screen(send).contains("User receiver"));
        EditText coin = send.findViewById(R.id.sendamount);
        // A lone "." is no number, so the amount field must flag Enter Coin.
        coin.setText(".");
        send.findViewById(R.id.send).performClick();
        assertEquals("Enter Coin", String.valueOf(coin.getError()));
        // The charge is 5% here. 960 grows to 1008, over the 1000 balance, and 200 grows to the
        // 210 total below.
        coin.setText("960"); // 1008 with the charge
        send.findViewById(R.id.send).performClick();
        assertTrue(dialogText(), dialogText().contains("You Don't Have Enough Coin"));
        coin.setText("200");
        send.findViewById(R.id.send).performClick();
        assertTrue(dialogText(), dialogText().contains("Total 210.0"));
        confirmDialog();
        waitUntil("the transfer", () -> "Transction sucess".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(MainActivity.class.getName(), nextStarted(send).getComponent().getClassName());
        // The sender pays 210 of 1000 and keeps 790. The receiver gets only the 200, on top of
        // 100, because the server adds the coin without the charge.
        assertEquals(790, server.coins("google:sender"));
        assertEquals(300, server.coins("google:receiver"));
    }

    @Test
    public void anUnknownReceiverIsRefused() throws Exception {
        Sendcoin send = sendcoin("lost", 1000);
        // G10000 is the seeded agent with the same currency. Its name shows first, so the test can
        // see it cleared after the refusal.
        receiver(send, "G10000");
        waitUntil("the receiver's name", () -> screen(send).contains("Office Agent"));
        receiver(send, "G99999");
        waitUntil("the refusal", () -> dialogText().contains("This Account Not Allow Send Mony"));
        // After a refused receiver the send button is hidden and the earlier name is gone.
        assertEquals(View.GONE, send.findViewById(R.id.send).getVisibility());
        assertFalse(screen(send), screen(send).contains("Office Agent"));
    }

    @Test
    public void anUnverifiedSenderIsSentToVerification() throws Exception {
        Sendcoin send = sendcoin("unverified", 1000);
        receiver(send, "G10000");
        waitUntil("the receiver's name", () -> screen(send).contains("Office Agent"));
        ((EditText) send.findViewById(R.id.sendamount)).setText("200");
        send.findViewById(R.id.send).performClick();
        assertTrue(dialogText(), dialogText().contains("Your Are Not Verified"));
        confirmDialog();
        follow(send, Validiton.class);
        // Confirming the notice must open Validiton without posting any transfer.
        assertTrue(server.received("sendcoin.php").isEmpty());
    }
}
