/*
 * Lists the open lotteries and leads to PlayActivity with the current discount. onCreate takes the
 * Discount from the Intent extra. When none was passed, it listens to the database's Discount node
 * and replaces the field on every change. The start button forwards whatever discount is held at
 * click time, which is still null if the database has not answered yet. getdata_from_server GETs
 * GET_LOTTERY behind a blocking dialog and fills the list from the JSON array.
 */
package com.selvefen.office.game;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.selvefen.office.Adapter.Lotterylistadapter;
import com.selvefen.office.Link.Link;
import com.selvefen.office.R;
import com.selvefen.office.activity.PlayActivity;
import com.selvefen.office.model.Discount;
import com.selvefen.office.model.Lotterymodel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Lotterylist extends AppCompatActivity {
    private RecyclerView recyclerView;
    /**
     * This holds either the Intent's copy or the latest database value, and it is read only when
     * the start button is clicked.
     */
    private Discount discount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lotterylist);
        recyclerView = findViewById(R.id.lotterylist);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        discount = (Discount) getIntent().getSerializableExtra("discountClass");
        if (discount == null) {
            // phone sign-in hands on no discount: read it from the database, as MainActivity does
            FirebaseDatabase.getInstance("https://YOUR_PROJECT_ID-default-rtdb.asia-southeast1.firebasedatabase.app/")
                    .getReference("Discount").addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    // A missing node leaves discount unchanged, which is null on this branch.
                    if (snapshot.exists()) {
                        discount = snapshot.getValue(Discount.class);
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                    // A refused or failed read shows the database's message, and discount keeps
                    // its current value.
                    Toast.makeText(Lotterylist.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }
        findViewById(R.id.startlottery).setOnClickListener(view -> {
            // PlayActivity reads the discount from this same extra
            Intent intent = new Intent(Lotterylist.this, PlayActivity.class);
            intent.putExtra("discountClass", discount);
            startActivity(intent);
        });
        // The list loads at the same time as the discount read; neither one waits for the other.
        getdata_from_server();
    }

    private void getdata_from_server() {
        SweetAlertDialog pDialog = new SweetAlertDialog(Lotterylist.this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.setTitleText("Loading");
        pDialog.setCancelable(false);
        pDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Link.GET_LOTTERY, response -> {
            pDialog.dismiss();
            try {
                ArrayList<Lotterymodel> list = new ArrayList<>();
                JSONArray jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject o = jsonArray.getJSONObject(i);
                    // All seven keys must be present. One missing key throws, and the whole list
                    // is dropped in favour of a warning, because the adapter is set only after the
                    // loop.
                    list.add(new Lotterymodel(o.getString("id"), o.getString("name"), o.getString("type"), o.getString("date"),
                            o.getString("prizel"), o.getString("massage"), o.getString("uptime")));
                }
                recyclerView.setAdapter(new Lotterylistadapter(Lotterylist.this, list));
            } catch (Exception e) {
                new SweetAlertDialog(Lotterylist.this, SweetAlertDialog.WARNING_TYPE).setTitleText("Some Problem").setContentText(e.getLocalizedMessage()).show();
            }
        }, error -> {
            pDialog.dismiss();
            new SweetAlertDialog(Lotterylist.this, SweetAlertDialog.WARNING_TYPE).setTitleText("নেট কানেকশন টি চালু করুন").setContentText("Network Error").show();
        });
        // Volley delivers these callbacks on the main thread, so they may dismiss the dialog and
        // set the adapter directly.
        Volley.newRequestQueue(this).add(stringRequest);
    }
}
