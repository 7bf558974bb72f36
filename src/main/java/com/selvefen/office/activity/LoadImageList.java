/*
 * Shows a two-column grid of tip images for one category, chosen by the "tipmode" extra. onCreate
 * maps that extra to a category name and calls get_tip_images, which POSTs the name as the "data"
 * field to GET_LINK behind a non-cancelable progress dialog. The reply is a JSON array of objects
 * with a "link" string; each becomes a Modetips entry for Tipadapter, and an empty array makes the
 * nodata view visible. onDestroy closes the dialog and cancels the request, using a null pDialog
 * to tell that no load was started.
 */
package com.selvefen.office.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.selvefen.office.Adapter.Tipadapter;
import com.selvefen.office.Link.Link;
import com.selvefen.office.R;
import com.selvefen.office.model.Modetips;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadImageList extends AppCompatActivity {
    private RecyclerView recyclerView;
    private Tipadapter adpter;
    private ArrayList<Modetips> list;
    private TextView nodata;
    private SweetAlertDialog pDialog;
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_image_list);
        nodata = findViewById(R.id.nodata);
        recyclerView = findViewById(R.id.tipview);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(LoadImageList.this, 2));
        // The extra must be present, since equals is called on it. Of the six known modes, "3up"
        // is sent as "upgame" and the rest are sent unchanged; the checks are exclusive, so at
        // most one load starts.
        String mode = getIntent().getStringExtra("tipmode");

        if (mode.equals("3up")) {
            get_tip_images("upgame");
        }
        if (mode.equals("down")) {
            get_tip_images("down");
        }
        if (mode.equals("offical")) {
            get_tip_images("offical");
        }
        if (mode.equals("uptotal")) {
            get_tip_images("uptotal");
        }
        if (mode.equals("bankok")) {
            get_tip_images("bankok");
        }
        if (mode.equals("kaliyan")) {
            get_tip_images("kaliyan");
        }


    }

    /**
     * For example, get_tip_images("down") posts data=down, and a reply of
     * [{"link":"a"},{"link":"b"}] fills the grid with two items in that order. A JSON error
     * dismisses the dialog and toasts the exception text, while a network or server error toasts a
     * fixed message instead.
     */
    private void get_tip_images(final String gamename) {

        pDialog = new SweetAlertDialog(LoadImageList.this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText("Loading");
        pDialog.setCancelable(false);
        pDialog.show();

        StringRequest request = new StringRequest(Request.Method.POST, Link.GET_LINK,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        list = new ArrayList<>();
                        list.clear();
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                Modetips modetips = new Modetips();
                                modetips.setLink(jsonObject.getString("link"));
                                list.add(modetips);
                            }
                            // An empty array still attaches an adapter with zero items and makes
                            // the nodata view visible.
                            if (list.size() == 0) {
                                nodata.setVisibility(View.VISIBLE);
                            }

                            adpter = new Tipadapter(LoadImageList.this, list);
                            recyclerView.setAdapter(adpter);
                            pDialog.dismiss();

                        } catch (JSONException e) {
                            pDialog.dismiss();
                            e.printStackTrace();
                            Toast.makeText(LoadImageList.this, "" + e, Toast.LENGTH_SHORT).show();

                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                Toast.makeText(LoadImageList.this, "নেট কানেকশন টি চালু করুন", Toast.LENGTH_SHORT).show();

            }
        }) {
            @Nullable
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> map = new HashMap<>();
                map.put("data", gamename);
                return map;
            }
        };
        // A new queue is made per load, and its cache is cleared before the request is added; the
        // queue stops once its request is done.
        requestQueue = Volley.newRequestQueue(LoadImageList.this);
        requestQueue.getCache().clear();
        // REQUEST_FINISHED also fires for a canceled request, so the queue stops whether the load
        // succeeded, failed or was dropped in onDestroy.
        requestQueue.addRequestEventListener((done, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) requestQueue.stop();
        });
        requestQueue.add(request);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pDialog == null) return; // an unknown mode started no load
        // Leaving (or rotating) while the tips load: close the dialog's window and drop the reply,
        // which would otherwise reach this destroyed screen; the dropped request stops the queue.
        pDialog.dismiss();
        // A filter that accepts every request cancels all of them, and Volley delivers nothing for
        // a canceled request, so neither listener touches this destroyed activity.
        requestQueue.cancelAll(pending -> true);
    }
}
