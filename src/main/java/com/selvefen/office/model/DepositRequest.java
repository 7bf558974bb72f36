/*
 * Holds one deposit entry: mobile number, account number, date and amount are fixed at
 * construction and have getters only, while the approval flag is the single field that can change.
 */
package com.selvefen.office.model;

import java.util.Date;

public class DepositRequest {
    private String userMobileNumber;
    private String txnAccountNumber;
    private Date date;
    private double amount;
    /**
     * Starts false on every new object; only setApproved changes it.
     */
    private boolean isApproved=false;

    public DepositRequest(String userMobileNumber, String txnAccountNumber, Date date, double amount) {
        this.userMobileNumber = userMobileNumber;
        this.txnAccountNumber = txnAccountNumber;
        this.date = date;
        this.amount = amount;
    }

    public String getUserMobileNumber() {
        return userMobileNumber;
    }

    public String getTxnAccountNumber() {
        return txnAccountNumber;
    }

    public Date getDate() {
        return date;
    }

    public double getAmount() {
        return amount;
    }

    public boolean isApproved() {
        return isApproved;
    }

    public void setApproved(boolean approved) {
        isApproved = approved;
    }
}
