/*
 * Checks the prize screen. On a tall screen every lottery's table is laid out and read as text in
 * row order. A screen destroyed while get_awared.php is still loading must close its progress
 * dialog and ignore the reply that arrives later.
 */
package com.selvefen.office;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.selvefen.office.activity.Prize;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

public class PrizeTest extends JobTestBase {

    @Test
    @Config(qualifiers = "h2000dp")
    public void showsThePrizeTableOfEachLottery() throws Exception {
        signInKnownUser("prizes", 0);
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.prize_List).performClick();
        Prize prize = start(Prize.class, nextStarted(main));
        waitUntil("the prize table", () -> screen(prize).contains("3UP Special"));
        String shown = screen(prize);
        // Each table reads as its lottery name, then the header, then one line per cell of each
        // game row.
        assertTrue(shown, shown.contains("Thai Lottery\nGame\nStraight\nRumble\nDiscount\n3UP Game\n1x500\n1x100\n10%\n"));
        assertTrue(shown, shown.contains("3UP Rumble\n1x100\n100\n10%\n"));
        assertTrue(shown, shown.contains("Down Game Total\n1x50\n0\n5%\n"));
    }

    @Test
    public void leavingWhileThePrizesLoadLeavesNoDialogAndNoLateReply() {
        ActivityController<Prize> prize;
        synchronized (server) { // holding the server's lock keeps its reply back until the screen is gone
            prize = Robolectric.buildActivity(Prize.class).setup();
            prize.destroy(); // as on rotation
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
        // The lock is released once the server has received the request; the further half second
        // gives the reply time to reach the destroyed screen.
        waitUntil("the server's reply", () -> !server.received("get_awared.php").isEmpty());
        long until = System.currentTimeMillis() + 500;
        waitUntil("the reply's delivery", () -> System.currentTimeMillis() > until);
        // No adapter on the list shows that the late reply was not applied.
        assertNull(((RecyclerView) prize.get().findViewById(R.id.wared_recy)).getAdapter());
    }
}
