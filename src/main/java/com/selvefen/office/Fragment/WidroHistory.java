/*
 * Loads the history records for the stored user from a server endpoint and shows them in a
 * vertical RecyclerView, or a no-record label when the list comes back empty. onCreateView
 * prepares the list view and starts one POST request. Its success callback parses a JSON array
 * into Historymodel objects and installs a new HistoryAdapter, while parse and network failures
 * are reported as toasts.
 */
package com.selvefen.office.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.selvefen.office.Link.Link;
import com.selvefen.office.Link.UserMemory;
import com.selvefen.office.R;
import com.selvefen.office.activity.HistoryAdapter;
import com.selvefen.office.model.Historymodel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class WidroHistory extends Fragment {
    private RecyclerView recyclerView;
    private HistoryAdapter adapter;
    private ArrayList<Historymodel> list;
    /**
     * Made visible only when the server returns an empty array.
     */
    private TextView noreord;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_widro_history, container, false);

        recyclerView=view.findViewById(R.id.widrow_history);
        // A fixed size lets RecyclerView skip re-measuring itself when adapter contents change.
        recyclerView.setHasFixedSize(true);
        noreord=view.findViewById(R.id.norecord);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false));
        getdata_from_database();
        return view;
    }

    /**
     * Each call builds its own Volley queue for a single request and stops that queue once the
     * request finishes, so no queue outlives the call.
     */
    private void getdata_from_database() {

        StringRequest request=new StringRequest(Request.Method.POST, Link.GET_WIDROW_HISTORY, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Skips the response once the fragment is detached, because the adapter and toasts
                // need the activity.
                if (getActivity() == null) return;
                list=new ArrayList<>();
                list.clear();
                try {
                    // Every element must carry the coin, date, methord, status, taka and txid
                    // keys; a missing key or a body that is not an array throws and ends in the
                    // toast below, with no list shown.
                    JSONArray array=new JSONArray(response);
                    for(int i=0;i<array.length();i++)
                    {
                        JSONObject object=array.getJSONObject(i);
                        Historymodel model=new Historymodel();
                        model.setCoin(object.getString("coin"));
                        model.setDate(object.getString("date"));
                        model.setMethord(object.getString("methord"));
                        model.setStatus(object.getString("status"));
                        model.setTaka(object.getString("taka"));
                        model.setTrxid(object.getString("txid"));
                        list.add(model);
                    }
                    // An empty array only reveals the no-record label and sets no adapter.
                    if (list.size()==0){
                        noreord.setVisibility(View.VISIBLE);
                    }
                    else {
                        adapter=new HistoryAdapter(getActivity(),list);
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    // The message is prefixed with an empty string so that a null message still
                    // prints as text.
                    Toast.makeText(getActivity(), ""+e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), ""+error.getLocalizedMessage(), Toast.LENGTH_SHORT).show();

            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> param=new HashMap<>();
                // The value stored under the guid key is sent as the uid form field of the POST
                // body.
                param.put("uid", UserMemory.GIVE("guid",getActivity()));
                return param;

            }
        };
        RequestQueue queue= Volley.newRequestQueue(getActivity());
        // Stops the queue after the request has finished, whether it succeeded or failed, which
        // shuts down the queue's dispatcher threads.
        queue.addRequestEventListener((done, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) queue.stop();
        });
        queue.add(request);

    }
}
