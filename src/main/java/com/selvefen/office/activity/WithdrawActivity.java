/*
 * Lets the user request a bank withdrawal from their balance, which is stored under
 * User/<mobileNumber>/Balance in Firebase Realtime Database. onCreate starts a listener that keeps
 * currentBalance up to date, loads admin notification tokens when the intent brings none, shows
 * the history fragment, and wires the bottom navigation. That navigation swaps the form fragment
 * and records the active one in activatedFragment. The options-menu handler reads the bank form
 * and validates it, then asks for confirmation. It then deducts the amount, writes the request
 * under Pending_Withdraw, and only after that write succeeds notifies each admin token and returns
 * to MainActivity.
 */
package com.selvefen.office.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.selvefen.office.Fragment.BankWithdraw;
import com.selvefen.office.Fragment.MobileBankingWithdraw;
import com.selvefen.office.Fragment.WidroHistory;
import com.selvefen.office.Link.UserMemory;
import com.selvefen.office.MainActivity;
import com.selvefen.office.R;
import com.selvefen.office.Utils.FcmNotificationsSender;
import com.selvefen.office.model.Balance;
import com.selvefen.office.model.WithdrawDetails;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class WithdrawActivity extends AppCompatActivity {

    private BottomNavigationView bottomNavigationView;
    /**
     * Holds either "mobileBankingFragment" or "bankWithdrawFragment"; onOptionsItemSelected
     * compares against these exact strings to pick which fragment class to cast the form container
     * to.
     */
    private String activatedFragment=  "mobileBankingFragment";
    private TextView currentAccountTextView;
    /**
     * Kept in sync by the Balance listener set in onCreate; it stays null until the first snapshot
     * arrives, and the balance check then counts it as zero.
     */
    private Balance currentBalance;
    /**
     * Key of this user's node under User, read from shared preferences in onCreate and reused for
     * the balance path, the pending path and the admin message.
     */
    private String mobileNumber;
    private FirebaseDatabase firebaseDatabase;
    private FirebaseAuth firebaseAuth;
    private FirebaseUser firebaseUser;
    /**
     * Tokens that each get a notification after a successful request; taken from the launching
     * intent, or filled from the keys of Admin_User_Token when the intent has none.
     */
    private ArrayList<String>adminUserTokenList;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        adminUserTokenList = getIntent().getStringArrayListExtra("adminUserTokenList");
        //Find The Mobile Number
        SharedPreferences sharedPreferences = getSharedPreferences("MySharedPreferences", Context.MODE_PRIVATE);
        // Falls back to "01000000000" when no number was saved, so every database path below is
        // built from that value in that case.
        mobileNumber = sharedPreferences.getString("mobileNumber","01000000000");
        currentAccountTextView = findViewById(R.id.currentBalanceId);
        progressBar = findViewById(R.id.withdrawProgressBar);
        firebaseAuth = FirebaseAuth.getInstance();
        firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        firebaseDatabase = FirebaseDatabase.getInstance("https://YOUR_PROJECT_ID-default-rtdb.asia-southeast1.firebasedatabase.app/");
        // A persistent listener rather than a single read, so the balance used in the withdraw
        // check reflects the latest server value at the moment the menu button is pressed.
        firebaseDatabase.getReference("User").child(mobileNumber).child("Balance").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                currentBalance = snapshot.getValue(Balance.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // Only when the intent carried no list does the activity read tokens itself; an empty list
        // is created first so sendNotificationToTheAdmins can loop over it even before the data
        // arrives.
        if (adminUserTokenList == null) {
            adminUserTokenList = new ArrayList<>();
            firebaseDatabase.getReference("Admin_User_Token").addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    // Clearing before re-adding keeps the list free of duplicates, because
                    // onDataChange fires again with the full node on every change.
                    adminUserTokenList.clear();
                    for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
                        // Each child's key, not its value, is taken as a token.
                        adminUserTokenList.add(dataSnapshot.getKey());
                    }
                }

                @Override
                public void onCancelled(DatabaseError error) {
                }
            });
        }
        ///find data
        try {
            // Any exception here is swallowed, leaving the balance label with whatever text the
            // layout gave it.
            currentAccountTextView.setText( UserMemory.GIVE("gtotalcoin",WithdrawActivity.this));
        }catch (Exception exception){

        }

        //Set The Fragment

        try {
            // The history list lives in its own container, withdrawHostory, separate from the
            // withdrawFragmentId container that the form fragments replace.
            getSupportFragmentManager().beginTransaction().replace(R.id.withdrawHostory, new WidroHistory()).commit();
        }
        catch (Exception ex){

        }

        //BottomNavigationView

        bottomNavigationView = findViewById(R.id.withdrawBottomNavigationView);
        // Each tab puts a new form fragment into withdrawFragmentId and updates activatedFragment
        // to match; returning true marks the tapped item as selected for both ids.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                if (item.getItemId() == R.id.mobileBankingWithdrawId){
                    startTheFragment(new MobileBankingWithdraw());
                    activatedFragment="mobileBankingFragment";
                }
                if (item.getItemId() == R.id.bankWinthdrawIdId){
                    startTheFragment(new BankWithdraw());
                    activatedFragment =  "bankWithdrawFragment";
                }
                return true;
            }
        });
    }
    /**
     * Sends one notification per token in adminUserTokenList, in list order; with an empty list
     * nothing is sent.
     */
    private void sendNotificationToTheAdmins(String name, String amount,String mobileNumber){
        for (int i=0; i<adminUserTokenList.size();i++){
            FcmNotificationsSender notificationsSender = new FcmNotificationsSender(
                    adminUserTokenList.get(i),
                    "Withdraw Request",
                    name+", wants to Withdraw "+amount+" from Number "+mobileNumber+". Its time to approve it.",
                    WithdrawActivity.this,
                    WithdrawActivity.this
            );
            notificationsSender.SendNotifications();
        }

    }

