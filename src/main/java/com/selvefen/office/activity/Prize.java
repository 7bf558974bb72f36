/*
 * Shows the prize table in a vertical RecyclerView. onCreate sets up the list and calls getdata,
 * which shows a non-cancelable progress dialog, clears Volley's cache and sends a GET to
 * Link.GET_AWARED. The reply, a JSON array, becomes one AwardModel per element handed to a new
 * AwardAdapter; a parse failure or network error dismisses the dialog and shows an error alert
 * instead. onDestroy closes the dialog and cancels and stops the queue that getdata created.
 */
package com.selvefen.office.activity;

import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.selvefen.office.Adapter.AwardAdapter;
import com.selvefen.office.Link.Link;
import com.selvefen.office.R;
import com.selvefen.office.model.AwardModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Prize extends AppCompatActivity {
    private RecyclerView recyclerView;
    /**
     * Rebuilt from scratch on each reply, then passed to a new adapter.
     */
    private ArrayList<AwardModel> list;
    private AwardAdapter adapter;
    /**
     * Both this and requestQueue are set in getdata, which onCreate always calls, so onDestroy
     * uses them without null checks.
     */
    private ProgressDialog progressDialog;
    private RequestQueue requestQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prize);
        recyclerView = findViewById(R.id.wared_recy);
        // Tells the RecyclerView that its own size does not depend on its content, so adapter
        // changes need no relayout of the view itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(Prize.this, LinearLayoutManager.VERTICAL, false));
        getdata();
    }

    private void getdata() {
        progressDialog=new ProgressDialog(Prize.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Prize Loading");
        progressDialog.show();
        StringRequest request = new StringRequest(Request.Method.GET, Link.GET_AWARED, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Each element must supply all 25 keys; getString throws JSONException on a
                    // missing key, which jumps to the catch before any adapter is set, so one bad
                    // element hides the whole list.
                    list = new ArrayList<AwardModel>();
                    list.clear();
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        AwardModel awardModel = new AwardModel();
                        awardModel.setName(object.getString("name"));
                        awardModel.setCata1(object.getString("cata1"));
                        awardModel.setCata2(object.getString("cata2"));
                        awardModel.setCata3(object.getString("cata3"));
                        awardModel.setCata4(object.getString("cata4"));
                        awardModel.setCata5(object.getString("cata5"));
                        awardModel.setCata6(object.getString("cata6"));
                        awardModel.setCata1_stright(object.getString("cata1_stright"));
                        awardModel.setCata2_stright(object.getString("cata2_stright"));
                        awardModel.setCata3_stright(object.getString("cata3_stright"));
                        awardModel.setCata4_stright(object.getString("cata4_stright"));
                        awardModel.setCata5_stright(object.getString("cata5_stright"));
                        awardModel.setCata6_stright(object.getString("cata6_stright"));
                        // The rumble setters read keys ending in "_rum", not "_rumble".
                        awardModel.setCata1_rumble(object.getString("cata1_rum"));
                        awardModel.setCata2_rumble(object.getString("cata2_rum"));
                        awardModel.setCata3_rumble(object.getString("cata3_rum"));
                        awardModel.setCata4_rumble(object.getString("cata4_rum"));
                        awardModel.setCata5_rumble(object.getString("cata5_rum"));
                        awardModel.setCata6_rumble(object.getString("cata6_rum"));
                        awardModel.setCata1_des(object.getString("cata1_des"));
                        awardModel.setCata2_des(object.getString("cata2_des"));
                        awardModel.setCata3_des(object.getString("cata3_des"));
                        awardModel.setCata4_des(object.getString("cata4_des"));
                        awardModel.setCata5_des(object.getString("cata5_des"));
                        awardModel.setCata6_des(object.getString("cata6_des"));
                        list.add(awardModel);
                    }
                    // The adapter is attached only after the loop ends, so the whole list appears
                    // at once.
                    adapter = new AwardAdapter(Prize.this, list);
                    recyclerView.setAdapter(adapter);
                    progressDialog.dismiss();
                } catch (Exception e) {
                    progressDialog.dismiss();
                    new SweetAlertDialog(Prize.this, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("Oops...")
                            .setContentText("Something went wrong!")
                            .show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                new SweetAlertDialog(Prize.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Oops...")
                        .setContentText("Something went wrong!")
                        .show();

            }
        });
        requestQueue = Volley.newRequestQueue(Prize.this);
        // Clearing the cache first makes the GET go to the server instead of being answered from a
        // stored copy of an earlier reply.
        requestQueue.getCache().clear();
        requestQueue.add(request);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving (or rotating) while the list loads: close the dialog's window and drop the reply,
        // which would otherwise reach this destroyed screen, then let the queue's threads end.
        progressDialog.dismiss();
        // The filter returns true for every request, so each request still waiting in this queue
        // is cancelled.
        requestQueue.cancelAll(pending -> true);
        requestQueue.stop();
    }
}
