package com.selvefen.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.selvefen.office.activity.Validiton;
import com.selvefen.office.send.Sendcoin;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SendcoinTest extends JobTestBase {

    /** Home → the money-transfer tile, for a user of the agent's currency (data.json's user 100000, G-USD). */
    private Sendcoin sendcoin(String account, long coins) throws Exception {
        MainActivity home = home(account, coins);
        home.findViewById(R.id.monytranfar).performClick();
        return follow(home, Sendcoin.class);
    }

    private static void receiver(Sendcoin send, String id) {
        ((EditText) send.findViewById(R.id.reciverid)).setText(id);
    }

    @Test
    public void theReceiverIsLookedUpAndGetsTheCoinsTheSenderPaysWithTheCharge() throws Exception {
        server.approveVerification("google:sender");
        Sendcoin send = sendcoin("sender", 1000);
        receiver(send, "100000");
        waitUntil("the receiver's name", () -> screen(send).contains("Office Agent"));
        ((EditText) send.findViewById(R.id.sendamount)).setText("200");
        send.findViewById(R.id.send).performClick();
        assertTrue(dialogText(), dialogText().contains("Total 210.0"));
        confirmDialog();
        waitUntil("the transfer", () -> "Transction sucess".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(MainActivity.class.getName(), nextStarted(send).getComponent().getClassName());
        assertEquals(790, server.coins("google:sender"));
        assertEquals(5200, server.coins("office-agent"));
    }

    @Test
    public void anUnknownReceiverIsRefused() throws Exception {
        Sendcoin send = sendcoin("lost", 1000);
        receiver(send, "999999");
        waitUntil("the refusal", () -> dialogText().contains("This Account Not Allow Send Mony"));
        assertEquals(View.GONE, send.findViewById(R.id.send).getVisibility());
    }

    @Test
    public void anUnverifiedSenderIsSentToVerification() throws Exception {
        Sendcoin send = sendcoin("unverified", 1000);
        receiver(send, "100000");
        waitUntil("the receiver's name", () -> screen(send).contains("Office Agent"));
        ((EditText) send.findViewById(R.id.sendamount)).setText("200");
        send.findViewById(R.id.send).performClick();
        assertTrue(dialogText(), dialogText().contains("Your Are Not Verified"));
        confirmDialog();
        follow(send, Validiton.class);
        assertTrue(server.received("sendcoin.php").isEmpty());
    }
}
