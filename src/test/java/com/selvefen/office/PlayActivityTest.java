/*
 * Exercises PlayActivity reached from home through the lottery list. Each database game table is
 * filled, priced with its discount, checked against the balance and submitted, which writes the
 * chart, the new balance and, for 3Up Game, a PDF voucher. The helpers read and write the Firebase
 * database the screen listens to: setBalance and credit change the user's balance while the screen
 * is open, todaysCharts and firstRow read back what Submit wrote, and balanceInDatabase reads the
 * amount left. Other tests cover a missing balance, a destroyed screen, letters in a number cell,
 * Submit switched off from the database and a game switch during the write.
 */
package com.selvefen.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.selvefen.office.Fragment.DownFragment;
import com.selvefen.office.Fragment.ThreeUpDigit;
import com.selvefen.office.Fragment.ThreeUpGame;
import com.selvefen.office.Fragment.ThreeUpTotal;
import com.selvefen.office.activity.PlayActivity;
import com.selvefen.office.game.Lotterylist;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Job 12: the database games of PlayActivity, reached from home through the lottery list with the Discount. */
public class PlayActivityTest extends PlayFlow {

    /** The number PlayActivity falls back to when none is kept (Google sign-in). */
    private static final String MOBILE = "01000000000";

    /** PlayActivity opened from the lottery list, once it shows the balance the database holds. */
    private static PlayActivity playScreen(Lotterylist list, double balance) {
        // The balance is matched as the screen formats it, with two decimals and SR, so 1000 is
        // awaited as 1000.00 SR.
        list.findViewById(R.id.startlottery).performClick();
        PlayActivity play = follow(list, PlayActivity.class);
        TextView shown = play.findViewById(R.id.balanceTextViewId);
        waitUntil("the balance", () -> shown.getText().toString().equals(String.format("%.2f SR", balance)));
        return play;
    }

    private static void setBalance(double amount) {
        // The balance is stored as a map with a single amount key under the user's number, which
        // is the shape balanceInDatabase reads back.
        FirebaseDatabase.getInstance("").getReference("User/" + MOBILE + "/Balance").setValue(Collections.singletonMap("amount", amount));
    }

    /** A new balance written to the database while the screen is open, as a deposit credits it. */
    private static void credit(PlayActivity play, double balance) {
        setBalance(balance);
        // Waiting for the screen to show the new amount makes sure the listener has delivered it
        // before the test goes on.
        waitUntil("the credited balance", () -> shown(play, R.id.balanceTextViewId).equals(String.format("%.2f SR", balance)));
    }

    private static EditText cell(PlayActivity play, int tableId, int row, int column) {
        TableLayout table = play.findViewById(tableId);
        // Rows and columns are counted as the layout holds them; the tests fill from row 1, which
        // firstRow reads back as stored row 0, and column 0 takes the number with the amounts
        // after it.
        return (EditText) ((TableRow) table.getChildAt(row)).getChildAt(column);
    }

    private static String shown(PlayActivity play, int id) {
        return ((TextView) play.findViewById(id)).getText().toString();
    }

    /** The charts submitted today under chart by the user. */
    private static Map<?, ?> todaysCharts(String chart) {
        Calendar now = Calendar.getInstance();
        // The day key has no leading zeros and counts months from 1, since Calendar counts them
        // from 0; it has to match the key under which the screen writes today's charts.
        String day = now.get(Calendar.DAY_OF_MONTH) + "-" + (now.get(Calendar.MONTH) + 1) + "-" + now.get(Calendar.YEAR);
        return (Map<?, ?>) read("Submit_Table/" + chart + "/" + day + "/" + MOBILE);
    }

