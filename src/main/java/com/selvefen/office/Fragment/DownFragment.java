/*
 * Builds a betting table in code with 15 input rows, each pairing a two-character number with a
 * straight amount of up to three characters. It keeps a running amount, discount and total. On
 * submit it debits the player's balance in Firebase Realtime Database, stores the table and writes
 * a PDF voucher. The host must be a PlayActivity, which supplies the mobile number, Balance and
 * Discount. Every amount edit calls calculate, which refreshes the totals and then setSaveButton;
 * a remote flag listener feeds the same gate. Submit runs checkTablePropertiesOk, then a
 * confirmation dialog, then deductCurrentBalance, whose success chains submitTable and saveVoucher
 * before the activity finishes.
 */
package com.selvefen.office.Fragment;

import android.content.Context;
import android.content.DialogInterface;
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

public class DownFragment extends Fragment {

    private TableLayout tableLayout;
    /**
     * Row 0 is the header; rows 1 to 15 each hold the number and amount fields found at index i -
     * 1 of the arrays below.
     */
    private TableRow[] tableRow;
    private EditText[] numberEditText, straitAmountEditText;
    private TextView amountTextView, discountTextView, totalAmountTextView;
    private Button submitButton;

    private FirebaseDatabase firebaseDatabase;
    private String mobileNumber;
    private ProgressBar progressBar;
    private List<AllDataList> parentList;
    private List<String> childList;

    private Balance currentBalance;