//Menu item
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.withdraw_menu,menu);
        return super.onCreateOptionsMenu(menu);
    }
    //on select Item Selected
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Only the withdraw menu button is handled here; the flow depends on which form fragment
        // activatedFragment says is showing.
        if (item.getItemId() == R.id.withDrawMenuButtonId){
            if(activatedFragment.contentEquals("mobileBankingFragment")){
                MobileBankingWithdraw fragment  =(MobileBankingWithdraw) getSupportFragmentManager().findFragmentById(R.id.withdrawFragmentId);

            }else{
                BankWithdraw fragment  =(BankWithdraw) getSupportFragmentManager().findFragmentById(R.id.withdrawFragmentId);
                // If withdrawFragmentId holds no fragment, the handler stops with an
                // AssertionError instead of reading form fields.
                if (fragment == null) {
                    throw new AssertionError();
                }
                final TextInputEditText accountNumberEditText = fragment.getAccountNumberEditText();
                final TextInputEditText accountNameEditText = fragment.getNameEditText();
                final TextInputEditText mobileNumberEditText = fragment.getNumberEditText();
                final TextInputEditText amountEditText = fragment.getWitdrawAmountEditText();
                final TextInputEditText commentEditText = fragment.getCommentTextView();

                final String accountNumber = accountNumberEditText.getText().toString();
                final String accountName= accountNameEditText.getText().toString();
                final String selectedNumber = mobileNumberEditText.getText().toString();
                final String amount = amountEditText.getText().toString();
                final String comment = commentEditText.getText().toString();

                // Each empty field gets its own error and takes focus; since the checks run in
                // order, the last empty one keeps focus. For example, with account number and
                // comment both empty, the comment field ends up focused.
                if(accountNumber.isEmpty()){
                    accountNumberEditText.setError("Enter Account Number");
                    accountNumberEditText.requestFocus();
                }
                if(accountName.isEmpty()){
                    accountNameEditText.setError("Enter Your Name");
                    accountNameEditText.requestFocus();
                }
                if(selectedNumber.isEmpty()){
                    mobileNumberEditText.setError("Enter Your Number");
                    mobileNumberEditText.requestFocus();
                }
                if(amount.isEmpty()){
                    amountEditText.setError("Enter Amount");
                    amountEditText.requestFocus();
                }
                if(comment.isEmpty()){
                    commentEditText.setError("Enter Comment");
                    commentEditText.requestFocus();
                }

                UserMemory.GIVE("gverifiy",WithdrawActivity.this);
                // The request continues only when all five fields are non-empty; otherwise the
                // errors set above are all the user sees.
                if(!accountNumber.isEmpty() && !accountName.isEmpty() && !selectedNumber.isEmpty() && !amount.isEmpty() && !comment.isEmpty()){

                    Double newWithdrawAmount = Double.parseDouble(amount);
                    // Amounts below 500 are turned away with a toast and nothing is written to the
                    // database.
                    if(newWithdrawAmount<500) {
                        Toast.makeText(this, "\u09b8\u09b0\u09cd\u09ac\u09a8\u09bf\u09ae\u09cd\u09a8 \u09eb\u09e6\u09e6 \u09b0\u09bf\u09af\u09bc\u09be\u09b2 \u0989\u09a4\u09cd\u09a4\u09cb\u09b2\u09a8 \u0995\u09b0\u09a4\u09c7 \u09aa\u09be\u09b0\u09ac\u09c7\u09a8\u0964", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        //To send the add all those values in the database
                        final double newamount=(currentBalance == null ? 0 : currentBalance.getAmount())-Double.parseDouble(amount);
                        //check is it correct
                        if(newamount>= 0){
                            // Reached only when the balance minus the amount is zero or more. For
                            // example, a balance of 1200 with a 500 request gives 700 and
                            // continues, while a 1500 request gives -300 and takes the else
                            // branch. A random UUID identifies the request inside WithdrawDetails.
                            String uid = UUID.randomUUID().toString();
                            final WithdrawDetails withdrawDetails = new WithdrawDetails(
                                    accountNumber,accountName,selectedNumber,"Bank Withdraw",amount,uid,comment
                            );
                            //Get the withdraw dateandtime
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
                            // This timestamp becomes the request's child key under the user's node
                            // for the day, so requests from the same user in later seconds sit
                            // side by side.
                            final String currentDateandTime = sdf.format(new Date());
                            //Make a alert dialog to submit their redeem information
                            MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(WithdrawActivity.this);
                            // The message shows the balance after the withdrawal with two
                            // decimals, so 700 appears as "700.00".
                            materialAlertDialogBuilder.setTitle("Confirm are you withdraw "+amount+"?");
                            materialAlertDialogBuilder.setMessage("Account Type: "+ withdrawDetails.getSelectedBank()
                                    +"\nAccount Number : "+withdrawDetails.getAccountNumber()+
                                    "\nNew Balance : "+
                                    new DecimalFormat("0.00").format(newamount)+
                                    " ");

                            materialAlertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    //show the progressbar
                                    dialogInterface.dismiss();
                                    // The dialog is dismissed before the writes start, and the
                                    // progress bar stays visible until the pending write
                                    // completes.
                                    progressBar.setVisibility(View.VISIBLE);

                                    //Update the current user balance amount

                                    currentBalance.setAmount(newamount);

                                    // The balance is written before the request is stored; if
                                    // storing the request fails, the completion listener below
                                    // writes the original balance back.
                                    DatabaseReference balanceReference = firebaseDatabase.getReference("User").child(mobileNumber).child("Balance");
                                    balanceReference.setValue(currentBalance);

                                    //Push the request to the database
                                    //in the pending node first
                                    //keyed by the pending date

                                    Calendar calendar = Calendar.getInstance();
                                    // Builds a day key without zero padding, such as "5-3-<year>"
                                    // for the fifth of March, because Calendar.MONTH counts from
                                    // zero and needs the +1.
                                    final String currentStringDate = calendar.get(Calendar.DAY_OF_MONTH)+"-"+(calendar.get(Calendar.MONTH)+1)+"-"+calendar.get(Calendar.YEAR);

                                    // The request is stored at
                                    // Pending_Withdraw/<day>/<mobileNumber>/<timestamp>, grouping
                                    // pending requests by day and then by user.
                                    DatabaseReference databaseReference = firebaseDatabase.getReference("Pending_Withdraw").child(currentStringDate).child(mobileNumber).child(currentDateandTime);
                                    databaseReference.setValue(withdrawDetails).addOnCompleteListener(new OnCompleteListener<Void>() {
                                        @Override
                                        public void onComplete(@NonNull Task<Void> task) {

                                            // On failure the error message is shown, newamount
                                            // plus the amount (the pre-withdrawal balance) is
                                            // written back, and the user stays on this screen.
                                            if(!task.isSuccessful()){
                                                Toast.makeText(WithdrawActivity.this, task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                                                //give the deducted amount back
                                                currentBalance.setAmount(newamount+Double.parseDouble(amount));
                                                balanceReference.setValue(currentBalance);
                                                progressBar.setVisibility(View.GONE);
                                                return;
                                            }
                                            //Remove progress bar
                                            progressBar.setVisibility(View.GONE);

                                            Toast.makeText(WithdrawActivity.this, "Your withdraw is under pending pls wait...", Toast.LENGTH_SHORT).show();
                                            // Admins are notified only after the pending request
                                            // is saved, so every notification refers to a stored
                                            // request.
                                            sendNotificationToTheAdmins(accountName,amount,mobileNumber);
                                            //go to the main activity

                                            Intent intent = new Intent(WithdrawActivity.this, MainActivity.class);
                                            startActivity(intent);
                                            // Finishing removes this screen from the back stack,
                                            // so pressing back from MainActivity does not reopen
                                            // the submitted form.
                                            finish();

                                        }
                                    });

                                }
                            });
                            materialAlertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            });

                            AlertDialog alertDialog = materialAlertDialogBuilder.create();
                            // The dialog cannot be dismissed by tapping outside or pressing back,
                            // so the user must pick Yes or No.
                            alertDialog.setCancelable(false);
                            alertDialog.show();
                        }
                        else{
                            // The balance stays untouched and focus returns to the amount field so
                            // the user can enter a smaller value.
                            Toast.makeText(this, "You can't withdraw more than current balance!!", Toast.LENGTH_SHORT).show();
                            amountEditText.requestFocus();
                        }
                    }
                }

            }
        }

        // Every item, handled or not, is still passed to the superclass for its default
        // processing.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Replace discards whatever form fragment was in withdrawFragmentId, so field contents are not
     * kept across tab switches.
     */
    public void startTheFragment(Fragment fragment){
        getSupportFragmentManager().beginTransaction().replace(R.id.withdrawFragmentId ,fragment).commit();
    }
}
