package com.selvefen.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** Helpers of the money job tests (deposit, withdraw, send, recharge, bill, verification, invest). */
abstract class MoneyFlow extends JobTestBase {

    /** Signs a known user in and opens the home screen, once it shows the user's data. */
    protected MainActivity home(String account, long coins) throws Exception {
        signInKnownUser(account, coins);
        MainActivity home = start(MainActivity.class);
        TextView id = home.findViewById(R.id.myaccountid);
        waitUntil("the user data", () -> id.getText().toString().startsWith("ID: G"));
        return home;
    }

    /** Starts the screen that from started next, checking it is of the type expected. */
    protected static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = nextStarted(from);
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    /** Taps the confirm (positive) button of the dialog shown last. */
    protected static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof SweetAlertDialog) {
            ((SweetAlertDialog) dialog).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        } else {
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
    }
}
