/*
 * Sends an identity-document verification request. onCreate offers three document types in a
 * spinner and wires the OK button. The button's handler requires a non-empty number, then POSTs
 * the saved uid, the chosen type's label and the number to SET_VERIFY while a blocking progress
 * dialog shows. An exact "sucess" reply shows a success dialog and the user stays on this screen.
 * Any other reply is shown as an error, and a network failure is shown as a warning.
 */
package com.selvefen.office.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.selvefen.office.Link.Link;
import com.selvefen.office.Link.UserMemory;
import com.selvefen.office.R;

import java.util.HashMap;
import java.util.Map;

public class Validiton extends AppCompatActivity {
    private Spinner type;
    private EditText number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validiton);
        type = findViewById(R.id.verify_type);
        number = findViewById(R.id.cardnumber);
        // There is no placeholder entry, so the first type is selected by default and no position
        // check is needed.
        String[] types = {"NID", "Passport", "Driving Licence"};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, types);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
        type.setAdapter(adapter);
        findViewById(R.id.ok_button).setOnClickListener(view -> {
            String TYPE = type.getSelectedItem().toString();
            String NUMBER = number.getText().toString();
            if (NUMBER.isEmpty()) {
                // Only emptiness is checked. The method returns before any dialog or request, so
                // an empty number never reaches the server, but a number made of spaces is sent as
                // typed.
                number.setError("Enter Number");
                return;
            }
            SweetAlertDialog pDialog = new SweetAlertDialog(Validiton.this, SweetAlertDialog.PROGRESS_TYPE);
            pDialog.setTitleText("Loading");
            pDialog.setCancelable(false);
            pDialog.show();
            StringRequest stringRequest = new StringRequest(Request.Method.POST, Link.SET_VERIFY, response -> {
                pDialog.dismiss();
                if (response.equals("sucess")) {
                    new SweetAlertDialog(Validiton.this, SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText("Request Sent")
                            .setContentText("Your verification request is under review")
                            .show();
                } else {
                    // The server's reply text becomes the dialog message, so whatever the script
                    // prints reaches the user.
                    new SweetAlertDialog(Validiton.this, SweetAlertDialog.ERROR_TYPE).setTitleText("Oops...").setContentText(response).show();
                }
            }, error -> {
                pDialog.dismiss();
                new SweetAlertDialog(Validiton.this, SweetAlertDialog.WARNING_TYPE).setTitleText("নেট কানেকশন টি চালু করুন").setContentText("Network Error").show();
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("uid", UserMemory.GIVE("guid", Validiton.this));
                    // The type is sent as its label, for example "Driving Licence", not as its
                    // spinner position.
                    params.put("type", TYPE);
                    params.put("number", NUMBER);
                    return params;
                }
            };
            Volley.newRequestQueue(Validiton.this).add(stringRequest);
        });
    }
}
