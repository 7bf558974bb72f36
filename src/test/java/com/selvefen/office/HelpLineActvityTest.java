/*
 * Checks that the help-line screen, opened from the home menu, lists the agents the server
 * returns, and that an agent's row copies its number to the clipboard and opens that agent's
 * WhatsApp link with a view intent.
 */
package com.selvefen.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selvefen.office.activity.HelpLineActvity;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

public class HelpLineActvityTest extends JobTestBase {

    @Test
    public void agentsFromTheServerCanBeCopiedAndOpened() throws Exception {
        signInKnownUser("help", 0);
        MainActivity main = start(MainActivity.class);
        main.onOptionsItemSelected(new RoboMenuItem(R.id.helpLineId));
        HelpLineActvity help = start(HelpLineActvity.class, nextStarted(main));
        // The agents arrive over the network after the screen opens, so the test waits for the
        // second agent's name before reading the list.
        waitUntil("the agents", () -> screen(help).contains("Agent Two"));
        // texts() joins each visible text with a newline, so this checks that the first agent's
        // name is directly followed by its number.
        assertTrue(screen(help), screen(help).contains("Agent One\n01700000011\n"));

        // Adapter position 1 is the second agent, Agent Two, whose number 01800000022 the
        // clipboard is expected to hold.
        View second = ((RecyclerView) help.findViewById(R.id.veriagent)).findViewHolderForAdapterPosition(1).itemView;
        second.findViewById(R.id.item_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) help.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("01800000022", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("01800000022 is Copyed", ShadowToast.getTextOfLatestToast());

        // The WhatsApp button starts an activity instead of changing the screen, so its intent is
        // read from the shadow's queue of started activities.
        second.findViewById(R.id.whats_item).performClick();
        Intent open = nextStarted(help);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.parse("https://example.com/whatsapp/agent-2"), open.getData());
    }
}
