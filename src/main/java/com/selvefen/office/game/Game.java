/*
 * Runs a bet-entry screen. It asks the server for the bet-type settings of the game named in the
 * launching Intent, lets the user fill up to twenty rows of a number, a coin amount and a third
 * amount, keeps a discounted total current while they type, and posts the bet. onCreate starts
 * get_gamedata, whose response fills the spinner and the cata* settings that every later check
 * reads; getlaoutid then binds the row fields and attaches watchers that call setDisplay, setGame
 * and tuchnabole. The start button runs getcount, which compares the stored balance with
 * totalBetcoin and hands off to set_gamesetup. set_gamesetup validates each used row, copies the
 * fields through collect_lotterydata and opens a confirm dialog whose button calls startLotteay,
 * all sharing one RequestQueue that onDestroy stops.
 */
package com.selvefen.office.game;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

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
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Holds all state in plain fields: the sixty row fields, the strings copied from them for sending,
 * the totals, and the per-type settings from the server. The settings stay null until the
 * get_gamedata response has been parsed, so before then every comparison of the spinner text
 * against a cata* name fails. setDisplay, setGame, tuchnabole, getcount and set_gamesetup all read
 * the same spinner selection at the moment they run, so changing the type between keystrokes
 * changes what each of them sees.
 */
public class Game extends AppCompatActivity {

    /**
     * Outputs written by setDisplay: totalcoinsum shows the raw sum of every coin and third field,
     * discount shows the amount taken off, and betcoin shows the sum after the discount. date is
     * filled once in onCreate with the moment of creation and is not updated again.
     */
    private TextView totalcoinsum, discount, betcoin, date;
    /**
     * AFTER_DESCOUNT_TOTAL and totalBetcoin are both assigned in setDisplay and hold the same
     * after-discount figure each time it runs. totalBetcoin is the one getcount compares with the
     * balance and startLotteay sends, so any path that changes the fields must pass through
     * setDisplay before those two run.
     */
    private float AFTER_DESCOUNT_TOTAL, bonas, totalBetcoin;
    /**
     * The bet-type picker. Its adapter is set only when the get_gamedata response parses, so
     * before that getSelectedItem returns null; callers either guard against null or wrap the
     * selection in String.valueOf, which turns it into the text "null".
     */
    private Spinner selectgane;
    /**
     * names and lotteryid come from the Intent extras gamename and id. names is the value
     * get_gamedata posts to select the game settings and is also shown in the header; lotteryid is
     * read only when the bet is sent.
     */
    private String totalcoin, names, lotteryid;


    /**
     * Text of each row's number field as copied by collect_lotterydata, posted as lotteryN. The
     * suffix is the row number; 17 and 10 are only declared out of order, and every use pairs
     * NUMBERn with row n.
     */
    private String NUMBER1, NUMBER2, NUMBER3, NUMBER4, NUMBER5, NUMBER6, NUMBER7, NUMBER8, NUMBER9, NUMBER17, NUMBER10;
    private String NUMBER11, NUMBER12, NUMBER13, NUMBER14, NUMBER15, NUMBER16, NUMBER18, NUMBER19, NUMBER20;
    /**
     * Text of each row's coin field as copied by collect_lotterydata and posted as coinN. Inside
     * setDisplay, int locals with the same names shadow these string members, so the arithmetic
     * there never touches these.
     */
    private String COIN1, COIN2, COIN3, COIN4, COIN5, COIN6, COIN7, COIN8, COIN9, COIN17, COIN10;
    private String COIN11, COIN12, COIN13, COIN14, COIN15, COIN16, COIN18, COIN19, COIN20;

    /**
     * Text of each row's third field (rnumberN) as copied by collect_lotterydata and posted as
     * ramcoinN.
     */
    private String Rumbel1, Rumbel2, Rumbel3, Rumbel4, Rumbel5, Rumbel6, Rumbel7, Rumbel8, Rumbel9, Rumbel17, Rumbel10;
    private String Rumbel11, Rumbel12, Rumbel13, Rumbel14, Rumbel15, Rumbel16, Rumbel18, Rumbel19, Rumbel20;

    /**
     * Second copy of each row's number text, set from NUMBERn whenever NUMBERn is set and reset
     * together with it, posted under the ramN keys.
     */
    private String rumberlnumber1, rumberlnumber2, rumberlnumber3, rumberlnumber4, rumberlnumber5, rumberlnumber6, rumberlnumber7, rumberlnumber8, rumberlnumber9, rumberlnumber17, rumberlnumber10;
    private String rumberlnumber11, rumberlnumber12, rumberlnumber13, rumberlnumber14, rumberlnumber15, rumberlnumber16, rumberlnumber18, rumberlnumber19, rumberlnumber20;


    /**
     * Row fields bound by getlaoutid. For each n from 1 to 20, numbern holds the bet number, coinn
     * an amount and rnumbern a third amount. setDisplay, set_gamesetup, collect_lotterydata and
     * the watchers all rely on numbern, coinn and rnumbern belonging to the same row, so an index
     * mixed up in any of them would validate, total or send the wrong field.
     */
    private EditText number1, number2, number3, number4, number5, number6, number7, number8, number9;
    private EditText number11, number12, number13, number14, number15, number16, number17, number18, number19;
    private EditText number10, coin1, coin2, coin3, coin4, coin5, coin6, coin7, coin8, coin9;
    private EditText coin17, coin18, coin19, coin10, coin11, coin12, coin13, coin14, coin15, coin16;

    /**
     * Third field of each row. tuchnabole decides whether it can take focus for the selected type,
     * setDisplay adds its integer value into the total exactly like the coin, and set_gamesetup
     * requires it to be filled only when the type's column setting is 3.
     */
    private EditText rnumber1, rnumber2, rnumber3, rnumber4, rnumber5, rnumber6, rnumber7, rnumber8, rnumber9;
    private EditText rnumber11, rnumber12, rnumber13, rnumber14, rnumber15, rnumber16, rnumber17, rnumber18, rnumber19;
    private EditText rnumber10, rnumber20, coin20, number20;


    /**
     * Containers for rows 6 to 20, bound by getlaoutid and made visible one per click, in
     * ascending order, by the add-line handler in onCreate.
     */
    private RelativeLayout layout6, layout7, layout8, layout9, layout10, layout11, layout12, layout13, layout14,layout15;
    private RelativeLayout layout16, layout17, layout18, layout19, layout20;


    private int max = 3;

    /**
     * name shows the game name from the Intent, and time shows the date and time formatted when
     * the screen was created.
     */
    private TextView name, time;
    /**
     * Number of the next container to reveal. It starts at 6 and rises by one per click while it
     * is between 6 and 20; once it reaches 21 no branch of the handler matches and further clicks
     * do nothing.
     */
    private int layview = 6;


    //GAME SETUP
    private String cata1, cata2, cata3, cata4, cata5, cata6;
    /**
     * Per-type settings from the server, index k matching catak, the type name shown in the
     * spinner and matched against its selection. The _col value is compared with "3" to decide
     * whether the third field is editable and required, _dig is the exact number of characters a
     * bet number must have, and _des is the discount percentage that setDisplay parses as a float.
     */
    private String cata1_col, cata2_col, cata3_col, cata4_col, cata5_col, cata6_col;
    private String cata1_dig, cata2_dig, cata3_dig, cata4_dig, cata5_dig, cata6_dig;
    private String cata1_des, cata2_des, cata3_des, cata4_des, cata5_des, cata6_des;

    String arraySpinner[] = {"Select Your Bet Type", "3UP Game", "Down Game", "3UP Single Digit",
            "Down Single Digit", "3UP Game Total", "Down Game Total"};


    /**
     * Entries for the spinner adapter, appended by the get_gamedata response: the prompt first,
     * then cata1 to cata6, so position 0 is always the prompt text that getcount and setDisplay
     * recognise and treat as no type chosen.
     */
    private ArrayList<String> list = new ArrayList<String>();

    /**
     * The one request queue of this screen, made by get_gamedata and stopped in onDestroy.
     */
    private RequestQueue requestQueue;

    /**
     * Raw sum of every coin and third field before the discount, written only by setDisplay and
     * shown in totalcoinsum.
     */
    private float TOTALCOIN = 0f;


