/*
 * Mutable record of nine strings: three name and prize pairs (firstname with fristprize,
 * secondname with secondprize, threedname with threeprize) plus lotteryname, time and logo. Each
 * getter and setter stores or returns its value unchanged, and nothing ties a name to its prize
 * except the constructor order.
 */
package com.selvefen.office.model;

public class ResultModel {
    private String firstname;
    private String fristprize;
    private String secondname;
    private String secondprize;
    private String threedname;
    private String threeprize;
    private String lotteryname;
    private String time;
    private String logo;

    /**
     * Arguments run first name, first prize, second name, second prize, third name, third prize,
     * lotteryname, time, logo; all are String, so a swapped pair compiles and lands in the wrong
     * fields.
     */
    public ResultModel(String firstname, String fristprize, String secondname, String secondprize, String threedname, String threeprize, String lotteryname, String time,String logo) {
        this.firstname = firstname;
        this.fristprize = fristprize;
        this.secondname = secondname;
        this.secondprize = secondprize;
        this.threedname = threedname;
        this.threeprize = threeprize;
        this.lotteryname = lotteryname;
        this.time = time;
        this.logo=logo;
    }

    /**
     * Leaves all nine fields null until the setters run.
     */
    public ResultModel() {

    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getFristprize() {
        return fristprize;
    }

    public void setFristprize(String fristprize) {
        this.fristprize = fristprize;
    }

    public String getSecondname() {
        return secondname;
    }

    public void setSecondname(String secondname) {
        this.secondname = secondname;
    }

    public String getSecondprize() {
        return secondprize;
    }

    public void setSecondprize(String secondprize) {
        this.secondprize = secondprize;
    }

    public String getThreedname() {
        return threedname;
    }

    public void setThreedname(String threedname) {
        this.threedname = threedname;
    }

    public String getThreeprize() {
        return threeprize;
    }

    public void setThreeprize(String threeprize) {
        this.threeprize = threeprize;
    }

    public String getLotteryname() {
        return lotteryname;
    }

    public void setLotteryname(String lotteryname) {
        this.lotteryname = lotteryname;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Returns whatever string was stored; no loading or validation happens here.
     */
    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
