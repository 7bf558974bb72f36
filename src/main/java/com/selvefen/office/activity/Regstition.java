/*
 * Sign-in screen that offers a phone login, which hands off to LoginActivity, or a Google sign-in
 * that ends at MainActivity. The Google path runs as a chain of callbacks: the sign-in intent
 * returns to onActivityResult, which trades the ID token for a Firebase credential and then calls
 * checkUSerRegster with the Firebase uid. If the server has no record, a dialog collects a
 * currency and an optional referral code, and saveDatainmysql posts the new profile. Both paths
 * then reach get_USER_DATA_AND_SAVE, which stores the server record in the "user" preferences and
 * opens MainActivity. The remaining tiles open links read from UserMemory.
 */
package com.selvefen.office.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.selvefen.office.Link.Link;
import com.selvefen.office.Link.UserMemory;
import com.selvefen.office.MainActivity;
import com.selvefen.office.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The activity keeps no state across the chain except mAuth, so every step reads the current
 * Firebase user or gets its data through parameters.
 */
public class Regstition extends AppCompatActivity {
    private RelativeLayout loginwithphonlayout, logginwithgoogle;
    private FirebaseAuth mAuth;
    private Spinner chosecureencey;
    String TAG = "Google";
    /**
     * Assigned only when the Google button is tapped, so it is null until the first tap.
     */
    private GoogleSignInClient mGoogleSignInClient;
    private LinearLayout livechat, notice,titorial;
    private ImageView landingimage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regstition);
        loginwithphonlayout = findViewById(R.id.loginwithphoen);
        mAuth = FirebaseAuth.getInstance();
        livechat = findViewById(R.id.livechat);
        notice = findViewById(R.id.notic);
        titorial = findViewById(R.id.titorial);
        landingimage = findViewById(R.id.landingimage);
        try {
        // The landing image URL is read from UserMemory under "linl1", and the hlp drawable shows
        // while it loads. Any exception thrown while starting the load is swallowed so the rest of
        // the screen still sets up.
        Picasso.get().load(UserMemory.GIVE("linl1",Regstition.this)).placeholder(R.drawable.hlp).into(landingimage);
        }catch (Exception e){

        }
        logginwithgoogle = findViewById(R.id.loginwithgoogle);
        loginwithphonlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Regstition.this, LoginActivity.class);
                startActivity(intent);
                // Finishing removes this screen, so pressing back in LoginActivity does not return
                // here.
                finish();

            }
        });
        logginwithgoogle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Configure Google Sign In
                GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken(getString(R.string.default_web_client_id))
                        .requestEmail()
                        .build();
                // Options are rebuilt on every tap. requestIdToken with the web client id is what
                // makes account.getIdToken() non-null later, and the Firebase credential needs
                // that token.
                mGoogleSignInClient = GoogleSignIn.getClient(Regstition.this, gso);
                Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                // Request code 110 is the only code onActivityResult acts on, so the two must
                // match.
                startActivityForResult(signInIntent, 110);

            }
        });
        livechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentWhatsapp = new Intent(Intent.ACTION_VIEW);
                String url = UserMemory.GIVE("linl3",Regstition.this);
                intentWhatsapp.setData(Uri.parse(url));
                // The intent is pinned to one installed app package. If that app is missing,
                // startActivity throws ActivityNotFoundException and nothing here catches it.
                intentWhatsapp.setPackage("com.whatsapp");
                startActivity(intentWhatsapp);
            }
        });
        notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The notice tile and the tutorial tile below work the same way, each opening a
                // link read from UserMemory ("linl4" and "linl2") in whatever app handles
                // ACTION_VIEW.
                String url = UserMemory.GIVE("linl4",Regstition.this);
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(browserIntent);
            }
        });
        titorial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String ytl = UserMemory.GIVE("linl2",Regstition.this);
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(ytl));
                startActivity(browserIntent);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for any other request code are left to the superclass.
        if (requestCode == 110) {
            // This non-cancelable dialog stays up until a failure path dismisses it or it is
            // handed to checkUSerRegster, which dismisses it when the server replies.
            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(Regstition.this, SweetAlertDialog.PROGRESS_TYPE);
            sweetAlertDialog.setTitle("Loading");
            sweetAlertDialog.setCancelable(false);
            sweetAlertDialog.show();
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws ApiException when sign-in failed or the user backed out (data
                // may then carry no account). The catch below dismisses the dialog and shows the
                // message.
                GoogleSignInAccount account = task.getResult(ApiException.class);

                // Only the ID token is passed; the access token argument is null because
                // Firebase's Google credential can be built from the ID token alone.
                AuthCredential credential = GoogleAuthProvider.getCredential(account.getIdToken(), null);
                // Google Sign In was successful, authenticate with Firebase
                mAuth.signInWithCredential(credential)
                        .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                            @Override
                            public void onComplete(@NonNull Task<AuthResult> task) {
                                // onComplete runs for success and failure alike. When the task
                                // fails, the failure listener below also runs, so that case gets a
                                // dismiss and a toast from each.
                                if (task.isSuccessful()) {
                                    FirebaseUser user = mAuth.getCurrentUser();
                                    // The Google account goes along so its id, name and email can
                                    // fill a new profile if the server has none for this uid.
                                    checkUSerRegster(user.getUid(), account, sweetAlertDialog);
                                } else {
                                    sweetAlertDialog.dismiss();
                                    Toast.makeText(Regstition.this, "Login Faild", Toast.LENGTH_SHORT).show();
                                }
                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                sweetAlertDialog.dismiss();
                                Toast.makeText(Regstition.this, "Faild" + e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });

            } catch (Exception e) {
                // Google Sign In failed, update UI appropriately
                sweetAlertDialog.dismiss();
                Toast.makeText(this, "Faild "+e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Posts the Firebase uid to Link.CHECKUSERREGSTER and branches on the reply. A reply
     * containing "not found" opens the registration dialog. Any other reply, whatever its text, is
     * treated as an existing user and goes straight to fetching the record. The incoming loading
     * dialog is closed as soon as any reply or error arrives.
     */
    private void checkUSerRegster(String uid, GoogleSignInAccount account, SweetAlertDialog loading) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Link.CHECKUSERREGSTER, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loading.dismiss();
                FirebaseUser user = mAuth.getCurrentUser();
                // This is a substring test, so a reply such as an error page containing those
                // words would also open the registration dialog.
                if (response.contains("not found")) {
                    Log.i(TAG, "signInWithCredential:success");
                    View view = LayoutInflater.from(Regstition.this).inflate(R.layout.fab_google_ref, null);
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Regstition.this);
                    alertDialogBuilder.setView(view);
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                    // Making it non-cancelable means back and outside taps do nothing, so only the
                    // two buttons in the layout can close it.
                    alertDialog.setCancelable(false);

                    // The first entry is a placeholder and the spinner's initial selection. Both
                    // buttons refuse to continue while it is selected.
                    String[] arraySpinner = new String[]{
                            "Select Currency", "G-USD", "G-SAR", "G-KWD"
                    };
                    chosecureencey = view.findViewById(R.id.spanne_curr);
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(Regstition.this, android.R.layout.simple_spinner_item, arraySpinner);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    chosecureencey.setAdapter(adapter);
                    LinearLayout cancelButton = view.findViewById(R.id.noreference);
                    LinearLayout ok = view.findViewById(R.id.ok_ref);
                    EditText referralNumber = view.findViewById(R.id.refarences);
                    // The no-reference button registers with the refcode "No", the same value the
                    // OK button sends when the referral field is left empty.
                    cancelButton.setOnClickListener(view1 -> {
                        if (chosecureencey.getSelectedItem().toString() == "Select Currency") {
                            Toast.makeText(Regstition.this, "Select Currency", Toast.LENGTH_SHORT).show();
                        } else {
                            SweetAlertDialog pDialog = new SweetAlertDialog(Regstition.this, SweetAlertDialog.PROGRESS_TYPE);
                            pDialog.setTitleText("Loading");
                            pDialog.setCancelable(false);
                            pDialog.show();
                            // The profile is built from the Google account: its id goes in the
                            // password field and the fixed text "Googel pass" in the phone field.
                            // The progress dialog passed in is closed inside saveDatainmysql once
                            // its own dialog is showing.
                            saveDatainmysql(user.getUid(), account.getId(), account.getDisplayName(),
                                    chosecureencey.getSelectedItem().toString(),
                                    "Googel pass",
                                    pDialog, account.getEmail(), "No");
                            // The form is dismissed as soon as the request is queued. A later
                            // network error leaves the user on the sign-in screen with no form.
                            alertDialog.dismiss();
                        }


                    });
                    ok.setOnClickListener(view1 -> {
                        // Whitespace is not trimmed, so a field holding only spaces is sent as
                        // typed rather than as "No".
                        String REFNUMBER = referralNumber.getText().toString();
                        if (REFNUMBER.isEmpty()) {
                            REFNUMBER = "No";
                        }
                        if (chosecureencey.getSelectedItem().toString() == "Select Currency") {
                            Toast.makeText(Regstition.this, "Select Currency", Toast.LENGTH_SHORT).show();
                        } else {
                            SweetAlertDialog pDialog = new SweetAlertDialog(Regstition.this, SweetAlertDialog.PROGRESS_TYPE);
                            pDialog.setTitleText("Loading");
                            pDialog.setCancelable(false);
                            pDialog.show();
                            saveDatainmysql(user.getUid(), account.getId(), account.getDisplayName(),
                                    chosecureencey.getSelectedItem().toString(),
                                    "Googel pass",
                                    pDialog, account.getEmail(), REFNUMBER);
                            alertDialog.dismiss();

                        }


                    });


                } else {
                    // Existing user: a fresh progress dialog covers the fetch, since the one
                    // passed in was already dismissed above.
                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(Regstition.this, SweetAlertDialog.PROGRESS_TYPE);
                    sweetAlertDialog.setCancelable(false);
                    sweetAlertDialog.setTitle("Loading...");
                    sweetAlertDialog.show();
                    get_USER_DATA_AND_SAVE(uid, sweetAlertDialog);
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading.dismiss();
                // On a network error the user stays on this screen and can tap Google sign-in
                // again.
                Toast.makeText(Regstition.this, "নেট কানেকশন টি চালু করুন", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Nullable
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The uid is sent as a POST form parameter, which StringRequest encodes through
                // getParams.
                HashMap<String, String> map = new HashMap<>();
                map.put("uid", uid);
                return map;
            }
        };
        // Each call builds its own queue with the cache cleared. The listener stops the queue once
        // its single request has finished, so its worker threads do not outlive the call.
        // saveDatainmysql and get_USER_DATA_AND_SAVE repeat this pattern.
        final RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.getCache().clear();
        requestQueue.addRequestEventListener((done, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) requestQueue.stop();
        });
        requestQueue.add(stringRequest);


    }

    /**
     * Registers a new profile on the server, then loads it. The caller's dialog is swapped for a
     * new one shown before the old one is dismissed, so a progress dialog stays up throughout.
     * Either reply leads to get_USER_DATA_AND_SAVE with the new dialog; only a network error stops
     * the chain.
     */
    private void saveDatainmysql(String uid, String id, String displayName, String currency,
                                 String googel_pass, SweetAlertDialog loading, String email,
                                 String refCode) {
        SweetAlertDialog pDialog = new SweetAlertDialog(Regstition.this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText("Loading");
        pDialog.setCancelable(false);
        pDialog.show();
        loading.dismiss();
        Calendar c = Calendar.getInstance();
        // The join timestamp uses the device's default time zone and locale, formatted as
        // year-month-day and 24-hour time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String strDate = sdf.format(c.getTime());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Link.APPUSERDATA, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response.contains("sucess")) {
                    get_USER_DATA_AND_SAVE(uid, pDialog);

                } else {
                    // A reply without "sucess" is shown as a toast, but the record is still
                    // fetched. If the uid exists on the server, sign-in then proceeds anyway.
                    Toast.makeText(Regstition.this, "" + response, Toast.LENGTH_SHORT).show();
                    get_USER_DATA_AND_SAVE(uid, pDialog);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                Toast.makeText(Regstition.this, "নেট কানেকশন টি চালু করুন", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Nullable
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> map = new HashMap<>();
                map.put("uid", uid);
                map.put("email", email);
                map.put("name", displayName);
                map.put("password", id);
                map.put("phone", googel_pass);
                map.put("date", strDate);
                map.put("currecny", currency);
                map.put("refcode", refCode);
                // The country name is always the fixed value "BD", whatever the device's locale.
                map.put("countryname", "BD");
                return map;
            }
        };

        final RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.getCache().clear();
        requestQueue.addRequestEventListener((done, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) requestQueue.stop();
        });
        requestQueue.add(stringRequest);

    }

    /**
     * Fetches the full user record for a uid, copies its fields into the "user" preferences under
     * keys prefixed with g, then opens MainActivity and finishes. The dialog passed in is
     * dismissed on every outcome. Any parse failure leaves the user on this screen with the
     * message shown as a toast.
     */
    public void get_USER_DATA_AND_SAVE(String the_User_Id, SweetAlertDialog pDialog) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Link.GET_USERDATA, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The response holds the user's password, so only its size is logged
                Log.i("responce", "received " + response.length() + " chars");
                try {
                    // This throws if the reply is not a JSON object. Each getString below also
                    // throws if its key is missing or null, jumping to the catch.
                    JSONObject jsonObject = new JSONObject(response);

                    SharedPreferences preferences = Regstition.this.getSharedPreferences("user", Context.MODE_PRIVATE);
                    // Edits are only written when commit runs, so a missing key partway through
                    // the list leaves the stored preferences as they were.
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("gid", jsonObject.getString("id"));
                    editor.putString("guid", jsonObject.getString("uid"));
                    editor.putString("gname", jsonObject.getString("name"));
                    editor.putString("gpassword", jsonObject.getString("password"));
                    editor.putString("gtotalcoin", jsonObject.getString("totalcoin"));
                    editor.putString("gaccount_status", jsonObject.getString("account_statuas"));
                    editor.putString("gtotalbetwon", jsonObject.getString("total_bet_win"));
                    editor.putString("gtotalbetloss", jsonObject.getString("to_bet_loss"));
                    editor.putString("gtotal_coin_win", jsonObject.getString("total_coin_won"));
                    editor.putString("gtotalcoinloss", jsonObject.getString("total_coin_loss"));
                    editor.putString("gmember", jsonObject.getString("member"));
                    editor.putString("grefcode", jsonObject.getString("refcode"));
                    editor.putString("gphone", jsonObject.getString("phone"));
                    editor.putString("gjoindate", jsonObject.getString("joindate"));
                    editor.putString("gcountry", jsonObject.getString("county"));
                    editor.putString("gcurency", jsonObject.getString("curency"));
                    // commit writes synchronously and returns once the values are on disk. The
                    // following apply has no new edits to add.
                    editor.commit();
                    editor.apply();
                    pDialog.dismiss();
                    Toast.makeText(Regstition.this, "Wellcome " + jsonObject.getString("name"), Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(Regstition.this, MainActivity.class);
                    startActivity(intent);
                    // Finishing this screen means back from MainActivity leaves the app instead of
                    // returning to sign-in.
                    finish();


                } catch (Exception e) {
                    pDialog.dismiss();
                    Toast.makeText(Regstition.this, "" + e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                Toast.makeText(Regstition.this, "নেট কানেকশন টি চালু করুন", Toast.LENGTH_SHORT).show();

            }
        }) {
            @Nullable
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> map = new HashMap<>();
                map.put("uid", the_User_Id);
                return map;
            }
        };
        final RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.getCache().clear();
        requestQueue.addRequestEventListener((done, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) requestQueue.stop();
        });
        requestQueue.add(stringRequest);

    }
}
