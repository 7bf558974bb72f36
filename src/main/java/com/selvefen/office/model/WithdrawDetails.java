/*
 * Holds one withdrawal request as seven Strings, the amount included, set once through the full
 * constructor and read back through getters only. The empty constructor and the getters let
 * Firebase map a stored child back into this class, as BankWithdrawTest does with
 * getValue(WithdrawDetails.class).
 */
package com.selvefen.office.model;

/**
 * A bank withdrawal request, written to the database under Pending_Withdraw.
 */
public class WithdrawDetails {
    private String accountNumber;
    private String accountName;
    private String selectedNumber;
    private String selectedBank;
    /**
     * Kept as text, so the request reads back as "600" exactly as it was typed.
     */
    private String amount;
    private String uid;
    private String comment;

    /**
     * Used for deserialization; it leaves every field null.
     */
    public WithdrawDetails() {

    }

    public WithdrawDetails(String accountNumber, String accountName, String selectedNumber, String selectedBank, String amount, String uid, String comment) {
        this.accountNumber = accountNumber;
        this.accountName = accountName;
        this.selectedNumber = selectedNumber;
        this.selectedBank = selectedBank;
        this.amount = amount;
        this.uid = uid;
        this.comment = comment;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getSelectedNumber() {
        return selectedNumber;
    }

    public String getSelectedBank() {
        return selectedBank;
    }

    public String getAmount() {
        return amount;
    }

    public String getUid() {
        return uid;
    }

    public String getComment() {
        return comment;
    }
}
