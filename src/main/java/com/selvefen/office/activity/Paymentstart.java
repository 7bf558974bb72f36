/*
 * Collects a manual mobile-money payment for an order and submits it to the server. onCreate reads
 * the payable total from the "totaltaka" preferences and the method from the launching intent,
 * picks that method's icon and instructions, and calls payinfo, which posts the method to
 * Link.GET_PAYMENT and shows the returned "number" as the account to pay into. Pressing confirm
 * runs check_validety, which requires the transaction id, amount and sender number before
 * setData_into_database posts them, with order values kept in the "order" and "dusrid"
 * preferences, to Link.SET_ORDER. Each request shows a non-cancelable progress dialog that both
 * its success and error callbacks dismiss.
 */
package com.selvefen.office.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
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

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class Paymentstart extends AppCompatActivity {
    private TextView payablemaount;
    private TextView massge;
    private CircleImageView circleImageView;
    private EditText amount;
    /**
     * Payable total loaded once in onCreate and only displayed; setData_into_database computes its
     * own local total from the coin values instead.
     */
    private float total;
    private EditText txnumber;
    private EditText number;
    /**
     * Method name from the "methord" intent extra; it chooses the icon and message in onCreate and
     * is sent as the "methord" parameter by both requests.
     */
    private String methord;
    private TextView paymnetnumbr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paymentstart);
        payablemaount = findViewById(R.id.payableamont);
        circleImageView = findViewById(R.id.circelimage);
        amount = findViewById(R.id.amount);
        txnumber = findViewById(R.id.txid);
        number=findViewById(R.id.number);
        massge=findViewById(R.id.massage_p);
        paymnetnumbr=findViewById(R.id.paymetnumber);
        Button button=findViewById(R.id.confrimorder);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                check_validety();
            }
        });
        SharedPreferences sharedPreferences=getSharedPreferences("totaltaka",MODE_PRIVATE);
        SharedPreferences id=getSharedPreferences("dusrid",MODE_PRIVATE);
        // getFloat falls back to 0 when nothing was stored, so the screen then shows "0.0".
        total = sharedPreferences.getFloat("total",0);
        methord=getIntent().getStringExtra("methord");
        // Matching uses contains and the first hit wins, so extra text around a keyword still
        // matches; a value matching none of the three keeps the layout's default icon and message.
        if (methord.contains("G-bkash")){
            circleImageView.setImageResource(R.drawable.bkashicon);
            massge.setText("Please make your transfer in current "+methord +" number shown below. Ensure you entered correct transition number");
        } else if (methord.contains("G-nagad")){
            circleImageView.setImageResource(R.drawable.nogod);

            massge.setText("Please make your transfer in current "+methord +" number shown below. Ensure you entered correct transition number");
        }else if (methord.contains("G-roket")){
            circleImageView.setImageResource(R.drawable.roket);
            massge.setText("Please make your transfer in current "+methord +" number shown below. Ensure you entered correct transition number");

        }
        // Float concatenation gives Java's float text, so 250 is shown as "250.0".
        payablemaount.setText(total+"");
        // payinfo returns at once while Volley runs the request, so the fixed text set on the next
        // line shows until the server's number arrives and replaces it.
        payinfo(methord);
        paymnetnumbr.setText("this is payment number");
    }


    /**
     * The reply must be a JSON object with a string "number"; a non-JSON body or a missing key
     * lands in the catch, which shows a toast and leaves the fixed text in place. The parameter
     * shadows the field but carries the same value from onCreate.
     */
    private void payinfo(String methord) {
        SweetAlertDialog pDialog = new SweetAlertDialog(Paymentstart.this,SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText("Loading");
        pDialog.setCancelable(false);
        pDialog.show();
        StringRequest stringRequest =new StringRequest(Request.Method.POST, Link.GET_PAYMENT, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    pDialog.dismiss();
                    JSONObject object=new JSONObject(response);
                    paymnetnumbr.setText(object.getString("number"));

                }catch (Exception e){
                    Toast.makeText(getApplicationContext(), "error", Toast.LENGTH_LONG).show();
                    pDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                Toast.makeText(getApplicationContext(), "error", Toast.LENGTH_LONG).show();
            }
        }){
            @Nullable
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> map=new HashMap<>();
                map.put("methord",methord);
                return map;
            }
        };
        RequestQueue requestQueue= Volley.newRequestQueue(Paymentstart.this);
        requestQueue.add(stringRequest);
    }

    /**
     * Checks transaction id, then amount, then sender number; the first empty one gets an error
     * and focus, and nothing is sent. Only emptiness is tested, so spaces or a non-numeric amount
     * go to the server as typed.
     */
    private void check_validety() {
        String Txid=txnumber.getText().toString();
        String Amount=amount.getText().toString();
        String Sendernumber=number.getText().toString();
        if (Txid.isEmpty()){
            txnumber.setError("Enter Number ");
            txnumber.requestFocus();
            return;
        }
        if (Amount.isEmpty()){
            amount.setError("Enter  Amount");
            amount.requestFocus();
            return;
        }
        if (Sendernumber.isEmpty()){
            number.setError("Enter Number ");
            number.requestFocus();
            return;
        }
        setData_into_database( Sendernumber, Amount,Txid);
    }

    /**
     * The coin strings from "order" must be numeric, since Float.parseFloat throws
     * NumberFormatException on an empty or non-numeric value. The local total is main plus bonus
     * coin: "100" and "20" give 120.0, sent as "120.0" in both "payable" and "totalcoin".
     */
    private void setData_into_database( String sendernumber, String amount, String txid) {
        SweetAlertDialog pDialog = new SweetAlertDialog(Paymentstart.this,SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText("Loading");
        pDialog.setCancelable(false);
        pDialog.show();
        SharedPreferences id=getSharedPreferences("dusrid",MODE_PRIVATE);
        String deposite =id.getString("dusr","");
        SharedPreferences values=getSharedPreferences("order",MODE_PRIVATE);
        String maincoin=values.getString("maincoin","");
        String bonascoin=values.getString("bonas","");
        String offermethrd=values.getString("mehtord","");
        String offertake=values.getString("taka","");
        float coin =Float.parseFloat(maincoin);
        float bonusCoin=Float.parseFloat(bonascoin);
        float total=coin+bonusCoin;
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("ddMMyyyy_HHmmss", Locale.getDefault());
        String dataTime=dateTimeFormat.format(new Date());
        StringRequest stringRequest =new StringRequest(Request.Method.POST, Link.SET_ORDER, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pDialog.dismiss();
                // Success needs an exact, case-sensitive match of the whole body with the literal
                // "sucess"; any other reply, even with added whitespace, shows the not-accepted
                // warning and keeps the user here to retry.
                if (response.equals("sucess")){
                    new SweetAlertDialog(Paymentstart.this, SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText("Order Sucessful")
                            .setContentText("Thank You "+ UserMemory.GIVE("gname",Paymentstart.this))
                            .setConfirmText("Ok")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                    // Confirming opens MainActivity and finishes this screen, so
                                    // back does not lead to the submitted form.
                                    Paymentstart.this.startActivity(new Intent(Paymentstart.this, MainActivity.class));
                                    finish();

                                }
                            }).show();

                }
                else {
                    new SweetAlertDialog(Paymentstart.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("Your Order Is Not accepet")
                            .setContentText("Tray Agine ")
                            .setConfirmText("Ok")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                }
                            }).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP errors leave the typed fields untouched, so pressing confirm
                // again resends the same data.
                pDialog.dismiss();
                new SweetAlertDialog(Paymentstart.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Oops...")
                        .setContentText("Something went wrong!")
                        .show();
            }
        }){
            @Nullable
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> map=new HashMap<>();
                Calendar c = Calendar.getInstance();
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String strDate = df.format(c.getTime());
                map.put("uid", UserMemory.GIVE("guid",Paymentstart.this));
                map.put("id",UserMemory.GIVE("gid",Paymentstart.this));
                map.put("orderid",deposite);
                map.put("amount",amount);
                map.put("sendernumber",sendernumber);
                map.put("trid",txid);
                map.put("payable",total+"");
                map.put("methord",methord);
                map.put("totalcoin",total+"");
                map.put("bonascoin",bonascoin);
                map.put("maincoin",maincoin);
                map.put("p_taka",offertake);
                map.put("p_methord",offermethrd);
                map.put("time",strDate);
                return map;
            }
        };
        RequestQueue requestQueue= Volley.newRequestQueue(Paymentstart.this);
        requestQueue.add(stringRequest);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
