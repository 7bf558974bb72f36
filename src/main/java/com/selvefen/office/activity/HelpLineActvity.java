/*
 * Shows a vertical list of agents loaded from the server and offers two contact shortcuts.
 * onCreate sets up the list view and starts the load through data_from_databse. It then wires two
 * links whose URLs are read from UserMemory under the keys "linl3" and "linl4". The load shows a
 * non-cancelable progress dialog, which the success path, the error path and onDestroy all
 * dismiss. progressDialog and requestQueue are shared between the load and onDestroy, and onCreate
 * always runs the load first, so both are set by the time onDestroy reads them.
 */
package com.selvefen.office.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.selvefen.office.Adapter.Verifyagebt_Adapter;
import com.selvefen.office.Link.Link;
import com.selvefen.office.Link.UserMemory;
import com.selvefen.office.R;
import com.selvefen.office.model.VeryedAgent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HelpLineActvity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private Verifyagebt_Adapter adapter;
    private ArrayList<VeryedAgent> list;
    private LinearLayout costomarservice, helpline;
    private ProgressDialog progressDialog;
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_line_actvity);
        recyclerView = findViewById(R.id.veriagent);
        // Vertical, non-reversed layout; setHasFixedSize tells RecyclerView that changes to its
        // items never resize the list view itself.
        recyclerView.setLayoutManager(new LinearLayoutManager(HelpLineActvity.this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        // This only queues the request, and Volley delivers the reply later on the main thread, so
        // the click listeners below are wired before any result appears.
        data_from_databse();
        costomarservice = findViewById(R.id.costomarservice);
        helpline = findViewById(R.id.hek);

        costomarservice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    Intent intentWhatsapp = new Intent(Intent.ACTION_VIEW);
                    String url = UserMemory.GIVE("linl3", HelpLineActvity.this);
                    intentWhatsapp.setData(Uri.parse(url));
                    // Pinning the intent to a single app package makes startActivity throw when no
                    // activity in that package can handle the URL, which is why the call sits in a
                    // try block.
                    intentWhatsapp.setPackage("com.whatsapp");
                    startActivity(intentWhatsapp);
                } catch (Exception e) {
                    // WhatsApp not installed or link missing: ignore the tap
                }

            }
        });
        helpline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the other shortcut, this intent names no package, so the system picks any
                // app that can view the stored URL.
                String url = UserMemory.GIVE("linl4", HelpLineActvity.this);
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(browserIntent);

            }
        });

    }

    /**
     * Builds a fresh agent list from the JSON array returned by GET_AGET_LIST. Each element must
     * hold "wp_link", "name" and "namber" as strings; a missing key throws JSONException, which
     * drops the whole list, dismisses the dialog and toasts the message. For example, a reply of
     * [] attaches an adapter with zero rows and no toast.
     */
    private void data_from_databse() {

        progressDialog = new ProgressDialog(HelpLineActvity.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Agent List  Loading");
        progressDialog.show();

        StringRequest request = new StringRequest(Request.Method.GET, Link.GET_AGET_LIST,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The list is replaced on every reply rather than appended to, so the
                            // adapter only ever sees this response's agents, in reply order.
                            list = new ArrayList<>();
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                VeryedAgent agent = new VeryedAgent();
                                agent.setLink(jsonObject.getString("wp_link"));
                                agent.setName(jsonObject.getString("name"));
                                agent.setNumber(jsonObject.getString("namber"));
                                list.add(agent);
                            }

                            // A new adapter is attached instead of notifying an old one; it is
                            // built on the same list object filled above.
                            adapter = new Verifyagebt_Adapter(HelpLineActvity.this, list);
                            recyclerView.setAdapter(adapter);
                            progressDialog.dismiss();

                        } catch (JSONException e) {

                            progressDialog.dismiss();
                            Toast.makeText(HelpLineActvity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                            e.printStackTrace();

                        }
                    }


                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // Concatenating with "" turns a null error message into the text "null" instead of
                // passing null to makeText.
                Toast.makeText(HelpLineActvity.this, "" + error.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });

        requestQueue = Volley.newRequestQueue(HelpLineActvity.this);
        // A new queue is made per call, and stops once its request is done. Clearing its cache
        // makes the GET reach the server instead of returning a stored response.
        requestQueue.getCache().clear();
        // REQUEST_FINISHED fires once the single request is delivered or canceled, so stop() runs
        // in both cases and the per-call queue's threads end.
        requestQueue.addRequestEventListener((done, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) requestQueue.stop();
        });
        requestQueue.add(request);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving (or rotating) while the list loads: close the dialog's window and drop the reply,
        // which would otherwise reach this destroyed screen; the dropped request stops the queue.
        progressDialog.dismiss();
        // A filter that accepts every request cancels all of them, and Volley delivers nothing for
        // a canceled request, so neither listener touches this destroyed activity's views.
        requestQueue.cancelAll(pending -> true);
    }
}
