/*
 * Read-only carrier of nine strings: a document date, threeUp and down tip, digit and total
 * values, and the vip and official values. Fields are package-private with getters only, so
 * outside this package they can be set only through the nine-argument constructor.
 */
package com.selvefen.office.model;

public class Details {
    String documentDate;
    String threeUpTip;
    String downTip;
    String threeUpDigit;
    String downDigit;
    String threeUpTotal;
    String downTotal;
    String vip;
    String official;
    /**
     * Leaves all nine fields null.
     */
    public Details() {
    }

    /**
     * Parameter order matches the field order; every type is String, so a swapped argument still
     * compiles.
     */
    public Details(String documentDate, String threeUpTip, String downTip, String threeUpDigit, String downDigit, String threeUpTotal, String downTotal, String vip, String official) {
        this.documentDate = documentDate;
        this.threeUpTip = threeUpTip;
        this.downTip = downTip;
        this.threeUpDigit = threeUpDigit;
        this.downDigit = downDigit;
        this.threeUpTotal = threeUpTotal;
        this.downTotal = downTotal;
        this.vip = vip;
        this.official = official;
    }

    public String getDocumentDate() {
        return documentDate;
    }

    public String getThreeUpTip() {
        return threeUpTip;
    }

    public String getDownTip() {
        return downTip;
    }

    public String getThreeUpDigit() {
        return threeUpDigit;
    }

    public String getDownDigit() {
        return downDigit;
    }

    public String getThreeUpTotal() {
        return threeUpTotal;
    }

    public String getDownTotal() {
        return downTotal;
    }

    public String getVip() {
        return vip;
    }

    public String getOfficial() {
        return official;
    }
}
