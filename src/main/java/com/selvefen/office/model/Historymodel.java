/*
 * Mutable record of six strings, date, status, coin, taka, methord and trxid, each with a getter
 * and setter; nothing is parsed or checked, so a date or amount is stored exactly as the text
 * given.
 */
package com.selvefen.office.model;

public class Historymodel  {
    private  String date;
    private  String status;
    private  String coin;
    private  String taka;
    private String methord;
    private String trxid;

    /**
     * All six parameters are String and positional in the order date, status, coin, taka, methord,
     * trxid, so mixing two up is not caught at compile time.
     */
    public Historymodel(String date, String status, String coin, String taka, String methord, String trxid) {
        this.date = date;
        this.status = status;
        this.coin = coin;
        this.taka = taka;
        this.methord = methord;
        this.trxid = trxid;
    }



    public Historymodel() {

    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getTaka() {
        return taka;
    }

    public void setTaka(String taka) {
        this.taka = taka;
    }

    public String getMethord() {
        return methord;
    }

    public void setMethord(String methord) {
        this.methord = methord;
    }

    public String getTrxid() {
        return trxid;
    }

    public void setTrxid(String trxid) {
        this.trxid = trxid;
    }
}
