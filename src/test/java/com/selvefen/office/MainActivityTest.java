/*
 * Signs a user in with 750 coins and checks that home shows the account id, the coin balance and
 * the name, then waits for the results slider to load the lottery names.
 */
package com.selvefen.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;

public class MainActivityTest extends JobTestBase {

    @Test
    public void signedInHomeShowsTheUserAndTheResults() throws Exception {
        MainActivity activity = home("home", 750);
        assertEquals("ID: G10001", ((TextView) activity.findViewById(R.id.myaccountid)).getText().toString());
        assertEquals("750", ((TextView) activity.findViewById(R.id.blanetext)).getText().toString());
        assertEquals("User home", ((TextView) activity.findViewById(R.id.username)).getText().toString());
        waitUntil("the results slider", () -> screen(activity).contains("Thai Lottery"));
        assertTrue(screen(activity).contains("3UP Special"));
    }
}
