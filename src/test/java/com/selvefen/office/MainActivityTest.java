package com.selvefen.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;

public class MainActivityTest extends JobTestBase {

    @Test
    public void signedInHomeShowsTheUserAndTheResults() throws Exception {
        signInKnownUser("home", 750);
        MainActivity activity = start(MainActivity.class);
        TextView id = activity.findViewById(R.id.myaccountid);
        waitUntil("the user data", () -> id.getText().toString().startsWith("ID: G"));
        assertEquals("750", ((TextView) activity.findViewById(R.id.blanetext)).getText().toString());
        assertEquals("User home", ((TextView) activity.findViewById(R.id.username)).getText().toString());
        waitUntil("the results slider", () -> screen(activity).contains("Thai Lottery"));
        assertTrue(screen(activity), screen(activity).contains("ID: G100001"));
    }
}
