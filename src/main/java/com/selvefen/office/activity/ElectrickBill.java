/*
 * Sends a bill payment paid in coins. onCreate fills the company spinner and wires the send
 * button. The handler checks three things in order: a real company is chosen, amount and bill
 * number are filled in, and the amount is not above the saved coin balance. Only then does it POST
 * uid, company, amount and number to ELECTRICK_BILL. A reply of exactly "sucess" opens
 * MainActivity and closes this screen; any other reply is shown as a toast. onStart sends a user
 * with no Firebase sign-in to LoginActivity.
 */
package com.selvefen.office.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.firebase.auth.FirebaseAuth;
import com.selvefen.office.Link.Link;
import com.selvefen.office.Link.UserMemory;
import com.selvefen.office.MainActivity;
import com.selvefen.office.R;

import java.util.HashMap;
import java.util.Map;

public class ElectrickBill extends AppCompatActivity {
    private Spinner spinner;
    private EditText billno, amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electrick_bill);
        spinner = findViewById(R.id.campananame);
        billno = findViewById(R.id.billno);
        amount = findViewById(R.id.amount);
        // Index 0 is a prompt, not a company; the click handler refuses to send while the spinner
        // is at that position.
        String[] campany = {"Select Company", "Palli Bidyut", "DESCO", "DPDC", "NESCO", "WZPDCL"};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, campany);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
        spinner.setAdapter(adapter);
        findViewById(R.id.sendbill).setOnClickListener(view -> {
            // All three values are read once per click and captured by getParams, so edits made
            // while the request is running do not change what is sent.
            String CAMPANYNAME = spinner.getSelectedItem().toString();
            String AMOUNT = amount.getText().toString();
            String NUMBER = billno.getText().toString();
            if (spinner.getSelectedItemPosition() == 0) {
                Toast.makeText(ElectrickBill.this, "Select Company", Toast.LENGTH_SHORT).show();
                return;
            }
            if (AMOUNT.isEmpty() || NUMBER.isEmpty()) {
                Toast.makeText(ElectrickBill.this, "Input Amount and Bill Number", Toast.LENGTH_SHORT).show();
                return;
            }
            // Both sides are parsed as floats from text: the typed amount and the balance saved
            // under gtotalcoin in the "user" preferences. For example, typing 150 against a saved
            // 120.5 stops here and offers the deposit screen, while 100 passes. The balance is
            // whatever was last saved, not a fresh server value.
            if (Float.parseFloat(AMOUNT) > Float.parseFloat(UserMemory.GIVE("gtotalcoin", ElectrickBill.this))) {
                new SweetAlertDialog(ElectrickBill.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("You Don't Have Enough Coin ")
                        .setContentText("Depeosite Now")
                        .setConfirmButton("Deposite", sweetAlertDialog -> startActivity(new Intent(ElectrickBill.this, DepositActivity.class)))
                        .show();
                return;
            }
            SweetAlertDialog pDialog = new SweetAlertDialog(ElectrickBill.this, SweetAlertDialog.PROGRESS_TYPE);
            pDialog.setTitleText("Loading");
            // The dialog cannot be cancelled and covers the form, so the form cannot be sent a
            // second time while the request is running.
            pDialog.setCancelable(false);
            pDialog.show();
            StringRequest stringRequest = new StringRequest(Request.Method.POST, Link.ELECTRICK_BILL, response -> {
                pDialog.dismiss();
                // The comparison is exact and case-sensitive, so any other text, even with extra
                // whitespace, takes the toast path.
                if (response.equals("sucess")) {
                    startActivity(new Intent(ElectrickBill.this, MainActivity.class));
                    finish();
                } else
                    Toast.makeText(ElectrickBill.this, "" + response, Toast.LENGTH_LONG).show();
            }, error -> {
                pDialog.dismiss();
                Toast.makeText(ElectrickBill.this, "নেট কানেকশন টি চালু করুন", Toast.LENGTH_SHORT).show();
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    // guid holds the value VeryfOtp saves from the server's uid field.
                    params.put("uid", UserMemory.GIVE("guid", ElectrickBill.this));
                    params.put("campanyname", CAMPANYNAME);
                    params.put("amount", AMOUNT);
                    params.put("number", NUMBER);
                    return params;
                }
            };
            Volley.newRequestQueue(ElectrickBill.this).add(stringRequest);
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every start, including when the user comes back from another screen, so a
        // sign-out elsewhere is caught here.
        if (FirebaseAuth.getInstance().getCurrentUser() == null) {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }
}
