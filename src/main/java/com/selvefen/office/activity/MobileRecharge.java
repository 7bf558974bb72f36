/*
 * Lets the user send a mobile top-up request. The user picks an operator from a fixed spinner list
 * and types an amount and a number; a tap on the send area validates the input and checks the
 * amount against the coin balance cached in UserMemory. Only when the balance covers the amount
 * does a POST go out with the user id, operator, amount and number. A reply of exactly "sucess"
 * returns to MainActivity, any other reply text appears in a toast, and a too-small balance offers
 * a jump to DepositActivity instead. onStart sends users with no Firebase sign-in to
 * LoginActivity.
 */
package com.selvefen.office.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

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
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MobileRecharge extends AppCompatActivity {

    private Spinner spinner;
    private ArrayList<String> adapterlist = new ArrayList<>();
    /**
     * Read once in onCreate, so onStart checks this snapshot rather than a fresh sign-in state.
     */
    private FirebaseUser firebaseUser;
    private RelativeLayout recharge;
    private TextInputEditText number,amount;
    /**
     * Created on the first send and reused for later sends.
     */
    private RequestQueue requestQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_recharge);
        spinner=findViewById(R.id.recharge_spanner);
        firebaseUser= FirebaseAuth.getInstance().getCurrentUser();

        amount=findViewById(R.id.recharge_amount);
        number=findViewById(R.id.recharge_number);
        recharge=findViewById(R.id.send);


        recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Spinner position 0 is a placeholder whose text must exactly equal OPATETOR
                // below; if one changes without the other, the placeholder passes as an operator
                // name.
                String CAMPANYNAME=spinner.getSelectedItem().toString();
                String AMOUNT=amount.getText().toString();
                String NUMBER=number.getText().toString();
                String OPATETOR="Select Oparetor";
                if(CAMPANYNAME.equals(OPATETOR))
                {
                    Toast.makeText(MobileRecharge.this, "Select Oparetor", Toast.LENGTH_SHORT).show();
                   return;
                }
                // A lone "." is refused here because Float.parseFloat would throw on it further
                // down.
                if(AMOUNT.isEmpty()||AMOUNT.equals(".")||NUMBER.isEmpty())
                {
                    Toast.makeText(MobileRecharge.this, "Input Amount and Number ", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The number needs at least 11 characters: an 11-character entry passes and a
                // 10-character one is refused.
                if(NUMBER.length()<=10)
                {
                    Toast.makeText(MobileRecharge.this, "Enater Vaild Number", Toast.LENGTH_SHORT).show();
                    return;
                }

                float rechargeAmount=Float.parseFloat(AMOUNT);

                // The balance is the coin total cached in UserMemory, not fetched from the server.
                // For example, amount 50 against a cached 40 opens the deposit prompt, while 40
                // against 40 goes ahead, since only a strictly larger amount is refused.
                Float balance=Float.valueOf(UserMemory.GIVE("gtotalcoin",MobileRecharge.this));
                if(rechargeAmount>balance)
                {
                    new SweetAlertDialog(MobileRecharge.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("You Don't Have Enough Coin ")
                            .setContentText("Depeosite Now")
                            .setConfirmButton("Deposite", new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    Intent intent=new Intent(MobileRecharge.this, DepositActivity.class);
                                    startActivity(intent);
                                }
                            })
                            .show();
                }
                else
                {
                    // Blocks the screen until one of the two callbacks dismisses it.
                    ProgressDialog progressDialog=new ProgressDialog(MobileRecharge.this);
                    progressDialog.setMessage("Loading");
                    progressDialog.setCancelable(false);
                    progressDialog.show();




                    StringRequest stringRequest = new StringRequest(Request.Method.POST, Link.RECHARGE, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            progressDialog.dismiss();
                            // Only the exact reply text "sucess" counts as success, and the
                            // activity then finishes so back doesn't return to the form; any other
                            // reply, error text included, is shown as a toast.
                            if(response.equals("sucess")) {
                                Intent intent = new Intent(MobileRecharge.this, MainActivity.class);
                                MobileRecharge.this.startActivity(intent);
                                MobileRecharge.this.finish();
                            } else
                                Toast.makeText(MobileRecharge.this, ""+response, Toast.LENGTH_LONG).show();

                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Any Volley failure shows one fixed connection message rather than
                            // the error's detail.
                            progressDialog.dismiss();
                            Toast.makeText(MobileRecharge.this, "নেট কানেকশন টি চালু করুন", Toast.LENGTH_SHORT).show();

                        }
                    }) {

                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            // The values come from the click that built this request and are
                            // captured as final locals, so later edits to the fields don't change
                            // a request already queued.
                            Map<String, String> params = new HashMap<String, String>();
                            params.put("uid", UserMemory.GIVE("guid",MobileRecharge.this));
                            params.put("campanyname", CAMPANYNAME);
                            params.put("amount", AMOUNT);
                            params.put("number", NUMBER);


                            return params;
                        }
                    };


                    if (requestQueue == null) requestQueue = Volley.newRequestQueue(MobileRecharge.this);
                    requestQueue.add(stringRequest);



                }



            }
        });
        // The adapter is set after the listener but still within onCreate, so the spinner has
        // items before any click can read it.
        setSpannerdata();

    }

    private void setSpannerdata()
    {
        // Order matters: position 0 is the placeholder that the send handler compares against.
        adapterlist=new ArrayList<>();
        adapterlist.add("Select Oparetor");
        adapterlist.add("Teletalk");
        adapterlist.add("GrameenPhone");
        adapterlist.add("Banglaink");
        adapterlist.add("Robi");
        adapterlist.add("Airtel");

        ArrayAdapter<String> adapter=new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, adapterlist);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
        spinner.setAdapter(adapter);

    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }




    @Override
    protected void onStart() {
        super.onStart();
        // Opens login on top without finishing, so this screen stays beneath it on the back stack.
        if (firebaseUser==null)
        {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
    }
}
