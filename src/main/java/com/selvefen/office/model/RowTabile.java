/*
 * Mutable row of three strings, betnumber, strick and rumbel, each with a getter and setter.
 */
package com.selvefen.office.model;

public class RowTabile {
    private String betnumber;
    private String strick;
    private String rumbel;

    /**
     * Order is betnumber, strick, rumbel; the no-argument constructor below leaves all three null.
     */
    public RowTabile(String betnumber, String strick, String rumbel) {
        this.betnumber = betnumber;
        this.strick = strick;
        this.rumbel = rumbel;
    }

    public RowTabile() {

    }

    public String getBetnumber() {
        return betnumber;
    }

    public void setBetnumber(String betnumber) {
        this.betnumber = betnumber;
    }

    public String getStrick() {
        return strick;
    }

    public void setStrick(String strick) {
        this.strick = strick;
    }

    public String getRumbel() {
        return rumbel;
    }

    public void setRumbel(String rumbel) {
        this.rumbel = rumbel;
    }
}
