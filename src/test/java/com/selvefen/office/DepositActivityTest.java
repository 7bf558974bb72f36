/*
 * Checks a coin deposit from the home screen through DepositActivity's package list, then Payment
 * and Paymentstart, up to the set_order.php request. packages opens the list and waits for its
 * rows. tapPackage scrolls a row into view before clicking it, because RecyclerView only binds
 * rows that are laid out. The tests cover a full order with a changed user ID, refusals for a
 * package without a bonus and for a payment with no method, and a recycled row showing only its
 * own data.
 */
package com.selvefen.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvefen.office.activity.DepositActivity;
import com.selvefen.office.activity.Payment;
import com.selvefen.office.activity.Paymentstart;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class DepositActivityTest extends JobTestBase {

    private DepositActivity packages() throws Exception {
        MainActivity home = home("deposit", 300);
        home.findViewById(R.id.addmony).performClick();
        DepositActivity deposit = follow(home, DepositActivity.class);
        RecyclerView list = deposit.findViewById(R.id.rvRecharge);
        // Rows appear only after the packages load, so the list is polled until it has children.
        waitUntil("the coin packages", () -> list.getChildCount() > 0);
        return deposit;
    }

    private static void tapPackage(DepositActivity deposit, int position) {
        RecyclerView list = deposit.findViewById(R.id.rvRecharge);
        // Scrolling doesn't bind the row at once; the wait below lets layout run until a holder
        // exists for that position.
        list.scrollToPosition(position);
        waitUntil("package " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void aPackageIsOrderedWithFeeMethodAndDepositForId() throws Exception {
        DepositActivity deposit = packages();
        assertTrue(screen(deposit), screen(deposit).contains("500 bKash"));
        tapPackage(deposit, 1);
        Payment payment = follow(deposit, Payment.class);
        // A 10.0 gateway fee on the 500-coin package gives the 510.0 total.
        assertEquals("10.0", ((TextView) payment.findViewById(R.id.gateway)).getText().toString());
        assertEquals("510.0", ((TextView) payment.findViewById(R.id.total)).getText().toString());
        TextView forId = payment.findViewById(R.id.userid);
        // 10001 is the ID shown before the edit dialog; after the change the order carries 10000
        // as orderid.
        assertEquals("Depostie For ID :10001", forId.getText().toString());

        payment.findViewById(R.id.edit_uid).performClick();
        Dialog change = ShadowDialog.getLatestDialog();
        ((EditText) change.findViewById(R.id.newuserid)).setText("10000");
        change.findViewById(R.id.confirm).performClick();
        assertEquals("Depostie For ID :10000", forId.getText().toString());
        // checkb picks the payment method. Without it contonew only toasts, as the second test
        // shows.
        payment.findViewById(R.id.checkb).performClick();
        payment.findViewById(R.id.contonew).performClick();

        Paymentstart start = follow(payment, Paymentstart.class);
        TextView number = start.findViewById(R.id.paymetnumber);
        // The number is filled in after the screen opens, so its text is polled.
        waitUntil("the payment number", () -> number.getText().toString().equals("01700000001"));
        assertEquals("510.0", ((TextView) start.findViewById(R.id.payableamont)).getText().toString());
        ((EditText) start.findViewById(R.id.number)).setText("01755555555");
        ((EditText) start.findViewById(R.id.amount)).setText("510");
        ((EditText) start.findViewById(R.id.txid)).setText("TX42");
        start.findViewById(R.id.confrimorder).performClick();
        waitUntil("the order", () -> dialogText().contains("Order Sucessful"));

        JSONObject order = server.received("set_order.php").get(0);
        assertEquals("google:deposit", order.getString("uid"));
        assertEquals("10000", order.getString("orderid"));
        assertEquals("G-bkash", order.getString("methord"));
        // 500 main coins with 75 bonus coins, which is 15 % of 500.
        assertEquals("500", order.getString("maincoin"));
        assertEquals("75", order.getString("bonascoin"));
        assertEquals("TX42", order.getString("trid"));
        confirmDialog();
        assertEquals(MainActivity.class.getName(), nextStarted(start).getComponent().getClassName());
    }

    @Test
    public void noPackageWithoutBonusNorPaymentWithoutMethodGoesOn() throws Exception {
        DepositActivity deposit = packages();
        // Package 2 has no bonus, so tapping it starts no activity.
        tapPackage(deposit, 2);
        assertNull(nextStarted(deposit));
        tapPackage(deposit, 0);
        Payment payment = follow(deposit, Payment.class);
        payment.findViewById(R.id.contonew).performClick();
        assertEquals("Select Payment Methord", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(payment));
    }

    @Test
    public void aRecycledPackageRowShowsOnlyItsOwnPackage() throws Exception {
        RecyclerView list = packages().findViewById(R.id.rvRecharge);
        RecyclerView.Adapter adapter = list.getAdapter();
        // Both holders come from the same adapter. fresh is bound once to position 0, while
        // recycled is bound to 1, then 2, then 0. Any view state that a bind sets without
        // resetting would leave the two rows different.
        RecyclerView.ViewHolder fresh = adapter.onCreateViewHolder(list, 0), recycled = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(fresh, 0);
        for (int position : new int[]{1, 2, 0}) {
            adapter.onBindViewHolder(recycled, position);
        }
        assertEquals(texts(fresh.itemView), texts(recycled.itemView));
        // A red background left by an earlier bind must not remain after the rebind to position 0.
        assertNotEquals(Color.RED, ((ColorDrawable) recycled.itemView.getBackground()).getColor());
    }
}
