/*
 * Builds a 15-row betting grid (number, straight amount, rumble amount) and recalculates gross,
 * discount and net totals whenever an amount cell changes. The submit button is enabled only when
 * a live database flag allows it and the cached balance stays at least 5 above the net total.
 * Submitting validates the grid, confirms the projected balance in a dialog, then writes the
 * reduced balance under the user's node. After that write, the rows are stored under a dated chart
 * key, a PDF voucher is built and the host activity is closed. The balance and discount come from
 * the hosting PlayActivity, so the fragment must be attached to one.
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

public class ThreeUpGame extends Fragment {
    private TableLayout tableLayout;
    private TableRow[] tableRow;
    private EditText[] numberEditText;
    private EditText[] straitAmountEditText;
    /**
     * Rumble amount cells, index-aligned with numberEditText and straitAmountEditText so index i
     * is one table row.
     */
    private EditText[] rumbleAmount;
    private TextView amountTextView;
    private TextView discountTextView;
    private TextView totalAmountTextView;
    private Button submitButton;
    /**
     * Starts true so the button can be enabled before the remote flag arrives; the database
     * listener overwrites it on every change.
     */
    private boolean isSubmitButtonEnable = true;
    private ValueEventListener submitButtonListener;
    private FirebaseDatabase firebaseDatabase;
    /**
     * Filled by submitTable with one entry per grid row and never cleared, so it is sent once per
     * fragment instance.
     */
    private List<AllDataList> parentList;
    private List<String> childList;
    private String mobileNumber;
    private ProgressBar progressBar;
    private Balance currentBalance;
    /**
     * totalAmount, discountAmount and amount are recomputed together by calculate and read later
     * by the submit dialog, setSaveButton and the voucher.
     */
    private double totalAmount;
    private double discountAmount;
    private double amount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_three_up_game, container, false);
        PlayActivity playActivity = (PlayActivity) getActivity();

        firebaseDatabase = FirebaseDatabase.getInstance("https://YOUR-PROJECT-ID-default-rtdb.asia-southeast1.firebasedatabase.app/");
        parentList = new ArrayList<>();

        mobileNumber = playActivity.getNumber();
        tableLayout = view.findViewById(R.id.threeUpGameTableLayoutId);
        amountTextView = view.findViewById(R.id.AmountIdText);
        discountTextView = view.findViewById(R.id.discountAmountIdText);
        totalAmountTextView = view.findViewById(R.id.totalAmountIdText);
        submitButton = view.findViewById(R.id.submitButtonId);
        progressBar = view.findViewById(R.id.threeUpGameProgressBarId);
        // Cached here, but the other methods call getCurrentBalance() again, so they see whatever
        // object the activity holds at that time.
        currentBalance = getCurrentBalance();

        getSubmitButtonCondition();

        submitButton.setOnClickListener(clickedView -> {
            if (checkTablePropertiesOk()) {
                deductCurrentBalanceAndSave();
            } else
                Toast.makeText(playActivity, "Check Table Correctly", Toast.LENGTH_SHORT).show();

        });

        // One header row plus 15 entry rows; the EditText arrays are one shorter because the
        // header holds labels only.
        int numberOfRows = 16;
        tableRow = new TableRow[numberOfRows];

        numberEditText = new EditText[numberOfRows - 1];
        straitAmountEditText = new EditText[numberOfRows - 1];
        rumbleAmount = new EditText[numberOfRows - 1];


        for (int i = 0; i < numberOfRows; i++) {
            tableRow[i] = new TableRow(getActivity().getApplicationContext());
        }

        for (int i = 0; i < numberOfRows - 1; i++) {
            numberEditText[i] = new EditText(getActivity().getApplicationContext());
            straitAmountEditText[i] = new EditText(getActivity().getApplicationContext());
            rumbleAmount[i] = new EditText(getActivity().getApplicationContext());
        }

        for (int i = 0; i < numberOfRows - 1; i++) {

            // Only the two amount columns recalculate on edit; typing in the number column leaves
            // the totals and button state unchanged.
            straitAmountEditText[i].addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    calculate();
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            straitAmountEditText[i].setInputType(InputType.TYPE_CLASS_NUMBER);

            rumbleAmount[i].addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    calculate();
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            rumbleAmount[i].setInputType(InputType.TYPE_CLASS_NUMBER);
            numberEditText[i].setInputType(InputType.TYPE_CLASS_NUMBER);

            setEditTextProperty(numberEditText[i]);
            setEditTextProperty(straitAmountEditText[i]);
            setEditTextProperty(rumbleAmount[i]);
        }

        TextView numberTextView = new TextView(getActivity().getApplicationContext());
        TextView straitAmount = new TextView(getActivity().getApplicationContext());
        TextView rumbleAmountTextView = new TextView(getActivity().getApplicationContext());

        numberTextView.setText("Number");
        numberTextView.setTextSize(10);
        straitAmount.setText("Straight Amount");
        straitAmount.setTextSize(10);
        rumbleAmountTextView.setText("Rumble Amount");
        rumbleAmountTextView.setTextSize(10);

        setTextViewProperty(numberTextView);
        setTextViewProperty(rumbleAmountTextView);
        setTextViewProperty(straitAmount);

        tableRow[0].addView(numberTextView);
        tableRow[0].addView(straitAmount);
        tableRow[0].addView(rumbleAmountTextView);

        // Row 0 gets the header colour; rows 1 to 15 hold EditTexts i-1 so row index and array
        // index differ by one.
        tableRow[0].setBackground(getActivity().getResources().getDrawable(R.color.colorActionBar));

        for (int i = 1; i < numberOfRows; i++) {
            tableRow[i].addView(numberEditText[i - 1]);
            tableRow[i].addView(straitAmountEditText[i - 1]);
            tableRow[i].addView(rumbleAmount[i - 1]);
        }

        for (int i = 0; i < numberOfRows; i++) {
            tableLayout.addView(tableRow[i]);
        }

        return view;
    }

    private void deductCurrentBalanceAndSave() {
        progressBar.setVisibility(View.VISIBLE);
        // Computed once when the button is pressed; the dialog shows this value and the Yes
        // handler writes exactly it, e.g. balance 100 and total 31.5 give 68.50.
        double newBalance = getCurrentBalance().getAmount() - totalAmount;

        MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(getContext());
        materialAlertDialogBuilder.setTitle("Are you want to submit?");
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        materialAlertDialogBuilder.setMessage("Your Current Balance will be : " +
                decimalFormat.format(newBalance)+" SR");

        materialAlertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                deductCurrentBalance(newBalance);
            }
        });

        materialAlertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                progressBar.setVisibility(View.GONE);
                dialogInterface.cancel();
            }
        });

        AlertDialog alertDialog = materialAlertDialogBuilder.create();
        alertDialog.show();
        // Not cancelable, so only Yes or No dismisses it, and No is what hides the progress bar
        // again.
        alertDialog.setCancelable(false);


    }

    private void deductCurrentBalance(double newBalance) {
        // Changes the Balance object shared with PlayActivity before the write, so the in-memory
        // balance drops even if the database write then fails.
        getCurrentBalance().setAmount(newBalance);

        DatabaseReference databaseReference = firebaseDatabase.getReference("User").child(mobileNumber)
                .child("Balance");

        // The success listener stores the grid rows; the complete listener runs for success and
        // failure alike and always finishes the activity at the end.
        databaseReference.setValue(getCurrentBalance()).addOnSuccessListener(unused -> submitTable()).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                // Guards against the fragment being detached while the write was pending, since
                // getContext() and getActivity() would then be null.
                if (!isAdded())
                    return;
                if(!task.isSuccessful()){
                    Toast.makeText(getContext(), task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                } else
                    saveVoucher();
                progressBar.setVisibility(View.GONE);
                getActivity().finish();
            }
        });
    }

    private void submitTable() {
        // Stores all 15 rows, blank ones included, as three-string lists so row positions are kept
        // in the saved chart.
        for (int i = 0; i < 15; i++) {
            childList = new ArrayList<>();
            String number = numberEditText[i].getText().toString();
            if (number.length() == 0)
                number = "";

            childList.add(number);

            String straightAmount = straitAmountEditText[i].getText().toString();
            if (straightAmount.length() == 0)
                straightAmount = "";

            childList.add(straightAmount);

            String rumble = rumbleAmount[i].getText().toString();
            if (rumble.length() == 0)
                rumble = "";

            childList.add(rumble);

            AllDataList dataList = new AllDataList(childList);
            parentList.add(dataList);
        }

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String chartName = "3UPGAME_CHART" + timeStamp;

        Calendar calendar = Calendar.getInstance();
        // The date node has no zero padding (day-month-year as plain integers), unlike the chart
        // name, which uses the yyyyMMdd_HHmmss pattern.
        String date = calendar.get(Calendar.DAY_OF_MONTH) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.YEAR);

        DatabaseReference databaseReference = firebaseDatabase.getReference("Submit_Table")
                .child("THREE_UP_GAME").child(date).child(mobileNumber).child(chartName);
        // Fire-and-forget write: no listener is attached, so a failure here is not reported.
        databaseReference.setValue(parentList);

    }


    /**
     * Sums every straight and rumble cell, treating blanks as 0, then applies the percentage
     * discount from the activity. Example: straight 10 and 20 plus rumble 5 give amount 35; a 10
     * percent discount gives 3.5 and total 31.5.
     */
    private void calculate() {
        double straightAmount = 0;
        double rumbleAmountDouble = 0;
        amount = 0;
        discountAmount = 0;
        for (int i = 0; i < straitAmountEditText.length; i++) {
            // Cells accept digits only with at most three characters, so parseDouble sees values
            // from 0 to 999.
            String text = "" + straitAmountEditText[i].getText().toString();

            if (text.isEmpty()) {
                straightAmount = straightAmount + 0;
            } else {
                straightAmount = straightAmount + Double.parseDouble(text);
            }
        }

        for (int i = 0; i < rumbleAmount.length; i++) {
            String text = rumbleAmount[i].getText().toString();

            if (text.isEmpty()) {
                rumbleAmountDouble = rumbleAmountDouble + 0;
            } else {
                rumbleAmountDouble = rumbleAmountDouble + Double.parseDouble(text);
            }
        }

        amount = straightAmount + rumbleAmountDouble;
        amountTextView.setText(amount + " SR");

        PlayActivity playActivity = (PlayActivity) getActivity();

        Discount discount = playActivity.getDiscountAmount();

        double threeUpDiscount = discount.getThreeUpGameDiscount();

        // getThreeUpGameDiscount is used as a percentage, hence the division by 100.
        discountAmount = (amount * threeUpDiscount) / 100;
        discountTextView.setText(discountAmount + " SR");

        totalAmount = amount - discountAmount;
        totalAmountTextView.setText(totalAmount + " SR");

        // To check submit button is enable or disable
        setSaveButton();

    }

    private void getSubmitButtonCondition() {
        progressBar.setVisibility(View.VISIBLE);
        SharedPreferences preferences = getActivity().getSharedPreferences("MySharedPreferences", Context.MODE_PRIVATE);
        String mobileNumber = preferences.getString("mobileNumber", null);
        DatabaseReference databaseReference = firebaseDatabase.getReference("Submit_Button").child("isSubmitButtonEnable");
        // A persistent listener, so an administrator-side change to the flag enables or disables
        // the button while the screen is open; it is removed in onDestroyView.
        submitButtonListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    // Only applied when the node exists; otherwise the current value, initially
                    // true, stays in force.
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
        firebaseDatabase.getReference("Submit_Button").child("isSubmitButtonEnable").removeEventListener(submitButtonListener);
    }

    private void setSaveButton() {
        // Requires at least 5 to remain after the net total, e.g. balance 100 with total 96 leaves
        // 4 and keeps the button disabled; the remote flag must also be true.
        if (getCurrentBalance().getAmount()-totalAmount >= 5) {
            if (isSubmitButtonEnable) {
                if (getCurrentBalance().getAmount() >= totalAmount)
                    submitButton.setEnabled(true);
                else
                    submitButton.setEnabled(false);
            } else
                submitButton.setEnabled(false);
        } else
            submitButton.setEnabled(false);
    }

    private void setEditTextProperty(EditText editTexts) {
        editTexts.setBackground(getActivity().getResources().getDrawable(R.drawable.background_box_white));
        editTexts.setHeight(60);
        editTexts.setPadding(3, 3, 3, 3);
        editTexts.setGravity(Gravity.CENTER);
        editTexts.setWidth(220);
        // Limits each cell to three characters, which also keeps the number+"0" parsing in
        // checkTablePropertiesOk within int range.
        editTexts.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
    }

    private void setTextViewProperty(TextView textView) {
        textView.setTextColor(getActivity().getResources().getColor(R.color.white));
        textView.setGravity(Gravity.CENTER);
        textView.setTypeface(null, Typeface.BOLD);
        textView.setPadding(5, 5, 5, 5);
        textView.setTextSize(12);
        textView.setWidth(220);
    }

    private Balance getCurrentBalance() {
        PlayActivity playActivity = (PlayActivity) getActivity();
        return playActivity.getBalance();
    }

    /**
     * A row is skipped when all three cells are blank. Otherwise it needs a nonzero number plus a
     * nonzero straight or rumble amount. Appending "0" makes a blank-free string parse to zero
     * only when it is all zeros, e.g. "005" becomes 50 but "000" becomes 0. The length checks run
     * first and short-circuit, so an empty string is never parsed.
     */
    private boolean checkTablePropertiesOk() {
        boolean result = true;
        String allString = "";
        for (int i = 0; i < 15; i++) {

            String number = numberEditText[i].getText().toString();
            String straitAmount = straitAmountEditText[i].getText().toString();
            String rumble = rumbleAmount[i].getText().toString();

            allString = allString + number + straitAmount + rumble;

            if (!(number.length() == 0 && straitAmount.length() == 0 && rumble.length() == 0)) {
                if ((number.length() != 0 && Integer.valueOf(number + "0") != 0 && straitAmount.length() != 0 && Integer.valueOf(straitAmount + "0") != 0) ||
                        (number.length() != 0 && Integer.valueOf(number + "0") != 0 && rumble.length() != 0 && Integer.valueOf(rumble + "0") != 0)) {

                    // A valid row leaves result unchanged, so a single bad row anywhere makes the
                    // whole table fail.
                    if (result)
                        result = true;
                    else
                        result = false;
                } else {
                    // Errors are shown on the number and straight cells only; the rumble cell
                    // never gets an error message.
                    if (number.length() == 0 || Integer.valueOf(number + "0") == 0)
                        numberEditText[i].setError("Enter Number");
                    if (straitAmount.length() == 0 || Integer.valueOf(straitAmount + "0") == 0)
                        straitAmountEditText[i].setError("Enter Amount");
                    result = false;
                }
            }
        }

        // Concatenating every cell detects a fully empty grid, which is rejected with errors on
        // the first row.
        if (allString.length() == 0) {
            numberEditText[0].setError("Enter Number");
            straitAmountEditText[0].setError("Enter Amount");
            result = false;
        }

        return result;
    }

    /**
     * Lists straight entries first and rumble entries second, each only where both the number and
     * that amount are filled.
     */
    private void saveVoucher() {
        ArrayList<Information> informationArrayList = new ArrayList<>();
        for (int i = 0; i < 15; i++) {
            String number = numberEditText[i].getText().toString();
            String amount = straitAmountEditText[i].getText().toString();
            String description = "Straight Amount";
            if (!number.isEmpty() && !amount.isEmpty()) {
                Information information = new Information(number, amount, description);
                informationArrayList.add(information);
            }
        }

        for (int i = 0; i < 15; i++) {
            String number = numberEditText[i].getText().toString();
            String amount = rumbleAmount[i].getText().toString();
            String description = "Rumble Amount";

            if (!number.isEmpty() && !amount.isEmpty()) {
                Information information = new Information(number, amount, description);
                informationArrayList.add(information);
            }
        }

        // The loop-local amount strings are out of scope here, so this passes the gross amount
        // field computed by calculate, alongside the discount.
        CreateCustomPDF createCustomPDF = new CreateCustomPDF(getContext(), new Date(), mobileNumber, discountAmount, amount, informationArrayList, "3Up Game");
        createCustomPDF.createPDF();

    }
}
