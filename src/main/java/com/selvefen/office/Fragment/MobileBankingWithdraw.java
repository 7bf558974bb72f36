/*
 * Collects a withdrawal request (payout method, name or branch, amount and account number), checks
 * it against values cached in UserMemory, and posts it to the Link.SET_WIDROW endpoint with
 * Volley. Everything is wired in onCreateView: it inflates the layout, shows the cached coin
 * balance, fills the method spinner and attaches the submit handler. That handler applies its
 * gates in order: method chosen, fields valid, account verified, amount at least 100, and balance
 * covering the amount plus 10%. A confirmation dialog then sends the request, and the reply text
 * decides between an error dialog and a success dialog that returns to MainActivity.
 */
package com.selvefen.office.Fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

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

/**
 * Keeps no state beyond its views and a lazily created request queue; the logic lives in listeners
 * built in onCreateView.
 */
public class MobileBankingWithdraw extends Fragment {

    private Spinner bankSpinner;

    private EditText nameEditText,witdrawAmountEditText, accountNumberEditText;

    /**
     * Created on the first confirmed withdrawal and reused for later ones from the same fragment
     * instance.
     */
    private RequestQueue requestQueue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view= inflater.inflate(R.layout.fragment_mobile_banking_withdraw, container, false);
        accountNumberEditText=view.findViewById(R.id.MobileBankingbankAccountNumberId);
        nameEditText=view.findViewById(R.id.MobileBankingwithDrawName);
        witdrawAmountEditText=view.findViewById(R.id.MobileBankingwithDrawAmount);

