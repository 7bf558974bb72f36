/*
 * Serializable holder for four double discounts that default to 0 and are set only through the
 * four-argument constructor, each with its own getter.
 */
package com.selvefen.office.model;

import java.io.Serializable;

public class Discount implements Serializable {
    private double threeUpGameDiscount =0;
    private double threeUpDigitDiscount =0;
    private double threeUpTotalDiscount =0;
    private double digitDiscount=0;

    public Discount(){

    }

    /**
     * The second and third parameters are threeUpTotalDiscount then threeUpDigitDiscount, the
     * reverse of the field declaration order, so callers must pass total before digit.
     */
    public Discount(double threeUpGameDiscount, double threeUpTotalDiscount, double threeUpDigitDiscount,double digitDiscount) {
        this.threeUpGameDiscount = threeUpGameDiscount;
        this.threeUpTotalDiscount = threeUpTotalDiscount;
        this.threeUpDigitDiscount = threeUpDigitDiscount;
        this.digitDiscount=digitDiscount;
    }

    public double getThreeUpGameDiscount() {
        return this.threeUpGameDiscount;
    }

    public double getThreeUpTotalDiscount() {
        return this.threeUpTotalDiscount;
    }

    public double getThreeUpDigitDiscount() {
        return this.threeUpDigitDiscount;
    }
    public double getDigitDiscount(){
        return this.digitDiscount;
    }
}
