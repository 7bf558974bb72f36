/*
 * Exercises the home screen against the local server, both signed out and signed in. Signed-out
 * tiles must divert to Regstition, and the server's links and FCM key must be saved to shared
 * preferences. Swipe-to-refresh must reload the balance, results and links, tapping the id must
 * copy it, and the slider timer must stop on destroy. The server, homeSignedOut and the other
 * helpers come from the parent classes, and each test starts from the state resetWorld leaves.
 */
package com.selvefen.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.selvefen.office.activity.Regstition;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** The home screen (job 1) beyond MainActivityTest: signed out, the saved links and key, refresh, copying the id. */
public class HomeTest extends SignInFlow {

    @Test
    public void signedOutTheMoneyAndTipTilesLeadToSignIn() {
        MainActivity home = homeSignedOut();
        home.findViewById(R.id.widrow).performClick();
        // The withdraw tile goes straight to Regstition marked from=Normal_Login, while the tip
        // tile below first shows a notice whose positive button leads to the same place.
        assertEquals("Normal_Login", started(home, Regstition.class).getStringExtra("from"));

        home.findViewById(R.id.tip3Id).performClick();
        // The notice is a dialog, so its shown text is polled until the expected wording appears.
        waitUntil("the sign-in notice", () -> dialogText().contains("একাউন্ট করতে হবে"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Normal_Login", started(home, Regstition.class).getStringExtra("from"));
    }

    @Test
    public void savesTheServersLinksAndTheFcmKey() throws Exception {
        MainActivity home = homeSignedOut();
        // The links are fetched from the server again so the saved values are compared with what
        // the server serves now rather than with fixed strings.
        JSONObject links = new JSONObject(post(server.url() + "get_links.php"));
        SharedPreferences user = home.getSharedPreferences("user", Context.MODE_PRIVATE);
        // Each link has its own key in the user preferences: linl1 holds the login-page image,
        // linl2 YouTube, linl3 WhatsApp and linl4 the website.
        assertEquals(links.getString("loginpage_image"), user.getString("linl1", null));
        assertTrue("the landing image is on this machine", links.getString("loginpage_image").startsWith(server.url() + "images/"));
        assertEquals(links.getString("youtube"), user.getString("linl2", null));
        assertEquals(links.getString("whatsapp"), user.getString("linl3", null));
        assertEquals(links.getString("website"), user.getString("linl4", null));
        SharedPreferences fcm = home.getSharedPreferences("FCM", Context.MODE_PRIVATE);
        // The FCM key is polled rather than read at once, since it may be written after the home
        // screen has opened.
        waitUntil("the FCM key saved", () -> fcm.contains("key"));
        assertEquals("local-fcm-server-key", fcm.getString("key", null));
    }

    @Test
    public void swipeRefreshReloadsTheUserTheResultsAndTheLinks() throws Exception {
        // The balance starts at 750, and the server is then set to 900 so that a reload shows a
        // visibly different value.
        String uid = signInKnownUser("refresh", 750);
        MainActivity home = start(MainActivity.class);
        TextView balance = home.findViewById(R.id.blanetext);
        waitUntil("the balance", () -> balance.getText().toString().equals("750"));
        // Request counts from before the refresh; the later wait needs both counts to grow, which
        // proves the refresh sent new requests.
        int results = server.received("get_result_limit.php").size();
        int links = server.received("get_links.php").size();
        server.setCoins(uid, 900);

        SwipeRefreshLayout refresh = home.findViewById(R.id.swifrefres);
        // SwipeRefreshLayout keeps its listener in the private field mListener; calling it
        // directly runs the same reload a swipe would, without simulating touches.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();

        waitUntil("the new balance", () -> balance.getText().toString().equals("900"));
        // Both the result list and the links must be requested again, not just the user data.
        waitUntil("the results and links again", () -> server.received("get_result_limit.php").size() > results
                && server.received("get_links.php").size() > links);
        // The spinner has to be switched off once the reload is done.
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void tappingTheIdCopiesIt() throws Exception {
        signInKnownUser("copy", 10);
        MainActivity home = start(MainActivity.class);
        TextView id = home.findViewById(R.id.myaccountid);
        // The label carries an "ID: " prefix, but tapping it copies only the bare id.
        waitUntil("the user data", () -> id.getText().toString().equals("ID: G10001"));
        id.performClick();
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("G10001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("G10001 ID Copyed", ShadowToast.getTextOfLatestToast());
    }

    /** The results slider moves every 3 s while home is open, and no more once it is destroyed. */
    @Test
    public void theSliderStopsWhenHomeIsDestroyed() throws Exception {
        signInKnownUser("slider", 10);
        // The controller is kept, not just the activity, so the test can drive pause, stop and
        // destroy itself.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        ViewPager slider = home.get().findViewById(R.id.viewpager);
        // Reaching item 1 shows that the slide timer is running.
        waitUntil("the second slide", () -> slider.getCurrentItem() == 1);
        home.pause().stop().destroy();
        // 3.5 s is longer than one 3 s period, so a timer still running after destroy would have
        // moved the slider past item 1.
        long end = System.currentTimeMillis() + 3500;
        waitUntil("a slide period", () -> System.currentTimeMillis() > end);
        assertEquals(1, slider.getCurrentItem());
    }
}