        TextView textView=view.findViewById(R.id.blance);
        // The balance shown is the raw string stored under "gtotalcoin"; the same key is parsed as
        // an integer later when checking funds.
        textView.setText(UserMemory.GIVE("gtotalcoin",getActivity()));
        // Index 0 is a placeholder that the click handler rejects, so the spinner starts on an
        // entry that cannot be submitted.
        String[] arraySpinner = new String[] {
                "Select Bank", "Bkash", "Nagad", "Roket", "Bank"
        };
        bankSpinner=view.findViewById(R.id.spanne_bank);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, arraySpinner);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        bankSpinner.setAdapter(adapter);

        // For the Bank entry the name field collects a branch name instead, so only its hint
        // changes; the value is still sent under the same "taka" key.
        bankSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id){
                if (bankSpinner.getSelectedItem().toString()=="Bank") {
                    nameEditText.setHint("Enter Bank Branch Name");
                }

            }
            public void onNothingSelected(AdapterView<?> parentView){
            }
        });

        Button button=view.findViewById(R.id.widrowbutton);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Values are read at click time and captured as finals because the request's
                // getParams runs later, when Volley builds the body.
                final String name  = nameEditText.getText().toString();
                final String amount  = witdrawAmountEditText.getText().toString();
                final String number  = accountNumberEditText.getText().toString();
                final String methord  = bankSpinner.getSelectedItem().toString();
                if (methord=="Select Bank") {
                    Toast.makeText(getActivity(),"Select Bank",Toast.LENGTH_SHORT).show();
                }else if (name.isEmpty() || !amount.matches("\\d{1,9}") || number.isEmpty()){
                    Toast.makeText(getActivity(),"Fild All Filds",Toast.LENGTH_SHORT).show();
                }else {
                    // The flow continues only when the stored "gverifiy" value contains "veriyed";
                    // otherwise the user is offered the Validiton screen and nothing is sent.
                    if (! UserMemory.GIVE("gverifiy",getActivity()).contains("veriyed")){
                        SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        pDialog.setTitleText("Your Are Not Verified ")
                                .setContentText("Verify Now!")
                                .setConfirmButton("Veriy", new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        Intent intent = new Intent(getActivity(), Validiton.class);
                                        startActivity(intent);

                                    }
                                })
                                .show();
                    }else {
                        int withdrawAmount = Integer.parseInt(amount);
                        // Integer.parseInt needs the cached balance to be a plain integer string;
                        // anything else throws NumberFormatException here.
                        int avil = Integer.parseInt(UserMemory.GIVE("gtotalcoin",getActivity()));
                        // Example: 99 stops here with a minimum message in the cached currency
                        // unit; 100 passes.
                        if (withdrawAmount<100){
                            Toast.makeText(getActivity(),"Minimum 100 "+UserMemory.GIVE("gcurency",getActivity()),Toast.LENGTH_SHORT).show();
                        }else {
                            // 10% gateway charge added on top of the requested amount
                            float charge = (withdrawAmount*10f)/100;
                            // Worked example: 250 gives a charge of 25.0 and a total of 275.0;
                            // this float total is what the balance must cover and what is sent as
                            // coin.
                            final float total =withdrawAmount +charge;

                            // The check uses the charged total, so with a balance of 260 a request
                            // for 250 (total 275.0) is refused with a prompt to open
                            // DepositActivity.
                            if (avil<total) {
                                SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                                pDialog.setTitleText("Deposite Coin")
                                        .setContentText("You Don't Have Coin ")
                                        .setConfirmButton("Deposite", new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                Intent intent = new Intent(getActivity(), DepositActivity.class);
                                                startActivity(intent);

                                            }
                                        })
                                        .show();
                            }else {

                                // The charged total appears on the confirm button; nothing is sent
                                // until that button is pressed, and each press builds and queues a
                                // new request.
                                SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                                pDialog.setTitleText("Are you Accepet")
                                        .setContentText("Get Way Charge 10%")
                                        .setConfirmText("Total "+total)
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(final SweetAlertDialog sDialog) {
                                                final ProgressDialog progressDialog=new ProgressDialog(getActivity());
                                                // Non-cancelable, so the user waits until one of the
                                                // response listeners dismisses it.
                                                progressDialog.setCancelable(false);
                                                progressDialog.setMessage("Request To Withdraw");
                                                progressDialog.show();
                                                StringRequest stringRequest =new StringRequest(Request.Method.POST, Link.SET_WIDROW, new Response.Listener<String>() {
                                                    @Override
                                                    public void onResponse(final String response) {
                                                        // Volley delivers after the network call, when the
                                                        // fragment may already be detached; getActivity() is
                                                        // then null and the dialogs below could not be
                                                        // built, so the reply is dropped.
                                                        if (getActivity() == null) return;
                                                        progressDialog.dismiss();
                                                        // Success is decided only by the reply text
                                                        // containing "sucess"; any other body, including
                                                        // server error messages, is shown verbatim.
                                                        if (!response.contains("sucess")) {
                                                            new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                                                    .setTitleText("Oops...")
                                                                    .setContentText(response)
                                                                    .show();
                                                            return;
                                                        }

                                                        SweetAlertDialog Dialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE);
                                                        Dialog.setTitleText("Sucess!")
                                                                .setConfirmButton("Ok", new SweetAlertDialog.OnSweetClickListener() {
                                                                    @Override
                                                                    public void onClick(SweetAlertDialog sDialog) {
                                                                        // Starting MainActivity and finishing the host
                                                                        // activity takes the user out of this form once a
                                                                        // request has succeeded.
                                                                        Intent intent = new Intent(getActivity(), MainActivity.class);
                                                                        startActivity(intent);
                                                                        getActivity().finish();
                                                                    }
                                                                })
                                                                .show();
                                                        }
                                                },new Response.ErrorListener() {
                                                    @Override
                                                    public void onErrorResponse(VolleyError error) {
                                                        // Same detach guard as the success path; a network
                                                        // or HTTP error shows a generic message rather than
                                                        // the server text.
                                                        if (getActivity() == null) return;
                                                        progressDialog.dismiss();
                                                        new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                                                .setTitleText("Oops...")
                                                                .setContentText("Something went wrong!")
                                                                .show();
                                                    }
                                                }){
                                                    @Override
                                                    protected Map<String, String> getParams() throws AuthFailureError {

                                                        // Form fields for the POST body; getParams is called
                                                        // when Volley builds the request, not when the
                                                        // dialog was confirmed.
                                                        HashMap<String,String> params=new HashMap<String,String>();
                                                        String strDate;
                                                        Calendar c = Calendar.getInstance();
                                                        // Local device time in yyyy-MM-dd HH:mm:ss, taken
                                                        // when the body is built.
                                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                                        strDate = sdf.format(c.getTime());
                                                        params.put("uid",UserMemory.GIVE("guid",getActivity()));
                                                        params.put("number",number);
                                                        // String.valueOf of a float, so 275.0 is sent as
                                                        // "275.0": the amount including the 10% charge, not
                                                        // the typed amount.
                                                        params.put("coin",String.valueOf(total));
                                                        // The name or branch field is sent under the key
                                                        // "taka".
                                                        params.put("taka",name);
                                                        params.put("methord",methord);
                                                        params.put("time",strDate);
                                                        return params;
                                                    }
                                                };
                                                // Volley.newRequestQueue needs a Context, so the
                                                // queue is made from the host activity the first
                                                // time a request is confirmed.
                                                if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity());
                                                requestQueue.add(stringRequest);
                                            }
                                        })
                                        .show();
                            }
                        }

                    }
                }
            }
        });
     return view;
    }

}
