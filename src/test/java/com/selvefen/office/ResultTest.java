/*
 * Checks the results screen against the stub server. The screen must list every result from the
 * full results page, not only the three that get_result_limit.php returns. A malformed reply or a
 * server failure must still close the loading dialog.
 */
package com.selvefen.office;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selvefen.office.activity.Result;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class ResultTest extends JobTestBase {

    @Test
    @Config(qualifiers = "h2000dp")
    public void showsEveryResultNotOnlyTheSliderOnes() throws Exception {
        signInKnownUser("results", 0);
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.result).performClick();
        Result result = start(Result.class, nextStarted(main));
        // 119 belongs to the fourth result, past the three the limited page sends, so it appears
        // only once the full list has loaded.
        waitUntil("the fourth result", () -> screen(result).contains("119"));
        String shown = screen(result);
        assertTrue(shown, shown.contains("Thai Lottery\n2024-05-16 15:30\n3UP\n845\nDown\n27\nTotal\n17\n"));
        assertTrue(shown, shown.contains("3UP Special\n2024-04-25 18:00\n3UP\n119\nDown\n63\nTotal\n11\n"));
    }

    /** Opens the results while the server holds data, and waits for the problem notice. */
    private static void openWith(JSONObject data) throws Exception {
        Path file = Files.createTempFile("data", ".json");
        file.toFile().deleteOnExit();
        Files.write(file, data.toString().getBytes(StandardCharsets.UTF_8));
        // reset reads office.data only while it runs. The property is cleared right after, so
        // later resets return to the default data.json.
        System.setProperty("office.data", file.toString());
        try {
            server.reset();
        } finally {
            System.clearProperty("office.data");
        }
        start(Result.class);
        waitUntil("the problem notice", () -> dialogText().contains("Some Problem"));
    }

    @Test
    public void aBadReplyOrAServerErrorClosesTheLoadingDialog() throws Exception {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8));
        // Dropping logo from the first result leaves one entry without a field the screen reads.
        data.getJSONArray("results").getJSONObject(0).remove("logo");
        openWith(data); // a result lacks a field
        assertFalse(loading());
        // Without "results", getJSONArray throws in the server and the stub answers 500.
        data.remove("results");
        openWith(data); // the server fails
        assertFalse(loading());
    }
}
