package com.selvefen.office.model;

/**
 * A user's balance, kept in the database at User/<mobile>/Balance as {amount}.
 */
public class Balance {
    private double amount;

    public Balance() {

    }

    public Balance(double amount) {
        this.amount = amount;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}
