/*
 * Base for the Robolectric tests. One OfficeServer is started when the class first loads and its
 * address is published as the office.server system property. Before each test, resetWorld clears
 * that server, signs out of Firebase and reseeds the database from stubs/database.json. Subclasses
 * sign in with signInKnownUser, which talks to the server through post, open screens with start or
 * follow, and use waitUntil to run the main looper while network replies arrive. texts, screen and
 * dialogText flatten the visible views into newline-joined text for assertions.
 */
package com.selvefen.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;



import androidx.appcompat.app.AlertDialog;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.database.FirebaseDatabase;
import com.selvefen.office.Link.Link;
import com.squareup.picasso.PicassoProvider;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import cn.pedant.SweetAlert.SweetAlertDialog;
import stubserver.OfficeServer;

/** Shared set-up of the job tests: the stand-in server on this machine, a seeded database, helpers to wait and read. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {

    /**
     * Static, so every test in the JVM shares one server, started once when JobTestBase is loaded.
     */
    protected static final OfficeServer server = startServer();

    private static OfficeServer startServer() {
        OfficeServer started = OfficeServer.start(0);
        // Set before any test runs, so code that reads office.server sees this server's address.
        System.setProperty("office.server", started.url());
        return started;
    }

    protected Context context;

    @Before
    public void resetWorld() throws Exception {
        // Runs before every test so no test sees another's users, coins, bets or sign-in.
        server.reset();
        FirebaseAuth.getInstance().signOut();
        FirebaseDatabase.seed(new String(Files.readAllBytes(Paths.get("stubs/database.json")), StandardCharsets.UTF_8));
        context = RuntimeEnvironment.getApplication();
        // Registers Picasso's content provider so that screens loading images with Picasso find it
        // set up.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Signs in a Google user whom the server knows, with the user data saved as Regstition saves it. */
    protected String signInKnownUser(String accountId, long coins) throws Exception {
        // The uid has the form google:<account>, e.g. google:copy, the same form other tests pass
        // to the server.
        String uid = "google:" + accountId;
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(accountId, null));
        // Registers the user on the server with the fields the app sends on sign-up, with
        // password, phone and refcode left empty.
        post(Link.APPUSERDATA, "uid", uid, "email", accountId + "@example.com", "name", "User " + accountId,
                "password", "", "phone", "", "date", "16-12-2026", "currecny", "G-USD", "refcode", "", "countryname", "BD");
        // Coins are set after registration, so the totalcoin read back below is the amount asked
        // for.
        server.setCoins(uid, coins);
        JSONObject user = new JSONObject(post(Link.GET_USERDATA, "uid", uid));
        // The preference keys match those Regstition saves. commit writes synchronously, so the
        // values are stored before any screen starts.
        context.getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .putString("gid", user.getString("id"))
                .putString("guid", uid)
                .putString("gname", user.getString("name"))
                .putString("gtotalcoin", user.getString("totalcoin"))
                .putString("gcurency", user.getString("curency"))
                .putString("gverifiy", user.getString("veryfy_status"))
                .commit();
        return uid;
    }

    /** A form POST to the server, as an administrator or another app would send it. */
    protected static String post(String url, String... keysAndValues) throws Exception {
        StringBuilder body = new StringBuilder();
        // Even indices are keys and odd ones values, and only the values are URL-encoded; ("uid",
        // "google:a") gives the body uid=google%3Aa. With no pairs the body is empty.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(keysAndValues[i]).append('=')
                    .append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // setDoOutput makes HttpURLConnection send a POST instead of a GET.
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // The \A delimiter makes next() return the whole stream as one token, and an empty reply
        // has no token, hence the "" branch. getInputStream throws an IOException for error
        // statuses such as 500.
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return in.hasNext() ? in.next() : "";
        }
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs create, start, post-create, resume and visible, so the activity returned is
        // fully on screen.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Runs the main looper until the condition holds, while the server's replies come in. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        // Gives up after 15 s, failing with the description passed in.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Each round advances the paused main looper by 20 ms so posted and delayed tasks run,
            // and the check comes right after. Then it sleeps 20 ms of real time so network
            // threads can progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** All texts shown in a view tree, joined by newlines. */
    protected static String texts(View view) {
        StringBuilder all = new StringBuilder();
        collect(view, all);
        return all.toString();
    }

    private static void collect(View view, StringBuilder all) {
        // A view that is not visible is skipped together with its whole subtree, so hidden texts
        // never reach assertions.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and EditTexts are TextView subclasses, so their text is collected too.
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), all);
            }
        }
    }

    protected static String screen(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts of the dialog shown last, or "" when none is showing. */
    protected static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog can still be the latest one, so isShowing is checked to avoid reading
        // stale text.
        return dialog == null || !dialog.isShowing() ? "" : texts(dialog.getWindow().getDecorView());
    }

    /** Whether a loading (progress) dialog is still showing. */
    protected static boolean loading() {
        // Every dialog shown is checked, not just the latest, since another dialog may have opened
        // over the spinner.
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d instanceof SweetAlertDialog
                && ((SweetAlertDialog) d).getAlertType() == SweetAlertDialog.PROGRESS_TYPE);
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Signs a known user in and opens the home screen, once it shows the user's data. */
    protected MainActivity home(String account, long coins) throws Exception {
        signInKnownUser(account, coins);
        MainActivity home = start(MainActivity.class);
        TextView id = home.findViewById(R.id.myaccountid);
        // An id label starting with "ID: G" is the sign that the user data has come back from the
        // server.
        waitUntil("the user data", () -> id.getText().toString().startsWith("ID: G"));
        return home;
    }

    /** Starts the screen that from started next, checking it is of the type expected. */
    protected static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = nextStarted(from);
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        // The intent's component is compared with the expected class before it is started, and the
        // same intent is used so its extras reach the new screen.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    /** Taps the confirm (positive) button of the dialog shown last. */
    protected static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The app shows both SweetAlertDialog and AppCompat AlertDialog, and each has its own
        // constant for the confirm button.
        if (dialog instanceof SweetAlertDialog) {
            ((SweetAlertDialog) dialog).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        } else {
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
    }
}
