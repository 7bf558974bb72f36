/*
 * Builds a 15-row entry table in code, where each row takes a one-digit number and an amount of up
 * to three digits. It keeps running gross, discount and net totals as amounts are typed, and
 * submits the table against the user's balance. Submission runs in order: checkTablePropertiesOk
 * validates the rows, deductCurrentBalanceAndSave asks for confirmation, and deductCurrentBalance
 * writes the reduced balance to Firebase. Only after that write succeeds does submitTable store
 * the rows, and saveVoucher produces a PDF once it completes successfully. The submit button's
 * enabled state is recomputed by setSaveButton from the net total, the balance held by
 * PlayActivity and a flag kept in sync by a live Firebase listener.
 */
package com.selvefen.office.Fragment;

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
import androidx.annotation.Nullable;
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

public class ThreeUpTotal extends Fragment {

    /**
     * Rows collected by submitTable for the database write; the list is created once per view and
     * each submitTable call appends fifteen more entries to it.
     */
    private List<AllDataList> parentList;
    private List<String> childList;
    private TableLayout tableLayout;
    /**
     * Index 0 is the header row; indexes 1 to 15 hold the entry fields, so row r shows
     * numberEditText[r-1] and straitAmountEditText[r-1].
     */
    private TableRow []tableRow;
    private EditText []numberEditText,straitAmountEditText;
    /**
     * Recomputed from scratch by calculate on every amount edit; totalAmount is the net value that
     * is deducted on submit and checked by setSaveButton.
     */
    private double amount,discountAmount,totalAmount,straightAmount;
    private TextView amountTextView,discountTextView,totalAmountTextView;
    private Button submitButton;
    private String mobileNumber;
    private Balance currentBalance;
    private ProgressBar progressBar;
    private FirebaseDatabase firebaseDatabase;
    /**
     * Starts as true so this flag does not block the button before the first remote value arrives;
     * after that it mirrors Submit_Button/isSubmitButtonEnable.
     */
    private boolean isSubmitButtonEnable = true;
    /**
     * Kept so onDestroyView can detach this same listener from the same path.
     */
    private ValueEventListener submitButtonListener;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_three_up_total,container,false);
        // The host activity is cast to PlayActivity, which supplies the mobile number, balance and
        // discount, so this fragment only works inside that activity.
        PlayActivity activity= (PlayActivity) getActivity();
        firebaseDatabase = FirebaseDatabase.getInstance("https://app-default-rtdb.example/");

        parentList=new ArrayList<>();

        mobileNumber =activity.getNumber();
        progressBar = view.findViewById(R.id.threeUpTotalProgressBarId);
        tableLayout = view.findViewById(R.id.threeUpTotal_threeUpGameTableLayoutId);

        amountTextView = view.findViewById(R.id.threeUpTotal_AmountIdText);
        discountTextView = view.findViewById(R.id.threeUpTotal_discountAmountIdText);
        totalAmountTextView = view.findViewById(R.id.threeUpTotal_totalAmountIdText);
        submitButton = view.findViewById(R.id.threeUpTotal_submitButtonId);

        currentBalance = getCurrentBalance();
        // Starts the live listener for the remote enable flag and shows the progress bar until its
        // first callback.
        getSubmitButtonCondition();

        submitButton.setOnClickListener(clickedView->{
            // Validation runs first; only a fully valid table reaches the confirmation dialog, and
            // otherwise the faulty rows have already been marked with setError.
            if(checkTablePropertiesOk()){
                deductCurrentBalanceAndSave();
            }else{
                Toast.makeText(activity, "Check Table Correctly", Toast.LENGTH_SHORT).show();
            }

        });

        // code for dynamic table field
        tableRow = new TableRow[16];
        numberEditText=new EditText[15];
        straitAmountEditText=new EditText[15];

        for(int r=0;r<16;r++)
        {
            tableRow[r]=new TableRow(getActivity().getApplicationContext());
        }

        for(int r=0;r<15;r++)
        {
            numberEditText[r] = new EditText(getActivity().getApplicationContext());
            straitAmountEditText[r] = new EditText(getActivity().getApplicationContext());
        }

        for(int r=0;r<15;r++)
        {

            // Only the amount fields get a watcher, so changing a number never changes the totals;
            // each keystroke recalculates over all fifteen rows.
            straitAmountEditText[r].addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    calculate();
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });


            straitAmountEditText[r].setInputType(InputType.TYPE_CLASS_NUMBER);
            numberEditText[r].setInputType(InputType.TYPE_CLASS_NUMBER);
            // Number fields accept one character and amount fields three; both use the numeric
            // input type, so the typed text is digits only.
            setEditTextPropertyNumber(numberEditText[r]);
            setEditTextProperty(straitAmountEditText[r]);

        }
        TextView number = new TextView(getActivity().getApplicationContext());
        TextView straitAmount = new TextView(getActivity().getApplicationContext());
        number.setText("Number");number.setTextSize(10);
        straitAmount.setText("Straight Amount");straitAmount.setTextSize(10);
        // setTextViewProperty sets the text size to 12, replacing the 10 set just above.
        setTextViewProperty(number);
        setTextViewProperty(straitAmount);

        tableRow[0].addView(number);
        tableRow[0].addView(straitAmount);
        // The header row gets the action-bar colour as its background, so the white bold labels
        // stay readable.
        tableRow[0].setBackground(getActivity().getResources().getDrawable(R.color.colorActionBar));


        for(int r=1;r<16;r++)
        {
            // Offset by one because row 0 is the header.
            tableRow[r].addView(numberEditText[r-1]);
            tableRow[r].addView(straitAmountEditText[r-1]);
        }


        for(int r=0;r<16;r++)
        {
            tableLayout.addView(tableRow[r]);
        }
        return view;
    }

    /**
     * Shows a confirmation with the balance that would remain, for example 100.00 minus a net
     * total of 28.50 shows 71.50 SR; the progress bar stays visible until the user answers, and
     * only Yes goes on to the database write.
     */
    private void deductCurrentBalanceAndSave() {
        progressBar.setVisibility(View.VISIBLE);
        // newBalance is computed once here and passed unchanged to deductCurrentBalance, so that
        // exact value is what gets written.
        double newBalance= getCurrentBalance().getAmount()-totalAmount;
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getContext());

        builder.setTitle("Are you want to submit?");
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        builder.setMessage("Your Current Balance will be : "+ decimalFormat.format(newBalance)+" SR");

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                deductCurrentBalance(newBalance);

            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                progressBar.setVisibility(View.GONE);
                dialogInterface.cancel();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
        // Made non-cancellable, so back presses or outside taps cannot dismiss the dialog and
        // leave the progress bar showing without an answer.
        dialog.setCancelable(false);
    }

    /**
     * Builds the voucher list only from rows where both number and amount are filled, tags each as
     * a straight amount, and passes the gross amount and the discount, not the net total, to
     * CreateCustomPDF.
     */
    private void saveVoucher() {

        ArrayList<Information> totalPlaceBetList = new ArrayList<>();
        for (int r=0;r<15;r++)
        {
            String number = numberEditText[r].getText().toString();
            String amount = straitAmountEditText[r].getText().toString();
            String type = "Straight Amount";
            if(number.isEmpty() || amount.isEmpty()) continue;

            Information placeBetModel = new Information(number, amount, type);
            totalPlaceBetList.add(placeBetModel);

        }

        CreateCustomPDF createCustomPDF = new CreateCustomPDF(getContext(),new Date(),mobileNumber,discountAmount,amount,totalPlaceBetList,"3Up Total");
        createCustomPDF.createPDF();

    }

    /**
     * Writes all fifteen rows, including empty ones, as two-item lists of number then amount, so
     * the stored chart keeps row positions.
     */
    private void submitTable() {

        for(int r=0;r<15;r++)
        {
            childList = new ArrayList<>();

            String number = numberEditText[r].getText().toString();
            if(number.length()  == 0)number = "";
            childList.add(number);
            String amount = straitAmountEditText[r].getText().toString();
            if(amount.length()  == 0)amount = "";
            childList.add(amount);

            AllDataList child=new AllDataList(childList);
            parentList.add(child);
        }


        // The chart id uses a zero-padded timestamp down to the second, while the date segment
        // below joins unpadded day, month and year with dashes.
        String currentTime = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String chartId = "3UP_TOTAL_CHART_"+currentTime;
        // submit to database
        Calendar calendar = Calendar.getInstance();
        String date = calendar.get(Calendar.DAY_OF_MONTH) + "-"
                + (calendar.get(Calendar.MONTH) + 1) + "-"
                + calendar.get(Calendar.YEAR);
        // The path nests by chart type, day, user and then chart id, so each submission gets its
        // own node under the user.
        DatabaseReference databaseReference = firebaseDatabase.getReference("Submit_Table").child("3UP_TOTAL_CHART").child(date).child(mobileNumber).child(chartId);
        databaseReference.setValue(parentList);

    }


    /**
     * Mutates the Balance object held by PlayActivity before the write, so the activity sees the
     * new amount even if the write fails. Rows are stored only from the success listener, while
     * the completion listener produces the voucher on success or shows the error, then closes the
     * activity.
     */
    private void deductCurrentBalance(double newBalance) {
        getCurrentBalance().setAmount(newBalance);
        DatabaseReference databaseReference = firebaseDatabase.getReference("User").child(mobileNumber).child("Balance");
        databaseReference.setValue(getCurrentBalance()).addOnSuccessListener(unused->submitTable()).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                // Returns early when the fragment is detached, since getContext and getActivity
                // would then be null; in that case the activity is not finished here.
                if(!isAdded()) return;
                if(!task.isSuccessful()){
                    Toast.makeText(getContext(), task.getException().getMessage(), Toast.LENGTH_SHORT).show();

                }else{
                    saveVoucher();
                }
                progressBar.setVisibility(View.GONE);
                // The activity is finished after every completed write, successful or not.
                getActivity().finish();


            }
        });
    }

    /**
     * Fetches the balance from PlayActivity on each call instead of caching it, so callers use
     * whatever object the activity holds at that moment.
     */
    private Balance getCurrentBalance() {
        PlayActivity activity = (PlayActivity) getActivity();
        return activity.getBalance();
    }

    /**
     * Sums every non-empty amount field, then applies the three-up-total discount percentage from
     * PlayActivity: amounts 10 and 20 with a 5 percent discount give an amount of 30, a
     * discountAmount of 1.5 and a totalAmount of 28.5. Values are shown as raw doubles followed by
     * SR, unlike the two-decimal format used in the dialog.
     */
    private void calculate() {

        straightAmount=0;
        amount=0;
        discountAmount=0;


        for(int r=0;r<straitAmountEditText.length;r++)
        {
            String text = ""+straitAmountEditText[r].getText().toString();
            if(text.isEmpty())
            {
                straightAmount +=0;
                continue;
            }
            // Amounts are capped at three digits by their filter, so a row adds at most 999 and
            // the table at most 14985.
            straightAmount += Double.parseDouble(text);

        }

        amount=straightAmount;
        amountTextView.setText(amount+" SR");


        PlayActivity activity= (PlayActivity) getActivity();
        Discount discount= activity.getDiscountAmount();
        double discountPercentage=discount.getThreeUpTotalDiscount();

        // calculate discount amount
        discountAmount=amount*discountPercentage/100;
        discountTextView.setText(discountAmount+" SR");

        // calculate total amount
        totalAmount=amount-discountAmount;
        totalAmountTextView.setText(totalAmount+" SR");


        // Re-evaluated after every change because the button depends on the new net total.
        setSaveButton();


    }

    /**
     * Listens continuously rather than once, so a remote change to the flag enables or disables
     * the button while the screen is open; a missing node leaves the current flag unchanged.
     */
    private void getSubmitButtonCondition() {
        progressBar.setVisibility(View.VISIBLE);
        SharedPreferences prf = getActivity().getSharedPreferences("MySharedPreferences", Context.MODE_PRIVATE);
        String mobileNumber = prf.getString("mobileNumber",null);

        DatabaseReference databaseReference = firebaseDatabase.getReference("Submit_Button")
                .child("isSubmitButtonEnable");



        submitButtonListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                if(snapshot.exists()){
                    isSubmitButtonEnable = snapshot.getValue(Boolean.class);
                    setSaveButton();
                }

                progressBar.setVisibility(View.GONE);

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the listener added in getSubmitButtonCondition, so its callbacks stop touching
        // views after they are destroyed.
        firebaseDatabase.getReference("Submit_Button").child("isSubmitButtonEnable").removeEventListener(submitButtonListener);
    }

    /**
     * Enables submission only when the remote flag is true and at least 5 would remain after
     * deducting the net total: a balance of 100 with a total of 96 leaves 4 and disables the
     * button, while a total of 95 leaves 5 and enables it.
     */
    private void setSaveButton() {
        if((getCurrentBalance().getAmount()-totalAmount) >= 5){

            if (isSubmitButtonEnable == true){
                if(getCurrentBalance().getAmount()>=totalAmount)
                {
                    submitButton.setEnabled(true);
                }
                else
                {
                    submitButton.setEnabled(false);
                }

            }else{
                submitButton.setEnabled(false);
            }

        }else{
            submitButton.setEnabled(false);
        }
    }

    /**
     * Amount fields allow up to three characters; setHeight and setWidth take pixels, so the
     * on-screen size varies with display density.
     */
    private void setEditTextProperty(EditText editTexts) {
        editTexts.setBackground(getActivity().getResources().getDrawable(R.drawable.background_box_white));
        editTexts.setHeight(60);
        editTexts.setPadding(3,3,3,3);
        editTexts.setGravity(Gravity.CENTER);
        editTexts.setWidth(220);
        editTexts.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
    }
    /**
     * Same styling as the amount fields, but the number field takes a single character.
     */
    private void setEditTextPropertyNumber(EditText editTexts) {
        editTexts.setBackground(getActivity().getResources().getDrawable(R.drawable.background_box_white));
        editTexts.setHeight(60);
        editTexts.setPadding(3,3,3,3);
        editTexts.setGravity(Gravity.CENTER);
        editTexts.setWidth(220);
        editTexts.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
    }

    /**
     * Header labels use the same 220-pixel width as the entry fields, so the columns line up.
     */
    private void setTextViewProperty(TextView textView){
        textView.setTextColor(getActivity().getResources().getColor(R.color.white));
        textView.setGravity(Gravity.CENTER);
        textView.setTypeface(null, Typeface.BOLD);
        textView.setPadding(5,5,5,5);
        textView.setTextSize(12);
        textView.setWidth(220);
    }

    /**
     * Returns false when any row has only one of its two fields, has a zero amount, or when the
     * whole table is empty; rows with both fields blank are skipped.
     */
    private boolean checkTablePropertiesOk() {
        boolean state=true;
        String check="";
        for (int r=0;r<15;r++)
        {
            String number = numberEditText[r].getText().toString();
            String amount = straitAmountEditText[r].getText().toString();
            // Concatenating every field lets a single length check after the loop detect a
            // completely empty table.
            check += number+amount;

            if(number.length() == 0 && amount.length()==0){ continue;}

            // every incomplete row is marked, a valid row keeps an earlier failure
            if (number.length() == 0 ||  amount.length() == 0 || Integer.valueOf(amount+"0")==0){

                if(number.length() == 0){numberEditText[r].setError("Enter Number");}
                else{straitAmountEditText[r].setError("Enter Amount");}
                state=false;
            }
        }


        // When nothing has been entered anywhere, both fields of the first row are flagged to show
        // the user where to start.
        if(check.length()==0){
            numberEditText[0].setError("Enter Number");
            straitAmountEditText[0].setError("Enter Amount");
            state=false;
        }

        return state;
    }
}
