/*
 * Screen for sending coins from the stored account to another user. onCreate fills the header from
 * UserMemory values and hides the Send button. Typing a six-character recipient ID triggers
 * getUSername, which POSTs to Link.GET_USER_INFO and shows Send only after it gets back a parsable
 * username. Pressing Send checks the inputs, the stored verification flag and the balance
 * including a 5% charge, asks for confirmation, and then send POSTs the transfer to Link.SENDCOIN.
 * Both requests share one lazily created Volley queue.
 */
package com.selvefen.office.send;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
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
import com.selvefen.office.activity.DepositActivity;
import com.selvefen.office.activity.Validiton;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Sendcoin extends AppCompatActivity {
    private TextView mycoin,username;
    private EditText amount,userid;
    private LinearLayout main,Send;
    private TextView   name,account;
    /**
     * Created by whichever of getUSername or send runs first, then reused by both.
     */
    private RequestQueue requestQueue;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_sendcoin);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.abs_layout);
        mycoin = findViewById(R.id.myblance);
        // Shows the currency and then the stored total; the same "gtotalcoin" value is parsed as
        // the balance when Send is pressed.
        mycoin.setText(UserMemory.GIVE("gcurency",this)+" "+UserMemory.GIVE("gtotalcoin",this));
        amount=findViewById(R.id.sendamount);
        userid=findViewById(R.id.reciverid);
        Send=findViewById(R.id.send);
        name=findViewById(R.id.names);
        account=findViewById(R.id.account);
        account.setText("Acc:G"+UserMemory.GIVE("gid",this));
        name.setText(UserMemory.GIVE("gname",this));
        username=findViewById(R.id.usernameid);
        ProgressBar progressBar=new ProgressBar(this);
        // Send starts hidden, and only a successful recipient lookup makes it visible, so the
        // click handler below runs only after a username has been fetched.
        Send.setVisibility(View.GONE);


        Send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields are read when Send is pressed, not when the lookup ran, so they
                // reflect whatever the user has typed since.
                String COIN= amount.getText().toString();
                String USERID= userid.getText().toString();

                if(USERID.isEmpty())
                {
                    userid.setError("Enter User ID ");
                    userid.requestFocus();
                    return;
                }
                // Exactly six characters are required, the same length that makes the text watcher
                // start a lookup.
                if(USERID.length()!=6){
                    userid.setError("Enter User Valid User ID ");
                    userid.requestFocus();
                    return;
                }
                // A lone "." gets through the input field but would make Float.parseFloat throw,
                // so it is rejected here along with an empty field.
                if(COIN.isEmpty() || COIN.equals("."))
                {
                    amount.setError("Enter Coin");
                    amount.requestFocus();
                    return;
                }
                // The stored "gverifiy" value must contain the substring "veriyed". Otherwise a
                // dialog offers the Validiton screen and the transfer stops.
                if(!UserMemory.GIVE("gverifiy",Sendcoin.this).contains("veriyed")){
                    new SweetAlertDialog(Sendcoin.this, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("Your Are Not Verified ")
                            .setContentText("Verify Now!")
                            .setConfirmButton("Veriy", new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    Intent  intent=new Intent(Sendcoin.this, Validiton.class);
                                    startActivity(intent);
                                }
                            })
                            .show();


                    return;
                }

                float sendAmount = Float.parseFloat(COIN);
                // The balance comes from the stored string, not from the server.
                Float balance = Float.valueOf(UserMemory.GIVE("gtotalcoin",Sendcoin.this));
               // The 5% charge is added on top of the amount. Sending 200 gives a charge of
               // 200/100*5 = 10 and a total of 210.
               float charge = ((sendAmount / 100)*5);
               float total = sendAmount +charge;
               // The check is strictly greater-than, so a balance of exactly 210 is enough to send
               // 200. A shortfall only offers the deposit screen.
               if(total >balance){
                   new SweetAlertDialog(Sendcoin.this, SweetAlertDialog.WARNING_TYPE)

                           .setTitleText("You Don't Have Enough Coin ")
                           .setContentText("Depeosite Now")

                           .setConfirmButton("Deposite", new SweetAlertDialog.OnSweetClickListener() {
                               @Override
                               public void onClick(SweetAlertDialog sweetAlertDialog) {
                                   Intent  intent=new Intent(Sendcoin.this, DepositActivity.class);
                                   startActivity(intent);
                               }
                           })
                           .show();

               }
               else{

                   // The confirmation shows the charge and total. Only "Yes" calls send, passing
                   // the typed amount string unchanged and the float charge.
                   new SweetAlertDialog(Sendcoin.this, SweetAlertDialog.WARNING_TYPE)

                           .setTitleText("Send "+COIN+" ")
                           .setContentText("Get way Charge 5%="+charge +"\nTotal "+total+" ")
                           .setCancelText("Cancel")
                           .setConfirmText("are You Sure?")
                           .showCancelButton(true)
                           .setConfirmButton("Yes", new SweetAlertDialog.OnSweetClickListener() {
                               @Override
                               public void onClick(SweetAlertDialog sweetAlertDialog) {
                                   send(COIN,USERID,charge);
                               }
                           })
                           .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                               @Override
                               public void onClick(SweetAlertDialog sDialog) {
                                   sDialog.cancel();
                               }
                           })
                           .show();
               }
















            }
        });
        // Every edit to the recipient field re-checks its length, so each time the text reaches
        // six characters a new lookup starts.
        userid.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                final String USERID= userid.getText().toString();
                // The name label is shown first and hidden again below for any length other than
                // six, so it is visible only while a complete ID is entered.
                username.setVisibility(View.VISIBLE);
               if(USERID.length() ==6){
                   getUSername(USERID);
               }else{
                   username.setVisibility(View.GONE );
               }

            }
            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Blocks the screen with a non-cancelable progress dialog until Volley calls one of the
     * listeners, and each listener dismisses that dialog first. The response decides whether Send
     * becomes available for this recipient.
     */
    private void getUSername(String id) {
        ProgressDialog progressDialod = new ProgressDialog(Sendcoin.this);
        progressDialod.setMessage("Search User"); // Setting Message
        progressDialod.setCancelable(false);
        progressDialod.show();
        StringRequest request = new StringRequest(Request.Method.POST, Link.GET_USER_INFO, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialod.dismiss();
                // An exact match on "not Found" clears the name and hides Send again. Any other
                // body is treated as JSON.
                if(response.equals("not Found")) {



                    new SweetAlertDialog(Sendcoin.this, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("This Account Not Allow Send Mony")
                            .setContentText("Currency Not Match")
                            .show();
                    username.setText("");
                    Send.setVisibility(View.GONE);



                }
                    else{
                    try {
                        JSONObject jsonObject = new JSONObject(response);


                        username.setVisibility(View.VISIBLE);
                        // The JSON must contain a "username" string. If that key is missing or the
                        // body is not JSON, control goes to the catch block.
                        username.setText(jsonObject.getString("username"));
                        Send.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        // Clearing the ID fires the text watcher with length zero, which hides the
                        // name label.
                        userid.setText("");
                        new SweetAlertDialog(Sendcoin.this, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("This Account Not Allow Send Mony")
                                .setContentText("Currency Not Match")
                                .show();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialod.dismiss();
                // On a network or server error the ID is cleared the same way, so a new lookup
                // happens only when the user types six characters again.
                userid.setText("");
                Toast.makeText(Sendcoin.this, "API ERROR", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> map = new HashMap<>();
                // Sends the typed ID together with the account's stored currency. The error text
                // shown for "not Found" suggests the server applies a currency match.
                map.put("uiseid",id);
                map.put("currency",UserMemory.GIVE("gcurency",Sendcoin.this));
                return map;
            }
        };

        if (requestQueue == null) requestQueue = Volley.newRequestQueue(Sendcoin.this);
        // The queue's cache is cleared before each lookup so that no earlier stored response is
        // used for it.
        requestQueue.getCache().clear();
        requestQueue.add(request);



    }

    /**
     * Shows a non-cancelable progress dialog, stamps the request with the device's current time
     * and POSTs the transfer. Both the response and error listeners dismiss the dialog, so the
     * screen unblocks however the request ends.
     */
    private void send(String coin, String userid,float charge) {
        SweetAlertDialog pDialog= new SweetAlertDialog(Sendcoin.this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText("Loading");
        pDialog.setCancelable(false);
        pDialog.show();
        Calendar c= Calendar.getInstance();
        // The pattern gives a 24-hour time with seconds in the device's default time zone. The
        // timestamp is taken once, before the request is built.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String strDate=sdf.format(c.getTime());


        StringRequest request=new StringRequest(Request.Method.POST, Link.SENDCOIN, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                 // Success is a substring match on "sucess" anywhere in the body. It opens
                 // MainActivity and shows a toast, and any other body shows the warning dialog.
                 if(response.contains("sucess")){
                     pDialog.dismiss();
                     Intent intent=new Intent(Sendcoin.this,MainActivity.class);
                     startActivity(intent);
                     Toast.makeText(Sendcoin.this,"Transction sucess",Toast.LENGTH_SHORT).show();
                 }else{
                     pDialog.dismiss();
                     new SweetAlertDialog(Sendcoin.this, SweetAlertDialog.WARNING_TYPE)
                             .setTitleText("Problem Found")

                             .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                 @Override
                                 public void onClick(SweetAlertDialog sDialog) {
                                     sDialog.dismissWithAnimation();
                                 }
                             })
                             .show();
                 }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                // Network failures show the same "Problem Found" dialog as an unexpected response,
                // so the user cannot tell the two apart.
                new SweetAlertDialog(Sendcoin.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("Problem Found")

                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                            }
                        })
                        .show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap< String, String > map = new HashMap<>();
                // The sender is identified by the stored "guid". The amount is the text as typed,
                // and the charge is String.valueOf of the float, for example "10.0" when sending
                // 200.
                map.put("uid", UserMemory.GIVE("guid",Sendcoin.this));
                map.put("coin", coin);
                map.put("userid", userid);
                map.put("time", strDate);
                map.put("charge", String.valueOf(charge));
                return map;
            }
        };

        // The same shared queue is used here, but unlike the lookup the cache is not cleared
        // before adding.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(Sendcoin.this);
        requestQueue.add(request);

    }


}