    /**
     * Recomputed by calculate on every amount edit; totalAmount is later read at submit time for
     * the confirmation balance and by setSaveButton.
     */
    private double straightAmount;
    private double amount;
    private double discountAmount;
    private double totalAmount;
    /**
     * Starts true so the button can enable before the remote flag arrives; onDataChange overwrites
     * it.
     */
    private boolean isSubmitButtonEnable = true;
    /**
     * Kept so onDestroyView can detach exactly this listener.
     */
    private ValueEventListener submitButtonListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_down, container, false);
        PlayActivity playActivity = (PlayActivity) getActivity();
        firebaseDatabase = FirebaseDatabase.getInstance("https://your-project-id-default-rtdb.asia-southeast1.firebasedatabase.app/");
        parentList = new ArrayList<>();
        // The mobile number keys both the balance path and the submitted-table path.
        mobileNumber = playActivity.getNumber();

        tableLayout = view.findViewById(R.id.digit_threeUpGameTableLayoutId);
        amountTextView = view.findViewById(R.id.digit_AmountIdText);
        discountTextView = view.findViewById(R.id.digit_discountAmountIdText);
        totalAmountTextView = view.findViewById(R.id.digit_totalAmountIdText);
        submitButton = view.findViewById(R.id.digit_submitButtonId);
        progressBar = view.findViewById(R.id.downProgressBarId);

        currentBalance = getCurrentBalance();

        // Shows the progress bar until the first flag value arrives or the read is cancelled.
        getSubmitButtonCondition();

        // Validation runs first; only a valid table reaches the confirmation dialog and the debit.
        submitButton.setOnClickListener(v -> {
            if (checkTablePropertiesOk()) {
                deductCurrentBalanceAndSave();
            } else {
                Toast.makeText(playActivity, "Check Table Correctly", Toast.LENGTH_SHORT).show();
            }
        });

        // One header row plus 15 input rows; the field arrays hold only the input rows, and the
        // validation and save methods loop 15 times to match.
        int numberOfRows = 16;
        tableRow = new TableRow[numberOfRows];
        numberEditText = new EditText[numberOfRows - 1];
        straitAmountEditText = new EditText[numberOfRows - 1];

        for (int i = 0; i < numberOfRows; i++) {
            tableRow[i] = new TableRow(getActivity().getApplicationContext());
        }

        for (int i = 0; i < numberOfRows - 1; i++) {
            numberEditText[i] = new EditText(getActivity().getApplicationContext());
            straitAmountEditText[i] = new EditText(getActivity().getApplicationContext());
        }

        //  Set TextWatcher event
        for (int i = 0; i < numberOfRows - 1; i++) {

            // Any edit in an amount cell recomputes every total; number cells get no watcher
            // because they do not change any amount.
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
            numberEditText[i].setInputType(InputType.TYPE_CLASS_NUMBER);

        }

        //  Set EditText property
        for (int i = 0; i < numberOfRows - 1; i++) {
            setEditTextPropertyNumber(numberEditText[i]);
            setEditTextProperty(straitAmountEditText[i]);
        }

        TextView numberTextView = new TextView(getActivity().getApplicationContext());
        TextView straitAmount = new TextView(getActivity().getApplicationContext());

        numberTextView.setText("Number");
        numberTextView.setTextSize(10);

        straitAmount.setText("Straight Amount");
        straitAmount.setTextSize(10);

        //  Set TextView Property
        setTextViewProperty(numberTextView);
        setTextViewProperty(straitAmount);

        // Header row labelling the two columns.
        tableRow[0].addView(numberTextView);
        tableRow[0].addView(straitAmount);

        tableRow[0].setBackground(getActivity().getResources().getDrawable(R.color.colorActionBar));

        // Add the input rows
        for (int i = 1; i < numberOfRows; i++) {
            tableRow[i].addView(numberEditText[i - 1]);
            tableRow[i].addView(straitAmountEditText[i - 1]);

        }

        // Add table layout with the row
        for (int i = 0; i < numberOfRows; i++) {
            tableLayout.addView(tableRow[i]);
        }

        return view;
    }

    /**
     * Returns false if any row is half-filled or contains a zero, or if all cells are empty, and
     * sets an error on the offending cells. Fully blank rows are skipped, so gaps between filled
     * rows are allowed.
     */
    private boolean checkTablePropertiesOk() {

        boolean result = true;

        // Concatenation of every cell; it stays empty only when all 30 cells are blank.
        String allString = "";

        for (int i = 0; i < 15; i++) {
            String number = numberEditText[i].getText().toString();
            String straightAmount = straitAmountEditText[i].getText().toString();

            allString = allString + number + straightAmount;

            if (number.length() == 0 && straightAmount.length() == 0) {
                continue;
            }

            // Appending "0" before parsing makes an all-zero entry parse to 0, while any nonzero
            // digit gives a nonzero value, e.g. "05" becomes 50 and "00" becomes 0. The length
            // checks come first, so an empty string is never parsed.
            if (number.length() == 0 || Integer.valueOf(number + "0") == 0 || straightAmount.length() == 0 || Integer.valueOf(straightAmount + "0") == 0) {
                // When the number is bad only its cell is flagged; the amount cell gets an error
                // only if the number is fine.
                if (number.length() == 0 || Integer.valueOf(number + "0") == 0) {
                    numberEditText[i].setError("Enter Number");
                } else {
                    straitAmountEditText[i].setError("Enter Amount");
                }

                result = false;
            } else {
                if (result) {
                    result = true;
                } else {
                    result = false;
                }
            }
        }

        // With nothing entered at all, both first-row cells are marked.
        if (allString.length() == 0) {
            numberEditText[0].setError("Enter Number");
            straitAmountEditText[0].setError("Enter Amount");
            result = false;
        }
        return result;
    }

    /**
     * Computes the prospective balance from the total that calculate last stored and asks for
     * confirmation; only Yes moves on to the debit. The progress bar stays visible while the
     * dialog is open, and No hides it again.
     */
    private void deductCurrentBalanceAndSave() {
        progressBar.setVisibility(View.VISIBLE);
        double newBalance = getCurrentBalance().getAmount() - totalAmount;
        MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(getContext());
        materialAlertDialogBuilder.setTitle("Are you want to submit?");
        // Example: a balance of 100 and a total of 27 shows 73.00 SR.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        materialAlertDialogBuilder.setMessage("Your Current Balance will be : " + decimalFormat.format(newBalance) + " SR");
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
        // Not cancelable, so back or an outside tap cannot close the dialog while the progress bar
        // is showing; one of the two buttons must be chosen.
        alertDialog.setCancelable(false);
    }

    /**
     * Collects only rows where both fields are filled, each described as a straight amount. These
     * rows go to CreateCustomPDF together with the pre-discount amount, the discount, the mobile
     * number and the current time.
     */
    private void saveVoucher() {
        ArrayList<Information> informationArrayList = new ArrayList<>();
        for (int i = 0; i < 15; i++) {
            String number = numberEditText[i].getText().toString();
            String amount = straitAmountEditText[i].getText().toString();
            String description = "Straight Amount";
            if (number.isEmpty() || amount.isEmpty()) {
                continue;
            }
            Information information = new Information(number, amount, description);
            informationArrayList.add(information);
        }
        CreateCustomPDF createCustomPDF = new CreateCustomPDF(getContext(), new Date(), mobileNumber, discountAmount, this.amount, informationArrayList, "Down Game");
        createCustomPDF.createPDF();
    }

    /**
     * Writes all 15 rows as [number, amount] pairs, with blank rows as empty strings, so each row
     * keeps its position. parentList is created once in onCreateView, so another call on the same
     * view would append 15 more entries.
     */
    private void submitTable() {
        for (int i = 0; i < 15; i++) {

            childList = new ArrayList<>();

            String number = numberEditText[i].getText().toString();

            if (number.length() == 0) {
                number = "";
            }

            childList.add(number);

            String straightAmount = straitAmountEditText[i].getText().toString();

            if (straightAmount.length() == 0) {
                straightAmount = "";
            }

            childList.add(straightAmount);

            AllDataList dataList = new AllDataList(childList);

            parentList.add(dataList);

        }
        // The chart key carries a second-resolution timestamp, so each submission gets its own
        // child. The date segment is day-month-year without zero padding, with Calendar's
        // zero-based month shifted up by one.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String chartName = "DOWN_CHART" + "_" + timeStamp;
        Calendar calendar = Calendar.getInstance();
        String date = calendar.get(Calendar.DAY_OF_MONTH) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.YEAR);
        DatabaseReference databaseReference = firebaseDatabase.getReference("Submit_Table").child("DOWN_CHART").child(date).child(mobileNumber).child(chartName);
        databaseReference.setValue(parentList);
    }

    /**
     * Sets the new amount on the Balance the host returns, then writes that Balance to
     * User/<mobileNumber>/Balance. The table is saved only after that write succeeds. The
     * completion handler then either shows the error or writes the voucher, and in both cases
     * finishes the activity.
     */
    private void deductCurrentBalance(double newBalance) {
        getCurrentBalance().setAmount(newBalance);

        DatabaseReference databaseReference = firebaseDatabase.getReference("User").child(mobileNumber).child("Balance");
        databaseReference.setValue(getCurrentBalance()).addOnSuccessListener(unused -> submitTable()).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {

                // If the fragment was detached while the write was pending, getContext and
                // getActivity return null, so the handler stops here.
                if (!isAdded()) {
                    return;
                }
                if (!task.isSuccessful()) {
                    Toast.makeText(getContext(), task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    saveVoucher();
                }
                progressBar.setVisibility(View.GONE);
                getActivity().finish();
            }
        });
    }

    /**
     * Asks the host on every call, so it relies on the fragment being attached to a PlayActivity.
     */
    private Balance getCurrentBalance() {
        PlayActivity playActivity = (PlayActivity) getActivity();
        return playActivity.getBalance();
    }

    /**
     * Sums every amount cell, treating blanks as zero, then applies the host's digit discount as a
     * percentage. Example: cells of 10 and 20 with a 10 percent discount give an amount of 30.0, a
     * discount of 3.0 and a total of 27.0. Values are shown in Java's default double form followed
     * by SR.
     */
    private void calculate() {

        straightAmount = 0.0;
        amount = 0.0;
        discountAmount = 0;

        for (int i = 0; i < straitAmountEditText.length; i++) {

            String string = "" + straitAmountEditText[i].getText().toString();

            if (string.isEmpty()) {
                straightAmount = straightAmount + 0.0;
            } else {
                straightAmount = straightAmount + Double.parseDouble(string);
            }
        }

        amount = straightAmount;

        amountTextView.setText(amount + " SR");

        // The discount is read fresh from the host on each edit.
        PlayActivity playActivity = (PlayActivity) getActivity();
        Discount discount = playActivity.getDiscountAmount();
        double digitDiscount = discount.getDigitDiscount();

        discountAmount = (amount * digitDiscount) / 100.00;

        discountTextView.setText(discountAmount + " SR");

        totalAmount = amount - discountAmount;

        totalAmountTextView.setText(totalAmount + " SR");

        // Re-evaluates the submit button against the new total.
        setSaveButton();
    }

    /**
     * Subscribes to a remote switch that can turn submission off for everyone; the listener stays
     * active until onDestroyView.
     */
    private void getSubmitButtonCondition() {
        progressBar.setVisibility(View.VISIBLE);
        getActivity().getSharedPreferences("MySharedPreferences", Context.MODE_PRIVATE).getString("mobileNumber", null);
        DatabaseReference databaseReference = firebaseDatabase.getReference("Submit_Button").child("isSubmitButtonEnable");
        submitButtonListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                // A missing node leaves the last known flag in place.
                if (snapshot.exists()) {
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
        // Removing the listener stops later flag changes from touching this view's button and
        // progress bar after the view is gone.
        firebaseDatabase.getReference("Submit_Button").child("isSubmitButtonEnable").removeEventListener(submitButtonListener);
    }

    /**
     * Enables submission only when the remote flag is on and the balance would stay at least 5.00
     * after paying the total. Example: a balance of 100 and a total of 96 leaves 4, so the button
     * is disabled; a total of 95 leaves exactly 5 and enables it.
     */
    private void setSaveButton() {
        if ((getCurrentBalance().getAmount() - totalAmount) >= 5.00) {
            if (isSubmitButtonEnable) {
                if (getCurrentBalance().getAmount() >= totalAmount) {
                    submitButton.setEnabled(true);
                } else {
                    submitButton.setEnabled(false);
                }
            } else {
                submitButton.setEnabled(false);
            }
        } else {
            submitButton.setEnabled(false);
        }
    }

    /**
     * Styles an amount cell; the length filter limits each amount to three characters.
     */
    private void setEditTextProperty(EditText editTexts) {
        editTexts.setBackground(getActivity().getResources().getDrawable(R.drawable.background_box_white));
        editTexts.setHeight(60);
        editTexts.setPadding(3, 3, 3, 3);
        editTexts.setGravity(Gravity.CENTER);
        editTexts.setWidth(220);
        editTexts.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});

    }

    /**
     * Same styling as an amount cell, except that number cells accept only two characters.
     */
    private void setEditTextPropertyNumber(EditText editTexts) {
        editTexts.setBackground(getActivity().getResources().getDrawable(R.drawable.background_box_white));
        editTexts.setHeight(60);
        editTexts.setPadding(3, 3, 3, 3);
        editTexts.setGravity(Gravity.CENTER);
        editTexts.setWidth(220);
        editTexts.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
    }

    /**
     * Styles the header labels; it runs after setTextSize(10), so the size of 12 set here is the
     * one the header shows.
     */
    private void setTextViewProperty(TextView textView) {

        textView.setTextColor(getActivity().getResources().getColor(R.color.white));
        textView.setGravity(Gravity.CENTER);
        textView.setTypeface(null, Typeface.BOLD);
        textView.setPadding(5, 5, 5, 5);
        textView.setTextSize(12);
        textView.setWidth(220);

    }
}
