/*
 * Builds a 15-row table of number and amount fields, totals the amounts less a discount, and on
 * submit deducts that total from the user's balance in Firebase Realtime Database, stores the
 * table and creates a PDF voucher. onCreateView builds the table and listens to a remote switch.
 * Both calculate, which runs on each amount edit, and the switch listener refresh the submit
 * button through setSaveButton. Submitting passes checkTablePropertiesOk and a confirmation
 * dialog, then deductCurrentBalance writes the balance and triggers submitTable and saveVoucher
 * before finishing the activity. Balance, discount and mobile number come from the host
 * PlayActivity.
 */
package com.selvefen.office.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.selvefen.office.R;
import com.selvefen.office.activity.PlayActivity;
import com.selvefen.office.model.AllDataList;
import com.selvefen.office.model.Balance;
import com.selvefen.office.model.CreateCustomPDF;
import com.selvefen.office.model.Discount;
import com.selvefen.office.model.Information;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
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
import java.util.List;

/**
 * Must be hosted by PlayActivity, because onCreateView, calculate and getCurrentBalance cast
 * getActivity() to it.
 */
public class ThreeUpDigit extends Fragment {

    private TextView amountTextView,discountTextView,totalAmountTextView;
    private Button submitButton;
    private EditText[] numberEditText;
    private EditText[] straitAmountEditText;
    private TableRow[] tableRow;
    private TableLayout tableLayout;
    /**
     * Recomputed by calculate: straightAmount and amount hold the summed entries, discountAmount
     * the discount on them, and totalAmount what is charged.
     */
    private double straightAmount,amount,discountAmount,totalAmount;

    private Balance currentBalance;
    private String mobileNumber;
    private List<AllDataList> parentList;
    private List<String> childList;

    private ProgressBar progressBar;

    private FirebaseDatabase firebaseDatabase;

