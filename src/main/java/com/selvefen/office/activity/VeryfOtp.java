/*
 * Finishes phone sign-in and loads the user's profile. The button turns the typed code and the
 * verification id from the Intent into a Firebase credential. On success it saves the phone
 * number, records the Firebase uid and asks CHECKUSERREGSTER whether the user exists. A reply
 * containing "not found" first registers the user through APPUSERDATA. Both paths then call
 * getUserData, which copies the profile into the "user" preferences and opens Lotterylist. One
 * progress dialog, held in a field, covers this whole chain of requests.
 */
package com.selvefen.office.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.selvefen.office.Link.Link;
import com.selvefen.office.R;
import com.selvefen.office.game.Lotterylist;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VeryfOtp extends AppCompatActivity {
    private EditText otp;
    /**
     * uid is set only after sign-in succeeds, and post reads it in getParams, so post must not be
     * called before then.
     */
    private String phone, veriID, uid;
    private SweetAlertDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_veryf_otp);
        phone = getIntent().getStringExtra("phone");
        veriID = getIntent().getStringExtra("veriID");
        otp = findViewById(R.id.OTPid);
        findViewById(R.id.getOTPButton).setOnClickListener(view -> {
            String code = otp.getText().toString();
            if (code.isEmpty()) {
                otp.setError("Enter OTP");
                return;
            }
            // The dialog is kept in a field rather than a local variable so that post's error
            // handler and getUserData, which run later, can close it.
            pDialog = new SweetAlertDialog(VeryfOtp.this, SweetAlertDialog.PROGRESS_TYPE);
            pDialog.setTitleText("Loading");
            pDialog.setCancelable(false);
            pDialog.show();
            PhoneAuthCredential credential = PhoneAuthProvider.getCredential(veriID, code);
            FirebaseAuth.getInstance().signInWithCredential(credential).addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    // The number goes into a separate preferences file, MySharedPreferences, not
                    // into "user".
                    getSharedPreferences("MySharedPreferences", MODE_PRIVATE).edit().putString("mobileNumber", phone).apply();
                    uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
                    // With no params this request carries only uid. The check is a substring test,
                    // so any reply that contains "not found" leads to registration.
                    post(Link.CHECKUSERREGSTER, null, response -> {
                        // The registration reply r is not read: getUserData follows in either
                        // case, so a new user and a returning user end the same way.
                        if (response.contains("not found")) post(Link.APPUSERDATA, newUser(), r -> getUserData());
                        else getUserData();
                    });
                } else {
                    pDialog.dismiss();
                    Toast.makeText(VeryfOtp.this, "Wrong OTP", Toast.LENGTH_SHORT).show();
                }
            });
        });
    }

    /**
     * Builds the registration form. post adds uid to it, so the server receives these eight fields
     * plus uid.
     */
    private Map<String, String> newUser() {
        Map<String, String> map = new HashMap<>();
        // a phone user: no email, the number as name and phone, the first currency Regstition offers
        map.put("email", "No");
        map.put("name", phone);
        map.put("password", "Phone pass");
        map.put("phone", phone);
        // The date uses the device's default time zone and locale, with a 24-hour clock and
        // seconds.
        map.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime()));
        map.put("currecny", "G-USD");
        map.put("refcode", "No");
        map.put("countryname", "BD");
        return map;
    }

    private void getUserData() {
        // Requests the profile for the current uid and expects a single JSON object in the reply.
        post(Link.GET_USERDATA, null, response -> {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // the keys Regstition saves, each with the server's key it comes from
                String[] keys = {"gid", "id", "guid", "uid", "gname", "name", "gtotalcoin", "totalcoin",
                        "gaccount_status", "account_statuas", "gtotalbetwon", "total_bet_win", "gtotalbetloss", "to_bet_loss",
                        "gtotal_coin_win", "total_coin_won", "gtotalcoinloss", "total_coin_loss", "gmember", "member",
                        "grefcode", "refcode", "gphone", "phone", "gjoindate", "joindate", "gcountry", "county",
                        "gcurency", "curency"};
                SharedPreferences.Editor editor = getSharedPreferences("user", Context.MODE_PRIVATE).edit();
                // The keys are read in pairs: the even index is the local key and the next index
                // is the server field. For example, keys[6] gtotalcoin receives the server's
                // totalcoin. A missing field throws before apply, so nothing from this reply is
                // saved and the user stays on this screen with a toast.
                for (int i = 0; i < keys.length; i += 2) editor.putString(keys[i], jsonObject.getString(keys[i + 1]));
                editor.apply();
                pDialog.dismiss();
                startActivity(new Intent(VeryfOtp.this, Lotterylist.class));
                // finish removes this screen, so Back does not return to code entry.
                finish();
            } catch (Exception e) {
                pDialog.dismiss();
                Toast.makeText(VeryfOtp.this, "" + e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shared POST helper. The caller's listener handles success, and a network failure always
     * dismisses the dialog and shows a toast.
     */
    private void post(String url, Map<String, String> params, Response.Listener<String> listener) {
        StringRequest request = new StringRequest(Request.Method.POST, url, listener, error -> {
            pDialog.dismiss();
            Toast.makeText(VeryfOtp.this, "নেট কানেকশন টি চালু করুন", Toast.LENGTH_SHORT).show();
        }) {
            @Override
            protected Map<String, String> getParams() {
                // A null params gives a fresh map. A map that is passed in is used itself and
                // gains the uid entry, so a caller's map is changed by this call.
                Map<String, String> map = params == null ? new HashMap<>() : params;
                map.put("uid", uid);
                return map;
            }
        };
        Volley.newRequestQueue(this).add(request);
    }
}
