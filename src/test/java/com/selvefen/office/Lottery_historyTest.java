/*
 * Checks the bet history screen. A bet posted straight to the server with twenty number slots must
 * show one slip whose rows match the used slots. A user without bets must see only the no-data
 * view. A malformed or failed reply must still leave no loading dialog open. For the failure
 * cases, all HTTP is routed through a temporary local server by swapping the default
 * ProxySelector.
 */
package com.selvefen.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.selvefen.office.Link.Link;
import com.selvefen.office.activity.Lottery_history;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class Lottery_historyTest extends JobTestBase {

    /**
     * The tall h2000dp screen lets both RecyclerViews lay out every row, since only laid-out rows
     * are children that can be read.
     */
    @Test
    @Config(qualifiers = "h2000dp")
    public void aSlipShowsEveryRowItWasPlacedWith() throws Exception {
        String uid = signInKnownUser("slips", 1000);
        // An ArrayList, because List.of is immutable and the loop appends four fields for each of
        // the twenty slots.
        List<String> bet = new ArrayList<>(List.of("uid", uid, "type", "3UP Game", "lotteryid", "1",
                "totalcoin", "306", "time", "16-12-2026 10:00"));
        List<String> expected = new ArrayList<>();
        // For n=3 the loop posts lottery3=103, coin3=10, ramcoin3=3 and ram3=103 and expects the
        // row 103|10|3. For n=17 it expects 117|10, and for n=18 it posts "null" in every field
        // and expects no row.
        for (int n = 1; n <= 20; n++) {
            // rows 1..16 with a rumble of n coins, row 17 without a rumble, rows 18..20 unused
            boolean used = n <= 17;
            String number = used ? String.valueOf(100 + n) : "null";
            String rumble = n <= 16 ? String.valueOf(n) : "null";
            bet.addAll(List.of("lottery" + n, number, "coin" + n, used ? "10" : "null",
                    "ramcoin" + n, rumble, "ram" + n, number));
            if (used) {
                expected.add(number + "|10" + (n <= 16 ? "|" + n : ""));
            }
        }
        // sucess is the exact reply text the server gives for a stored bet.
        assertEquals("sucess", post(Link.SET_LOYYRY, bet.toArray(new String[0])));

        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.slip).performClick();
        Lottery_history slips = start(Lottery_history.class, nextStarted(main));
        RecyclerView cards = slips.findViewById(R.id.lotteryhistory);
        // A single child card means the one posted slip has loaded.
        waitUntil("the slip", () -> cards.getChildCount() == 1);
        // The card's texts in order: the lottery name, the type, the time and the total coins.
        assertTrue(screen(slips), screen(slips).contains("Thai Lottery\n3UP Game\n16-12-2026 10:00\n306\n"));
        RecyclerView rows = cards.getChildAt(0).findViewById(R.id.item_recylerview);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Each row's texts are trimmed and joined with |, the same form the expected list was
            // built in.
            shown.add(texts(rows.getChildAt(i)).trim().replace('\n', '|'));
        }
        assertEquals(expected, shown);
    }

    @Test
    public void noSlipsSaysNoData() throws Exception {
        signInKnownUser("noslips", 1000);
        MainActivity main = start(MainActivity.class);
        ((BottomNavigationView) main.findViewById(R.id.mainBottomId)).setSelectedItemId(R.id.slipId);
        Lottery_history slips = start(Lottery_history.class, nextStarted(main));
        waitUntil("the no-data notice", () -> slips.findViewById(R.id.nodatas).getVisibility() == View.VISIBLE);
        assertEquals(0, ((ViewGroup) slips.findViewById(R.id.lotteryhistory)).getChildCount());
        assertEquals("", dialogText());
    }

    /** Opens the slips while every call is answered with status and body, as a failing server would. */
    private static void openAnswered(int status, String body) throws IOException {
        // Port 0 on the loopback address lets the system pick a free port.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path gets the same status and body.
        failing.createContext("/", ex -> {
            byte[] out = body.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(status, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        failing.start();
        // The normal selector is kept so the finally block can restore it; otherwise later calls
        // would still go to the stopped server.
        ProxySelector normal = ProxySelector.getDefault();
        ProxySelector.setDefault(ProxySelector.of(failing.getAddress())); // every call goes there
        try {
            start(Lottery_history.class);
            // In both failure cases the screen is expected to show a notice containing "History
            // Found" before the loading check.
            waitUntil("the notice", () -> dialogText().contains("History Found"));
        } finally {
            ProxySelector.setDefault(normal);
            // A delay of 0 stops the server at once.
            failing.stop(0);
        }
    }

    @Test
    public void aBadReplyOrAServerErrorClosesTheLoadingDialog() throws Exception {
        signInKnownUser("badslips", 1000);
        openAnswered(200, "{}"); // not a list of slips
        assertFalse(loading());
        openAnswered(500, "down");
        assertFalse(loading());
    }
}