    /**
     * Builds the screen in a fixed order: reads the Intent extras, starts the game-data request,
     * then binds the rows through getlaoutid and sets the two click handlers. Volley delivers the
     * response on the main thread after onCreate has returned, so the row fields are always bound
     * by the time the spinner is filled and its first selection can reach the watchers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_game);
        totalcoinsum = findViewById(R.id.totalcoin_main);
        discount = findViewById(R.id.discountcoin);
        betcoin = findViewById(R.id.betcoin);
        bonas = 10f;

        date = findViewById(R.id.date);
        // Formats the current moment in the default locale's date-time style. The same kind of
        // value is produced again below for the time view, so both labels show the moment of
        // creation and neither of them updates afterwards.
        String currentDateTimeStrings = DateFormat.getDateTimeInstance().format(new Date());

        date.setText("" + currentDateTimeStrings);

        selectgane = findViewById(R.id.selectgame);


        name = findViewById(R.id.lottery_name);
        final Intent intent = getIntent();
        // The gamename extra is both shown in the header and posted by get_gamedata as the key
        // that selects the game settings, so the header can show a name the server later rejects.
        names = intent.getStringExtra("gamename");


        //page title & header
        String massage = intent.getStringExtra("massage");
        TextView titile = findViewById(R.id.titiles);
        // Path of the header image, appended to Link.IMAGEURL to form the address Picasso loads.
        String URl = intent.getStringExtra("image");

        CircleImageView imageView = findViewById(R.id.imagetitile);
        // The title is the massage extra exactly as passed; TextView shows a null text as empty,
        // so a missing extra leaves the title blank.
        titile.setText(massage);

        // Only exceptions thrown while starting the load are caught, and they are dropped so the
        // rest of onCreate still runs; the header view then keeps whatever image the layout gives
        // it.
        try {
            Picasso.get().load(Link.IMAGEURL + URl).into(imageView);
        } catch (Exception e) {
        }


        // Stored for startLotteay, which sends it under the key lotteryid with every bet.
        lotteryid = intent.getStringExtra("id");

        // Runs before the row views are bound, which works because the response is handled later.
        // Until it arrives the spinner has no adapter, the cata* settings are null, and typing
        // into a number field makes setGame mark any non-empty number because no type matches.
        get_gamedata(names);

        name.setText(names);
        time = findViewById(R.id.time);
        String currentDateTimeString = DateFormat.getDateTimeInstance().format(new Date());

        // Set once; like the date label, this text is not refreshed while the screen stays open.
        time.setText("" + currentDateTimeString);

        // Must run before the user can type, because every watcher it attaches calls setDisplay,
        // which reads all forty coin and third fields of the twenty rows.
        getlaoutid();

        Button button = findViewById(R.id.startlottery);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press starts the whole chain of type check, balance check, row validation
                // and confirmation from scratch; the button is not disabled while a request is
                // pending, so every press can open a new dialog.
                getcount();

            }
        });


        // show one more bet line per click
        TextView addmoreview = findViewById(R.id.addmoreline);
        // Each click reveals the container numbered layview and then advances it. Example: the
        // first click shows layout6 and sets layview to 7; the fifteenth click shows layout20 and
        // sets it to 21, after which no branch matches and clicks change nothing. No branch hides
        // a container again, so revealed rows stay on screen until the activity ends.
        addmoreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (layview == 6) {
                    layout6.setVisibility(View.VISIBLE);
                    layview++;
                } else if (layview == 7) {
                    layout7.setVisibility(View.VISIBLE);
                    layview++;
                } else if (layview == 8) {
                    layout8.setVisibility(View.VISIBLE);
                    layview++;
                } else if (layview == 9) {
                    layout9.setVisibility(View.VISIBLE);
                    layview++;
                } else if (layview == 10) {
                    layout10.setVisibility(View.VISIBLE);
                    layview++;
                } else if (layview == 11) {
                    layout11.setVisibility(View.VISIBLE);
                    layview++;

                } else if (layview == 12) {
                    layout12.setVisibility(View.VISIBLE);
                    layview++;

                } else if (layview == 13) {
                    layout13.setVisibility(View.VISIBLE);
                    layview++;

                } else if (layview == 14) {
                    layout14.setVisibility(View.VISIBLE);
                    layview++;

                } else if (layview == 15) {
                    layout15.setVisibility(View.VISIBLE);
                    layview++;

                } else if (layview == 16) {
                    layout16.setVisibility(View.VISIBLE);
                    layview++;

                } else if (layview == 17) {
                    layout17.setVisibility(View.VISIBLE);
                    layview++;

                } else if (layview == 18) {
                    layout18.setVisibility(View.VISIBLE);
                    layview++;

                } else if (layview == 19) {
                    layout19.setVisibility(View.VISIBLE);
                    layview++;

                } else if (layview == 20) {
                    layout20.setVisibility(View.VISIBLE);
                    layview++;

                }
            }
        });


    }

    /**
     * Stops the queue that get_gamedata created. onCreate always calls get_gamedata before the
     * activity can be destroyed, so the field is set when this runs; after stop the queue's
     * dispatchers no longer process its pending requests.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestQueue.stop();
    }

    /**
     * Shows a modal progress dialog, posts the game name to Link.GET_GAMEINFO and, on a JSON
     * reply, fills the spinner list and the six sets of type settings. Any exception while
     * parsing, such as a body that is not JSON or a missing key, drops into the catch, which
     * closes the progress dialog and reports that the name did not match. A transport error shows
     * Volley's message instead. The progress dialog cannot be cancelled by the user, so each of
     * these paths must dismiss it.
     */
    private void get_gamedata(final String names) {

        // Local to this call and captured by both listeners; each path through them dismisses it
        // before showing anything else.
        final SweetAlertDialog pDialog = new SweetAlertDialog(Game.this, SweetAlertDialog.PROGRESS_TYPE);
        // The progress bar colour is given in the #RRGGBB form that Color.parseColor accepts.
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText("Loading");
        pDialog.setCancelable(false);
        pDialog.setCancelable(false);
        pDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                Link.GET_GAMEINFO, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The JSONObject constructor throws if the body is not a JSON object, which
                    // sends control to the catch below before anything is added to the list.
                    JSONObject jsonObject = new JSONObject(response);

                    // The prompt goes first so that position 0 never equals a cata name; getcount
                    // and setDisplay recognise it by this exact text, so the two strings must stay
                    // identical.
                    list.add("Select Your Bet Type");
                    list.add(jsonObject.getString("cata1"));
                    // getString throws for a missing key, so the reply must carry all six names;
                    // each name is kept both in the spinner list and in cata1 to cata6 for the
                    // comparisons made later.
                    cata1 = jsonObject.getString("cata1");
                    cata2 = jsonObject.getString("cata2");
                    cata3 = jsonObject.getString("cata3");
                    cata4 = jsonObject.getString("cata4");
                    cata5 = jsonObject.getString("cata5");
                    cata6 = jsonObject.getString("cata6");

                    list.add(jsonObject.getString("cata2"));
                    list.add(jsonObject.getString("cata3"));
                    list.add(jsonObject.getString("cata4"));
                    list.add(jsonObject.getString("cata5"));
                    list.add(jsonObject.getString("cata6"));

                    // Both the closed spinner and its drop-down use the platform's simple spinner
                    // item layout. Setting the adapter leaves position 0, the prompt, selected, so
                    // no type is active until the user picks one.
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(Game.this,
                            android.R.layout.simple_spinner_item, list);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_item);

                    selectgane.setAdapter(adapter);

                    // column count
                    cata1_col = jsonObject.getString("cata_col1");
                    cata2_col = jsonObject.getString("cata_col2");
                    cata3_col = jsonObject.getString("cata_col3");
                    cata4_col = jsonObject.getString("cata_col4");
                    cata5_col = jsonObject.getString("cata_col5");
                    cata6_col = jsonObject.getString("cata_col6");

                    // Exact number length per type, parsed by setGame and set_gamesetup with
                    // Integer.parseInt; a value that is not int text makes those parses throw when
                    // the number is typed or the bet is checked.
                    cata1_dig = jsonObject.getString("cata_max_lenth1");
                    cata2_dig = jsonObject.getString("cata_max_lenth2");
                    cata3_dig = jsonObject.getString("cata_max_lenth3");
                    cata4_dig = jsonObject.getString("cata_max_lenth4");
                    cata5_dig = jsonObject.getString("cata_max_lenth5");
                    cata6_dig = jsonObject.getString("cata_max_lenth6");

                    // discount
                    cata1_des = jsonObject.getString("cata1_des");
                    cata2_des = jsonObject.getString("cata2_des");
                    cata3_des = jsonObject.getString("cata3_des");
                    cata4_des = jsonObject.getString("cata4_des");
                    cata5_des = jsonObject.getString("cata5_des");
                    cata6_des = jsonObject.getString("cata6_des");