    /** The cells of row 0 of the only chart submitted today under chart. */
    private static List<Object> firstRow(String chart) {
        Map<?, ?> charts = todaysCharts(chart);
        // Exactly one chart is expected for the day and user, holding 15 rows even though only the
        // first was filled.
        assertEquals(String.valueOf(charts), 1, charts.size());
        Map<?, ?> rows = (Map<?, ?>) charts.values().iterator().next();
        assertEquals(15, rows.size());
        // Row 0's allDataList holds the typed cells, compared as a list with the values in the
        // order they were entered.
        return new ArrayList<>(((Map<?, ?>) ((Map<?, ?>) rows.get("0")).get("allDataList")).values());
    }

    private static double balanceInDatabase() {
        return ((Number) read("User/" + MOBILE + "/Balance/amount")).doubleValue();
    }

    @Test
    public void threeUpGameSubmitWritesTheTableTheNewBalanceAndAVoucher() throws Exception {
        // a Google user, with the balance the database is seeded with
        PlayActivity play = playScreen(lotteries("player", 100), 1000);
        assertEquals("30-12-2026", shown(play, R.id.thaiLotteryDateTextView));
        int table = R.id.threeUpGameTableLayoutId;
        cell(play, table, 1, 1).setText("100");
        cell(play, table, 1, 2).setText("50");
        // With amounts but no number the table is refused, so no confirmation is shown.
        play.findViewById(R.id.submitButtonId).performClick();
        assertEquals("Check Table Correctly", ShadowToast.getTextOfLatestToast());

        cell(play, table, 1, 0).setText("123");
        // 100 plus 50 is 150; the 3Up Game discount of 10% takes 15, leaving 135.
        assertEquals("150.0 SR", shown(play, R.id.AmountIdText));
        assertEquals("15.0 SR", shown(play, R.id.discountAmountIdText));
        assertEquals("135.0 SR", shown(play, R.id.totalAmountIdText));
        play.findViewById(R.id.submitButtonId).performClick();
        // 1000 less 135 is the 865 the confirmation promises and the database holds afterwards.
        waitUntil("the confirmation", () -> dialogText().contains("Your Current Balance will be : 865.00 SR"));
        confirmDialog();
        waitUntil("the screen closed", play::isFinishing);

        assertEquals(865.0, balanceInDatabase(), 0.001);
        assertEquals(Arrays.asList("123", "100", "50"), firstRow("THREE_UP_GAME"));
        // The voucher's path is shown as the last toast, and the file is written to the public
        // Documents folder.
        File voucher = new File(ShadowToast.getTextOfLatestToast());
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), voucher.getParentFile());
        // The name is the game, then eight digits and six digits, then .pdf.
        assertTrue(voucher.getName(), voucher.getName().matches("3Up Game_\\d{8}_\\d{6}\\.pdf"));
        // ISO-8859-1 maps each byte to one char, so the PDF's text-showing operators can be
        // searched as plain strings of the form (text) Tj.
        String pdf = new String(Files.readAllBytes(voucher.toPath()), StandardCharsets.ISO_8859_1);
        for (String text : new String[]{"Mobile: " + MOBILE, "123", "Straight Amount", "Rumble Amount", "Sub Total: 150.0", "Grand Total: 135.0"}) {
            assertTrue(text + " in " + pdf, pdf.contains("(" + text + ") Tj"));
        }
    }

    /** Short balance keeps Submit off; a balance credited after the game was made is the one Submit and the new balance use. */
    @Test
    public void aBalanceCreditedWhileTheScreenIsOpenIsTheOneUsed() throws Exception {
        setBalance(100);
        PlayActivity play = playScreen(lotteries("credited", 100), 100);
        int table = R.id.threeUpGameTableLayoutId;
        Button submit = play.findViewById(R.id.submitButtonId);
        cell(play, table, 1, 0).setText("123");
        cell(play, table, 1, 1).setText("200");
        // A straight amount of 200 less 10% costs 180, more than the 100 held, so Submit stays
        // off.
        assertEquals("180.0 SR", shown(play, R.id.totalAmountIdText));
        assertFalse("more than the balance", submit.isEnabled());

        // After 500 is credited, the next edit of a cell checks the table again, and Submit takes
        // from the new balance: 500 less 180 is 320.
        credit(play, 500);
        cell(play, table, 1, 2).setText("0");
        assertTrue("within the new balance", submit.isEnabled());
        submit.performClick();
        waitUntil("the confirmation", () -> dialogText().contains("Your Current Balance will be : 320.00 SR"));
        confirmDialog();
        waitUntil("the screen closed", play::isFinishing);
        assertEquals(320.0, balanceInDatabase(), 0.001);
    }

    /** ThreeUpDigit, ThreeUpTotal and DownFragment: each its own discount, chart and, credited after it is made, the current balance. */
    @Test
    public void theOtherGamesUseTheirOwnDiscountChartAndTheCurrentBalance() throws Exception {
        // Each game gets its own discount rate, so a game that used another game's rate would show
        // a different discount amount.
        Map<String, Object> discounts = new HashMap<>();
        discounts.put("threeUpGameDiscount", 10);
        discounts.put("threeUpDigitDiscount", 4);
        discounts.put("threeUpTotalDiscount", 6);
        discounts.put("digitDiscount", 2);
        FirebaseDatabase.getInstance("").getReference("Discount").setValue(discounts);
        Lotterylist list = lotteries("games", 100);
        Object[][] games = {
                // spinner position, fragment, table, discount text, submit, number, discount of 50, chart, total of 50
                {1, ThreeUpDigit.class, R.id.threeUpDigit_threeUpGameTableLayoutId, R.id.threeUpDigit_discountAmountIdText, R.id.threeUpDigit_submitButtonId, "7", "2.0 SR", "3UPDIGIT_CHART", 48.0},
                {2, ThreeUpTotal.class, R.id.threeUpTotal_threeUpGameTableLayoutId, R.id.threeUpTotal_discountAmountIdText, R.id.threeUpTotal_submitButtonId, "9", "3.0 SR", "3UP_TOTAL_CHART", 47.0},
                {3, DownFragment.class, R.id.digit_threeUpGameTableLayoutId, R.id.digit_discountAmountIdText, R.id.digit_submitButtonId, "27", "1.0 SR", "DOWN_CHART", 49.0},
        };
        // On a stake of 50 the rates give discounts of 2, 3 and 1, so the totals are 48, 47 and
        // 49.
        double balance = 500;
        for (Object[] game : games) {
            setBalance(balance);
            PlayActivity play = playScreen(list, balance);
            ((Spinner) play.findViewById(R.id.catgorySpinnerId)).setSelection((Integer) game[0]);
            // Picking a game on the spinner replaces the fragment in mainFragmentId; the test
            // waits for the new one before it touches that game's table.
            waitUntil(game[1] + " shown", () -> ((Class<?>) game[1]).isInstance(
                    play.getSupportFragmentManager().findFragmentById(R.id.mainFragmentId)));
            // Each round seeds the balance the last one left, then credits 100 more after the game
            // is shown, so Submit must use the credited amount: 600 less 48 is 552, then 652 less
            // 47 is 605, then 705 less 49 is 656.
            balance += 100;
            credit(play, balance);
            cell(play, (Integer) game[2], 1, 0).setText((String) game[5]);
            cell(play, (Integer) game[2], 1, 1).setText("50");
            assertEquals(game[7].toString(), game[6], shown(play, (Integer) game[3]));
            play.findViewById((Integer) game[4]).performClick();
            confirmDialog();
            waitUntil("the screen closed", play::isFinishing);
            assertEquals(game[7].toString(), Arrays.asList(game[5], "50"), firstRow((String) game[7]));
            balance -= (Double) game[8];
            assertEquals(game[7].toString(), balance, balanceInDatabase(), 0.001);
        }
    }

    /** A user with no Balance node sees no balance; once the screen is destroyed, a new balance reaches it no more. */
    @Test
    public void noBalanceShowsZeroAndADestroyedScreenStopsListening() throws Exception {
        // Writing null removes the Balance node, so the screen has no amount and must show zero.
        FirebaseDatabase.getInstance("").getReference("User/" + MOBILE + "/Balance").setValue(null);
        Lotterylist list = lotteries("newcomer", 100);
        list.findViewById(R.id.startlottery).performClick();
        // Built through a controller so that the test can destroy the screen itself before the
        // balance changes.
        ActivityController<PlayActivity> screen = Robolectric.buildActivity(PlayActivity.class, nextStarted(list)).setup();
        waitUntil("no balance", () -> shown(screen.get(), R.id.balanceTextViewId).equals("0.00 SR"));
        screen.pause().stop().destroy();
        setBalance(300);
        // Idling delivers any pending database callbacks; the destroyed screen must still show
        // zero.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0.00 SR", shown(screen.get(), R.id.balanceTextViewId));
    }

    /** Letters typed into a number cell are not taken: only the digits reach the table that Submit checks. */
    @Test
    public void lettersTypedIntoANumberCellAreNotTaken() throws Exception {
        PlayActivity play = playScreen(lotteries("letters", 100), 1000);
        EditText number = cell(play, R.id.threeUpGameTableLayoutId, 1, 0);
        // Committing text through the input connection, as a keyboard does, lets the field's input
        // rules act on it; the letter is dropped and 12 remains.
        number.onCreateInputConnection(new EditorInfo()).commitText("1a2", 1);
        cell(play, R.id.threeUpGameTableLayoutId, 1, 1).setText("50");
        play.findViewById(R.id.submitButtonId).performClick();
        assertEquals("12", number.getText().toString());
        // A stake of 50 less the 10% discount is 45, so 1000 becomes 955.
        waitUntil("the confirmation", () -> dialogText().contains("Your Current Balance will be : 955.00 SR"));
    }

    /** Submit turned off in the database after the table was filled turns Submit off. */
    @Test
    public void submitTurnedOffInTheDatabaseAfterTheTableWasFilled() throws Exception {
        PlayActivity play = playScreen(lotteries("switched", 100), 1000);
        Button submit = play.findViewById(R.id.submitButtonId);
        cell(play, R.id.threeUpGameTableLayoutId, 1, 0).setText("123");
        cell(play, R.id.threeUpGameTableLayoutId, 1, 1).setText("50");
        assertTrue(submit.isEnabled());
        // Switching the database flag off after the table was valid must turn Submit off without
        // any further edit.
        FirebaseDatabase.getInstance("").getReference("Submit_Button/isSubmitButtonEnable").setValue(false);
        waitUntil("Submit off", () -> !submit.isEnabled());
    }

    /** Another game picked while the balance is being written: the bet is still recorded, and nothing fails. */
    @Test
    public void leavingTheGameWhileTheBalanceIsWrittenStillRecordsTheBet() throws Exception {
        PlayActivity play = playScreen(lotteries("leaving", 100), 1000);
        ((Spinner) play.findViewById(R.id.catgorySpinnerId)).setSelection(1);
        waitUntil("3Up Digit shown", () -> play.getSupportFragmentManager().findFragmentById(R.id.mainFragmentId) instanceof ThreeUpDigit);
        cell(play, R.id.threeUpDigit_threeUpGameTableLayoutId, 1, 0).setText("7");
        cell(play, R.id.threeUpDigit_threeUpGameTableLayoutId, 1, 1).setText("50");
        play.findViewById(R.id.threeUpDigit_submitButtonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        confirmDialog();
        shadowOf(Looper.getMainLooper()).runOneTask(); // Yes: the balance write is under way
        // Another game is put in place while the write runs; the pending work must still record
        // the bet and lower the balance.
        play.startTheFragment(new ThreeUpGame());
        play.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("7", "50"), firstRow("3UPDIGIT_CHART"));
        // 50 at the 3Up Digit rate of 5% costs 47.5, so 1000 becomes 952.5.
        assertEquals(952.5, balanceInDatabase(), 0.001);
    }
}
