/*
 * Shows the signed-in user's lottery history in a vertical list. onCreate sets up the RecyclerView
 * and immediately starts one POST request, and its Volley callbacks turn the JSON reply into
 * MylotteryHistory rows for the Lotteryhistory adapter. A non-cancelable progress dialog stays up
 * from the start of the request until a callback dismisses it, so the screen is blocked while
 * loading. The dialog and the request queue are fields because onDestroy must reach them to close
 * the dialog and cancel a reply still in flight. Parse failures and network failures both end in
 * an error dialog, with no adapter attached.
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

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.selvefen.office.Adapter.Lotteryhistory;
import com.selvefen.office.Link.Link;
import com.selvefen.office.Link.UserMemory;
import com.selvefen.office.R;
import com.selvefen.office.model.MylotteryHistory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Lottery_history extends AppCompatActivity {

    /**
     * List host; a new adapter replaces the old one on each successful load instead of the old one
     * being updated.
     */
    private RecyclerView recyclerView;
    /**
     * Rows built from the latest reply; a new list is created for each response, so the adapter
     * never sees rows from an earlier load.
     */
    private ArrayList<MylotteryHistory> list;
    private Lotteryhistory adpter;
    /**
     * Empty-state label, made visible only when the reply parses to zero rows; nothing in this
     * class hides it again.
     */
    private TextView nodata;
    /**
     * Created in getData_Fromdatabase, which onCreate always runs, so onDestroy can dismiss it
     * without a null check.
     */
    private SweetAlertDialog pDialog;
    /**
     * One queue per load, kept so onDestroy can cancel pending requests and stop the queue's
     * threads.
     */
    private RequestQueue requestQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery_history);
        recyclerView=findViewById(R.id.lotteryhistory);
        // A fixed size lets RecyclerView skip re-measuring itself when the adapter's contents
        // change, because the list area's size does not depend on the row count.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        nodata=findViewById(R.id.nodatas);


        // Loading runs once per activity instance and there is no refresh, so a new load needs the
        // activity to be recreated.
        getData_Fromdatabase();

    }

    private void getData_Fromdatabase()
    {
        // PROGRESS_TYPE shows a spinner; because the dialog is non-cancelable the back key won't
        // close it, so only the callbacks or onDestroy end it.
        pDialog = new SweetAlertDialog( this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText("Loading History");
        pDialog.setCancelable(false);
        pDialog.show();
        // POST to the history endpoint; the body carries only the user id from getParams, and the
        // reply must be a JSON array with one object per history entry.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Link.GET_LOTTERY_HISTORY, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try{
                // Rows start empty on each reply, so a repeated response never appends to old
                // rows.
                list=new ArrayList<>();
                list.clear();

                // A reply that is not a JSON array, such as a plain text message, throws here and
                // lands in the catch below, which shows the exception message.
                JSONArray jsonArray=new JSONArray(response);
                for(int i=0;i<jsonArray.length();i++)
                {
                    JSONObject jsonObject=jsonArray.getJSONObject(i);
                    MylotteryHistory my=new MylotteryHistory();

                    // getString throws when a key is absent, so every key read below must be
                    // present in every object, or the whole load fails rather than just that row.
                    my.setIcon(jsonObject.getString("icon"));

                    // A JSON null reads back from getString as the text "null", and such slots are
                    // skipped so the model field keeps its default. The test is a substring match,
                    // so any value that contains "null" is skipped the same way.
                    String CO1=jsonObject.getString("coin1");
                    if(!CO1.contains("null"))
                    {
                        my.setCoin1(CO1);
                    }
                    String CO2=jsonObject.getString("coin2");
                    if(!CO2.contains("null"))
                    {
                        my.setCoin2(CO2);
                    }

                    String CO3=jsonObject.getString("coin3");
                    if(!CO3.contains("null"))
                    {
                        my.setCoin3(CO3);
                    }

                    String CO4=jsonObject.getString("coin4");
                    if(!CO4.contains("null"))
                    {
                        my.setCoin4(CO4);
                    }
                    String CO5=jsonObject.getString("coin5");
                    if(!CO5.contains("null"))
                    {
                        my.setCoin5(CO5);
                    }

                    String CO6=jsonObject.getString("coin6");

                    if(!CO6.contains("null"))
                    {
                        my.setCoin6(CO6);
                    }

                    String CO7=jsonObject.getString("coin7");
                    if(!CO7.contains("null"))
                    {
                        my.setCoin7(CO7);
                    }
                    String CO8=jsonObject.getString("coin8");
                    if(!CO8.contains("null"))
                    {
                        my.setCoin8(CO8);
                    }
                    String CO9=jsonObject.getString("coin9");
                    if(!CO9.contains("null"))
                    {
                        my.setCoin9(CO9);
                    }
                    String CO10=jsonObject.getString("coin10");
                    if(!CO10.contains("null"))
                    {
                        my.setCoin10(CO10);
                    }
                    String CO11=jsonObject.getString("coin11");
                    if(!CO11.contains("null"))
                    {
                        my.setCoin11(CO11);
                    }
                    String CO12=jsonObject.getString("coin12");
                    if(!CO12.contains("null"))
                    {
                        my.setCoin12(CO12);
                    }

                    String CO13=jsonObject.getString("coin13");
                    if(!CO13.contains("null"))
                    {
                        my.setCoin13(CO13);
                    }
                    String CO14=jsonObject.getString("coin14");
                    if(!CO14.contains("null"))
                    {
                        my.setCoin14(CO14);
                    }
                    String CO15=jsonObject.getString("coin15");
                    if(!CO15.contains("null"))
                    {
                        my.setCoin15(CO15);
                    }

                    String CO16=jsonObject.getString("coin16");
                    if(!CO16.contains("null"))
                    {
                        my.setCoin16(CO16);
                    }
                    String CO17=jsonObject.getString("coin17");
                    if(!CO17.contains("null"))
                    {
                        my.setCoin17(CO17);
                    }
                    String CO18=jsonObject.getString("coin18");
                    if(!CO18.contains("null"))
                    {
                        my.setCoin18(CO18);
                    }
                    String CO19=jsonObject.getString("coin19");
                    if(!CO19.contains("null"))
                    {
                        my.setCoin19(CO19);
                    }
                    String CO20=jsonObject.getString("coin20");
                    if(!CO20.contains("null"))
                    {
                        my.setCoin20(CO20);
                    }


                    // The twenty number slots follow the same rule as the coin slots: each one is
                    // set only when its text does not contain "null".
                    String NU1=jsonObject.getString("number1");
                    if(!NU1.contains("null"))
                    {
                        my.setNumber1(NU1);
                    }
                    String NU2=jsonObject.getString("number2");
                    if(!NU2.contains("null"))
                    {
                        my.setNumber2(NU2);
                    }
                    String NU3=jsonObject.getString("number3");
                    if(!NU3.contains("null"))
                    {
                        my.setNumber3(NU3);
                    }
                    String NU4=jsonObject.getString("number4");
                    if(!NU4.contains("null"))
                    {
                        my.setNumber4(NU4);
                    }

                    String NU5=jsonObject.getString("number5");
                    if(!NU5.contains("null"))
                    {
                        my.setNumber5(NU5);
                    }
                    String NU6=jsonObject.getString("number6");
                    if(!NU6.contains("null"))
                    {
                        my.setNumber6(NU6);
                    }
                    String NU7=jsonObject.getString("number7");
                    if(!NU7.contains("null"))
                    {
                        my.setNumber7(NU7);
                    }

                    String NU8=jsonObject.getString("number8");
                    if(!NU8.contains("null"))
                    {
                        my.setNumber8(NU8);
                    }
                    String NU9=jsonObject.getString("number9");
                    if(!NU9.contains("null"))
                    {
                        my.setNumber9(NU9);
                    }
                    String NU10=jsonObject.getString("number10");
                    if(!NU10.contains("null"))
                    {
                        my.setNumber10(NU10);
                    }

                    String NU11=jsonObject.getString("number11");
                    if(!NU11.contains("null"))
                    {
                        my.setNumber11(NU11);
                    }
                    String NU12=jsonObject.getString("number12");
                    if(!NU12.contains("null"))
                    {
                        my.setNumber12(NU12);
                    }
                    String NU13=jsonObject.getString("number13");
                    if(!NU13.contains("null"))
                    {
                        my.setNumber13(NU13);
                    }
                    String NU14=jsonObject.getString("number14");
                    if(!NU14.contains("null"))
                    {
                        my.setNumber14(NU14);
                    }

                    String NU15=jsonObject.getString("number15");
                    if(!NU15.contains("null"))
                    {
                        my.setNumber15(NU15);
                    }
                    String NU16=jsonObject.getString("number16");
                    if(!NU16.contains("null"))
                    {
                        my.setNumber16(NU16);
                    }
                    String NU17=jsonObject.getString("number17");
                    if(!NU17.contains("null"))
                    {
                        my.setNumber17(NU17);
                    }
                    String NU18=jsonObject.getString("number18");
                    if(!NU18.contains("null"))
                    {
                        my.setNumber18(NU18);
                    }
                    String NU19=jsonObject.getString("number19");
                    if(!NU19.contains("null"))
                    {
                        my.setNumber19(NU19);
                    }
                    String NU20=jsonObject.getString("number20");
                    if(!NU20.contains("null"))
                    {
                        my.setNumber20(NU20);    }






                    // Unlike the coin and number slots, the ramcoin values and the fields after
                    // them are copied with no null check, so a JSON null reaches the model as the
                    // text "null".
                    my.setRamcoin1(jsonObject.getString("ramcoin1"));
                    my.setRamcoin2(jsonObject.getString("ramcoin2"));
                    my.setRamcoin3(jsonObject.getString("ramcoin3"));
                    my.setRamcoin4(jsonObject.getString("ramcoin4"));
                    my.setRamcoin5(jsonObject.getString("ramcoin5"));
                    my.setRamcoin6(jsonObject.getString("ramcoin6"));
                    my.setRamcoin7(jsonObject.getString("ramcoin7"));
                    my.setRamcoin8(jsonObject.getString("ramcoin8"));
                    my.setRamcoin9(jsonObject.getString("ramcoin9"));
                    my.setRamcoin10(jsonObject.getString("ramcoin10"));
                    my.setRamcoin11(jsonObject.getString("ramcoin11"));
                    my.setRamcoin12(jsonObject.getString("ramcoin12"));
                    my.setRamcoin13(jsonObject.getString("ramcoin13"));
                    my.setRamcoin14(jsonObject.getString("ramcoin14"));
                    my.setRamcoin15(jsonObject.getString("ramcoin15"));
                    my.setRamcoin16(jsonObject.getString("ramcoin16"));
                    my.setRamcoin17(jsonObject.getString("ramcoin17"));
                    my.setRamcoin18(jsonObject.getString("ramcoin18"));
                    my.setRamcoin19(jsonObject.getString("ramcoin19"));
                    my.setRamcoin20(jsonObject.getString("ramcoin20"));
                    my.setTotalcoin(jsonObject.getString("totalcoin"));
                    my.setTime(jsonObject.getString("time"));
                    my.setTrype(jsonObject.getString("type"));
                    my.setLotteryname(jsonObject.getString("lotteryname"));

                    // Rows keep the order of the server's array; nothing here sorts them.
                    list.add(my);
                }
                // An empty array still reaches the adapter below, so the list is blank behind the
                // now-visible empty-state label.
                if(list.size()<=0)
                {
                    nodata.setVisibility(View.VISIBLE);
                }
                // The adapter gets this same list instance; a new adapter for each load replaces
                // whatever the RecyclerView held.
                adpter=new Lotteryhistory(Lottery_history.this,list);
                recyclerView.setAdapter(adpter);

                // Dismissed last, so the dialog covers the screen until the list is attached.
                pDialog.dismiss();}
                catch (Exception e)
                {
                    // Dismissing first keeps the progress spinner from staying under the error
                    // dialog. Any JSON or parsing exception, including a missing key in any row,
                    // ends here with no rows shown.
                    pDialog.dismiss();
                    new SweetAlertDialog(Lottery_history.this, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("No  History Found")
                            .setContentText(e.getLocalizedMessage())
                            .show();
                }


            }


        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network, timeout or HTTP failures get the same handling as a parse failure, with
                // Volley's message as the detail text.
                pDialog.dismiss();
                new SweetAlertDialog(Lottery_history.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("No History Found")
                        .setContentText(error.getLocalizedMessage())
                        .show();
            }

        }){

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls this when it builds the request body, so the id is read from
                // UserMemory when the request is sent, not when the request object is created.
                Map<String, String> params = new HashMap<String, String>();
                params.put("uid", UserMemory.GIVE("guid",Lottery_history.this));
                return params;
            }
        };

        // A new queue is made for each load; onDestroy relies on this field holding the queue used
        // here.
        requestQueue = Volley.newRequestQueue(Lottery_history.this);

        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving (or rotating) while the history loads: close the dialog's window and drop the reply,
        // which would otherwise reach this destroyed screen, then let the queue's threads end.
        pDialog.dismiss();
        requestQueue.cancelAll(pending -> true);
        requestQueue.stop();
    }
}
