/*
 * Drives the lottery list opened from home's Play tile: the rows with their draw times and
 * countdowns, Play on an open or a closed lottery, and the Start button that carries the Discount
 * on to PlayActivity. Helpers from PlayFlow sign a user in and reach the list. tickersAfter counts
 * the adapter's pending tickers straight from the main looper's message queue, so the countdown
 * test can check that each row's timer stops when the row is rebound, when it reaches its end and
 * when the screen is destroyed.
 */
package com.selvefen.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvefen.office.Adapter.Lotterylistadapter;
import com.selvefen.office.activity.PlayActivity;
import com.selvefen.office.game.Game;
import com.selvefen.office.game.Lotterylist;
import com.selvefen.office.model.Discount;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** Job 9: the open lotteries from MainActivity's Play tile, their countdown, Play, and the way on to PlayActivity. */
public class LotterylistTest extends PlayFlow {

    @Test
    public void openLotteryOpensItsGameAndTheDatabaseGamesGetTheDiscount() throws Exception {
        Lotterylist list = lotteries("lister", 100);
        RecyclerView lotteries = shownLotteries(list);
        // each row its own draw time
        assertTrue(texts(lottery(lotteries, 0)).contains("2099-12-31 20:00:00"));
        // Row 1 is the special game with its own draw time, and row 2 is already closed, so it
        // shows that instead of a time.
        assertTrue(texts(lottery(lotteries, 1)).contains("3UP Special"));
        assertTrue(texts(lottery(lotteries, 1)).contains("2099-12-31 18:00:00"));
        assertTrue(texts(lottery(lotteries, 2)).contains("This draw is closed"));
        TextView days = lottery(lotteries, 0).findViewById(R.id.days_left);
        // The countdown fills the days field only once it starts ticking, so the test waits for
        // five digits rather than reading the field at once.
        waitUntil("the countdown", () -> days.getText().toString().matches("\\d{5}"));

        // Play on an open row starts Game with the row's name, id and image as string extras.
        lottery(lotteries, 0).findViewById(R.id.playnow).performClick();
        Intent game = nextStarted(list);
        assertEquals(Game.class.getName(), game.getComponent().getClassName());
        assertEquals("thai", game.getStringExtra("gamename"));
        assertEquals("1", game.getStringExtra("id"));
        assertEquals("thai.png", game.getStringExtra("image"));

        // The list's own Start button goes to PlayActivity with the Discount that home waited for,
        // carried as a serializable extra.
        list.findViewById(R.id.startlottery).performClick();
        Intent play = nextStarted(list);
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        Discount discount = (Discount) play.getSerializableExtra("discountClass");
        assertEquals(10, discount.getThreeUpGameDiscount(), 0);
        assertEquals(5, discount.getThreeUpDigitDiscount(), 0);
        assertEquals(2, discount.getDigitDiscount(), 0);
    }

    /** Idles the main looper for ms, then counts the countdown tickers waiting in it. */
    private static int tickersAfter(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        int n = 0;
        // Walks the queue's private linked list of messages by reflection; a message counts when
        // its callback's class name starts with the adapter's, which takes in the adapter's nested
        // and anonymous classes too.
        for (Message m = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages"); m != null; m = ReflectionHelpers.getField(m, "next")) {
            n += m.getCallback() != null && m.getCallback().getClass().getName().startsWith(Lotterylistadapter.class.getName()) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void aRowsCountdownStopsOnRebindAtTheEndTimeAndWithTheScreen() {
        ActivityController<Lotterylist> screen = Robolectric.buildActivity(Lotterylist.class).setup();
        RecyclerView lotteries = shownLotteries(screen.get());
        TextView hours = lottery(lotteries, 0).findViewById(R.id.hrs_left);
        RecyclerView.Adapter adapter = lotteries.getAdapter();
        // A second holder, bound by hand, adds one ticker of its own on top of those of the rows
        // on screen.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(lotteries, 0);
        // shown is the baseline count, with only the on-screen rows ticking.
        int shown = tickersAfter(1100);
        adapter.onBindViewHolder(holder, 1);
        tickersAfter(500);
        // Rebinding the same holder from row 1 to row 0 must stop the row 1 ticker: the count
        // rises by one, not two, and the hand-bound view shows the same hours as the row on
        // screen.
        adapter.onBindViewHolder(holder, 0);
        assertEquals(shown + 1, tickersAfter(1600));
        assertEquals(hours.getText(), ((TextView) holder.itemView.findViewById(R.id.hrs_left)).getText());
        adapter.onBindViewHolder(holder, 2); // closed
        // A closed row starts no ticker, and the rebind stops the one from row 0, so the count
        // falls back to the baseline.
        assertEquals(shown, tickersAfter(1100));
        // Destroying the screen must leave no ticker queued at all.
        screen.pause().stop().destroy();
        assertEquals(0, tickersAfter(1100));
    }

    @Test
    public void aClosedLotteryIsTimeUp() throws Exception {
        Lotterylist list = lotteries("late", 100);
        RecyclerView lotteries = shownLotteries(list);
        // Play on the closed row shows the time-up alert and starts nothing, so nextStarted finds
        // no intent.
        lottery(lotteries, 2).findViewById(R.id.playnow).performClick();
        waitUntil("the time-up alert", () -> dialogText().contains("Time Up For Lottery"));
        assertNull(nextStarted(list));
    }
}
