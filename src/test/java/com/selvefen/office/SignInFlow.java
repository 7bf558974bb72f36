package com.selvefen.office;

import android.app.Activity;
import android.content.Intent;

import com.selvefen.office.Link.UserMemory;
import com.selvefen.office.activity.Regstition;

/** Helpers of the sign-in and link tests (home, Google and phone sign-in, links). */
abstract class SignInFlow extends JobTestBase {

    /** Waits until from starts a screen of type (skipping other intents) and returns its Intent. */
    protected static Intent started(Activity from, Class<?> type) {
        Intent[] found = new Intent[1];
        waitUntil(type.getSimpleName() + " started", () -> {
            for (Intent next = nextStarted(from); next != null && found[0] == null; next = nextStarted(from)) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Starts the screen of type that from starts. */
    protected static <T extends Activity> T follow(Activity from, Class<T> type) {
        return start(type, started(from, type));
    }

    /** The home screen with nobody signed in, once it has saved the links of the server. */
    protected MainActivity homeSignedOut() {
        MainActivity home = start(MainActivity.class);
        waitUntil("the links saved", () -> !UserMemory.GIVE("linl4", home).isEmpty());
        return home;
    }

    /** Regstition, as a user who is not signed in reaches it from the home screen's withdraw tile. */
    protected Regstition signInScreen() {
        MainActivity home = homeSignedOut();
        home.findViewById(R.id.widrow).performClick();
        return follow(home, Regstition.class);
    }
}
