// The start of the app here: does the host's part under Robolectric and no more. It starts the stand-in server,
// points the app's setting (office.server) at it, seeds the database stand-in from stubs/database.json, launches
// MainActivity as the launcher would, lets the replies arrive and prints what the screen shows.
// Run by the README's start command; the normal test run leaves it out (it is no *Test class).

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.selvefen.office.MainActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import stubserver.OfficeServer;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        OfficeServer server = OfficeServer.start(Integer.getInteger("office.port", 0));
        System.setProperty("office.server", server.url());
        FirebaseDatabase.seed(new String(Files.readAllBytes(Paths.get("stubs/database.json")), StandardCharsets.UTF_8));
        Robolectric.setupContentProvider(PicassoProvider.class);

        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.selvefen.office");
        Activity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }

        StringBuilder shown = new StringBuilder();
        collect(activity.getWindow().getDecorView(), shown);
        System.out.println("=== " + activity.getTitle() + " (server " + server.url() + ")\n" + shown);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            StringBuilder dialogText = new StringBuilder();
            collect(dialog.getWindow().getDecorView(), dialogText);
            System.out.println("=== dialog\n" + dialogText);
        }
        server.stop();
    }

    private static void collect(View view, StringBuilder shown) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            shown.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), shown);
            }
        }
    }
}
