/*
 * Holds a withdrawal form with five text inputs: account number, name, number, amount and comment.
 * The inputs are looked up when the view is created and exposed through getters, so the host can
 * read what was typed. Every getter returns null until onCreateView has run, so callers must wait
 * for the view to exist.
 */
package com.selvefen.office.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.selvefen.office.R;
import com.google.android.material.textfield.TextInputEditText;

public class BankWithdraw extends Fragment {

    /**
     * All five are assigned together in onCreateView and point into the view created most
     * recently.
     */
    private TextInputEditText bankAccountNumberEditText, nameEditText, numberEditText, withDrawAmountEditText, commentTextView;

    public BankWithdraw() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_bank_withdraw, container, false);
        bankAccountNumberEditText = view.findViewById(R.id.bankAccountNumberId);
        nameEditText = view.findViewById(R.id.withDrawName);
        numberEditText = view.findViewById(R.id.withDrawNumber);
        withDrawAmountEditText = view.findViewById(R.id.withDrawAmount);
        commentTextView = view.findViewById(R.id.withDrawComment);

        return view;
    }

    public TextInputEditText getAccountNumberEditText() {
        return bankAccountNumberEditText;
    }

    public TextInputEditText getNameEditText() {
        return nameEditText;
    }

    public TextInputEditText getNumberEditText() {
        return numberEditText;
    }

    public TextInputEditText getWitdrawAmountEditText() {
        return withDrawAmountEditText;
    }

    public TextInputEditText getCommentTextView() {
        return commentTextView;
    }
}
