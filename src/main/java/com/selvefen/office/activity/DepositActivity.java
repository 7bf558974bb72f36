/*
 * Shows the coin packages offered for deposit. onCreate sets up a vertical list and calls
 * getdata_from_server. That method shows a progress dialog the user cannot cancel, GETs GET_COIN,
 * parses the reply as a JSON array of Data objects and gives them to a CoinAdapter. If parsing
 * fails or the network fails, the dialog closes and a warning appears instead of a list.
 */
package com.selvefen.office.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.selvefen.office.Adapter.CoinAdapter;
import com.selvefen.office.Link.Link;
import com.selvefen.office.R;
import com.selvefen.office.model.Data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DepositActivity extends AppCompatActivity {
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit);
        recyclerView = findViewById(R.id.rvRecharge);
        // The layout manager is set before any adapter arrives; without one the RecyclerView does
        // not lay out its items.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        getdata_from_server();
    }

    private void getdata_from_server() {
        SweetAlertDialog pDialog = new SweetAlertDialog(DepositActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.setTitleText("Loading");
        pDialog.setCancelable(false);
        pDialog.show();
        // The dialog is dismissed first in each callback, so it closes even when parsing then
        // throws.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Link.GET_COIN, response -> {
            pDialog.dismiss();
            try {
                ArrayList<Data> list = new ArrayList<>();
                JSONArray jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject o = jsonArray.getJSONObject(i);
                    // Each element must hold all five keys in a form getString can read. One
                    // missing key throws, and because the adapter is set only after the loop, no
                    // package from this reply is shown.
                    list.add(new Data(o.getString("maincoin"), o.getString("bonas"), o.getString("taka"), o.getString("curr"), o.getString("methord")));
                }
                recyclerView.setAdapter(new CoinAdapter(DepositActivity.this, list));
            } catch (Exception e) {
                new SweetAlertDialog(DepositActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText("Some Problem").setContentText(e.getLocalizedMessage()).show();
            }
        }, error -> {
            pDialog.dismiss();
            new SweetAlertDialog(DepositActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText("নেট কানেকশন টি চালু করুন").setContentText("Network Error").show();
        });
        // Each call creates its own request queue. Volley delivers both callbacks on the main
        // thread, so they may touch views directly.
        Volley.newRequestQueue(this).add(stringRequest);
    }
}
