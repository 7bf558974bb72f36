/*
 * Hosts the game screen: a spinner swaps one of four game fragments into the main container, the
 * toolbar shows the user's mobile number and live balance, and a bottom bar opens deposit,
 * withdraw and prize screens. onCreate reads the mobile number from "MySharedPreferences" and
 * attaches three Realtime Database listeners: one gathers the keys under Admin_User_Token for the
 * deposit and withdraw intents, one shows Lottery_Date, and one tracks User/<mobile>/Balance.
 * onDestroy removes those three listeners from the same paths. Public getters expose the latest
 * balance, the number and the intent's Discount.
 */
package com.selvefen.office.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.selvefen.office.Fragment.DownFragment;
import com.selvefen.office.Fragment.ThreeUpDigit;
import com.selvefen.office.Fragment.ThreeUpGame;
import com.selvefen.office.Fragment.ThreeUpTotal;
import com.selvefen.office.R;
import com.selvefen.office.model.Balance;
import com.selvefen.office.model.Discount;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PlayActivity extends AppCompatActivity {

    /**
     * Spinner labels; positions 0 to 3 must stay in step with the fragment chosen for each
     * position in onItemSelected.
     */
    private String[] catagoryItem = {"3Up Game", "3Up Digit", "3Up Total", "Down"};
    private Spinner spinner;
    private BottomNavigationView bottomNavigationView;
    /**
     * Starts at zero and each Balance snapshot replaces it with a non-null value, so getBalance
     * never returns null, even before the first read.
     */
    private Balance currentBalance = new Balance(0.0);
    private LinearLayout linearLayout;
    private TextView balanceTextView;
    private String mobileNumber;
    private TextView dateTextView;
    private Toolbar toolbar;
    private FirebaseDatabase firebaseDatabase;
    /**
     * Filled from Admin_User_Token on each change; empty until the first snapshot arrives.
     */
    private List<String> adminUserTokenList;
    /**
     * Held so onDestroy can detach exactly these three listeners.
     */
    private ValueEventListener tokenListener, dateListener, balanceListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        isWriteStoragePermissionGranted();

        adminUserTokenList=new ArrayList<>();
        SharedPreferences sharedPreferences = getSharedPreferences("MySharedPreferences", MODE_PRIVATE);
        // With no saved number a fixed default string is used, and that value then becomes both
        // the toolbar text and the key in the balance path.
        mobileNumber = sharedPreferences.getString("mobileNumber", "01000000000");

        spinner = findViewById(R.id.catgorySpinnerId);
        bottomNavigationView = findViewById(R.id.bottom_navigation);
        linearLayout = findViewById(R.id.playProgressBarLinearLayoutId);
        dateTextView = findViewById(R.id.thaiLotteryDateTextView);

        // Must run after mobileNumber is read, since it shows it, and before getCurrentBalance,
        // whose callback writes into the balanceTextView found here.
        showActionBar();
        firebaseDatabase = FirebaseDatabase.getInstance("https://YOUR_PROJECT_ID-default-rtdb.asia-southeast1.firebasedatabase.app/");
        // The listeners below stay attached until onDestroy and need firebaseDatabase set first.
        getAdminsUserToken();
        setLotteryDate();
        getCurrentBalance();
        // Item 0 is made uncheckable so the bar starts with no visible selection; the deposit
        // branch below makes its own item checkable and checked when tapped.
        bottomNavigationView.getMenu().getItem(0).setCheckable(false);
        ArrayAdapter arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, catagoryItem);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(arrayAdapter);
        // Shows the first game straight away, matching the spinner's initial position 0.
        startTheFragment(new ThreeUpGame());

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                if (position == 0) {
                    startTheFragment(new ThreeUpGame());
                } else if (position == 1) {
                    startTheFragment(new ThreeUpDigit());
                } else if (position == 2) {
                    startTheFragment(new ThreeUpTotal());
                } else if (position == 3) {
                    startTheFragment(new DownFragment());
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                if (menuItem.getItemId() == R.id.depositId) {
                    Intent intent = new Intent(PlayActivity.this, DepositActivity.class);
                    // The cast holds because the field was created as an ArrayList; the extra
                    // carries whatever keys have loaded so far, possibly none.
                    intent.putStringArrayListExtra("adminUserTokenList",(ArrayList)adminUserTokenList);
                    startActivity(intent);
                    menuItem.setCheckable(true);
                    menuItem.setChecked(true);


                } else if (menuItem.getItemId() == R.id.withDrawId) {
                    Intent intent =new Intent(PlayActivity.this, WithdrawActivity.class);
                    intent.putStringArrayListExtra("adminUserTokenList",(ArrayList)adminUserTokenList);
                    startActivity(intent);
                } else if (menuItem.getItemId() == R.id.prizeId) {
                    Intent intent=new Intent(PlayActivity.this, Prize.class);
                    startActivity(intent);
                }

                // Returning true lets the bar accept the selection for every item, including ones
                // no branch handles.
                return true;
            }
        });


    }

    /**
     * Each snapshot clears the list and refills it with the keys of the direct children; their
     * values are ignored.
     */
    private void getAdminsUserToken() {
        DatabaseReference databaseReference=firebaseDatabase.getReference("Admin_User_Token");
        tokenListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                adminUserTokenList.clear();
                for (DataSnapshot dataSnapshot: snapshot.getChildren()){
                    adminUserTokenList.add(dataSnapshot.getKey());
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Toast.makeText(PlayActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows the progress layout, though only the balance listener hides it. The text changes only
     * when the node exists, so a deleted date leaves the last value on screen.
     */
    private void setLotteryDate() {
        linearLayout.setVisibility(View.VISIBLE);

        DatabaseReference databaseReference=firebaseDatabase.getReference("Lottery_Date");
        dateListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (snapshot.exists()){
                    dateTextView.setText(snapshot.getValue(String.class));
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
    }

    /**
     * Listens on User/<mobileNumber>/Balance; every reply rewrites the toolbar balance and hides
     * the progress layout, and a cancellation hides it too, with a toast.
     */
    private void getCurrentBalance() {
        linearLayout.setVisibility(View.VISIBLE);
        DatabaseReference databaseReference = firebaseDatabase.getReference("User").
                child(mobileNumber).child("Balance");
        balanceListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // A missing Balance node yields null, which counts as no balance. The amount is
                // shown with two decimals, so 12.5 becomes "12.50 SR".
                currentBalance = snapshot.getValue(Balance.class);
                if (currentBalance == null) currentBalance = new Balance(0.0);
                balanceTextView.setText(new DecimalFormat("0.00").format(currentBalance.getAmount()) + " SR");
                linearLayout.setVisibility(View.GONE);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                linearLayout.setVisibility(View.GONE);
                Toast.makeText(PlayActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Listener removal matches by path, so these fresh references work because each one
        // rebuilds the exact path used when attaching; the balance path relies on mobileNumber
        // being unchanged since onCreate.
        firebaseDatabase.getReference("Admin_User_Token").removeEventListener(tokenListener);
        firebaseDatabase.getReference("Lottery_Date").removeEventListener(dateListener);
        firebaseDatabase.getReference("User").child(mobileNumber).child("Balance").removeEventListener(balanceListener);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Each id is tested in its own if, and super still runs afterwards for every item.
        if (item.getItemId() == R.id.idWhatsApp) {
            openWhatsApp();
        }

        if (item.getItemId() == R.id.shareId) {
            shareApps();
        }
        if (item.getItemId() == R.id.helpLineId) {
            startActivity(new Intent(this, HelpLineActvity.class));
        }
        return super.onOptionsItemSelected(item);
    }

    private void shareApps() {

        // ACTION_SEND in a chooser lets the user pick any app that takes plain text; the subject
        // and the message with the download link go in the standard extras.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "GLO Official ");
        String shareMessage = "\nLet me recommend you this application\n\n";
        shareMessage = shareMessage + "https://www.app-download.example/app.html";
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
        startActivity(Intent.createChooser(shareIntent, "Select one"));

    }

    public void showActionBar() {
        toolbar = findViewById(R.id.toolbar);
        balanceTextView = toolbar.findViewById(R.id.balanceTextViewId);
        TextView mobileNumberTextView = toolbar.findViewById(R.id.mobileTextViewId);
        mobileNumberTextView.setText(mobileNumber);
        setSupportActionBar(toolbar);
    }

    /**
     * Opens an api.whatsapp.com send link built from a fixed phone and greeting through
     * ACTION_VIEW, so whichever app handles that link, WhatsApp or a browser, opens it.
     */
    private void openWhatsApp() {
        String phoneNumberWithCountryCode = "+8800000000000";
        String message = "Hello,\n";
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(
                        String.format("https://api.whatsapp.com/send?phone=%s&text=%s", phoneNumberWithCountryCode, message))));

    }

    /**
     * Restricting the intent to the com.whatsapp package means startActivity throws
     * ActivityNotFoundException when that app is not installed.
     */
    private void openWhatsAppgroup() {
        Intent intentWhatsapp = new Intent(Intent.ACTION_VIEW);
        String url = "https://chat.whatsapp.com/YOUR_GROUP_INVITE_CODE";
        intentWhatsapp.setData(Uri.parse(url));
        intentWhatsapp.setPackage("com.whatsapp");
        startActivity(intentWhatsapp);
    }


    /**
     * replace removes the fragment currently in mainFragmentId before adding the new one; commit
     * schedules the transaction rather than running it at once.
     */
    public void startTheFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.mainFragmentId, fragment).commit();
    }

    /**
     * Returns null when the launching intent lacks "discountClass" and throws ClassCastException
     * if the extra holds another Serializable type.
     */
    public Discount getDiscountAmount() {
        return (Discount) getIntent().getSerializableExtra("discountClass");
    }

    /**
     * From API 23 an ungranted read permission triggers a request with code 2 and returns false at
     * once, before the user answers the prompt.
     */
    public boolean isReadStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {

                return true;
            } else {

                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation

            return true;
        }
    }

    /**
     * Same pattern with request code 3 for write access; when write is already granted it also
     * runs the read check, so each call raises at most one prompt.
     */
    public boolean isWriteStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {

                isReadStoragePermissionGranted();
                return true;
            } else {

                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation

            return true;
        }
    }

    /**
     * Latest snapshot value, or the zero Balance set at start or after a missing node.
     */
    public Balance getBalance() {
        return currentBalance;
    }

    /**
     * The number shown in the toolbar and used in the balance path, including the default when
     * none was saved.
     */
    public String getNumber() {
        return mobileNumber;
    }


}
