/*
 * Builds the app's home screen. It loads the signed-in user's profile from a web endpoint into the
 * "user" SharedPreferences and the header, and fetches a list of results into an auto-scrolling
 * ViewPager. It reads a "Discount" node from Firebase Realtime Database and passes it on to the
 * lottery list, and it routes taps on tiles, cards, the bottom navigation and the options menu to
 * other screens. Most destinations go through startActivityToOpen, which sends a signed-out user
 * to Regstition instead. Verification gates read the "gverifiy" preference that
 * get_USER_DATA_AND_SAVE writes, so they reflect the last successful profile load. All HTTP calls
 * share one Volley RequestQueue, which is created in onCreate and stopped in onDestroy; onDestroy
 * also cancels the slide timer and removes both database listeners.
 */
package com.selvefen.office;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.selvefen.office.Adapter.ViewpagerAdapter;
import com.selvefen.office.Link.Link;
import com.selvefen.office.Link.UserMemory;
import com.selvefen.office.activity.DepositActivity;
import com.selvefen.office.activity.ElectrickBill;
import com.selvefen.office.activity.HelpLineActvity;
import com.selvefen.office.activity.LoadImageList;
import com.selvefen.office.activity.Lottery_history;
import com.selvefen.office.activity.MobileRecharge;
import com.selvefen.office.activity.Prize;
import com.selvefen.office.activity.Regstition;
import com.selvefen.office.activity.Result;
import com.selvefen.office.activity.Validiton;
import com.selvefen.office.activity.WithdrawActivity;
import com.selvefen.office.game.Lotterylist;
import com.selvefen.office.invastsystem.InvastMainActivity;
import com.selvefen.office.model.Details;
import com.selvefen.office.model.Discount;
import com.selvefen.office.model.ResultModel;
import com.selvefen.office.send.Sendcoin;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    /**
     * loginlayout stays hidden until a profile response parses; verify, result and invast are
     * tappable tiles.
     */
    private LinearLayout loginlayout,verify,result,invast;
    /**
     * Filled from the profile response; myaaccountid also copies the "G"-prefixed user id to the
     * clipboard when tapped.
     */
    private TextView username,myaaccountid,blance;
    /**
     * Switched to the verified state only when the stored "gverifiy" value contains "veriyed".
     */
    private TextView veryfi;
    private ImageView veryfed_image;

    /**
     * Pull-to-refresh reloads the profile, the result slides and the links together.
     */
    private SwipeRefreshLayout refreshLayout;
    private CardView playButton;
    /**
     * Hidden on the first callback of the Discount listener, whether or not that node exists.
     */
    private LinearLayout progressLinearLayout;
    /**
     * Read in onCreate and again in onRefresh; the card and play lambdas capture the local
     * variable declared later in onCreate instead.
     */
    private FirebaseUser firebaseUser;

    private  CardView tips3UpCard, downTipsCard, bangkokTipsCard,
             kalyanTipsCard;


    /**
     * Stays null until the Discount node exists and has been read; it is passed to Lotterylist as
     * the "discountClass" extra.
     */
    private Discount discount;
    private LinearLayout  monytranfar, addmony, widrow, prize_List, slip,paybill,depositee,recharge;
    private BottomNavigationView bottomNavigationView;

    private FirebaseAuth firebaseAuth;
    private ViewPager viewPager;
    /**
     * firebaseDatabase serves the DocumentDetails and Discount nodes; firebaseDatabase2 is a
     * second instance that only reads "fcmKey".
     */
    private FirebaseDatabase firebaseDatabase,firebaseDatabase2;
    private InterstitialAd mInterstitialAd;
    /**
     * Backs the ViewPager adapter; getalldata clears and refills it on each successful response.
     */
    private ArrayList<ResultModel> arrayList;
    //int for setup and scroll the imamge
    private int currentPage = 0;
    /**
     * The first auto-scroll tick fires 500 ms after scheduling.
     */
    private final long DELAY_MS = 500;
    /**
     * Later ticks repeat every 3000 ms.
     */
    private final long PERIOD_MS=3000;
    /**
     * getalldata cancels the previous timer before replacing it, so at most one timer drives the
     * slides; onDestroy cancels the last one.
     */
    private Timer timer;
    /**
     * Created first in onCreate, because getlinks, getalldata and get_USER_DATA_AND_SAVE all add
     * their requests to it.
     */
    private RequestQueue requestQueue;
    /**
     * Kept so onDestroy can detach exactly these listeners from their references.
     */
    private ValueEventListener documentListener, discountListener;
    private ImageView back, next;
    /**
     * Points at the "FCM" preferences file, which holds the fetched "key" and the "isNotDataSaved"
     * flag.
     */
    private SharedPreferences sharedPreferences;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must run before any loader below, since each loader dereferences requestQueue.
        requestQueue = Volley.newRequestQueue(this);

        username = findViewById(R.id.username);
        loginlayout = findViewById(R.id.loginlayout);
        blance = findViewById(R.id.blanetext);
        myaaccountid = findViewById(R.id.myaccountid);
        result = findViewById(R.id.result);
        veryfi = findViewById(R.id.veryfed);
        veryfed_image = findViewById(R.id.veryfed_image);

        refreshLayout = findViewById(R.id.swifrefres);
        invast = findViewById(R.id.invast);

        // Subscribes this device to the topic on every launch, so messages sent to that topic
        // reach it.
        FirebaseMessaging.getInstance().subscribeToTopic("glooffic");

        invast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //check user verified or not
                if(!UserMemory.GIVE("gverifiy",MainActivity.this).contains("veriyed")){
                    // An unverified user gets an error dialog whose confirm button opens
                    // Validiton; verified users go straight to InvastMainActivity.
                    new SweetAlertDialog(MainActivity.this, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("Your Are Not Verified ")
                            .setContentText("Verify Now!")
                            .setConfirmButton("Veriy", new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    Intent intent = new Intent(MainActivity.this, Validiton.class);
                                    startActivity(intent);
                                }
                            })
                            .show();
                }
                else {
                    Intent intent=new Intent(MainActivity.this, InvastMainActivity.class);
                    startActivity(intent);
                }

            }
        });


        result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(MainActivity.this, Result.class);
                startActivity(intent);
            }
        });

        //check if user is log in or not
        firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        if(firebaseUser!=null){
            // The profile loads asynchronously, so the badge check below reads the status saved by
            // an earlier load, not by this request.
            get_USER_DATA_AND_SAVE(firebaseUser.getUid());
            //show veyfid
            if(UserMemory.GIVE("gverifiy",MainActivity.this).contains("veriyed")){
                veryfed_image.setVisibility(View.VISIBLE);
                veryfi.setText("verified");
            }

        }


        monytranfar = findViewById(R.id.monytranfar);
        addmony = findViewById(R.id.addmony);
        widrow = findViewById(R.id.widrow);
        prize_List = findViewById(R.id.prize_List);
        slip = findViewById(R.id.slip);
        verify = findViewById(R.id.verify);
        paybill=findViewById(R.id.paybill);
        depositee=findViewById(R.id.depositee);
        recharge=findViewById(R.id.recharge);



        firebaseAuth = FirebaseAuth.getInstance();
        sharedPreferences=getSharedPreferences("FCM",MODE_PRIVATE);
        // The default of true makes the first launch fetch the key; getFCMKeyAndSave stores false
        // once a value arrives, so later launches skip the fetch.
        boolean isNotDataSaved=sharedPreferences.getBoolean("isNotDataSaved",true);
        if(isNotDataSaved)getFCMKeyAndSave();




        // This local shadows the field and is the value captured by the tip-card and play-button
        // lambdas below.
        FirebaseUser firebaseUser = firebaseAuth.getCurrentUser();
        viewPager = findViewById(R.id.viewpager);
        arrayList = new ArrayList<>();

        if(firebaseUser!=null){
            get_USER_DATA_AND_SAVE(firebaseUser.getUid());
        }

        monytranfar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // "Tutorial" is routed by startActivityToOpen to Sendcoin, not to a tutorial
                // screen.
                startActivityToOpen("Tutorial");
            }
        });

        slip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "Slip" opens Lottery_history for a signed-in user.
                startActivityToOpen("Slip");
            }
        });

        prize_List.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityToOpen("Prize");
            }
        });

        addmony.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens DepositActivity directly, without the sign-in check that
                // startActivityToOpen applies to the depositee tile.
                startActivity(new Intent(MainActivity.this, DepositActivity.class));
            }
        });

        widrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityToOpen("Withdraw");
            }
        });

        verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Uses the same substring test on the stored status as the invest tile; a verified
                // user only gets a success dialog.
                if(UserMemory.GIVE("gverifiy",MainActivity.this).contains("veriyed")){
                    new SweetAlertDialog(MainActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText("You Are Alredy Veriyed")
                            .setContentText("Good Job")
                            .show();
                }
                else {
                    Intent intent = new Intent(MainActivity.this, Validiton.class);
                    startActivity(intent);
                }
            }
        });

        paybill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(MainActivity.this, ElectrickBill.class);
                startActivity(intent);
            }
        });

        depositee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityToOpen("Deposit");
            }
        });

        recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(MainActivity.this, MobileRecharge.class);
                startActivity(intent);
            }
        });




        //calling
        getalldata();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

                if (viewPager.getCurrentItem() == 0) {

                } else {

                }
                if (viewPager.getCurrentItem() == arrayList.size() - 1) {

                } else {

                }
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


        //Initialize the card variable
        tips3UpCard = findViewById(R.id.tip3Id);
        downTipsCard = findViewById(R.id.downTipId);
        bangkokTipsCard = findViewById(R.id.digit3UpId);
        kalyanTipsCard = findViewById(R.id.officialPaperId);
        playButton = findViewById(R.id.playId);

        //Progress LinearLayout
        progressLinearLayout = findViewById(R.id.progressLinearLayoutId);

        //Initialization BottomNavigationView
        bottomNavigationView = findViewById(R.id.mainBottomId);

        //Initialization firebase database variable
        firebaseDatabase = FirebaseDatabase.getInstance("https://YOUR_PROJECT_ID-default-rtdb.asia-southeast1.firebasedatabase.app/");

        //Calling the Documents details method
        getDocomentsDataAndSet();

        //Set card on click listener
        tips3UpCard.setOnClickListener(view -> {

            //Get current user status
            if (firebaseUser != null) {

                //Go to next activity
                Intent intent = new Intent(this, LoadImageList.class);
                // The "tipmode" extra tells LoadImageList which tip list to show; the four cards
                // send "3up", "down", "bankok" and "kaliyan".
                intent.putExtra("tipmode","3up");
                startActivity(intent);

            } else {

                //Show alert dialog
                showAlertDialogForLogin();
            }
        });

        //Set card on click listener
        downTipsCard.setOnClickListener(view -> {

            //Get current user status
            if (firebaseUser != null) {

                //Go to next activity
                Intent intent = new Intent(this, LoadImageList.class);
                intent.putExtra("tipmode","down");
                startActivity(intent);

            } else {

                //Show alert dialog
                showAlertDialogForLogin();
            }
        });

        //Set card on click listener
        bangkokTipsCard.setOnClickListener(view -> {

            //Get current user status
            if (firebaseUser != null) {

                //Go to next activity
                Intent intent = new Intent(this, LoadImageList.class);
                intent.putExtra("tipmode","bankok");
                startActivity(intent);

            } else {

                //Show alert dialog
                showAlertDialogForLogin();
            }
        });

        myaaccountid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Copies "G" plus the stored id, the same form the header shows after the profile
                // loads.
                ClipData clip = ClipData.newPlainText("text label", "G"+UserMemory.GIVE("gid",MainActivity.this));
                clipboard.setPrimaryClip(clip);
                Toast.makeText(MainActivity.this, "G"+UserMemory.GIVE("gid",MainActivity.this)+" ID Copyed", Toast.LENGTH_SHORT).show();
            }
        });



        //Set card on click listener
        kalyanTipsCard.setOnClickListener(view -> {

            //Get current user status
            if (firebaseUser != null) {

                //Go to next activity
                Intent intent = new Intent(this, LoadImageList.class);
                intent.putExtra("tipmode","kaliyan");
                startActivity(intent);

            } else {

                //Show alert dialog
                showAlertDialogForLogin();
            }
        });

        playButton.setOnClickListener(view -> {

            // A signed-out user is sent to Regstition without the "from" extra that
            // startActivityToOpen adds.
            if (firebaseUser == null) {

                //Go to log in activity
                Intent intent = new Intent(this, com.selvefen.office.activity.Regstition.class);
                startActivity(intent);

            } else {

                //Go to lottery list activity
                Intent intent = new Intent(this, Lotterylist.class);
                // If the Discount node has not loaded yet or does not exist, the extra carries
                // null.
                intent.putExtra("discountClass", discount);
                startActivity(intent);
            }
        });

        //Set bottom navigation on click listener
        bottomNavigationView.getMenu().getItem(0).setCheckable(false);
        // Each handled item returns true so the navigation marks it selected; an unknown id
        // returns false and leaves the selection unchanged.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                //Deposit item
                if (item.getItemId() == R.id.depositMainId) {

                    //Call start method
                    startActivityToOpen("Deposit");
                    return true;
                }

                //Withdraw item
                else if (item.getItemId() == R.id.withDrawMainId) {

                    //Call start method
                    startActivityToOpen("Withdraw");
                    return true;
                }

                //Prize item
                else if (item.getItemId() == R.id.prizeMainId) {

                    //Call start method
                    startActivityToOpen("Prize");
                    return true;
                }

                //Tutorial item
                else if (item.getItemId() == R.id.tutorialId) {

                    //Call start method
                    startActivityToOpen("Tutorial");
                    return true;
                }

                //Slip item
                else if (item.getItemId() == R.id.slipId) {

                    //Call start method
                    startActivityToOpen("Slip");
                    return true;
                }

                return false;
            }
        });



        //calling the data init method
        getlinks();
        // The listener re-reads the field firebaseUser, so it uses the user found in onCreate
        // rather than querying FirebaseAuth again.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //refresh the user dta
                if(MainActivity.this.firebaseUser!=null){
                    MainActivity.this.get_USER_DATA_AND_SAVE(MainActivity.this.firebaseUser.getUid());
                    // This badge check also reads the cached status, because the profile request
                    // just queued has not answered yet.
                    if(UserMemory.GIVE("gverifiy",MainActivity.this).contains("veriyed")){
                        veryfed_image.setVisibility(View.VISIBLE);
                        veryfi.setText("verified");
                    }
                }
                //refresh the sleder

                getalldata();
                getlinks();
                // The loaders are asynchronous, so the spinner stops right away; getalldata's
                // progress dialog covers the wait for the slides.
                refreshLayout.setRefreshing(false);
            }

        });

    }

    /**
     * Fetches a JSON object of links and saves four of them in the "user" preferences, where the
     * options menu later reads "linl3" for WhatsApp and "linl4" for the website.
     */
    private void getlinks() {

        StringRequest request=new StringRequest(Request.Method.GET,  Link.GEtLinks, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // If any of the four fields is missing, getString throws before apply, so none
                    // of the new links are saved and the error is only logged.
                    JSONObject jsonObject = new JSONObject(response);
                    SharedPreferences prefs = getSharedPreferences("user", MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();

                    editor.putString("linl1", jsonObject.getString("loginpage_image"));
                    editor.putString("linl3", jsonObject.getString("whatsapp"));
                    editor.putString("linl2", jsonObject.getString("youtube"));
                    editor.putString("linl4", jsonObject.getString("website"));

                    editor.apply();
                    editor.commit();


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure shows only a warning dialog, and any previously saved links
                // stay in place.
                new SweetAlertDialog(MainActivity.this,SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("নেট কানেকশন টি চালু করুন")
                        .setContentText("Network Error")

                        .show();
            }
        });
        // Clearing the queue's whole response cache makes this GET go to the network rather than
        // reuse a cached reply; it also drops cached entries for the other requests.
        requestQueue.getCache().clear();
        requestQueue.add(request);

    }

    /**
     * Shows a non-cancelable progress dialog and fetches a JSON array of results. Each object
     * becomes a ResultModel slide, and two or more slides start auto-scrolling. Every path
     * dismisses the dialog: success, a parse or other exception (which shows its message), and a
     * network error.
     */
    private void getalldata() {

        SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText("Loading  Result");
        pDialog.setCancelable(false);
        pDialog.show();

        StringRequest request = new StringRequest(Request.Method.GET, Link.GET_RESULT_LIMIT, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONArray jsonArray = new JSONArray(response);
                    //drop the results of an earlier load before adding the new ones
                    arrayList.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {

                        // Each element must carry all nine fields; one missing field throws and
                        // jumps to the catch, after the list has already been cleared.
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

                        arrayList.add(resultModel);
                    }

                    // A fresh adapter is attached on every load so the pager reflects the refilled
                    // list, and the pager returns to the first page.
                    ViewpagerAdapter slideShowAdapter = new ViewpagerAdapter(MainActivity.this, arrayList);
                    viewPager.setAdapter(slideShowAdapter);
                    viewPager.setCurrentItem(0);
                    pDialog.dismiss();


                    // With zero or one slide there is nothing to rotate, so no timer is started.
                    if (arrayList.size()>=2) {

                        //create handler for scrolled the image
                        final Handler handler = new Handler();
                        final Runnable Update = new Runnable() {
                            public void run() {
                                // With 3 slides, currentPage shows 0, 1 and 2, then reaches 3,
                                // which is reset to 0; the same check keeps the index in range
                                // when a reload returns a shorter list.
                                if (currentPage >= arrayList.size()) {
                                    currentPage = 0;
                                }
                                pDialog.dismiss();
                                viewPager.setCurrentItem(currentPage++, true);

                            }
                        };

                        //stop the auto scroll of an earlier load
                        if (timer != null) {
                            timer.cancel();
                        }
                        timer = new Timer(); // This will create a new Thread
                        // The first tick comes after DELAY_MS and then one every PERIOD_MS, each
                        // posting Update to the main thread.
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                handler.post(Update);
                            }
                        }, DELAY_MS, PERIOD_MS);

                    }




                } catch (Exception err) {
                    // The exception's localized message is shown as the dialog text.
                    pDialog.dismiss();
                    new SweetAlertDialog(MainActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("Some Problem")
                            .setContentText(err.getLocalizedMessage())
                            .show();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                pDialog.dismiss();
                new SweetAlertDialog(MainActivity.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("নেট কানেকশন টি চালু করুন")
                        .setContentText("Network Error")

                        .show();
            }
        });
        requestQueue.add(request);

    }

    /**
     * Reads the "fcmKey" string from the second database and stores it under "key" with the flag
     * set to false. Because addValueEventListener stays attached, every later change to that node
     * rewrites the stored key. If the node is missing, getValue returns null, and putString with
     * null removes "key" while the flag is still cleared.
     */
    private void getFCMKeyAndSave() {
        SharedPreferences.Editor editor=sharedPreferences.edit();
        firebaseDatabase2 = FirebaseDatabase.getInstance("https://YOUR_PROJECT_ID.firebaseio.com/");
        DatabaseReference databaseReference=firebaseDatabase2.getReference("fcmKey");
        databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                String key=snapshot.getValue(String.class);
                editor.putString("key",key);
                editor.putBoolean("isNotDataSaved",false);
                editor.apply();
            }

            // A cancelled read leaves "isNotDataSaved" true, so the next launch tries again.
            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    //Start activity method
    private void startActivityToOpen(String screen) {

        //Check firebase user
        FirebaseUser firebaseUser = firebaseAuth.getCurrentUser();
        // The current user is read fresh on each call; a signed-out user goes to Regstition with
        // "from" set to "Normal_Login", whatever screen was asked for.
        if (firebaseUser == null) {
            Intent intent = new Intent(this, Regstition.class);
            intent.putExtra("from","Normal_Login");
            startActivity(intent);

        } else {

            //Go to DepositActivity
            if (screen.contentEquals("Deposit")) {
                // The checks are separate ifs, but the screen names are distinct, so at most one
                // activity starts, and an unknown name starts none.
                startActivity(new Intent(this, DepositActivity.class));
            }

            //Go to WithdrawActivity
            if (screen.contentEquals("Withdraw")) {
                startActivity(new Intent(this, WithdrawActivity.class));
            }

            //Go to Prize
            if (screen.contentEquals("Prize")) {
                startActivity(new Intent(this, Prize.class));
            }

            //Go to Sendcoin
            if (screen.contentEquals("Tutorial")) {
                Intent intent = new Intent(this, Sendcoin.class);
                // The "comingFrom" extra carries the requested screen name to the opened activity.
                intent.putExtra("comingFrom",screen);
                startActivity(intent);
            }

            //Go to Lottery_history
            if (screen.contentEquals("Slip")) {
                Intent intent = new Intent(this, Lottery_history.class);
                intent.putExtra("comingFrom",screen);
                startActivity(intent);
            }
        }
    }

    //Show alert dialog method
    private void showAlertDialogForLogin() {

        //Alert Dialog for showing some notice
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
        // The dialog built here is shown when a signed-out user taps a tip card.
        builder.setTitle("নোটিশ :");
        builder.setMessage("টিপস দেখতে একাউন্ট করতে হবে ।\nআপনি কি একাউন্ট করতে রাজি আছেন ?");
        builder.setPositiveButton("হ্যা", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Confirming opens Regstition with the same "from" extra that startActivityToOpen
                // uses.
                Intent intent = new Intent(MainActivity.this, Regstition.class);
                intent.putExtra("from","Normal_Login");
                startActivity(intent);
            }
        });
        builder.setNegativeButton("না", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
        // The dialog can be dismissed by back or an outside tap, as well as by the negative
        // button.
        alert.setCancelable(true);
    }

    //Get documents details method
    private void getDocomentsDataAndSet() {

        // The listener fires once with the current value and again on each change, and hands the
        // snapshot, mapped to Details, to setdataInField.
        DatabaseReference databaseReference = firebaseDatabase.getReference("DocumentDetails");
        // The returned listener is stored so onDestroy can remove it from the same
        // "DocumentDetails" reference.
        documentListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                //Document details class
                Details details = snapshot.getValue(Details.class);

                //Set details in the field
                setdataInField(details);

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        DatabaseReference databaseReference2 = firebaseDatabase.getReference("Discount");
        // When the node is absent, discount keeps its previous value (null on first load), but the
        // progress layout is still hidden.
        discountListener = databaseReference2.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                if (snapshot.exists()) {

                    //Discount class
                    discount = snapshot.getValue(Discount.class);
                }

                //Progress linearLayout
                progressLinearLayout.setVisibility(View.GONE);
            }

            // On cancellation only a toast with the error is shown, and the progress layout stays
            // visible.
            @Override
            public void onCancelled(@NonNull DatabaseError error) {

                //show message using toast
                Toast.makeText(MainActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops ticks from posting slide changes to a pager whose activity is
        // gone.
        if (timer != null) {
            timer.cancel();
        }
        // Listeners are removed from freshly obtained references to the same paths, which detaches
        // the instances stored in onCreate.
        firebaseDatabase.getReference("DocumentDetails").removeEventListener(documentListener);
        firebaseDatabase.getReference("Discount").removeEventListener(discountListener);
        // Stopping the queue halts its dispatcher threads, so requests still queued are not
        // processed after the activity ends.
        requestQueue.stop();
    }

    //Set data in field method
    private void setdataInField(Details details) {


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        //Menu create
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // Inflates main_menu, which holds the share, WhatsApp and help-line items handled below.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        //Item Selected
        if (item.getItemId() == R.id.shareId) {
            shareApps();
        }

        // The WhatsApp item opens the "linl3" URL saved by getlinks, and setPackage restricts the
        // intent to the WhatsApp app.
        if (item.getItemId() == R.id.idWhatsApp) {
            Intent intentWhatsapp = new Intent(Intent.ACTION_VIEW);
            String url = UserMemory.GIVE("linl3",MainActivity.this);
            intentWhatsapp.setData(Uri.parse(url));
            intentWhatsapp.setPackage("com.whatsapp");
            startActivity(intentWhatsapp);
        }


        if (item.getItemId() == R.id.helpLineId) {
            startActivity(new Intent(this, HelpLineActvity.class));
        }



        // Handled items fall through to the superclass as well, whose return value decides the
        // result.
        return super.onOptionsItemSelected(item);
    }

    //Open whatsApp method
    private void openWhatsApp() {

        // Formats the phone number and message into the query of a click-to-chat link and opens it
        // with ACTION_VIEW.
        String phoneNumberWithCountryCode = "+8800000000000";
        String message = "Hello,\n";

        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                String.format("https://api.whatsapp.com/send?phone=%s&text=%s", phoneNumberWithCountryCode, message))));
    }


    //Open website link
    private void shareApps() {

        // Despite its name, shareApps opens the website URL saved under "linl4" by getlinks in a
        // browser.
        String url=UserMemory.GIVE("linl4",MainActivity.this);
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(browserIntent);
    }


    /**
     * Posts the uid as a form field and copies the returned profile into the "user" preferences
     * under keys prefixed with "g". Server names map with small changes, for example
     * account_statuas becomes gaccount_status and veryfy_status becomes gverifiy. It then fills
     * the header. Any exception, such as a missing field or a non-JSON reply, signs the user out
     * and opens Regstition, while a network error only shows a warning dialog.
     */
    public void get_USER_DATA_AND_SAVE(final String uid){
        StringRequest request=new StringRequest(Request.Method.POST, Link.GET_USERDATA, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);




                    SharedPreferences prefs = getSharedPreferences("user", MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();

                    editor.putString("gid",jsonObject.getString("id"));

                    editor.putString("guid",jsonObject.getString("uid"));
                    editor.putString("gname",jsonObject.getString("name"));
                    editor.putString("gpassword",jsonObject.getString("password"));
                    editor.putString("gtotalcoin",jsonObject.getString("totalcoin"));
                    editor.putString("gaccount_status",jsonObject.getString("account_statuas"));
                    editor.putString("gtotalbetwon",jsonObject.getString("total_bet_win"));
                    editor.putString("gtotalbetloss",jsonObject.getString("to_bet_loss"));
                    editor.putString("gtotal_coin_win",jsonObject.getString("total_coin_won"));
                    editor.putString("gtotalcoinloss",jsonObject.getString("total_coin_loss"));
                    editor.putString("gmember",jsonObject.getString("member"));
                    editor.putString("grefcode",jsonObject.getString("refcode"));
                    editor.putString("gphone",jsonObject.getString("phone"));
                    editor.putString("gjoindate",jsonObject.getString("joindate"));
                    editor.putString("gcountry",jsonObject.getString("county"));
                    editor.putString("gcurency",jsonObject.getString("curency"));
                    editor.putString("gverifiy",jsonObject.getString("veryfy_status"));

                    // commit writes synchronously before the header is updated, so screens opened
                    // afterwards read the new values.
                    editor.commit();
                    editor.apply();


//set all data
                    username.setText(jsonObject.getString("name"));
                    blance.setText(jsonObject.getString("totalcoin"));
                    myaaccountid.setText("ID: G"+jsonObject.getString("id"));
                    // The account header becomes visible only after every field above has parsed.
                    loginlayout.setVisibility(View.VISIBLE);

                }
                catch (Exception e) {

                    // Signing out here clears the Firebase session, so the next launch treats the
                    // user as signed out.
                    firebaseAuth.signOut();
                    Intent intent=new Intent(MainActivity.this,Regstition.class);

                    startActivity(intent);

                }



            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                new SweetAlertDialog(MainActivity.this,SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("নেট কানেকশন টি চালু করুন")
                        .setContentText("Network Error")

                        .show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // getParams supplies the form-encoded body of this POST; it carries only the uid
                // passed in.
                final Map<String ,String>map=new HashMap<>();
                map.put("uid",uid);
                return map;
            }
        };

        requestQueue.add(request);


    }

}
