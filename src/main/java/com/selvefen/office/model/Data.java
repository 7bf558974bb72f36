/*
 * Mutable record of five strings, Maincoin, Bonas, taka, curr and methord, whose fields are
 * public, so they can be read or changed directly as well as through the getters and setters.
 */
package com.selvefen.office.model;

public class Data {
public String Maincoin;
public String Bonas;
public  String taka;
public String curr;
public String methord;

    /**
     * Arguments are positional and all String: maincoin, bonas, taka, curr, methord.
     */
    public Data(String maincoin, String bonas, String taka, String curr,String methord) {
        Maincoin = maincoin;
        Bonas = bonas;
        this.taka = taka;
        this.curr=curr;
        this.methord=methord;
    }

    public String getMethord() {
        return methord;
    }

    public void setMethord(String methord) {
        this.methord = methord;
    }

    public String getCurr() {
        return curr;
    }

    public void setCurr(String curr) {
        this.curr = curr;
    }

    /**
     * Leaves every field null.
     */
    public Data(){

    }

    public String getMaincoin() {
        return Maincoin;
    }

    public void setMaincoin(String maincoin) {
        Maincoin = maincoin;
    }

    public String getBonas() {
        return Bonas;
    }

    public void setBonas(String bonas) {
        Bonas = bonas;
    }

    public String getTaka() {
        return taka;
    }

    public void setTaka(String taka) {
        this.taka = taka;
    }
}
