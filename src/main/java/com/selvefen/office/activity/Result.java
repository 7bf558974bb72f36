/*
 * Shows a list of results loaded by one GET to Link.GET_RESULT. Each element of the JSON array
 * becomes a ResultModel, and the list is handed to a ResultAdapter in a vertical RecyclerView. A
 * progress dialog covers the fetch. It is dismissed on success, on a parse failure and on a
 * network error, and a warning dialog shows the message for the two failures. onDestroy cancels
 * whatever is still pending.
 */
package com.selvefen.office.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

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
import com.selvefen.office.Adapter.ResultAdapter;
import com.selvefen.office.Link.Link;
import com.selvefen.office.R;
import com.selvefen.office.model.ResultModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Result extends AppCompatActivity {
    private RecyclerView recyclerView;
    private ResultAdapter adapter;
    /**
     * A new list is built on each successful reply; it is null until then.
     */
    private ArrayList<ResultModel> list;
    private TextView nodatea;
    private SweetAlertDialog pDialog;
    /**
     * Kept in a field so onDestroy can cancel and stop the same queue the request was added to.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        recyclerView = findViewById(R.id.recy);
        nodatea = findViewById(R.id.nodatas);
        // This is valid because the adapter is set once per reply and item changes do not resize
        // the RecyclerView.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        getdata_from_server();
    }

    private void getdata_from_server() {
        pDialog = new SweetAlertDialog(Result.this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText("Loading");
        pDialog.setCancelable(false);
        pDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.GET, Link.GET_RESULT, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Nine fields are read from each element, and getString throws if any key is
                    // missing. One bad element aborts the whole list, shows the warning and leaves
                    // no adapter set.
                    list = new ArrayList<>();
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        ResultModel resultModel = new ResultModel();
                        resultModel.setLotteryname(jsonObject.getString("lotteryname"));
                        resultModel.setFirstname(jsonObject.getString("fname"));
                        resultModel.setFristprize(jsonObject.getString("fprize"));
                        resultModel.setSecondname(jsonObject.getString("sname"));
                        resultModel.setSecondprize(jsonObject.getString("sprize"));
                        resultModel.setThreedname(jsonObject.getString("tname"));
                        resultModel.setThreeprize(jsonObject.getString("tprize"));
                        resultModel.setTime(jsonObject.getString("time"));
                        resultModel.setLogo(jsonObject.getString("logo"));
                        list.add(resultModel);


                    }
                    // An empty array only reveals the no-data text. An empty adapter is still
                    // attached below, so the list area is simply blank.
                    if (list.size() <= 0) {
                        nodatea.setVisibility(View.VISIBLE);
                    }
                    pDialog.dismiss();
                    adapter = new ResultAdapter(Result.this, list);
                    recyclerView.setAdapter(adapter);


                } catch (Exception e) {
                    pDialog.dismiss();
                    // The exception's message becomes the dialog text, so a malformed reply shows
                    // the JSON parser's own error.
                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(Result.this, SweetAlertDialog.WARNING_TYPE).setTitleText("Some Problem").setContentText(e.getLocalizedMessage());
                    sweetAlertDialog.show();


                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                // VolleyError messages can be null, for example on a timeout, in which case the
                // warning shows only its title.
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(Result.this, SweetAlertDialog.WARNING_TYPE).setTitleText("Some Problem").setContentText(error.getLocalizedMessage());
                sweetAlertDialog.show();
            }
        });
        requestQueue = Volley.newRequestQueue(Result.this);
        requestQueue.add(stringRequest);


    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed already finishes an activity with no fragments on the back stack, so
        // this explicit finish only matters when it did not.
        Result.this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving (or rotating) while the results load: close the dialog's window and drop the reply,
        // which would otherwise reach this destroyed screen, then let the queue's threads end.
        pDialog.dismiss();
        requestQueue.cancelAll(pending -> true);
        requestQueue.stop();
    }
}