    /**
     * Starts true, so until the remote switch reports a value the button depends on the balance
     * alone.
     */
    private boolean isSubmitButtonEnable=true;
    /**
     * Kept so that onDestroyView can detach this same listener from the switch reference.
     */
    private ValueEventListener submitButtonListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_three_up_digit, container, false);
        // The cast throws ClassCastException if the host is not PlayActivity.
        PlayActivity playActivity=(PlayActivity) getActivity();

        firebaseDatabase=FirebaseDatabase.getInstance("https://project-placeholder.firebasedatabase.example/");
        parentList=new ArrayList<AllDataList>();

        mobileNumber=playActivity.getNumber();

        progressBar=view.findViewById(R.id.threeUpDigitProgressBarId);
        tableLayout=view.findViewById( R.id.threeUpDigit_threeUpGameTableLayoutId );
        amountTextView=view.findViewById(R.id.threeUpDigit_AmountIdText);
        discountTextView=view.findViewById(R.id.threeUpDigit_discountAmountIdText);
        totalAmountTextView=view.findViewById(R.id.threeUpDigit_totalAmountIdText);
        submitButton=view.findViewById(R.id.threeUpDigit_submitButtonId);
        currentBalance=getCurrentBalance();
        getSubmitButtonCondition();


        submitButton.setOnClickListener(v->{
            if(checkTablePropertiesOk()){
                deductCurrentBalanceAndSave();
            }else{
                Toast.makeText(playActivity,"Check Table Correctly",Toast.LENGTH_SHORT).show();
            }
        });

        // Row 0 is the header; rows 1 to 15 each hold one number field and one amount field, so
        // the field arrays have numberOfRows-1 entries and row i holds index i-1.
        int numberOfRows=16;
                                    //Initialization
        tableRow = new TableRow[numberOfRows];
        numberEditText=new EditText[numberOfRows-1];                               // one per input row (15)
        straitAmountEditText=new EditText[numberOfRows-1];                               // one per input row (15)


        for ( int i = 0; i < numberOfRows; i++ ){
            tableRow[i] = new TableRow(getActivity().getApplicationContext());
        }
        //EditText view initialised
        for ( int i = 0; i < numberOfRows-1; i++ ) {
            numberEditText[i] = new EditText( getActivity().getApplicationContext());
            straitAmountEditText[ i ] = new EditText(getActivity().getApplicationContext());
        }


        //Set TextChangeListener and filter
        for ( int i = 0; i < numberOfRows-1; i++ ) {
            straitAmountEditText[ i ].addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Any change to an amount, including clearing it, recomputes all totals, so
                    // the labels and the button follow the current table.
                    calculate();
                }
                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // Restricts entry to digits, which keeps the parsing in calculate and
            // checkTablePropertiesOk fed with numeric text.
            straitAmountEditText[ i ].setInputType(InputType.TYPE_CLASS_NUMBER);
            numberEditText[ i ].setInputType(InputType.TYPE_CLASS_NUMBER);

            //Set Property
            setEditTextPropertyNumber( numberEditText[ i ] );
            // Numbers accept one character and amounts three, as set by the two property helpers,
            // so an amount is at most 999.
            setEditTextProperty( straitAmountEditText[ i ] );
        }



        //Initialise textview
        TextView number=new TextView( getActivity().getApplicationContext());
        TextView straitAmount=new TextView( getActivity().getApplicationContext());


        //Header row
        number.setText( "Number" );
        number.setTextSize( 10 );
        straitAmount.setText( "Straight Amount" );
        straitAmount.setTextSize( 10 );


        //Text Property
        setTextViewProperty( number );
        setTextViewProperty( straitAmount );


        // Table row set text view inside
        tableRow[ 0 ].addView( number );
        tableRow[0].addView( straitAmount );


        tableRow[0].setBackground(getActivity().getResources().getDrawable(R.color.colorActionBar));

        //Table row set layout view inside
        for ( int i = 1; i < numberOfRows; i++ ) {
            tableRow[ i ].addView( numberEditText[ i - 1 ] );
            tableRow[ i ].addView( straitAmountEditText[ i - 1 ] );

        }

        //Main Table row
        for ( int i = 0; i < numberOfRows; i++ ) {
            tableLayout.addView( tableRow[ i ] );

        }

        return view;
    }

    /**
     * Subscribes to Submit_Button/isSubmitButtonEnable and keeps listening; each change updates
     * isSubmitButtonEnable and re-runs setSaveButton, so the switch can turn submission off while
     * the screen is open. The progress bar is hidden on each callback, whether data or cancel.
     */
    private void getSubmitButtonCondition(){
        progressBar.setVisibility(View.VISIBLE);
        SharedPreferences preferences=getActivity().getSharedPreferences("MySharedPreferences", Context.MODE_PRIVATE);
        String number = preferences.getString("mobileNumber", null);
        DatabaseReference reference=firebaseDatabase.getReference( "Submit_Button" ).child( "isSubmitButtonEnable" );
        submitButtonListener=reference.addValueEventListener( new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // A missing node leaves the flag at its previous value.
                if(snapshot.exists()){
                    isSubmitButtonEnable= snapshot.getValue(Boolean.class);
                    setSaveButton();
                }
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                progressBar.setVisibility(View.GONE);
            }
        } );
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
        // Removes the listener added in getSubmitButtonCondition from the same path; otherwise its
        // callback could keep touching this fragment's views after they are gone.
        firebaseDatabase.getReference( "Submit_Button" ).child( "isSubmitButtonEnable" ).removeEventListener(submitButtonListener);
    }

    private void deductCurrentBalanceAndSave(){

        progressBar.setVisibility(View.VISIBLE);

         // Computed once, from the totals current at click time, for both the dialog text and the
         // later write. Example: balance 50.00 and total 27.00 give 23.00 SR.
         double newBalance=getCurrentBalance().getAmount()-totalAmount;
        MaterialAlertDialogBuilder builder=new MaterialAlertDialogBuilder(getContext());
        builder.setTitle("Are you want to submit?");
        DecimalFormat df=new DecimalFormat("0.00");
        builder.setMessage("Your Current Balance will be : "+ df.format(newBalance)+" SR");
        builder.setPositiveButton( "Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
              deductCurrentBalance(newBalance);
            }
        } );
        builder.setNegativeButton( "No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                progressBar.setVisibility(View.GONE);
                dialogInterface.cancel();
            }
        } );
        AlertDialog alertDialog=builder.create();
        alertDialog.show();
        // Non-cancelable, so the dialog ends through Yes or No, and No hides the progress bar
        // shown above.
        alertDialog.setCancelable(false);
    }

    /**
     * Lists only rows where both fields are filled, each labelled "Straight Amount", and hands
     * them to CreateCustomPDF with the discount and the summed amount.
     */
    private void saveVoucher() {

        ArrayList<Information>   informationArrayList = new ArrayList<>();

        for (int i = 0; i < 15; i++) {
            String number, amount, description = "Straight Amount";
            number = numberEditText[i].getText().toString();
            amount = straitAmountEditText[i].getText().toString();

            if ( !number.isEmpty() && !amount.isEmpty()) {
                Information informationSavePdf = new Information(number, amount, description);
                informationArrayList.add(informationSavePdf);
            }
        }

        // Outside the loop, amount is the double field holding the pre-discount sum, not the
        // loop's string.
        CreateCustomPDF pdf = new CreateCustomPDF(getContext(),new Date(), mobileNumber,  discountAmount, amount, informationArrayList, "3Up Digit");
        pdf.createPDF();
    }


    /**
     * Appends all 15 rows to parentList, blank ones included as two empty strings, so stored
     * positions match the on-screen table.
     */
    private void submitTable(){

        for (int i = 0; i < 15; i++) {

            childList = new ArrayList<String>();

            String number = numberEditText[i].getText().toString();
            if(number.length()==0) number = "";
            childList.add(number);

            String straightAmount = straitAmountEditText[i].getText().toString();
            if(straightAmount.length() == 0) straightAmount = "";
            childList.add(straightAmount);


            AllDataList tableData = new AllDataList(childList);
            parentList.add(tableData);
        }

        /*Get Id*/
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat( "yyyyMMdd_HHmmss");
        String timeStamp = simpleDateFormat.format(new Date());
        // The id is the prefix plus the yyyyMMdd_HHmmss time to the second, keying each submission
        // under the user's node.
        String id = "3UPDIGIT_CHART" + timeStamp;


        Calendar calendar = Calendar.getInstance();

        /*Get Date of Month and Year*/
        int dateOfMonth = calendar.get(Calendar.DATE);
        // Calendar.MONTH is zero-based, hence the +1.
        int month = calendar.get(Calendar.MONTH) + 1;
        int year = calendar.get(Calendar.YEAR);

        // No zero padding: the 5th of month 3 gives "5-3-" followed by the year.
        String date = dateOfMonth + "-" + month + "-" + year;

        // Stored at Submit_Table/3UPDIGIT_CHART/<date>/<mobileNumber>/<id>; the write is started
        // without waiting for its result.
        DatabaseReference databaseReference = firebaseDatabase.getReference("Submit_Table").child("3UPDIGIT_CHART").child(date).child(mobileNumber).child(id);
        databaseReference.setValue(parentList);
    }




    /**
     * Order matters: the balance write goes first, and the table is written only from its success
     * listener. The completion listener then creates the voucher on success or shows the error,
     * and in both cases finishes the host activity.
     */
    private void deductCurrentBalance(double newBalance) {
        // The new amount is set on the Balance from the host, then the Balance returned by
        // getCurrentBalance is written to User/<mobileNumber>/Balance.
        getCurrentBalance().setAmount(newBalance);
        DatabaseReference databaseReference=firebaseDatabase.getReference("User").child(mobileNumber).child("Balance");
        databaseReference.setValue(getCurrentBalance()).addOnSuccessListener(unused->submitTable()).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                // Completion can arrive after the fragment is detached, when getContext and
                // getActivity may be null, so nothing else runs.
                if(!isAdded()) return;
                if(task.isSuccessful()){
                    saveVoucher();
                }else{
                    Toast.makeText(getContext(),task.getException().getMessage(),Toast.LENGTH_SHORT).show();
                }
                progressBar.setVisibility(View.GONE);
                getActivity().finish();
            }
        });
    }

    /**
     * Asks the host PlayActivity for its Balance on each call.
     */
    private Balance getCurrentBalance(){
        PlayActivity playActivity=(PlayActivity) getActivity();
        return playActivity.getBalance();
    }

    /**
     * Sums every amount field, with blank ones counted as 0. Example: 100 and 50 with a
     * threeUpDigit discount of 10 give amount 150.0, discount 15.0 and total 135.0, each shown
     * with the SR suffix.
     */
    private void calculate(){
        straightAmount=0.0;
        amount=0.0;
        discountAmount=0.0;
        for(int i=0;i<straitAmountEditText.length;i++){
            String text=""+straitAmountEditText[i].getText().toString();
            if ( text.isEmpty() ){
                straightAmount+=0.0;
            }else{
                straightAmount+=Double.parseDouble( text );
            }
        }
        amount=straightAmount;
        amountTextView.setText( amount+" SR" );
        PlayActivity playActivity=(PlayActivity) getActivity();
        Discount discount=playActivity.getDiscountAmount();

        double threeUpDiscount=discount.getThreeUpDigitDiscount();
        // The discount value is applied as a percentage of the summed amount.
        discountAmount=(amount*threeUpDiscount)/100;
        discountTextView.setText( discountAmount+" SR" );
        totalAmount=amount-discountAmount;
        totalAmountTextView.setText( totalAmount+" SR" );
        // The button is re-evaluated every time the total changes.
        setSaveButton();


    }

    @SuppressLint("ResourceAsColor")
    private void setSaveButton(){
       // Enabled only when the switch allows it and at least 5.0 would remain after paying.
       // Example: balance 100 with total 96 leaves 4, so the button is disabled; total 95 leaves 5
       // and enables it.
       if ((getCurrentBalance().getAmount()-totalAmount)>=5.0) {
           if(isSubmitButtonEnable){
               if ( getCurrentBalance().getAmount () >= totalAmount ) {
                   submitButton.setEnabled (true  );
               } else {
                   submitButton.setEnabled ( false );
               }
           }
           else{
               submitButton.setEnabled ( false );
           }
       }else{
           submitButton.setEnabled (false  );
       }
    }

    private void setEditTextProperty(EditText editTexts){
        editTexts.setBackground(getActivity().getResources().getDrawable(R.drawable.background_box_white));
        editTexts.setHeight(60);
        editTexts.setPadding(3, 3, 3, 3);
        editTexts.setGravity(Gravity.CENTER);
        editTexts.setWidth(220);
        // Caps amount entry at three characters, so each row's amount is 0 to 999.
        editTexts.setFilters ( new InputFilter[] {new InputFilter.LengthFilter(3)});

    }

    private void setEditTextPropertyNumber(EditText editTexts){
        editTexts.setBackground(getActivity().getResources().getDrawable(R.drawable.background_box_white));
        editTexts.setHeight(60);
        editTexts.setPadding(3, 3, 3, 3);
        editTexts.setGravity(Gravity.CENTER);
        editTexts.setWidth(220);
        // Caps number entry at one character.
        editTexts.setFilters ( new InputFilter[] {new InputFilter.LengthFilter(1)});

    }

    private void setTextViewProperty(TextView textView){
        textView.setTextColor( getActivity().getResources().getColor(R.color.white));
        textView.setGravity(Gravity.CENTER);
        textView.setTypeface(null, Typeface.BOLD);
        textView.setPadding(5, 5, 5, 5);
        textView.setTextSize(12);
        textView.setWidth(220);
    }

    /**
     * Returns true only if each row is either fully blank or has both fields with a non-zero
     * amount, and at least one field in the table has text. A row with a missing field gets an
     * error on that field.
     */
    private boolean checkTablePropertiesOk(){
        boolean all =true;
        String allString="";
        //Check
        for (int i=0;i<15;i++) {
            String number = numberEditText[i].getText().toString();
            String straightAmount = straitAmountEditText[i].getText().toString();

            allString+=number+straightAmount;
            //Skip rows where both fields are blank
            if (number.length() != 0 || straightAmount.length() != 0) {
                //Both fields must be filled and the amount non-zero

                if ((number.length() != 0) && (straightAmount.length() != 0) && (Integer.valueOf(straightAmount+"0")!=0)){
                    // The test above appends "0" before parsing, so "0" becomes "00" and fails
                    // while "5" becomes 50 and passes; with at most three digits the result stays
                    // below 10000.
                    if (all) all = true;
                    else all = false;
                } else {
                    // Flags the number field when it is empty; otherwise the amount is at fault,
                    // either empty or zero.
                    if (number.length() == 0) numberEditText[i].setError("Enter Number");
                    else straitAmountEditText[i].setError("Enter Amount");

                    all = false;
                }
            }
        }

        //Edit text Empty then error text set
        if (allString.length()==0){
            // allString is empty only when every field is empty, so an all-blank table is rejected
            // with errors on the first row.
            numberEditText[0].setError("Enter Number");
            straitAmountEditText[0].setError("Enter Amount");
            all = false;
        }
        return all;
    }
}
