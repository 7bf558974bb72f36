/*
 * Checks verification both ways against the stub server. A request filled on Validiton must reach
 * set_verify.php with the user's uid, the chosen type and the number. The invest tile must send an
 * unverified user to Validiton, and open the invest screen once the server has approved them.
 */
package com.selvefen.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.Spinner;

import com.selvefen.office.activity.Validiton;
import com.selvefen.office.invastsystem.InvastMainActivity;

import org.json.JSONObject;
import org.junit.Test;

public class ValiditonTest extends JobTestBase {

    @Test
    public void theServerRecordsTheVerificationRequest() throws Exception {
        MainActivity home = home("request", 0);
        home.findViewById(R.id.verify).performClick();
        Validiton validiton = follow(home, Validiton.class);
        ((Spinner) validiton.findViewById(R.id.verify_type)).setSelection(1);
        ((EditText) validiton.findViewById(R.id.cardnumber)).setText("P1234567");
        validiton.findViewById(R.id.ok_button).performClick();
        waitUntil("the request", () -> dialogText().contains("Request Sent"));
        JSONObject request = server.received("set_verify.php").get(0);
        assertEquals("google:request", request.getString("uid"));
        assertEquals("Passport", request.getString("type"));
        assertEquals("P1234567", request.getString("number"));
    }

    @Test
    public void investOpensOnlyOnceTheServerHasApprovedTheUser() throws Exception {
        MainActivity home = home("approve", 0);
        home.findViewById(R.id.invast).performClick();
        assertTrue(dialogText(), dialogText().contains("Your Are Not Verified"));
        confirmDialog();
        follow(home, Validiton.class);

        server.approveVerification("google:approve");
        // A new home screen fetches the user again, now with the approved status. The "ID: G" text
        // shows that data arrived.
        MainActivity reopened = start(MainActivity.class);
        waitUntil("the verified status", () -> screen(reopened).contains("ID: G"));
        reopened.findViewById(R.id.invast).performClick();
        follow(reopened, InvastMainActivity.class);
    }
}
