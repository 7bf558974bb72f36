package com.selvefen.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvefen.office.activity.PlayActivity;
import com.selvefen.office.game.Game;
import com.selvefen.office.game.Lotterylist;
import com.selvefen.office.model.Discount;

import org.junit.Test;

/** Job 9: the open lotteries from MainActivity's Play tile, their countdown, Play, and the way on to PlayActivity. */
public class LotterylistTest extends PlayFlow {

    @Test
    public void openLotteryOpensItsGameAndTheDatabaseGamesGetTheDiscount() throws Exception {
        Lotterylist list = lotteries("lister", 100);
        RecyclerView lotteries = shownLotteries(list);
        // each row its own draw time
        assertTrue(texts(lottery(lotteries, 0)).contains("2099-12-31 20:00:00"));
        assertTrue(texts(lottery(lotteries, 1)).contains("3UP Special"));
        assertTrue(texts(lottery(lotteries, 1)).contains("2099-12-31 18:00:00"));
        assertTrue(texts(lottery(lotteries, 2)).contains("This draw is closed"));
        TextView days = lottery(lotteries, 0).findViewById(R.id.days_left);
        waitUntil("the countdown", () -> days.getText().toString().matches("\\d{5}"));

        lottery(lotteries, 0).findViewById(R.id.playnow).performClick();
        Intent game = nextStarted(list);
        assertEquals(Game.class.getName(), game.getComponent().getClassName());
        assertEquals("thai", game.getStringExtra("gamename"));
        assertEquals("1", game.getStringExtra("id"));
        assertEquals("thai.png", game.getStringExtra("image"));

        list.findViewById(R.id.startlottery).performClick();
        Intent play = nextStarted(list);
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        Discount discount = (Discount) play.getSerializableExtra("discountClass");
        assertEquals(10, discount.getThreeUpGameDiscount(), 0);
        assertEquals(5, discount.getThreeUpDigitDiscount(), 0);
        assertEquals(2, discount.getDigitDiscount(), 0);
    }

    @Test
    public void aClosedLotteryIsTimeUp() throws Exception {
        Lotterylist list = lotteries("late", 100);
        RecyclerView lotteries = shownLotteries(list);
        lottery(lotteries, 2).findViewById(R.id.playnow).performClick();
        waitUntil("the time-up alert", () -> dialogText().contains("Time Up For Lottery"));
        assertNull(nextStarted(list));
    }
}