                    // Dismissed only after every key has been read. If a key is missing part way,
                    // the fields assigned before it keep their values, the later ones stay null,
                    // and the catch closes the dialog instead.
                    pDialog.dismiss();

                } catch (Exception e) {
                    // The progress dialog is closed before the error dialog opens, so the two
                    // modals never stack.
                    pDialog.dismiss();
                    new SweetAlertDialog(Game.this, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText(names)
                            .setContentText("This Name Game Not match in Database")
                            .show();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // String concatenation turns a null error message into the text "null", so the
                // dialog always receives a string.
                pDialog.dismiss();
                new SweetAlertDialog(Game.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Oops...")
                        .setContentText("" + error.getLocalizedMessage())
                        .show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // Sent as the single form field gamename; Volley calls getParams when it builds
                // the POST body, so the name captured in this method is what goes out.
                HashMap<String, String> map = new HashMap<>();
                map.put("gamename", names);
                return map;
            }
        };

        // A new queue is created here and stored in the field; startLotteay adds its request to
        // this same queue, which is why get_gamedata must have run before any bet can be sent. Its
        // cache is cleared before the request is queued.
        requestQueue = Volley.newRequestQueue(this);
        requestQueue.getCache().clear();
        requestQueue.add(stringRequest);

    }


    //REQUEST LOTTERY
    private void startLotteay(final SweetAlertDialog sweetAlertDialog) {


        // Posts the bet to Link.SET_LOYYRY while a non-cancellable progress dialog shows. The
        // parameter is the confirm dialog that called this method, and it is closed only on the
        // exact reply "sucess"; on any other reply or a transport error it stays open, so the user
        // can press Confirm again and send another request. Success shows a dialog that can only
        // be left through Ok, which opens MainActivity and finishes this screen.
        final SweetAlertDialog pDialog = new SweetAlertDialog(Game.this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText("Loading");
        pDialog.setCancelable(false);
        pDialog.show();


        // The timestamp is taken when Confirm is pressed, using the default time zone, and
        // captured by getParams below. The pattern gives year-month-day followed by hours, minutes
        // and seconds on a 24-hour clock.
        Calendar c = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String strDate = sdf.format(c.getTime());

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                Link.SET_LOYYRY, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Closed first on every reply, success or not, so the warning or success dialog
                // never appears under a spinner.
                pDialog.dismiss();

                // contentEquals compares the whole body exactly, so a reply with a trailing
                // newline, extra spaces or different letter case counts as failure and goes to the
                // warning branch.
                if (response.contentEquals("sucess")) {
                    sweetAlertDialog.dismiss();

                    // The success message uses the AppCompat AlertDialog rather than
                    // SweetAlertDialog, so it has the platform dialog look and its own cancelable
                    // setting.
                    final AlertDialog.Builder alertDialog = new AlertDialog.Builder(Game.this);

                    alertDialog.setTitle("Lottery Sucess!");
                    alertDialog.setMessage("Wait For Result");

                    alertDialog.setPositiveButton("Ok",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    // Opens MainActivity and finishes this activity, so pressing
                                    // Back from there does not return to the filled bet form.
                                    Intent intent = new Intent(Game.this, MainActivity.class);
                                    startActivity(intent);
                                    finish();

                                }
                            });


                    // Not cancellable, so touching outside or pressing Back cannot skip the Ok
                    // button that leaves the screen.
                    alertDialog.setCancelable(false);
                    alertDialog.show();
                } else {
                    // Shows the server's body verbatim as the warning text; the confirm dialog
                    // remains open underneath, so Confirm can be pressed again.
                    new SweetAlertDialog(Game.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("Responce Error")
                            .setContentText("" + response.toString())
                            .show();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only the progress dialog is closed here; the confirm dialog stays open so the
                // same bet can be retried.
                pDialog.dismiss();
                new SweetAlertDialog(Game.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Oops...")
                        .setContentText("" + error.getLocalizedMessage())
                        .show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // Values are read when Volley builds the body, not when startLotteay was entered,
                // so the members filled by collect_lotterydata and the spinner selection are taken
                // as they stand at send time. uid is read through UserMemory.GIVE under the key
                // guid.
                HashMap<String, String> map = new HashMap<>();
                map.put("uid", UserMemory.GIVE("guid", Game.this));
                // Sends the type name shown in the spinner; getcount refuses the prompt before the
                // confirm dialog can open, so this is normally one of cata1 to cata6.
                map.put("type", selectgane.getSelectedItem().toString());
                map.put("lotteryid", lotteryid);
                // String.valueOf on a float gives Java float text, so a stake of 162 is sent as
                // "162.0" and a fractional discount result as, for example, "142.5".
                map.put("totalcoin", String.valueOf(totalBetcoin));
                // The timestamp text built when startLotteay was entered, not when the body is
                // built.
                map.put("time", strDate);


                // Each row N is sent as four keys: lotteryN (the number), coinN, ramcoinN (the
                // third field) and ramN (the number again). A member whose field was empty at the
                // last collect_lotterydata is null, and String.valueOf on a null reference yields
                // the text "null". Rows not in use therefore arrive as "null".
                map.put("lottery1", String.valueOf(NUMBER1));
                map.put("lottery2", String.valueOf(NUMBER2));
                map.put("lottery3", String.valueOf(NUMBER3));
                map.put("lottery4", String.valueOf(NUMBER4));
                map.put("lottery5", String.valueOf(NUMBER5));
                map.put("lottery6", String.valueOf(NUMBER6));
                map.put("lottery7", String.valueOf(NUMBER7));
                map.put("lottery8", String.valueOf(NUMBER8));
                map.put("lottery9", String.valueOf(NUMBER9));
                map.put("lottery10", String.valueOf(NUMBER10));
                map.put("lottery11", String.valueOf(NUMBER11));
                map.put("lottery12", String.valueOf(NUMBER12));
                map.put("lottery13", String.valueOf(NUMBER13));
                map.put("lottery14", String.valueOf(NUMBER14));
                map.put("lottery15", String.valueOf(NUMBER15));
                map.put("lottery16", String.valueOf(NUMBER16));
                map.put("lottery17", String.valueOf(NUMBER17));
                map.put("lottery18", String.valueOf(NUMBER18));
                map.put("lottery19", String.valueOf(NUMBER19));
                map.put("lottery20", String.valueOf(NUMBER20));


                //full coin
                map.put("coin1", String.valueOf(COIN1));
                map.put("coin2", String.valueOf(COIN2));
                map.put("coin3", String.valueOf(COIN3));
                map.put("coin4", String.valueOf(COIN4));
                map.put("coin5", String.valueOf(COIN5));
                map.put("coin6", String.valueOf(COIN6));
                map.put("coin7", String.valueOf(COIN7));
                map.put("coin8", String.valueOf(COIN8));
                map.put("coin9", String.valueOf(COIN9));
                map.put("coin10", String.valueOf(COIN10));
                map.put("coin11", String.valueOf(COIN11));
                map.put("coin12", String.valueOf(COIN12));
                map.put("coin13", String.valueOf(COIN13));
                map.put("coin14", String.valueOf(COIN14));
                map.put("coin15", String.valueOf(COIN15));
                map.put("coin16", String.valueOf(COIN16));
                map.put("coin17", String.valueOf(COIN17));
                map.put("coin18", String.valueOf(COIN18));
                map.put("coin19", String.valueOf(COIN19));
                map.put("coin20", String.valueOf(COIN20));


                // rumble coin
                map.put("ramcoin1", String.valueOf(Rumbel1));
                map.put("ramcoin2", String.valueOf(Rumbel2));
                map.put("ramcoin3", String.valueOf(Rumbel3));
                map.put("ramcoin4", String.valueOf(Rumbel4));
                map.put("ramcoin5", String.valueOf(Rumbel5));
                map.put("ramcoin6", String.valueOf(Rumbel6));
                map.put("ramcoin7", String.valueOf(Rumbel7));
                map.put("ramcoin8", String.valueOf(Rumbel8));
                map.put("ramcoin9", String.valueOf(Rumbel9));
                map.put("ramcoin10", String.valueOf(Rumbel10));
                map.put("ramcoin11", String.valueOf(Rumbel11));
                map.put("ramcoin12", String.valueOf(Rumbel12));
                map.put("ramcoin13", String.valueOf(Rumbel13));
                map.put("ramcoin14", String.valueOf(Rumbel14));
                map.put("ramcoin15", String.valueOf(Rumbel15));
                map.put("ramcoin16", String.valueOf(Rumbel16));
                map.put("ramcoin17", String.valueOf(Rumbel17));
                map.put("ramcoin18", String.valueOf(Rumbel18));
                map.put("ramcoin19", String.valueOf(Rumbel19));
                map.put("ramcoin20", String.valueOf(Rumbel20));


                // RUMBLE
                map.put("ram1", String.valueOf(rumberlnumber1));
                map.put("ram2", String.valueOf(rumberlnumber2));
                map.put("ram3", String.valueOf(rumberlnumber3));
                map.put("ram4", String.valueOf(rumberlnumber4));
                map.put("ram5", String.valueOf(rumberlnumber5));
                map.put("ram6", String.valueOf(rumberlnumber6));
                map.put("ram7", String.valueOf(rumberlnumber7));
                map.put("ram8", String.valueOf(rumberlnumber8));
                map.put("ram9", String.valueOf(rumberlnumber9));
                map.put("ram10", String.valueOf(rumberlnumber10));
                map.put("ram11", String.valueOf(rumberlnumber11));
                map.put("ram12", String.valueOf(rumberlnumber12));
                map.put("ram13", String.valueOf(rumberlnumber13));
                map.put("ram14", String.valueOf(rumberlnumber14));
                map.put("ram15", String.valueOf(rumberlnumber15));
                map.put("ram16", String.valueOf(rumberlnumber16));
                map.put("ram17", String.valueOf(rumberlnumber17));
                map.put("ram18", String.valueOf(rumberlnumber18));
                map.put("ram19", String.valueOf(rumberlnumber19));
                map.put("ram20", String.valueOf(rumberlnumber20));


                // The map is a HashMap, so the fields are encoded in hash order rather than the
                // order they were put; the body is only meaningful read by key.
                return map;
            }
        };
        // Added to the queue that get_gamedata created; the network work runs on Volley's threads
        // and both listeners run on the main thread, where touching the dialogs is allowed.
        requestQueue.add(stringRequest);


    }

    /**
     * Decides from the spinner text whether a row's third field may take focus. If the text equals
     * a type name whose column setting is "3", the field is made focusable in touch mode; if it
     * equals a type with any other column setting, the field is left unchanged; if it matches no
     * type, as with the prompt or the "null" text of an empty selection, the field is emptied and
     * made unfocusable. It returns true on every path, and every caller ignores the result.
     */
    private boolean tuchnabole(EditText rnumber) {
        // String.valueOf turns a null selection into the text "null", so the equals calls below
        // still run and the method falls through to the last branch.
        String type = String.valueOf(selectgane.getSelectedItem());


        if (type.equals(cata1)) {
            if (cata1_col.equals("3")) {
                // setFocusableInTouchMode(true) also makes the view focusable, so this single call
                // is enough to undo an earlier setFocusable(false) from the last branch.
                rnumber.setFocusableInTouchMode(true);
            }
        } else if (type.equals(cata2)) {

            if (cata2_col.equals("3")) {
                rnumber.setFocusableInTouchMode(true);
            }
        } else if (type.equals(cata3)) {
            if (cata3_col.equals("3")) {
                rnumber.setFocusableInTouchMode(true);
            }

        } else if (type.equals(cata3)) {
            if (cata3_col.equals("3")) {
                rnumber.setFocusableInTouchMode(true);
            }

        } else if (type.equals(cata4)) {
            if (cata4_col.equals("3")) {
                rnumber.setFocusableInTouchMode(true);
            }
        } else if (type.equals(cata5)) {
            if (cata5_col.equals("3")) {
                rnumber.setFocusableInTouchMode(true);
            }
        } else if (type.equals(cata6)) {

            if (cata6_col.equals("3")) {
                rnumber.setFocusableInTouchMode(true);
            }
        } else {
            // Emptying the field fires its own watcher, which calls setDisplay, so the total drops
            // by that field's amount at once. Example: with coin 100 and third field 30 in the
            // row, the raw sum shown falls from 130 to 100.
            rnumber.setText("");
            // setFocusable(false) also clears focusable-in-touch-mode, so the field stays locked
            // until a later call reaches a type whose column setting is "3".
            rnumber.setFocusable(false);
        }
        return true;
    }

    /**
     * Handler of the start button. It stops with a dialog while the spinner shows the prompt,
     * reads the stored balance, refreshes the stake through setDisplay, and then takes one of
     * three paths: a zero stake gives an error, a sufficient balance passes the selected type's
     * settings to set_gamesetup, and too little balance offers a button to DepositActivity.
     */
    private void getcount() {

        // A null selection, as before the settings arrive, is treated like the prompt, so pressing
        // start early shows the same message instead of failing on toString.
        String batetype = selectgane.getSelectedItem() == null ? "Select Your Bet Type" : selectgane.getSelectedItem().toString();
        //BET type

        if (batetype.equals("Select Your Bet Type")) {
            new SweetAlertDialog(Game.this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("Oops...")
                    .setContentText("Select Your Bet Type")
                    .show();

            return;

        }


        // The value read through UserMemory.GIVE under gtotalcoin must be integer text;
        // Integer.parseInt throws on anything else, including a decimal such as 12.5, and nothing
        // in this method catches it.
        int useroin = Integer.parseInt(UserMemory.GIVE("gtotalcoin", Game.this));

        // The int balance is widened to float for this comparison, and a balance equal to the
        // stake is enough. Example: with a stake of 180, a balance of 180 passes and 179 leads to
        // the deposit prompt. The stake is recomputed first, so a bet type changed since the last
        // keystroke is checked with its own discount.
        setDisplay();
        if (useroin >= totalBetcoin) {
            // Exact comparison with zero. Because every amount added is an int, this is hit, for
            // example, when every coin and third field is empty or holds 0.
            if (totalBetcoin == 0) {
                new SweetAlertDialog(Game.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Coin Faild")
                        .setContentText("Chose  Number's and Enter  Bet Coin")
                        .show();
            } else {

                // Matches the spinner text against each type name in order and the first equal
                // name wins, so if the server sent two identical names the lower index would
                // always be used. If none matches, this method ends without a dialog.
                if (batetype.equals(cata1)) {
                    set_gamesetup(cata1, cata1_col, cata1_dig, cata1_des);

                } else if (batetype.equals(cata2)) {

                    set_gamesetup(cata2, cata2_col, cata2_dig, cata1_des);

                } else if (batetype.equals(cata3)) {

                    set_gamesetup(cata3, cata3_col, cata3_dig, cata1_des);

                } else if (batetype.equals(cata4)) {

                    set_gamesetup(cata4, cata4_col, cata4_dig, cata1_des);

                } else if (batetype.equals(cata5)) {

                    set_gamesetup(cata5, cata5_col, cata5_dig, cata1_des);

                } else if (batetype.equals(cata6)) {

                    set_gamesetup(cata6, cata6_col, cata6_dig, cata1_des);

                }
            }
        } else {
            // The deposit button starts DepositActivity while this activity keeps running
            // underneath, so the form still holds its entries when the user comes back.
            new SweetAlertDialog(Game.this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("You Don't Have Enough Coin ")
                    .setContentText("Depeosite Now")
                    .setConfirmButton("Deposite", new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {

                            Intent intent = new Intent(Game.this, DepositActivity.class);
                            startActivity(intent);

                        }
                    })
                    .show();
        }


    }


    /**
     * Validates rows 1 to 20 in order against the selected type, then asks for confirmation. A row
     * is checked as soon as any one of its three fields has text: valid_check must pass, and when
     * the column setting is 3 the third field must be non-empty as well. The first failure returns
     * at once with an error on the offending field, so rows after it are not examined on that
     * press. Rows whose three fields are all empty are skipped.
     */
    private void set_gamesetup(String type, String column, String digig, String parshet) {
        // Both settings are parsed with Integer.parseInt on every press; a value from the server
        // that is not int text throws here and ends the click handler before any row is checked.
        int colom = Integer.parseInt(column);
        int digitnumber = Integer.parseInt(digig);


        // Row 1 with a number typed. Example with digit setting 3: number "12" and coin "50" fail
        // on length, the number shows "Max Lenth 3" and the method returns; "123" and "50" pass,
        // and with column setting 3 the third field must then also have text.
        if (!number1.getText().toString().isEmpty()) {
            boolean comfarm = valid_check(number1, coin1, digitnumber);

            if (comfarm == false) {
                return;
            }
            if (colom == 3) {
                if (!emtycheck(rnumber1)) {
                    return;
                }
            }
        }

        // The coin alone is enough to bring the row into checking, so a coin typed without a
        // number fails valid_check because the empty number does not have the required length.
        if (!coin1.getText().toString().isEmpty()) {
            boolean comfarm = valid_check(number1, coin1, digitnumber);
            if (comfarm == false) {
                return;
            }
            if (colom == 3) {
                if (!valid_check(number1, coin1, digitnumber)) {

                    return;
                }
                if (!emtycheck(rnumber1)) {
                    return;
                }
            }

        }
        // Text in the third field alone also brings the row in, so a leftover value there with an
        // empty number and coin blocks the bet until it is cleared.
        if (!rnumber1.getText().toString().isEmpty()) {
            boolean comfarm = valid_check(number1, coin1, digitnumber);

            if (comfarm == false) {
                return;
            }
            if (colom == 3) {
                if (!valid_check(number1, coin1, digitnumber)) {
                    return;
                }
                if (!emtycheck(rnumber1)) {
                    return;
                }

            }

        }

        // Row 2 uses the same three triggers as row 1, each tied to row 2's own number, coin and
        // third field.
        if (!number2.getText().toString().isEmpty()) {
            boolean comfarm = valid_check(number2, coin2, digitnumber);

            if (comfarm == false) {
                return;
            }
            if (colom == 3) {
                if (!emtycheck(rnumber2)) {
                    return;
                }
            }

        }
        if (!coin2.getText().toString().isEmpty()) {
            boolean comfarm = valid_check(number2, coin2, digitnumber);

            if (comfarm == false) {
                return;
            }
            if (colom == 3) {
                if (!valid_check(number2, coin2, digitnumber)) {
                    return;
                }
                if (!emtycheck(rnumber2)) {
                    return;
                }

            }

        }
        if (!rnumber2.getText().toString().isEmpty()) {

            boolean comfarm = valid_check(number2, coin2, digitnumber);

            if (comfarm == false) {
                return;
            }
            if (colom == 3) {
                if (!valid_check(number2, coin2, digitnumber)) {
                    return;
                }
                if (!emtycheck(rnumber2)) {
                    return;
                }

            }
        }

        // Reaching row 3 means rows 1 and 2 were either entirely empty or passed every check,
        // since any failure above has already returned.
        if (!number3.getText().toString().isEmpty()) {
            boolean comfarm = valid_check(number3, coin3, digitnumber);

            if (comfarm == false) {
                return;
            }
            if (colom == 3) {
                if (!emtycheck(rnumber3)) {
                    return;
                }
            }

        }
        if (!coin3.getText().toString().isEmpty()) {
            boolean comfarm = valid_check(number3, coin3, digitnumber);

            if (comfarm == false) {
                return;
            }
            if (colom == 3) {
                if (!valid_check(number3, coin3, digitnumber)) {
                    return;
                }
                if (!emtycheck(rnumber3)) {
                    return;
                }

            }

        }
        if (!rnumber3.getText().toString().isEmpty()) {
            boolean comfarm = valid_check(number3, coin3, digitnumber);

            if (comfarm == false) {
                return;
            }
            if (colom == 3) {
                if (!valid_check(number3, coin3, digitnumber)) {
                    return;
                }
                if (!emtycheck(rnumber3)) {
                    return;
                }

            }

        }
        // requestFocus moves the cursor to the failing field, and since the method returns on the
        // first failure, only the lowest-numbered bad row is marked per press.
        if (!number4.getText().toString().isEmpty()) {
            boolean comfarm = valid_check(number4, coin4, digitnumber);

            if (comfarm == false) {
                return;
            }
            if (colom == 3) {

                if (!emtycheck(rnumber4)) {
                    return;
                }
            }

        }
        if (!coin4.getText().toString().isEmpty()) {
            boolean comfarm = valid_check(number4, coin4, digitnumber);

            if (comfarm == false) {
                return;
            }
            if (colom == 3) {

                if (!valid_check(number4, coin4, digitnumber)) {
                    return;
                }
                if (!emtycheck(rnumber4)) {
                    return;
                }

            }

        }
        if (!rnumber4.getText().toString().isEmpty()) {
            boolean comfarm = valid_check(number4, coin4, digitnumber);

            if (comfarm == false) {
                return;
            }
            if (colom == 3) {

                if (!valid_check(number4, coin4, digitnumber)) {
                    return;
                }
                if (!emtycheck(rnumber4)) {
                    return;
                }

            }
        }

        // With column setting 3, emtycheck marks an empty third field with "Enter Coin". Example:
        // number "123", coin "50", third field empty gives that error on rnumber5 and the method
        // returns.
        if (!number5.getText().toString().isEmpty()) {
            boolean comfarm = valid_check(number5, coin5, digitnumber);

            if (comfarm == false) {
                return;
            }
            if (colom == 3) {

                if (!emtycheck(rnumber5)) {
                    return;
                }
            }

        }
        if (!coin5.getText().toString().isEmpty()) {

            boolean comfarm = valid_check(number5, coin5, digitnumber);

            if (comfarm == false) {
                return;
            }
            if (colom == 3) {

                if (!valid_check(number5, coin5, digitnumber)) {
                    return;
                }
                if (!emtycheck(rnumber5)) {
                    return;
                }

            }

        }
        if (!rnumber5.getText().toString().isEmpty()) {
            boolean comfarm = valid_check(number5, coin5, digitnumber);

            if (comfarm == false) {
                return;
            }
            if (colom == 3) {

                if (!valid_check(number5, coin5, digitnumber)) {
                    return;
                }
                if (!emtycheck(rnumber5)) {
                    return;
                }

            }
        }


        // Row 6 sits in layout6, which the add-line handler reveals; only the text of the fields
        // decides whether the row is checked, not whether its container is visible.
        if (!number6.getText().toString().isEmpty()) {
            boolean comfarm = valid_check(number6, coin6, digitnumber);

            if (comfarm == false) {
                return;
            }
            if (colom == 3) {

                if (!emtycheck(rnumber6)) {
                    return;
                }
            }

        }
        if (!coin6.getText().toString().isEmpty()) {
            boolean comfarm = valid_check(number6, coin6, digitnumber);

            if (comfarm == false) {
                return;
            }
            if (colom == 3) {

                if (!valid_check(number6, coin6, digitnumber)) {
                    return;
                }
                if (!emtycheck(rnumber6)) {
                    return;
                }

            }
        }
        if (!rnumber6.getText().toString().isEmpty()) {
            boolean comfarm = valid_check(number6, coin6, digitnumber);

            if (comfarm == false) {
                return;
            }
            if (colom == 3) {

                if (!valid_check(number6, coin6, digitnumber)) {
                    return;
                }
                if (!emtycheck(rnumber6)) {
                    return;
                }

            }
        }

        // With a column setting other than 3 the third field is never required, but text in it
        // still pulls the row into valid_check and still counts in setDisplay's total.
        if (!number7.getText().toString().isEmpty()) {
            boolean comfarm = valid_check(number7, coin7, digitnumber);

            if (comfarm == false) {
                return;
            }
            if (colom == 3) {
                if (!emtycheck(rnumber7)) {
                    return;
                }
            }

        }
        if(!coin7.getText().toString().isEmpty()) {
            boolean comfarm = valid_check(number7, coin7, digitnumber);

            if (comfarm == false) {
                return;
            }
            if (colom == 3) {

                if (!valid_check(number7, coin7, digitnumber)) {
                    return;
                }
                if (!emtycheck(rnumber7)) {
                    return;
                }

            }

        }
        if (!rnumber7.getText().toString().isEmpty()) {
            boolean comfarm = valid_check(number7, coin7, digitnumber);

            if (comfarm == false) {
                return;
            }
            if (colom == 3) {

                if (!valid_check(number7, coin7, digitnumber)) {
                    return;
                }
                if (!emtycheck(rnumber7)) {
                    return;
                }

            }
        }
        // valid_check can mark both the number and the coin in one call, for example when both are
        // empty while only the third field has text; the row's blocks still stop at its first
        // false result.
        if (!number8.getText().toString().isEmpty()) {
            boolean comfarm = valid_check(number8, coin8, digitnumber);

            if (comfarm == false) {
                return;
            }
            if (colom == 3) {
                if (!emtycheck(rnumber8)) {
                    return;
                }
            }

        }
        if (!coin8.getText().toString().isEmpty()) {

            boolean comfarm = valid_check(number8, coin8, digitnumber);

            if (comfarm == false) {
                return;
            }
            if (colom == 3) {

                if (!valid_check(number8, coin8, digitnumber)) {
                    return;
                }

                if (!emtycheck(rnumber8)) {
                    return;
                }

            }
        }
        if (!rnumber8.getText().toString().isEmpty()) {
            boolean comfarm = valid_check(number8, coin8, digitnumber);

            if (comfarm == false) {
                return;
            }
            if (colom == 3) {
                if (!valid_check(number8, coin8, digitnumber)) {
                    return;
                }
                if (!emtycheck(rnumber8)) {
                    return;
                }

            }

        }
        // The number trigger checks the third field only through emtycheck, while the coin and
        // third-field triggers call valid_check again before it; for a given row the outcome is
        // the same whichever trigger fires first.
        if (!number9.getText().toString().isEmpty()) {
            boolean comfarm = valid_check(number9, coin9, digitnumber);

            if (comfarm == false) {
                return;
            }
            if (colom == 3) {
                if (!emtycheck(rnumber9)) {
                    return;
                }
            }

        }
        if (!coin9.getText().toString().isEmpty()) {

            boolean comfarm = valid_check(number9, coin9, digitnumber);

            if (comfarm == false) {
                return;
            }
            if (colom == 3) {

                if (!valid_check(number9, coin9, digitnumber)) {
                    return;
                }

                if (!emtycheck(rnumber9)) {
                    return;
                }

            }

        }
        if (!rnumber9.getText().toString().isEmpty()) {
            boolean comfarm = valid_check(number9, coin9, digitnumber);

            if (comfarm == false) {
                return;
            }
            if (colom == 3) {
                if (!valid_check(number9, coin9, digitnumber)) {
                    return;
                }
                if (!emtycheck(rnumber9)) {
                    return;
                }

            }

        }
        // Row 10 is checked against the same digit setting as every other row; the setting belongs
        // to the bet type, not to the row.
        if (!number10.getText().toString().isEmpty()) {
            boolean comfarm = valid_check(number10, coin10, digitnumber);

            if (comfarm == false) {
                return;
            }
            if (colom == 3) {
                if (!emtycheck(rnumber10)) {
                    return;
                }
            }

        }

        if (!coin10.getText().toString().isEmpty()) {

            boolean comfarm = valid_check(number10, coin10, digitnumber);

            if (comfarm == false) {
                return;
            }
            if (colom == 3) {

                if (!valid_check(number10, coin10, digitnumber)) {
                    return;
                }
                if (!emtycheck(rnumber10)) {
                    return;
                }
            }

        }
        if (!rnumber10.getText().toString().isEmpty()) {
            boolean comfarm = valid_check(number10, coin10, digitnumber);

            if (comfarm == false) {
                return;
            }
            if (colom == 3) {
                if (!valid_check(number10, coin10, digitnumber)) {
                    return;
                }
                if (!emtycheck(rnumber10)) {
                    return;
                }

            }
        }
        // All error texts come from valid_check and emtycheck; this method adds none of its own
        // and shows no dialog when a row fails.
        if (!number11.getText().toString().isEmpty()) {
            boolean comfarm = valid_check(number11, coin11, digitnumber);

            if (comfarm == false) {
                return;
            }
            if (colom == 3) {
                if (!emtycheck(rnumber11)) {
                    return;
                }
            }

        }

        if (!coin11.getText().toString().isEmpty()) {
            boolean comfarm = valid_check(number11, coin11, digitnumber);

            if (comfarm == false) {
                return;
            }
            if (colom == 3) {
                if (!valid_check(number11, coin11, digitnumber)) {
                    return;
                }
                if (!emtycheck(rnumber11)) {
                    return;
                }

            }

        }
        if (!rnumber11.getText().toString().isEmpty()) {
            boolean comfarm = valid_check(number11, coin11, digitnumber);

            if (comfarm == false) {
                return;
            }
            if (colom == 3) {
                if (!valid_check(number11, coin11, digitnumber)) {
                    return;
                }
                if (!emtycheck(rnumber11)) {
                    return;
                }

            }
        }
        // A number longer than the setting fails just as a shorter one does. Example: with setting
        // 2, "123" gets "Max Lenth 2" and the method returns.
        if (!number12.getText().toString().isEmpty()) {
            boolean comfarm = valid_check(number12, coin12, digitnumber);

            if (comfarm == false) {
                return;
            }
            if (colom == 3) {
                if (!emtycheck(rnumber12)) {
                    return;
                }
            }

        }
        if (!coin12.getText().toString().isEmpty()) {

            boolean comfarm = valid_check(number12, coin12, digitnumber);

            if (comfarm == false) {
                return;
            }
            if (colom == 3) {
                if (!valid_check(number12, coin12, digitnumber)) {
                    return;
                }
                if (!emtycheck(rnumber12)) {
                    return;
                }

            }

        }
        if (!rnumber12.getText().toString().isEmpty()) {
            boolean comfarm = valid_check(number12, coin12, digitnumber);

            if (comfarm == false) {
                return;
            }
            if (colom == 3) {
                if (!valid_check(number12, coin12, digitnumber)) {
                    return;
                }
                if (!emtycheck(rnumber12)) {
                    return;
                }

            }
        }
        // Only the text length is compared, so leading zeros count as characters: "007" satisfies
        // a setting of 3.
        if (!number13.getText().toString().isEmpty()) {
            boolean comfarm = valid_check(number13, coin13, digitnumber);

            if (comfarm == false) {
                return;
            }
            if (colom == 3) {
                if (!emtycheck(rnumber13)) {
                    return;
                }
            }

        }
        if (!coin13.getText().toString().isEmpty()) {

            boolean comfarm = valid_check(number13, coin13, digitnumber);

            if (comfarm == false) {
                return;
            }
            if (colom == 3) {
                if (!valid_check(number13, coin13, digitnumber)) {
                    return;
                }
                if (!emtycheck(rnumber13)) {
                    return;
                }

            }

        }
        if (!rnumber13.getText().toString().isEmpty()) {
            boolean comfarm = valid_check(number13, coin13, digitnumber);

            if (comfarm == false) {
                return;
            }
            if (colom == 3) {
                if (!valid_check(number13, coin13, digitnumber)) {
                    return;
                }
                if (!emtycheck(rnumber13)) {
                    return;
                }

            }
        }

        // The coin's value is not range-checked in this method: any non-empty coin text passes,
        // "0" included. The five-character limit is only flagged as an error by the coin watcher.
        if (!number14.getText().toString().isEmpty()) {
            boolean comfarm = valid_check(number14, coin14, digitnumber);

            if (comfarm == false) {
                return;
            }
            if (colom == 3) {
                if (!emtycheck(rnumber14)) {
                    return;
                }
            }

        }
        if (!coin14.getText().toString().isEmpty()) {

            boolean comfarm = valid_check(number14, coin14, digitnumber);

            if (comfarm == false) {
                return;
            }
            if (colom == 3) {
                if (!valid_check(number14, coin14, digitnumber)) {
                    return;
                }
                if (!emtycheck(rnumber14)) {
                    return;
                }

            }

        }
        if (!rnumber14.getText().toString().isEmpty()) {
            boolean comfarm = valid_check(number14, coin14, digitnumber);

            if (comfarm == false) {
                return;
            }
            if (colom == 3) {
                if (!valid_check(number14, coin14, digitnumber)) {
                    return;
                }
                if (!emtycheck(rnumber14)) {
                    return;
                }

            }
        }
        // An error left on a field by a watcher does not decide anything here; only the results of
        // valid_check and emtycheck do.
        if (!number15.getText().toString().isEmpty()) {
            boolean comfarm = valid_check(number15, coin15, digitnumber);

            if (comfarm == false) {
                return;
            }
            if (colom == 3) {
                if (!emtycheck(rnumber15)) {
                    return;
                }
            }

        }
        if (!coin15.getText().toString().isEmpty()) {

            boolean comfarm = valid_check(number15, coin15, digitnumber);

            if (comfarm == false) {
                return;
            }
            if (colom == 3) {
                if (!valid_check(number15, coin15, digitnumber)) {
                    return;
                }
                if (!emtycheck(rnumber15)) {
                    return;
                }

            }

        }
        if (!rnumber15.getText().toString().isEmpty()) {
            boolean comfarm = valid_check(number15, coin15, digitnumber);

            if (comfarm == false) {
                return;
            }
            if (colom == 3) {
                if (!valid_check(number15, coin15, digitnumber)) {
                    return;
                }

                if (!emtycheck(rnumber15)) {
                    return;
                }

            }

        }
        // Rows are independent: a filled row 16 passes without rows 6 to 15 holding anything.
        if (!number16.getText().toString().isEmpty()) {
            boolean comfarm = valid_check(number16, coin16, digitnumber);

            if (comfarm == false) {
                return;
            }
            if (colom == 3) {

                if (!emtycheck(rnumber16)) {
                    return;
                }
            }

        }
        if (!coin16.getText().toString().isEmpty()) {

            boolean comfarm = valid_check(number16, coin16, digitnumber);

            if (comfarm == false) {
                return;
            }
            if (colom == 3) {
                if (!valid_check(number16, coin16, digitnumber)) {
                    return;
                }
                if (!emtycheck(rnumber16)) {
                    return;
                }

            }

        }
        if (!rnumber16.getText().toString().isEmpty()) {
            boolean comfarm = valid_check(number16, coin16, digitnumber);

            if (comfarm == false) {
                return;
            }
            if (colom == 3) {
                if (!valid_check(number16, coin16, digitnumber)) {
                    return;
                }
                if (!emtycheck(rnumber16)) {
                    return;
                }

            }

        }
        // The field declarations list 17 before 10 in places, but the checks here run strictly
        // from row 1 to row 20.
        if (!number17.getText().toString().isEmpty()) {
            boolean comfarm = valid_check(number17, coin17, digitnumber);

            if (comfarm == false) {
                return;
            }
            if (colom == 3) {
                if (!emtycheck(rnumber17)) {
                    return;
                }
            }

        }

        if (!coin17.getText().toString().isEmpty()) {

            boolean comfarm = valid_check(number17, coin17, digitnumber);

            if (comfarm == false) {
                return;
            }
            if (colom == 3) {
                if (!valid_check(number17, coin17, digitnumber)) {
                    return;
                }
                if (!emtycheck(rnumber17)) {
                    return;
                }

            }

        }
        if (!rnumber17.getText().toString().isEmpty()) {
            boolean comfarm = valid_check(number17, coin17, digitnumber);

            if (comfarm == false) {
                return;
            }
            if (colom == 3) {
                if (!valid_check(number17, coin17, digitnumber)) {
                    return;
                }
                if (!emtycheck(rnumber17)) {
                    return;
                }

            }

        }

        // Row 18 follows the same rules; a failure here means rows 1 to 17 have all passed or are
        // empty.
        if (!number18.getText().toString().isEmpty()) {
            boolean comfarm = valid_check(number18, coin18, digitnumber);

            if (comfarm == false) {
                return;
            }
            if (colom == 3) {
                if (!emtycheck(rnumber18)) {
                    return;
                }
            }

        }

        if (!coin18.getText().toString().isEmpty()) {

            boolean comfarm = valid_check(number18, coin18, digitnumber);

            if (comfarm == false) {
                return;
            }
            if (colom == 3) {
                if (!valid_check(number18, coin18, digitnumber)) {
                    return;
                }
                if (!emtycheck(rnumber18)) {
                    return;
                }

            }

        }
        if (!rnumber18.getText().toString().isEmpty()) {
            boolean comfarm = valid_check(number18, coin18, digitnumber);

            if (comfarm == false) {
                return;
            }
            if (colom == 3) {
                if (!valid_check(number18, coin18, digitnumber)) {
                    return;
                }
                if (!emtycheck(rnumber18)) {
                    return;
                }

            }

        } if (!number19.getText().toString().isEmpty()) {
            boolean comfarm = valid_check(number19, coin19, digitnumber);

            if (comfarm == false) {
                return;
            }
            if (colom == 3) {
                if (!emtycheck(rnumber19)) {
                    return;
                }
            }

        }
        if (!coin19.getText().toString().isEmpty()) {
            boolean comfarm = valid_check(number19, coin19, digitnumber);

            if (comfarm == false) {
                return;
            }
            if (colom == 3) {
                if (!valid_check(number19, coin19, digitnumber)) {
                    return;
                }
                if (!emtycheck(rnumber19)) {
                    return;
                }

            }

        }

        if (!rnumber19.getText().toString().isEmpty()) {
            boolean comfarm = valid_check(number19, coin19, digitnumber);

            if (comfarm == false) {
                return;
            }
            if (colom == 3) {
                if (!valid_check(number19, coin19, digitnumber)) {
                    return;
                }
                if (!emtycheck(rnumber19)) {
                    return;
                }

            }

        }

        // Row 20 is the last; passing it means every row that has text is consistent with the
        // type, and only then are the fields copied for sending.
        if (!number20.getText().toString().isEmpty()) {
            boolean comfarm = valid_check(number20, coin20, digitnumber);

            if (comfarm == false) {
                return;
            }
            if (colom == 3) {
                if (!emtycheck(rnumber20)) {
                    return;
                }
            }

        }
        if (!coin20.getText().toString().isEmpty()) {

            boolean comfarm = valid_check(number20, coin20, digitnumber);

            if (comfarm == false) {
                return;
            }
            if (colom == 3) {
                if (!valid_check(number20, coin20, digitnumber)) {
                    return;
                }
                if (!emtycheck(rnumber20)) {
                    return;
                }

            }

        }
        if (!rnumber20.getText().toString().isEmpty()) {
            boolean comfarm = valid_check(number20, coin20, digitnumber);

            if (comfarm == false) {
                return;
            }
            if (colom == 3) {
                if (!valid_check(number20, coin20, digitnumber)) {
                    return;
                }
                if (!emtycheck(rnumber20)) {
                    return;
                }

            }

        }

        // The confirm dialog therefore follows every full pass of the row checks.
        boolean send = collect_lotterydata();

        if (send) {

            // Recomputed once more so the amount shown in the dialog equals totalBetcoin as
            // startLotteay will send it, for example "Coin 162.0" for a raw sum of 180 at 10
            // percent.
            setDisplay();

            new SweetAlertDialog(Game.this, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                    .setTitleText("Confram Lottery")
                    .setContentText("Coin " + totalBetcoin)
                    .setCustomImage(R.mipmap.ic_launcher)
                    .setConfirmButton("Confrim", new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {

                            // Passes this dialog on so startLotteay can close it only after a
                            // successful reply.
                            startLotteay(sweetAlertDialog);

                        }
                    })
                    .setCancelButton("Cancel", new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {

                            // Cancel only closes the dialog; the copied members keep their values
                            // until the next collect_lotterydata overwrites them.
                            sweetAlertDialog.dismiss();
                        }
                    })
                    .show();

        }

    }

    /**
     * Copies field text into the members that startLotteay sends. Every member is first reset to
     * null, so an empty field leaves its member null, also when an earlier call in this activity
     * copied a value from it. This method always returns true.
     */
    private boolean collect_lotterydata() {

        // Chained assignment sets all twenty members of each group to null in one statement; the
        // four groups do not read each other, so their order does not matter.
        NUMBER1 = NUMBER2 = NUMBER3 = NUMBER4 = NUMBER5 = NUMBER6 = NUMBER7 = NUMBER8 = NUMBER9 = NUMBER10 = NUMBER11 = NUMBER12 = NUMBER13 = NUMBER14 = NUMBER15 = NUMBER16 = NUMBER17 = NUMBER18 = NUMBER19 = NUMBER20 = null;
        COIN1 = COIN2 = COIN3 = COIN4 = COIN5 = COIN6 = COIN7 = COIN8 = COIN9 = COIN10 = COIN11 = COIN12 = COIN13 = COIN14 = COIN15 = COIN16 = COIN17 = COIN18 = COIN19 = COIN20 = null;
        Rumbel1 = Rumbel2 = Rumbel3 = Rumbel4 = Rumbel5 = Rumbel6 = Rumbel7 = Rumbel8 = Rumbel9 = Rumbel10 = Rumbel11 = Rumbel12 = Rumbel13 = Rumbel14 = Rumbel15 = Rumbel16 = Rumbel17 = Rumbel18 = Rumbel19 = Rumbel20 = null;
        rumberlnumber1 = rumberlnumber2 = rumberlnumber3 = rumberlnumber4 = rumberlnumber5 = rumberlnumber6 = rumberlnumber7 = rumberlnumber8 = rumberlnumber9 = rumberlnumber10 = rumberlnumber11 = rumberlnumber12 = rumberlnumber13 = rumberlnumber14 = rumberlnumber15 = rumberlnumber16 = rumberlnumber17 = rumberlnumber18 = rumberlnumber19 = rumberlnumber20 = null;

        //all Lottery card set
        if (!number1.getText().toString().isEmpty()) {
            // Text is copied verbatim, with no trimming or parsing, so whatever the field holds
            // goes to the server as typed.
            NUMBER1 = number1.getText().toString();
            // Copied from the member just set, so the two members hold the same text.
            rumberlnumber1 = NUMBER1;
        }

        if (!number2.getText().toString().isEmpty()) {
            NUMBER2 = number2.getText().toString();
            rumberlnumber2 = NUMBER2;
        }

        if (!number3.getText().toString().isEmpty()) {
            NUMBER3 = number3.getText().toString();
            rumberlnumber3 = NUMBER3;
        }

        if (!number4.getText().toString().isEmpty()) {
            NUMBER4 = number4.getText().toString();
            rumberlnumber4 = NUMBER4;
        }

        if (!number5.getText().toString().isEmpty()) {
            NUMBER5 = number5.getText().toString();
            rumberlnumber5 = NUMBER5;
        }

        if (!number6.getText().toString().isEmpty()) {
            NUMBER6 = number6.getText().toString();
            rumberlnumber6 = NUMBER6;

            NUMBER6 = number6.getText().toString();
        }
        if (!number7.getText().toString().isEmpty()) {
            NUMBER7 = number7.getText().toString();
            rumberlnumber7 = NUMBER7;
        }
        if (!number8.getText().toString().isEmpty()) {
            NUMBER8 = number8.getText().toString();
            rumberlnumber8 = NUMBER8;
        }
        if (!number9.getText().toString().isEmpty()) {
            NUMBER9 = number9.getText().toString();
            rumberlnumber9 = NUMBER9;
        }
        if (!number10.getText().toString().isEmpty()) {
            NUMBER10 = number10.getText().toString();
            rumberlnumber10 = NUMBER10;
        }
        if (!number11.getText().toString().isEmpty()) {
            NUMBER11 = number11.getText().toString();
            rumberlnumber11 = NUMBER11;
        }
        if (!number12.getText().toString().isEmpty()) {
            NUMBER12 = number12.getText().toString();
            rumberlnumber12 = NUMBER12;
        }

        if (!number13.getText().toString().isEmpty()) {
            NUMBER13 = number13.getText().toString();
            rumberlnumber13 = NUMBER13;
        }

        if (!number14.getText().toString().isEmpty()) {
            NUMBER14 = number14.getText().toString();
            rumberlnumber14 = NUMBER14;
        }

        if (!number15.getText().toString().isEmpty()) {
            NUMBER15 = number15.getText().toString();
            rumberlnumber15 = NUMBER15;
        }

        if (!number16.getText().toString().isEmpty()) {
            NUMBER16 = number16.getText().toString();
            rumberlnumber16 = NUMBER16;
        }

        if (!number17.getText().toString().isEmpty()) {
            NUMBER17 = number17.getText().toString();
            rumberlnumber17 = NUMBER17;
        }

        if (!number18.getText().toString().isEmpty()) {
            NUMBER18 = number18.getText().toString();
            rumberlnumber18 = NUMBER18;
        }

        if (!number19.getText().toString().isEmpty()) {
            NUMBER19 = number19.getText().toString();
            rumberlnumber19 = NUMBER19;
        }

        if (!number20.getText().toString().isEmpty()) {
            NUMBER20 = number20.getText().toString();
            rumberlnumber20 = NUMBER20;
        }


        // coin set

        if (!coin1.getText().toString().isEmpty()) {
            // Coin text is copied as typed, so "050" stays "050" here although setDisplay reads it
            // as 50.
            COIN1 = coin1.getText().toString();
        }

        if (!coin2.getText().toString().isEmpty()) {
            COIN2 = coin2.getText().toString();
        }

        if (!coin3.getText().toString().isEmpty()) {
            COIN3 = coin3.getText().toString();
        }

        if (!coin4.getText().toString().isEmpty()) {
            COIN4 = coin4.getText().toString();
        }

        if (!coin5.getText().toString().isEmpty()) {
            COIN5 = coin5.getText().toString();
        }

        if (!coin6.getText().toString().isEmpty()) {
            COIN6 = coin6.getText().toString();
        }

        if (!coin7.getText().toString().isEmpty()) {
            COIN7 = coin7.getText().toString();
        }

        if (!coin8.getText().toString().isEmpty()) {
            COIN8 = coin8.getText().toString();
        }

        if (!coin9.getText().toString().isEmpty()) {
            COIN9 = coin9.getText().toString();
        }

        if (!coin10.getText().toString().isEmpty()) {
            COIN10 = coin10.getText().toString();
        }

        if (!coin11.getText().toString().isEmpty()) {
            COIN11 = coin11.getText().toString();
        }

        if (!coin12.getText().toString().isEmpty()) {
            COIN12 = coin12.getText().toString();
        }

        if (!coin13.getText().toString().isEmpty()) {
            COIN13 = coin13.getText().toString();
        }

        if (!coin14.getText().toString().isEmpty()) {
            COIN14 = coin14.getText().toString();
        }

        if (!coin15.getText().toString().isEmpty()) {
            COIN15 = coin15.getText().toString();
        }

        if (!coin16.getText().toString().isEmpty()) {
            COIN16 = coin16.getText().toString();
        }

        if (!coin17.getText().toString().isEmpty()) {
            COIN17 = coin17.getText().toString();
        }

        if (!coin18.getText().toString().isEmpty()) {
            COIN18 = coin18.getText().toString();
        }

        if (!coin19.getText().toString().isEmpty()) {
            COIN19 = coin19.getText().toString();
        }

        if (!coin20.getText().toString().isEmpty()) {
            COIN20 = coin20.getText().toString();
        }


        // ramble coin
        if (!rnumber1.getText().toString().isEmpty()) {

            // Third-field text is copied even when the type's column setting is not 3, because
            // this method does not look at the type.
            Rumbel1 = rnumber1.getText().toString();

        }
        if (!rnumber2.getText().toString().isEmpty()) {

            Rumbel2 = rnumber2.getText().toString();

        }
        if (!rnumber3.getText().toString().isEmpty()) {

            Rumbel3 = rnumber3.getText().toString();

        }
        if (!rnumber4.getText().toString().isEmpty()) {

            Rumbel4 = rnumber4.getText().toString();

        }
        if (!rnumber5.getText().toString().isEmpty()) {

            Rumbel5 = rnumber5.getText().toString();

        }
        if (!rnumber6.getText().toString().isEmpty()) {

            Rumbel6 = rnumber6.getText().toString();

        }
        if (!rnumber7.getText().toString().isEmpty()) {

            Rumbel7 = rnumber7.getText().toString();

        }
        if (!rnumber8.getText().toString().isEmpty()) {

            Rumbel8 = rnumber8.getText().toString();

        }
        if (!rnumber9.getText().toString().isEmpty()) {

            Rumbel9 = rnumber9.getText().toString();

        }
        if (!rnumber10.getText().toString().isEmpty()) {

            Rumbel10 = rnumber10.getText().toString();

        }
        if (!rnumber11.getText().toString().isEmpty()) {

            Rumbel11 = rnumber11.getText().toString();

        }
        if (!rnumber12.getText().toString().isEmpty()) {

            Rumbel12 = rnumber12.getText().toString();

        }
        if (!rnumber13.getText().toString().isEmpty()) {

            Rumbel13 = rnumber13.getText().toString();

        }
        if (!rnumber14.getText().toString().isEmpty()) {

            Rumbel14 = rnumber14.getText().toString();

        }
        if (!rnumber15.getText().toString().isEmpty()) {

            Rumbel15 = rnumber15.getText().toString();

        }
        if (!rnumber16.getText().toString().isEmpty()) {

            Rumbel16 = rnumber16.getText().toString();

        }
        if (!rnumber17.getText().toString().isEmpty()) {

            Rumbel17 = rnumber17.getText().toString();

        }
        if (!rnumber18.getText().toString().isEmpty()) {

            Rumbel18 = rnumber18.getText().toString();

        }
        if (!rnumber19.getText().toString().isEmpty()) {

            Rumbel19 = rnumber19.getText().toString();

        }
        if (!rnumber20.getText().toString().isEmpty()) {

            Rumbel20 = rnumber20.getText().toString();

        }


        return true;
    }

    /**
     * Checks one row's number and coin, returning true only when the number has exactly
     * digitnumber characters and the coin has at least one. On failure it puts error text on the
     * failing field and requests focus, so with both wrong the number, checked last, ends up
     * focused. Example with digitnumber 3: "123" with "20" gives true; "12" with "20" gives false
     * and "Max Lenth 3"; "123" with an empty coin gives false and marks the coin.
     */
    private boolean valid_check(EditText numberss, EditText coins, int digitnumber) {

        boolean number_is_ok = false, coin_is_ok = false, retrun_is = false;


        // number must not be empty
        if (numberss.getText().toString().isEmpty()) {
            numberss.setError("Enter Lottery Number");
            numberss.requestFocus();


        } else {
            number_is_ok = true;
        }

        // When the coin is empty this branch and the next one both run, and the later setError
        // replaces this text, so the coin shows "Enter More  Coin".
        if (coins.getText().toString().isEmpty()) {
            coins.setError("Enter Lottery Number");
            coins.requestFocus();


        }

        //min shorter check
        if (!(coins.getText().length() > 0)) {
            coins.setError("Enter More  Coin");
            coins.requestFocus();

        } else {
            coin_is_ok = true;
        }


        // number must have exactly the allowed digit count
        if (!(numberss.getText().length() == digitnumber)) {
            // An empty number also fails this length test unless digitnumber is 0, so its "Enter
            // Lottery Number" text is replaced by this one.
            numberss.setError("Max Lenth " + digitnumber);
            numberss.requestFocus();
            number_is_ok = false;

        }


        if (number_is_ok && coin_is_ok) {
            retrun_is = true;
        } else {
            retrun_is = false;
        }
        return retrun_is;
    }


    /**
     * Requires the given field to hold text. On empty it marks the field with "Enter Coin",
     * focuses it and returns false; text of any length, even a single character, returns true.
     */
    private boolean emtycheck(EditText mainnumber) {

        boolean re_trun;
        if (mainnumber.getText().toString().isEmpty()) {
            mainnumber.setError("Enter Coin");
            mainnumber.requestFocus();
            re_trun = false;
        } else if (!(mainnumber.getText().length() > 0)) {
            mainnumber.setError("Enter  More Coin");
            mainnumber.requestFocus();
            re_trun = false;
        } else {
            re_trun = true;
        }
        return re_trun;
    }


    /**
     * Binds the fifteen row containers and the sixty row fields, then attaches a watcher to every
     * row field. All findViewById calls come before any listener is added, so no watcher can run
     * while a field it reads is still null.
     */
    private void getlaoutid() {


        layout6 = findViewById(R.id.lay6);
        layout7 = findViewById(R.id.lay7);
        layout8 = findViewById(R.id.lay8);
        layout9 = findViewById(R.id.lay9);
        layout10 = findViewById(R.id.lay10);
        layout11 = findViewById(R.id.lay11);
        layout12 = findViewById(R.id.lay12);
        layout13 = findViewById(R.id.lay13);
        layout14 = findViewById(R.id.lay14);
        layout15 = findViewById(R.id.lay15);
        layout16 = findViewById(R.id.lay16);
        layout17 = findViewById(R.id.lay17);
        layout18 = findViewById(R.id.lay18);
        layout19 = findViewById(R.id.lay19);
        layout20 = findViewById(R.id.lay20);

        // lottery number
        number1 = findViewById(R.id.number1);
        number2 = findViewById(R.id.number2);
        number3 = findViewById(R.id.number3);
        number4 = findViewById(R.id.number4);
        number5 = findViewById(R.id.number5);
        number6 = findViewById(R.id.number6);
        number7 = findViewById(R.id.number7);
        number8 = findViewById(R.id.number8);
        number9 = findViewById(R.id.number9);
        number10 = findViewById(R.id.number10);
        number11 = findViewById(R.id.number11);
        number12 = findViewById(R.id.number12);
        number13 = findViewById(R.id.number13);
        number14 = findViewById(R.id.number14);
        number15 = findViewById(R.id.number15);
        number16 = findViewById(R.id.number16);
        number17 = findViewById(R.id.number17);
        number18 = findViewById(R.id.number18);
        number19 = findViewById(R.id.number19);
        number20 = findViewById(R.id.number20);
        // coin
        coin1 = findViewById(R.id.coin1);
        coin2 = findViewById(R.id.coin2);
        coin3 = findViewById(R.id.coin3);
        coin4 = findViewById(R.id.coin4);
        coin5 = findViewById(R.id.coin5);
        coin6 = findViewById(R.id.coin6);
        coin7 = findViewById(R.id.coin7);
        coin8 = findViewById(R.id.coin8);
        coin9 = findViewById(R.id.coin9);
        coin10 = findViewById(R.id.coin10);
        coin11 = findViewById(R.id.coin11);
        coin12 = findViewById(R.id.coin12);
        coin13 = findViewById(R.id.coin13);
        coin14 = findViewById(R.id.coin14);
        coin15 = findViewById(R.id.coin15);
        coin15 = findViewById(R.id.coin15);
        coin16 = findViewById(R.id.coin16);
        coin17 = findViewById(R.id.coin17);
        coin18 = findViewById(R.id.coin18);
        coin19 = findViewById(R.id.coin19);
        coin20 = findViewById(R.id.coin20);
        //ramble
        rnumber1 = findViewById(R.id.ramble1);
        rnumber2 = findViewById(R.id.ramble2);
        rnumber3 = findViewById(R.id.ramble3);
        rnumber4 = findViewById(R.id.ramble4);
        rnumber5 = findViewById(R.id.ramble5);
        rnumber6 = findViewById(R.id.ramble6);
        rnumber7 = findViewById(R.id.ramble7);
        rnumber8 = findViewById(R.id.ramble8);
        rnumber9 = findViewById(R.id.ramble9);
        rnumber10 = findViewById(R.id.ramble10);
        rnumber11 = findViewById(R.id.ramble11);
        rnumber12 = findViewById(R.id.ramble12);
        rnumber13 = findViewById(R.id.ramble13);
        rnumber14 = findViewById(R.id.ramble14);
        rnumber15 = findViewById(R.id.ramble15);
        rnumber16 = findViewById(R.id.ramble16);
        rnumber17 = findViewById(R.id.ramble17);
        rnumber18 = findViewById(R.id.ramble18);
        rnumber19 = findViewById(R.id.ramble19);
        rnumber20 = findViewById(R.id.ramble20);


        // Number watchers recompute the totals and check the length against the selected type on
        // every change, so a partly typed number is marked with "Digit Only N" until it reaches N
        // characters.
        number1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setDisplay();
                // Passes the row's own third field, which setGame hands to tuchnabole only when
                // the first type is selected.
                setGame(number1, rnumber1);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        number2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setDisplay();
                setGame(number2, rnumber2);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        number3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setDisplay();
                setGame(number3, rnumber3);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        number4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setDisplay();
                setGame(number4, rnumber4);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        number5.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setDisplay();
                setGame(number5, rnumber5);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Row 6's number watcher works like the others; its field sits in layout6, but the watcher
        // is attached whether or not that container is visible.
        number6.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setDisplay();
                setGame(number6, rnumber6);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        number7.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setDisplay();
                setGame(number7, rnumber7);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        number8.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setDisplay();
                setGame(number8, rnumber8);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        number9.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setDisplay();
                setGame(number9, rnumber9);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        number10.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setDisplay();
                setGame(number10, rnumber10);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        number11.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setDisplay();
                setGame(number11, rnumber11);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        number12.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setDisplay();
                setGame(number12, rnumber12);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        number13.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setDisplay();
                setGame(number13, rnumber13);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        number14.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setDisplay();
                setGame(number14, rnumber14);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        number15.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setDisplay();
                setGame(number15, rnumber15);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        number16.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setDisplay();
                setGame(number16, rnumber16);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        number17.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setDisplay();
                setGame(number17, rnumber17);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        number18.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setDisplay();
                setGame(number18, rnumber18);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        number19.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setDisplay();
                setGame(number19, rnumber19);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Row 20's watcher closes the set; every number field pairs setDisplay with setGame for
        // its own row.
        number20.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setDisplay();
                setGame(number20, rnumber20);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // The coin check is by length only: texts of one to five characters pass, while empty text
        // or six or more characters get the error. Because onTextChanged also fires when the field
        // is cleared, deleting a coin marks it immediately. setDisplay runs first, so the total
        // already includes the new value when the error appears.
        coin1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setDisplay();

                String strcoin = coin1.getText().toString();

                // Example: "10000" and "99999" both pass as five characters, while "100000" is
                // marked; the value itself is never compared.
                if (!(strcoin.length() > 0) || strcoin.length() > 5) {
                    coin1.setError("1 To 10000 MAx");
                    coin1.requestFocus();

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every coin edit, so changing the spinner alone does not update the
                // third field's editability until the coin, or for the first type the number,
                // changes.
                tuchnabole(rnumber1);

            }
        });


        // Same rule as coin1; only the error text differs, and the accepted lengths are identical.
        coin2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setDisplay();

                String strcoin = coin2.getText().toString();

                if (!(strcoin.length() > 0) || strcoin.length() > 5) {
                    coin2.setError("10 To 10000 MAx");
                    coin2.requestFocus();

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                tuchnabole(rnumber2);

            }
        });
        coin3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setDisplay();

                String strcoin = coin3.getText().toString();

                if (!(strcoin.length() > 0) || strcoin.length() > 5) {
                    coin3.setError("10 To 10000 MAx");
                    coin3.requestFocus();

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                tuchnabole(rnumber3);

            }
        });
        coin4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setDisplay();

                String strcoin = coin4.getText().toString();

                if (!(strcoin.length() > 0) || strcoin.length() > 5) {
                    coin4.setError("10 To 10000 MAx");
                    coin4.requestFocus();

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                tuchnabole(rnumber4);

            }
        });
        coin5.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setDisplay();

                String strcoin = coin5.getText().toString();

                if (!(strcoin.length() > 0) || strcoin.length() > 5) {
                    coin5.setError("10 To 10000 MAx");
                    coin5.requestFocus();

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                tuchnabole(rnumber5);

            }
        });
        coin6.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setDisplay();

                String strcoin = coin6.getText().toString();

                if (!(strcoin.length() > 0) || strcoin.length() > 5) {
                    coin6.setError("10 To 10000 MAx");
                    coin6.requestFocus();

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                tuchnabole(rnumber6);

            }
        });
        coin7.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setDisplay();

                String strcoin = coin7.getText().toString();

                if (!(strcoin.length() > 0) || strcoin.length() > 5) {
                    coin7.setError("10 To 10000 MAx");
                    coin7.requestFocus();

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                tuchnabole(rnumber7);

            }
        });
        coin8.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setDisplay();

                String strcoin = coin8.getText().toString();

                if (!(strcoin.length() > 0) || strcoin.length() > 5) {
                    coin8.setError("10 To 10000 MAx");
                    coin8.requestFocus();

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                tuchnabole(rnumber8);

            }
        });
        coin9.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setDisplay();

                String strcoin = coin9.getText().toString();

                if (!(strcoin.length() > 0) || strcoin.length() > 5) {
                    coin9.setError("10 To 10000 MAx");
                    coin9.requestFocus();

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                tuchnabole(rnumber9);

            }
        });
        coin10.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setDisplay();

                String strcoin = coin10.getText().toString();

                if (!(strcoin.length() > 0) || strcoin.length() > 5) {
                    coin10.setError("10 To 10000 MAx");
                    coin10.requestFocus();

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                tuchnabole(rnumber10);

            }
        });
        coin11.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setDisplay();

                String strcoin = coin11.getText().toString();

                if (!(strcoin.length() > 0) || strcoin.length() > 5) {
                    coin11.setError("10 To 10000 MAx");
                    coin11.requestFocus();

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                tuchnabole(rnumber11);

            }
        });
        coin12.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setDisplay();

                String strcoin = coin12.getText().toString();

                if (!(strcoin.length() > 0) || strcoin.length() > 5) {
                    coin12.setError("10 To 10000 MAx");
                    coin12.requestFocus();

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                tuchnabole(rnumber12);

            }
        });
        coin13.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setDisplay();

                String strcoin = coin13.getText().toString();

                if (!(strcoin.length() > 0) || strcoin.length() > 5) {
                    coin13.setError("10 To 10000 MAx");
                    coin13.requestFocus();

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                tuchnabole(rnumber13);

            }
        });
        coin14.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setDisplay();

                String strcoin = coin14.getText().toString();

                if (!(strcoin.length() > 0) || strcoin.length() > 5) {
                    coin14.setError("10 To 10000 MAx");
                    coin14.requestFocus();

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                tuchnabole(rnumber14);

            }
        });
        coin15.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setDisplay();

                String strcoin = coin15.getText().toString();

                if (!(strcoin.length() > 0) || strcoin.length() > 5) {
                    coin15.setError("10 To 10000 MAx");
                    coin15.requestFocus();

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                tuchnabole(rnumber15);

            }
        });
        coin16.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setDisplay();

                String strcoin = coin16.getText().toString();

                if (!(strcoin.length() > 0) || strcoin.length() > 5) {
                    coin16.setError("10 To 10000 MAx");
                    coin16.requestFocus();

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                tuchnabole(rnumber16);

            }
        });
        coin17.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setDisplay();

                String strcoin = coin17.getText().toString();

                if (!(strcoin.length() > 0) || strcoin.length() > 5) {
                    coin17.setError("10 To 10000 MAx");
                    coin17.requestFocus();

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                tuchnabole(rnumber17);

            }
        });

        coin18.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setDisplay();

                String strcoin = coin18.getText().toString();

                if (!(strcoin.length() > 0) || strcoin.length() > 5) {
                    coin18.setError("10 To 10000 MAx");
                    coin18.requestFocus();

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                tuchnabole(rnumber18);

            }
        });
        coin19.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setDisplay();

                String strcoin = coin19.getText().toString();

                if (!(strcoin.length() > 0) || strcoin.length() > 5) {
                    coin19.setError("10 To 10000 MAx");
                    coin19.requestFocus();

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                tuchnabole(rnumber19);

            }
        });
        // Coin20 follows the same rule; the twenty coin watchers differ only in the field they
        // read and the third field they pass to tuchnabole.
        coin20.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setDisplay();

                String strcoin = coin20.getText().toString();

                if (!(strcoin.length() > 0) || strcoin.length() > 5) {
                    coin20.setError("10 To 10000 MAx Max");
                    coin20.requestFocus();

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                tuchnabole(rnumber20);

            }
        });


        // Third-field watchers only refresh the totals; the field is checked later, at submit, by
        // emtycheck when the type's column setting is 3.
        rnumber1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setDisplay();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Each third-field watcher triggers setDisplay, which rereads all forty amount fields, not
        // just this one.
        rnumber2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setDisplay();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        rnumber3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setDisplay();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        rnumber4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setDisplay();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        rnumber5.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setDisplay();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        rnumber6.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setDisplay();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        rnumber7.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setDisplay();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        rnumber8.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setDisplay();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        rnumber9.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setDisplay();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        rnumber10.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setDisplay();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        rnumber11.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setDisplay();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        rnumber12.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setDisplay();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        rnumber13.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setDisplay();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        rnumber14.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setDisplay();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        rnumber15.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setDisplay();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        rnumber16.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setDisplay();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        rnumber17.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setDisplay();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        rnumber18.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setDisplay();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        rnumber19.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setDisplay();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        rnumber20.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setDisplay();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Finds the digit setting of the selected type and marks the number field with "Digit Only N"
     * when its length differs. If no type matches, as with the prompt selected or the settings not
     * yet loaded, N stays 0, so any non-empty number is marked. Example with setting 3: typing "1"
     * and then "12" marks the field each time; "123" is not marked.
     */
    private void setGame(EditText numb, EditText rnumber) {
        String num = numb.getText().toString();
        // This local max is separate from the class field max of the same name, which this method
        // does not read.
        int max = 0;
        if (String.valueOf(selectgane.getSelectedItem()).equals(cata1)) {
            max = Integer.parseInt(cata1_dig);
            // Only the first type triggers tuchnabole from here; for the other types the third
            // field is adjusted through the coin watchers alone.
            tuchnabole(rnumber);
        } else if (String.valueOf(selectgane.getSelectedItem()).equals(cata2)) {
            max = Integer.parseInt(cata2_dig);
        } else if (String.valueOf(selectgane.getSelectedItem()).equals(cata3)) {
            max = Integer.parseInt(cata3_dig);
        } else if (String.valueOf(selectgane.getSelectedItem()).equals(cata4)) {
            max = Integer.parseInt(cata4_dig);
        } else if (String.valueOf(selectgane.getSelectedItem()).equals(cata5)) {
            max = Integer.parseInt(cata5_dig);
        } else if (String.valueOf(selectgane.getSelectedItem()).equals(cata6)) {
            max = Integer.parseInt(cata6_dig);
        }

        // Empty text with a matched type also fails this test, so clearing a number marks it; with
        // max 0 only empty text goes unmarked.
        if (num.length() != max) {
            numb.setError("Digit Only " + max);
            numb.requestFocus();
        }
    }

    /**
     * Recomputes the sums from the text of all forty coin and third fields, applies the selected
     * type's percentage, writes the three labels and updates totalBetcoin. Empty fields count as
     * 0. Example: coins 100 and 50 with a third field of 30 give 180; at "10" percent the discount
     * is 18.0 and the bet 162.0. Integer.parseInt throws on text that is not int text, such as ten
     * digits beyond the int range, and no handler in this method catches it.
     */
    private void setDisplay() {

        // Locals hold the parsed amounts; the int COINn names shadow the String members of the
        // same names within this method only.
        int RCOIN1 = 0, RCOIN2 = 0, RCOIN3 = 0, RCOIN4 = 0, RCOIN5 = 0;
        int RCOIN6 = 0, RCOIN7 = 0, RCOIN8 = 0, RCOIN9 = 0, RCOIN10 = 0;
        int RCOIN11 = 0, RCOIN12 = 0, RCOIN13 = 0, RCOIN14 = 0, RCOIN15 = 0;
        int RCOIN16 = 0, RCOIN17 = 0, RCOIN18 = 0, RCOIN19 = 0, RCOIN20 = 0;

        int COIN1 = 0, COIN2 = 0, COIN3 = 0, COIN4 = 0, COIN5 = 0;
        int COIN6 = 0, COIN7 = 0, COIN8 = 0, COIN9 = 0, COIN10 = 0;
        int COIN11 = 0, COIN12 = 0, COIN13 = 0, COIN14 = 0, COIN15 = 0;
        int COIN16 = 0, COIN17 = 0, COIN18 = 0, COIN19 = 0, COIN20 = 0;


        // Stays 0 unless the spinner text equals a type name, so no discount applies to the prompt
        // or to a selection that matches no type.
        float DESCOUNT_PERSENT = 0f;


        //RAMBLE COIN
        if (!(rnumber1.getText().toString().isEmpty())) {
            RCOIN1 = Integer.parseInt(rnumber1.getText().toString());
        }
        if (!(rnumber2.getText().toString().isEmpty())) {
            RCOIN2 = Integer.parseInt(rnumber2.getText().toString());
        }
        if (!(rnumber3.getText().toString().isEmpty())) {
            RCOIN3 = Integer.parseInt(rnumber3.getText().toString());
        }
        if (!(rnumber4.getText().toString().isEmpty())) {
            RCOIN4 = Integer.parseInt(rnumber4.getText().toString());
        }
        if (!(rnumber5.getText().toString().isEmpty())) {
            RCOIN5 = Integer.parseInt(rnumber5.getText().toString());
        }
        if (!(rnumber6.getText().toString().isEmpty())) {
            RCOIN6 = Integer.parseInt(rnumber6.getText().toString());
        }
        if (!(rnumber7.getText().toString().isEmpty())) {
            RCOIN7 = Integer.parseInt(rnumber7.getText().toString());
        }
        if (!(rnumber8.getText().toString().isEmpty())) {
            RCOIN8 = Integer.parseInt(rnumber8.getText().toString());
        }
        if (!(rnumber9.getText().toString().isEmpty())) {
            RCOIN9 = Integer.parseInt(rnumber9.getText().toString());
        }
        if (!(rnumber10.getText().toString().isEmpty())) {
            RCOIN10 = Integer.parseInt(rnumber10.getText().toString());
        }
        if (!(rnumber11.getText().toString().isEmpty())) {
            RCOIN11 = Integer.parseInt(rnumber11.getText().toString());
        }
        if (!(rnumber12.getText().toString().isEmpty())) {
            RCOIN12 = Integer.parseInt(rnumber12.getText().toString());
        }
        if (!(rnumber13.getText().toString().isEmpty())) {
            RCOIN13 = Integer.parseInt(rnumber13.getText().toString());
        }
        if (!(rnumber14.getText().toString().isEmpty())) {
            RCOIN14 = Integer.parseInt(rnumber14.getText().toString());
        }
        if (!(rnumber15.getText().toString().isEmpty())) {
            RCOIN15 = Integer.parseInt(rnumber15.getText().toString());
        }
        if (!(rnumber16.getText().toString().isEmpty())) {
            RCOIN16 = Integer.parseInt(rnumber16.getText().toString());
        }
        if (!(rnumber17.getText().toString().isEmpty())) {
            RCOIN17 = Integer.parseInt(rnumber17.getText().toString());
        }
        if (!(rnumber18.getText().toString().isEmpty())) {
            RCOIN18 = Integer.parseInt(rnumber18.getText().toString());
        }
        if (!(rnumber19.getText().toString().isEmpty())) {
            RCOIN19 = Integer.parseInt(rnumber19.getText().toString());
        }
        if (!(rnumber20.getText().toString().isEmpty())) {
            RCOIN20 = Integer.parseInt(rnumber20.getText().toString());
        }


        //full coin
        if (!(coin1.getText().toString().isEmpty())) {
            COIN1 = Integer.parseInt(coin1.getText().toString());

        }
        if (!(coin2.getText().toString().isEmpty())) {
            COIN2 = Integer.parseInt(coin2.getText().toString());

        }
        if (!(coin3.getText().toString().isEmpty())) {
            COIN3 = Integer.parseInt(coin3.getText().toString());

        }
        if (!(coin4.getText().toString().isEmpty())) {
            COIN4 = Integer.parseInt(coin4.getText().toString());

        }
        if (!(coin5.getText().toString().isEmpty())) {
            COIN5 = Integer.parseInt(coin5.getText().toString());

        }
        if (!(coin6.getText().toString().isEmpty())) {
            COIN6 = Integer.parseInt(coin6.getText().toString());

        }
        if (!(coin7.getText().toString().isEmpty())) {
            COIN7 = Integer.parseInt(coin7.getText().toString());

        }
        if (!(coin8.getText().toString().isEmpty())) {
            COIN8 = Integer.parseInt(coin8.getText().toString());

        }
        if (!(coin9.getText().toString().isEmpty())) {
            COIN9 = Integer.parseInt(coin9.getText().toString());

        }
        if (!(coin10.getText().toString().isEmpty())) {
            COIN10 = Integer.parseInt(coin10.getText().toString());

        }
        if (!(coin11.getText().toString().isEmpty())) {
            COIN11 = Integer.parseInt(coin11.getText().toString());

        }
        if (!(coin12.getText().toString().isEmpty())) {
            COIN12 = Integer.parseInt(coin12.getText().toString());

        }

        if (!(coin13.getText().toString().isEmpty())) {
            COIN13 = Integer.parseInt(coin13.getText().toString());
        }
        if (!(coin14.getText().toString().isEmpty())) {
            COIN14 = Integer.parseInt(coin14.getText().toString());

        }
        if (!(coin15.getText().toString().isEmpty())) {
            COIN15 = Integer.parseInt(coin15.getText().toString());

        }
        if (!(coin16.getText().toString().isEmpty())) {
            COIN16 = Integer.parseInt(coin16.getText().toString());

        }
        if (!(coin17.getText().toString().isEmpty())) {
            COIN17 = Integer.parseInt(coin17.getText().toString());

        }
        if (!(coin18.getText().toString().isEmpty())) {
            COIN18 = Integer.parseInt(coin18.getText().toString());

        }
        if (!(coin19.getText().toString().isEmpty())) {
            COIN19 = Integer.parseInt(coin19.getText().toString());

        }
        if (!(coin20.getText().toString().isEmpty())) {
            COIN20 = Integer.parseInt(coin20.getText().toString());

        }
        float DESCOUNT;


        // The int sum is computed first and then widened to float; coin and third fields count
        // equally in it.
        TOTALCOIN = COIN1 + COIN2 + COIN3 + COIN4 + COIN5 + COIN6 + COIN7 + COIN8 + COIN9 +
                COIN10 + COIN11 + COIN12 + COIN13 + COIN14 + COIN15 + COIN16 + COIN17 + COIN18 + COIN19 + COIN20 + RCOIN1 + RCOIN2 + RCOIN3 + RCOIN4 + RCOIN5 + RCOIN6 + RCOIN7 + RCOIN8 + RCOIN9 +
                RCOIN10 + RCOIN11 + RCOIN12 + RCOIN13 + RCOIN14 + RCOIN15 + RCOIN16 + RCOIN17 + RCOIN18 + RCOIN19 + RCOIN20;
        // discount
        String gamecatagory = String.valueOf(selectgane.getSelectedItem());


        if (gamecatagory.equals("Select Your Bet Type")) {
            // no discount until a bet type is chosen
        } else if (gamecatagory.equals(cata1)) {
            DESCOUNT_PERSENT = Float.parseFloat(cata1_des);

        } else if (gamecatagory.equals(cata2)) {
            DESCOUNT_PERSENT = Float.parseFloat(cata2_des);

        } else if (gamecatagory.equals(cata3)) {
            DESCOUNT_PERSENT = Float.parseFloat(cata3_des);

        } else if (gamecatagory.equals(cata4)) {
            DESCOUNT_PERSENT = Float.parseFloat(cata4_des);

        } else if (gamecatagory.equals(cata5)) {
            DESCOUNT_PERSENT = Float.parseFloat(cata5_des);
        } else if (gamecatagory.equals(cata6)) {
            DESCOUNT_PERSENT = Float.parseFloat(cata6_des);

        }
        // Dividing by 100 before multiplying is done in float, so the result can be fractional.
        // Example: 150 at 5 percent gives 7.5 off and 142.5 to bet.
        DESCOUNT = (TOTALCOIN / 100) * DESCOUNT_PERSENT;
        AFTER_DESCOUNT_TOTAL = TOTALCOIN - DESCOUNT;


        // Labels use float text, so whole values show with a trailing .0, for example 180.0.
        discount.setText("" + DESCOUNT);
        totalcoinsum.setText("" + TOTALCOIN);
        betcoin.setText("" + AFTER_DESCOUNT_TOTAL);
        // totalBetcoin is assigned only here, so it reflects the fields and the bet type as they
        // stood when this last ran. getcount recomputes it before comparing it with the balance,
        // and startLotteay sends it as "totalcoin", both using the after-discount figure.
        totalBetcoin = AFTER_DESCOUNT_TOTAL;
    }


}
