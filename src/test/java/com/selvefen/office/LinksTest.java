/*
 * Fetches the server's links before each test and checks every screen that opens them: the sign-in
 * and phone-login screens, the home options menu and the play screen's menu. After each tap or
 * menu selection, the next started intent is read from the Robolectric shadow and its action, data
 * and target package are compared.
 */
package com.selvefen.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;

import com.google.firebase.database.FirebaseDatabase;
import com.selvefen.office.activity.HelpLineActvity;
import com.selvefen.office.activity.LoginActivity;
import com.selvefen.office.activity.PlayActivity;
import com.selvefen.office.activity.Regstition;
import com.selvefen.office.game.Lotterylist;
import com.selvefen.office.model.Balance;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

/** The links (job 4): each distinct way a screen opens the links MainActivity saved from the server. */
public class LinksTest extends SignInFlow {

    private JSONObject links;

    @Before
    public void readLinks() throws Exception {
        // Read from the server before each test, so the expectations follow the served data rather
        // than fixed links.
        links = new JSONObject(post(server.url() + "get_links.php"));
    }

    /** Taps the view and checks it opened the link with ACTION_VIEW (in WhatsApp when app is given). */
    private static void assertOpens(Activity screen, int view, String link, String app) {
        screen.findViewById(view).performClick();
        assertView(nextStarted(screen), link, app);
    }

    private static void assertView(Intent opened, String link, String app) {
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(link, opened.getDataString());
        // A null app means the intent names no package; WhatsApp links must pin com.whatsapp.
        assertEquals(app, opened.getPackage());
    }

    @Test
    public void signInScreensOpenWhatsAppTheNoticeAndTheTutorial() throws Exception {
        Regstition signIn = signInScreen();
        assertOpens(signIn, R.id.livechat, links.getString("whatsapp"), "com.whatsapp");
        assertOpens(signIn, R.id.notic, links.getString("website"), null);
        // The tutorial button is on the phone login screen, which is reached from Regstition.
        signIn.findViewById(R.id.loginwithphoen).performClick();
        LoginActivity login = follow(signIn, LoginActivity.class);
        assertOpens(login, R.id.titorial, links.getString("youtube"), null);
    }

    @Test
    public void homeMenuOpensTheWebsiteWhatsAppAndTheHelpLine() throws Exception {
        MainActivity home = homeSignedOut();
        Menu menu = shadowOf(home).getOptionsMenu();
        // On home, the share item opens the website, while on the play screen the item with the
        // same id opens a share chooser.
        home.onOptionsItemSelected(menu.findItem(R.id.shareId));
        assertView(nextStarted(home), links.getString("website"), null);
        home.onOptionsItemSelected(menu.findItem(R.id.idWhatsApp));
        assertView(nextStarted(home), links.getString("whatsapp"), "com.whatsapp");
        home.onOptionsItemSelected(menu.findItem(R.id.helpLineId));
        started(home, HelpLineActvity.class);
    }

    @Test
    public void playMenuSharesTheAppAndOpensWhatsApp() throws Exception {
        signInKnownUser("play", 100);
        // The saved mobile number and its Balance node under User/<number> are set before home
        // opens, so the lottery and play screens find both.
        context.getSharedPreferences("MySharedPreferences", Context.MODE_PRIVATE).edit().putString("mobileNumber", "01712345678").commit();
        FirebaseDatabase.getInstance("").getReference("User/01712345678/Balance").setValue(new Balance(500));
        MainActivity home = start(MainActivity.class);
        home.findViewById(R.id.playId).performClick();
        Lotterylist lotteries = follow(home, Lotterylist.class);
        lotteries.findViewById(R.id.startlottery).performClick();
        PlayActivity play = follow(lotteries, PlayActivity.class);
        Menu menu = shadowOf(play).getOptionsMenu();

        play.onOptionsItemSelected(menu.findItem(R.id.shareId));
        // The share item wraps an ACTION_SEND intent in a chooser, so the inner intent is taken
        // from EXTRA_INTENT.
        Intent chooser = nextStarted(play);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("http"));
        play.onOptionsItemSelected(menu.findItem(R.id.idWhatsApp));
        // Only the api.whatsapp.com prefix is checked here, not equality with the saved whatsapp
        // link.
        assertTrue(nextStarted(play).getDataString().startsWith("https://api.whatsapp.com/send?phone="));
    }
}
