/*
 * Prepares a deposit. The amount saved under "taka" in the "order" preferences is shown with a
 * gateway fee and a total, the user picks one of three payment methods with checkboxes, and the
 * target user id can be changed. The chosen method is held in selectmethord, where "non" means
 * none; when a box becomes chosen, it clears the other two. Continue refuses to proceed while the
 * method is "non"; otherwise it saves the total and method to the "totaltaka" preferences and
 * opens Paymentstart with the method as an extra. The target id lives in the "dusrid" preferences
 * and is written by saveuserid.
 */
package com.selvefen.office.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.selvefen.office.Link.UserMemory;
import com.selvefen.office.R;

public class Payment extends AppCompatActivity {
    String TAKA;
    /**
     * The amount plus the fee; written to preferences when the user continues.
     */
    float totals;
    private RadioButton usrid;
    private TextView maintaka, getway, total, edituser;
    /**
     * The value "non" means no method is chosen; each checkbox listener sets this to its gateway's
     * code or back to "non".
     */
    private String selectmethord = "non";
    private CheckBox bkashbox, nagardbnox, roketbox;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        usrid = findViewById(R.id.userid);
        maintaka = findViewById(R.id.maintaka);
        getway = findViewById(R.id.gateway);
        total = findViewById(R.id.total);
        bkashbox = findViewById(R.id.checkb);
        nagardbnox = findViewById(R.id.n_checkb);
        roketbox = findViewById(R.id.r_checkb);
        edituser = findViewById(R.id.edit_uid);
        SharedPreferences sharedPreferences1;

        sharedPreferences1 = getSharedPreferences("order", Context.MODE_PRIVATE);
        TAKA = sharedPreferences1.getString("taka", "");
        maintaka.setText(TAKA);
        // "taka" must hold an integer string; an empty or missing value makes parseInt throw, and
        // onCreate fails.
        int amount = Integer.parseInt(TAKA);
        // The integer division runs before the multiply, so the fee moves in steps of 2: amount
        // 250 gives 250/100 = 2, a fee of 4.0 and a total of 254.0, and any amount under 100 gives
        // a fee of 0.
        float fee = (amount / 100) * 2;
        getway.setText(fee + "");
        totals = amount + fee;
        total.setText(totals + "");
        // Every opening resets the deposit id to the user's stored "gid", replacing any id entered
        // on an earlier visit; the next lines read it back for the label.
        saveuserid(UserMemory.GIVE("gid", this));
        SharedPreferences userIdPreferences = getSharedPreferences("dusrid", Context.MODE_PRIVATE);
        String usr = userIdPreferences.getString("dusr", "");
        usrid.setText("Depostie For ID :" + usr);

        edituser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alterDailog();
            }
        });

        Button continew = findViewById(R.id.contonew);
        continew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Continuing is blocked until a checkbox listener has set a method.
                if (selectmethord.equals("non")) {
                    Toast.makeText(Payment.this, "Select Payment Methord", Toast.LENGTH_SHORT).show();
                } else {
                    SharedPreferences sharedPreferences = getSharedPreferences("totaltaka", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();

                    // Saved before Paymentstart starts, so that screen can read the total from
                    // preferences; only the method is also passed as an intent extra.
                    editor.putFloat("total", totals);
                    editor.putString("methord", selectmethord);
                    editor.apply();


                    Intent intent = new Intent(Payment.this, Paymentstart.class);
                    intent.putExtra("methord", selectmethord);
                    startActivity(intent);

                }
            }
        });


        bkashbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each box's tag decides whether a click selects it ("t") or deselects it, so each
                // box needs an initial tag from the layout, because a null tag would throw on
                // toString here.
                if (bkashbox.getTag().toString().equals("t")) {
                    bkashbox.setChecked(true);
                    nagardbnox.setChecked(false);
                    roketbox.setChecked(false);
                    bkashbox.setTag("s");
                    selectmethord = "G-bkash";

                } else {
                    bkashbox.setChecked(false);
                    bkashbox.setTag("t");
                    selectmethord = "non";
                }


            }
        });

        nagardbnox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Choosing nagad clears the other two boxes and sets its method code.
                if (nagardbnox.getTag().toString().equals("t")) {
                    nagardbnox.setChecked(true);
                    bkashbox.setChecked(false);
                    roketbox.setChecked(false);


                    selectmethord = "G-nagad";

                } else {
                    nagardbnox.setChecked(false);
                    nagardbnox.setTag("t");
                    selectmethord = "non";

                }


            }
        });
        // Same pattern for rocket: choosing it clears the other two boxes.
        roketbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (roketbox.getTag().toString().equals("t")) {
                    nagardbnox.setChecked(false);
                    bkashbox.setChecked(false);
                    roketbox.setChecked(true);

                    selectmethord = "G-roket";

                } else {
                    roketbox.setChecked(false);
                    roketbox.setTag("t");
                    selectmethord = "non";

                }


            }
        });

    }

    /**
     * Opens a dialog for replacing the deposit id. A non-empty entry is saved and shown, an empty
     * one leaves the id unchanged, and the dialog closes either way.
     */
    private void alterDailog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final AlertDialog dialog = builder.create();
        View dialogLayout = getLayoutInflater().inflate(R.layout.popup2, null);
        dialog.setView(dialogLayout);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final Button confirmid = dialogLayout.findViewById(R.id.confirm);
        ImageView imageView = dialogLayout.findViewById(R.id.close);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });

        final EditText newuserid = dialogLayout.findViewById(R.id.newuserid);

        confirmid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String NEWUSER = newuserid.getText().toString();
                if (!NEWUSER.isEmpty()) {
                    saveuserid(NEWUSER);
                    usrid.setText("Depostie For ID :" + NEWUSER);

                    dialog.dismiss();

                } else {
                    Toast.makeText(Payment.this, "You Have't Any User ID ", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            }
        });

        dialog.create();
        dialog.show();
    }

    /**
     * Stores the id under "dusr" in "dusrid", the same key that onCreate reads for the label.
     */
    void saveuserid(String usrid) {
        SharedPreferences sharedPreferences;
        sharedPreferences = getSharedPreferences("dusrid", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("dusr", usrid);
        editor.apply();
        editor.commit();

    }
}
