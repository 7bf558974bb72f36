/*
 * Exercises the lottery bet screen Game, opened by thaiGame from PlayFlow with a user and a coin
 * balance. fillThreeUpBet selects the second bet type and fills row 1 and row 6, which addmoreline
 * makes visible; type and shown are shortcuts for the EditText and TextView fields. The tests
 * follow the totals and discount through the confirm dialog to set_loyyry.php. They then cover a
 * retry after a low-balance warning, a type change priced with its own discount, a game with no
 * bet types, too few coins, and per-row validation.
 */
package com.selvefen.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.selvefen.office.activity.DepositActivity;
import com.selvefen.office.game.Game;

import org.json.JSONObject;
import org.junit.Test;

import java.util.List;

/** Job 10: a bet on the Thai lottery, from the lottery list: bet types, rows, discount and totals, balance, SET_LOYYRY. */
public class GameTest extends PlayFlow {

    private static void type(Game game, int id, String text) {
        ((EditText) game.findViewById(id)).setText(text);
    }

    private static String shown(Game game, int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    /** Picks "3UP Game" (three digits, a rumble field, 10 %) and fills row 1 and an added row 6: 100 + 50 + 100 coins. */
    private static void fillThreeUpBet(Game game) {
        Spinner types = game.findViewById(R.id.selectgame);
        // Guards the index: if the spinner order changed, setSelection(1) would pick a different
        // type and every expected total would be wrong.
        assertEquals("3UP Game", types.getAdapter().getItem(1));
        types.setSelection(1);
        type(game, R.id.number1, "123");
        type(game, R.id.coin1, "100");
        type(game, R.id.ramble1, "50");
        game.findViewById(R.id.addmoreline).performClick();
        assertEquals(View.VISIBLE, game.findViewById(R.id.lay6).getVisibility());
        type(game, R.id.number6, "456");
        type(game, R.id.coin6, "100");
        // A rumble of 0 still counts as filled; left empty, it fails validation, as the last test
        // shows.
        type(game, R.id.ramble6, "0");
    }

    @Test
    public void aBetIsSentAndTheServerTakesTheCoins() throws Exception {
        Game game = thaiGame("bettor", 1000);
        fillThreeUpBet(game);
        // The stake is 100 + 50 + 100 = 250, and the 10 % discount takes 25, leaving 225 to pay.
        assertEquals("250.0", shown(game, R.id.totalcoin_main));
        assertEquals("25.0", shown(game, R.id.discountcoin));
        assertEquals("225.0", shown(game, R.id.betcoin));

        game.findViewById(R.id.startlottery).performClick();
        waitUntil("the confirmation", () -> dialogText().contains("Coin 225.0"));
        confirmDialog();
        waitUntil("the accepted bet", () -> dialogText().contains("Lottery Sucess!"));
        // Only the discounted 225 leaves the 1000, so 775 remain.
        assertEquals(775, server.coins("google:bettor"));
        List<JSONObject> bets = server.received("set_loyyry.php");
        assertEquals(1, bets.size());
        JSONObject bet = bets.get(0);
        assertEquals("3UP Game", bet.getString("type"));
        assertEquals("1", bet.getString("lotteryid"));
        // ram1 repeats the row's number, 123, next to its rumble stake of 50.
        assertEquals("123/100/50/123", bet.getString("lottery1") + "/" + bet.getString("coin1") + "/" + bet.getString("ramcoin1") + "/" + bet.getString("ram1"));
        assertEquals("456/100/0", bet.getString("lottery6") + "/" + bet.getString("coin6") + "/" + bet.getString("ramcoin6"));
        // Row 2 was never filled and reads back as "null".
        assertEquals("null", bet.getString("lottery2"));

        confirmDialog();
        waitUntil("the way home", game::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted(game).getComponent().getClassName());
    }

    @Test
    public void aBetAfterAWarningSendsOnlyTheRowsStillFilled() throws Exception {
        Game game = thaiGame("warned", 1000);
        fillThreeUpBet(game);
        // The server balance drops to 150 after the rows are filled, so confirming the 225 stake
        // ends in the low-balance warning.
        server.setCoins("google:warned", 150);
        game.findViewById(R.id.startlottery).performClick();
        confirmDialog();
        waitUntil("the warning", () -> dialogText().contains("low balance"));
        confirmDialog();
        // Clearing row 6 leaves a stake of 150, which is 135 after 10 %, within the 150 held.
        type(game, R.id.number6, "");
        type(game, R.id.coin6, "");
        type(game, R.id.ramble6, "");
        game.findViewById(R.id.startlottery).performClick();
        waitUntil("the confirmation", () -> dialogText().contains("Coin 135.0"));
        confirmDialog();
        waitUntil("the accepted bet", () -> dialogText().contains("Lottery Sucess!"));
        // Index 1 is the retried bet; index 0 is the request that got the warning.
        JSONObject bet = server.received("set_loyyry.php").get(1);
        assertEquals("null/null/null/null", bet.getString("lottery6") + "/" + bet.getString("coin6") + "/" + bet.getString("ramcoin6") + "/" + bet.getString("ram6"));
    }

    /** Row 1 at 100 coins under "3UP Game" (10 %), then "3UP Single Digit" (5 %): the stake is 95, over the 92 held. */
    @Test
    public void aChangedBetTypeIsCheckedWithItsOwnDiscount() throws Exception {
        Game game = thaiGame("switcher", 92);
        Spinner types = game.findViewById(R.id.selectgame);
        types.setSelection(1);
        type(game, R.id.number1, "1");
        type(game, R.id.coin1, "100");
        assertEquals("90.0", shown(game, R.id.betcoin));
        types.setSelection(3);
        // The start click must check the stake re-priced for the new type, not the 90 computed
        // under the old one.
        game.findViewById(R.id.startlottery).performClick();
        waitUntil("the refusal", () -> dialogText().contains("You Don't Have Enough Coin"));
        assertEquals("95.0", shown(game, R.id.betcoin));
    }

    /** A game the server doesn't know leaves the bet types empty; typing and starting must not crash. */
    @Test
    public void withoutBetTypesTheRowsStillCountAndStartAsksForAType() throws Exception {
        // Started directly with an unknown gamename, so the server finds no such game and no bet
        // types load.
        Game game = start(Game.class, new Intent(context, Game.class).putExtra("gamename", "nosuch").putExtra("id", "1"));
        waitUntil("the error", () -> dialogText().contains("This Name Game Not match in Database"));
        confirmDialog();
        type(game, R.id.number1, "12");
        type(game, R.id.coin1, "100");
        // With no type there is no discount, so 100 coins stay 100.0.
        assertEquals("100.0", shown(game, R.id.betcoin));
        game.findViewById(R.id.startlottery).performClick();
        waitUntil("the request for a type", () -> dialogText().contains("Select Your Bet Type"));
    }

    @Test
    public void tooLittleCoinOffersADeposit() throws Exception {
        Game game = thaiGame("short", 200);
        fillThreeUpBet(game);
        game.findViewById(R.id.startlottery).performClick();
        waitUntil("the refusal", () -> dialogText().contains("You Don't Have Enough Coin"));
        confirmDialog();
        assertEquals(DepositActivity.class.getName(), nextStarted(game).getComponent().getClassName());
        assertTrue(server.received("set_loyyry.php").isEmpty());
        assertEquals(200, server.coins("google:short"));
    }

    @Test
    public void rowsAreCheckedAgainstTheBetTypeBeforeAnythingIsSent() throws Exception {
        Game game = thaiGame("rules", 1000);
        fillThreeUpBet(game);
        // Two digits under a three-digit type trip the length check on row 1.
        type(game, R.id.number1, "12");
        game.findViewById(R.id.startlottery).performClick();
        assertEquals("Max Lenth 3", ((EditText) game.findViewById(R.id.number1)).getError().toString());

        type(game, R.id.number1, "123");
        // Row 6 now has a number and a coin but no rumble; it is checked once row 1 passes.
        type(game, R.id.ramble6, "");
        game.findViewById(R.id.startlottery).performClick();
        assertEquals("Enter Coin", ((EditText) game.findViewById(R.id.ramble6)).getError().toString());
        // Called with a condition that is already true, for the pause it gives the main looper
        // before the dialog text is checked.
        waitUntil("the looper", () -> true);
        assertFalse(dialogText(), dialogText().contains("Confram Lottery"));
        assertTrue(server.received("set_loyyry.php").isEmpty());
    }
}
