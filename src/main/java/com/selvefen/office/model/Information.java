/*
 * One table row for CreateCustomPDF, which prints number, description and amount as text; amount
 * stays a String and is never summed there.
 */
package com.selvefen.office.model;

public class Information {
    String number;
    String amount;
    String description;

    public Information(){

    }
    public Information(String number, String amount, String description) {
        this.number = number;
        this.amount = amount;
        this.description = description;
    }

    public String getNumber() {
        return number;
    }

    public String getAmount() {
        return amount;
    }

    public String getDescription() {
        return description;
    }
}
