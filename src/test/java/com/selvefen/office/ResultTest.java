package com.selvefen.office;

import static org.junit.Assert.assertTrue;

import com.selvefen.office.activity.Result;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class ResultTest extends JobTestBase {

    @Test
    @Config(qualifiers = "h2000dp")
    public void showsEveryResultNotOnlyTheSliderOnes() throws Exception {
        signInKnownUser("results", 0);
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.result).performClick();
        Result result = start(Result.class, nextStarted(main));
        waitUntil("the fourth result", () -> screen(result).contains("119"));
        String shown = screen(result);
        assertTrue(shown, shown.contains("Thai Lottery\n2024-05-16 15:30\n3UP\n845\nDown\n27\nTotal\n17\n"));
        assertTrue(shown, shown.contains("3UP Special\n2024-04-25 18:00\n3UP\n119\nDown\n63\nTotal\n11\n"));
    }
}
