package com.selvefen.office;

import static org.junit.Assert.assertTrue;

import com.selvefen.office.activity.Prize;

import org.junit.Test;
import org.robolectric.annotation.Config;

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
        assertTrue(shown, shown.contains("Thai Lottery\nGame\nStraight\nRumble\nDiscount\n3UP Game\n1x500\n1x100\n10%\n"));
        assertTrue(shown, shown.contains("3UP Rumble\n1x100\n100\n10%\n"));
        assertTrue(shown, shown.contains("Down Game Total\n1x50\n0\n5%\n"));
    }
}
