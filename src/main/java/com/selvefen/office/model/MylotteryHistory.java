/*
 * Holds a bet slip as plain string properties: a header made of icon, lotteryname, time, trype and
 * totalcoin, plus twenty numbered rows. Each row is spread across three fields that share its
 * index. No constructor is declared, so Java supplies the public no-argument one; objects start
 * with every field null and are filled only through setters. Nothing here parses, checks or adds
 * up any value.
 */
package com.selvefen.office.model;

/**
 * One bet slip from the server: the lottery, its icon, up to 20 rows (number, coin, ramble coin),
 * the total, the time and the type (under trype). Unused rows stay null.
 */
public class MylotteryHistory {
    /**
     * icon is kept as text; nothing in this class loads or checks what it names.
     */
    private String icon;
    /**
     * Fields with the same index K form row K. For example, row 3 is number3, coin3 and ramcoin3,
     * filled through setNumber3, setCoin3 and setRamcoin3.
     */
    private String coin1;
    private String coin2;
    private String coin3;
    private String coin4;
    private String coin5;
    private String coin6;
    private String coin7;
    private String coin8;
    private String coin9;
    private String coin10;
    private String coin11;
    private String coin12;
    private String coin13;
    private String coin14;
    private String coin15;
    private String coin16;
    private String coin17;
    private String coin18;
    private String coin19;
    private String coin20;
    /**
     * The numbers are text, so a value such as "07" keeps its leading zero exactly as given.
     */
    private String number1;
    private String number2;
    private String number3;
    private String number4;
    private String number5;
    private String number6;
    private String number7;
    private String number8;
    private String number9;
    private String number10;
    private String number11;
    private String number12;
    private String number13;
    private String number14;
    private String number15;
    private String number16;
    private String number17;
    private String number18;
    private String number19;
    private String number20;
    /**
     * The ramcoin fields, like the others, accept any string or null; setting one never touches
     * the other two fields of its row.
     */
    private String ramcoin1;
    private String ramcoin2;
    private String ramcoin3;
    private String ramcoin4;
    private String ramcoin5;
    private String ramcoin6;
    private String ramcoin7;
    private String ramcoin8;
    private String ramcoin9;
    private String ramcoin10;
    private String ramcoin11;
    private String ramcoin12;
    private String ramcoin13;
    private String ramcoin14;
    private String ramcoin15;
    private String ramcoin16;
    private String ramcoin17;
    private String ramcoin18;
    private String ramcoin19;
    private String ramcoin20;
    /**
     * The total is stored as given, not worked out from the rows, so it matches their sum only if
     * the caller sets it so.
     */
    private String totalcoin;
    /**
     * time is stored unparsed, so sorting slips by this field compares text unless a caller parses
     * it first.
     */
    private String time;
    /**
     * The property keeps the spelling trype in both accessors, so any mapping by property name
     * must use trype.
     */
    private String trype;
    /**
     * lotteryname is separate from the rows, so a slip names its lottery once, however many rows
     * are filled.
     */
    private String lotteryname;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Returns the stored reference unchanged, which is null until setCoin1 runs; the other
     * nineteen coin getters work the same way.
     */
    public String getCoin1() {
        return coin1;
    }

    /**
     * Overwrites the value without any check; passing null empties the slot again.
     */
    public void setCoin1(String coin1) {
        this.coin1 = coin1;
    }

    public String getCoin2() {
        return coin2;
    }

    public void setCoin2(String coin2) {
        this.coin2 = coin2;
    }

    public String getCoin3() {
        return coin3;
    }

    public void setCoin3(String coin3) {
        this.coin3 = coin3;
    }

    public String getCoin4() {
        return coin4;
    }

    public void setCoin4(String coin4) {
        this.coin4 = coin4;
    }

    public String getCoin5() {
        return coin5;
    }

    public void setCoin5(String coin5) {
        this.coin5 = coin5;
    }

    public String getCoin6() {
        return coin6;
    }

    public void setCoin6(String coin6) {
        this.coin6 = coin6;
    }

    public String getCoin7() {
        return coin7;
    }

    public void setCoin7(String coin7) {
        this.coin7 = coin7;
    }

    public String getCoin8() {
        return coin8;
    }

    public void setCoin8(String coin8) {
        this.coin8 = coin8;
    }

    public String getCoin9() {
        return coin9;
    }

    public void setCoin9(String coin9) {
        this.coin9 = coin9;
    }

    /**
     * Each get/set pair is named after its field, so bean-style mapping sees property names
     * identical to the fields, for example coin10 through getCoin10 and setCoin10.
     */
    public String getCoin10() {
        return coin10;
    }

    public void setCoin10(String coin10) {
        this.coin10 = coin10;
    }

    public String getCoin11() {
        return coin11;
    }

    public void setCoin11(String coin11) {
        this.coin11 = coin11;
    }

    public String getCoin12() {
        return coin12;
    }

    public void setCoin12(String coin12) {
        this.coin12 = coin12;
    }

    public String getCoin13() {
        return coin13;
    }

    public void setCoin13(String coin13) {
        this.coin13 = coin13;
    }

    public String getCoin14() {
        return coin14;
    }

    public void setCoin14(String coin14) {
        this.coin14 = coin14;
    }

    public String getCoin15() {
        return coin15;
    }

    public void setCoin15(String coin15) {
        this.coin15 = coin15;
    }

    public String getCoin16() {
        return coin16;
    }

    public void setCoin16(String coin16) {
        this.coin16 = coin16;
    }

    public String getCoin17() {
        return coin17;
    }

    public void setCoin17(String coin17) {
        this.coin17 = coin17;
    }

    public String getCoin18() {
        return coin18;
    }

    public void setCoin18(String coin18) {
        this.coin18 = coin18;
    }

    public String getCoin19() {
        return coin19;
    }

    public void setCoin19(String coin19) {
        this.coin19 = coin19;
    }

    public String getCoin20() {
        return coin20;
    }

    public void setCoin20(String coin20) {
        this.coin20 = coin20;
    }

    /**
     * Returns number1 as stored. If only rows 1 and 2 were set, getNumber3 to getNumber20 return
     * null, so a loop over all twenty rows must skip nulls.
     */
    public String getNumber1() {
        return number1;
    }

    public void setNumber1(String number1) {
        this.number1 = number1;
    }

    public String getNumber2() {
        return number2;
    }

    public void setNumber2(String number2) {
        this.number2 = number2;
    }

    public String getNumber3() {
        return number3;
    }

    public void setNumber3(String number3) {
        this.number3 = number3;
    }

    public String getNumber4() {
        return number4;
    }

    public void setNumber4(String number4) {
        this.number4 = number4;
    }

    public String getNumber5() {
        return number5;
    }

    public void setNumber5(String number5) {
        this.number5 = number5;
    }

    public String getNumber6() {
        return number6;
    }

    public void setNumber6(String number6) {
        this.number6 = number6;
    }

    public String getNumber7() {
        return number7;
    }

    public void setNumber7(String number7) {
        this.number7 = number7;
    }

    public String getNumber8() {
        return number8;
    }

    public void setNumber8(String number8) {
        this.number8 = number8;
    }

    public String getNumber9() {
        return number9;
    }

    public void setNumber9(String number9) {
        this.number9 = number9;
    }

    public String getNumber10() {
        return number10;
    }

    /**
     * Index 10 belongs with coin10 and ramcoin10; setting this alone leaves the rest of row 10
     * null.
     */
    public void setNumber10(String number10) {
        this.number10 = number10;
    }

    public String getNumber11() {
        return number11;
    }

    public void setNumber11(String number11) {
        this.number11 = number11;
    }

    public String getNumber12() {
        return number12;
    }

    public void setNumber12(String number12) {
        this.number12 = number12;
    }

    public String getNumber13() {
        return number13;
    }

    public void setNumber13(String number13) {
        this.number13 = number13;
    }

    public String getNumber14() {
        return number14;
    }

    public void setNumber14(String number14) {
        this.number14 = number14;
    }

    public String getNumber15() {
        return number15;
    }

    public void setNumber15(String number15) {
        this.number15 = number15;
    }

    public String getNumber16() {
        return number16;
    }

    public void setNumber16(String number16) {
        this.number16 = number16;
    }

    public String getNumber17() {
        return number17;
    }

    public void setNumber17(String number17) {
        this.number17 = number17;
    }

    public String getNumber18() {
        return number18;
    }

    public void setNumber18(String number18) {
        this.number18 = number18;
    }

    public String getNumber19() {
        return number19;
    }

    public void setNumber19(String number19) {
        this.number19 = number19;
    }

    public String getNumber20() {
        return number20;
    }

    public void setNumber20(String number20) {
        this.number20 = number20;
    }

    /**
     * Returns ramcoin1 unchanged; the twenty ramcoin getters do no conversion, so any arithmetic
     * must parse the text first.
     */
    public String getRamcoin1() {
        return ramcoin1;
    }

    public void setRamcoin1(String ramcoin1) {
        this.ramcoin1 = ramcoin1;
    }

    public String getRamcoin2() {
        return ramcoin2;
    }

    public void setRamcoin2(String ramcoin2) {
        this.ramcoin2 = ramcoin2;
    }

    public String getRamcoin3() {
        return ramcoin3;
    }

    public void setRamcoin3(String ramcoin3) {
        this.ramcoin3 = ramcoin3;
    }

    public String getRamcoin4() {
        return ramcoin4;
    }

    public void setRamcoin4(String ramcoin4) {
        this.ramcoin4 = ramcoin4;
    }

    public String getRamcoin5() {
        return ramcoin5;
    }

    public void setRamcoin5(String ramcoin5) {
        this.ramcoin5 = ramcoin5;
    }

    public String getRamcoin6() {
        return ramcoin6;
    }

    public void setRamcoin6(String ramcoin6) {
        this.ramcoin6 = ramcoin6;
    }

    public String getRamcoin7() {
        return ramcoin7;
    }

    public void setRamcoin7(String ramcoin7) {
        this.ramcoin7 = ramcoin7;
    }

    public String getRamcoin8() {
        return ramcoin8;
    }

    public void setRamcoin8(String ramcoin8) {
        this.ramcoin8 = ramcoin8;
    }

    public String getRamcoin9() {
        return ramcoin9;
    }

    public void setRamcoin9(String ramcoin9) {
        this.ramcoin9 = ramcoin9;
    }

    public String getRamcoin10() {
        return ramcoin10;
    }

    public void setRamcoin10(String ramcoin10) {
        this.ramcoin10 = ramcoin10;
    }

    public String getRamcoin11() {
        return ramcoin11;
    }

    public void setRamcoin11(String ramcoin11) {
        this.ramcoin11 = ramcoin11;
    }

    public String getRamcoin12() {
        return ramcoin12;
    }

    public void setRamcoin12(String ramcoin12) {
        this.ramcoin12 = ramcoin12;
    }

    public String getRamcoin13() {
        return ramcoin13;
    }

    public void setRamcoin13(String ramcoin13) {
        this.ramcoin13 = ramcoin13;
    }

    public String getRamcoin14() {
        return ramcoin14;
    }

    public void setRamcoin14(String ramcoin14) {
        this.ramcoin14 = ramcoin14;
    }

    public String getRamcoin15() {
        return ramcoin15;
    }

    public void setRamcoin15(String ramcoin15) {
        this.ramcoin15 = ramcoin15;
    }

    public String getRamcoin16() {
        return ramcoin16;
    }

    public void setRamcoin16(String ramcoin16) {
        this.ramcoin16 = ramcoin16;
    }

    public String getRamcoin17() {
        return ramcoin17;
    }

    public void setRamcoin17(String ramcoin17) {
        this.ramcoin17 = ramcoin17;
    }

    public String getRamcoin18() {
        return ramcoin18;
    }

    public void setRamcoin18(String ramcoin18) {
        this.ramcoin18 = ramcoin18;
    }

    public String getRamcoin19() {
        return ramcoin19;
    }

    public void setRamcoin19(String ramcoin19) {
        this.ramcoin19 = ramcoin19;
    }

    public String getRamcoin20() {
        return ramcoin20;
    }

    /**
     * The last row slot is 20; there is no field for a twenty-first row, so a slip holds at most
     * twenty rows.
     */
    public void setRamcoin20(String ramcoin20) {
        this.ramcoin20 = ramcoin20;
    }

    /**
     * Returns the stored total text, which is independent of the row values.
     */
    public String getTotalcoin() {
        return totalcoin;
    }

    public void setTotalcoin(String totalcoin) {
        this.totalcoin = totalcoin;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Returns the slip's type as stored, under the trype spelling.
     */
    public String getTrype() {
        return trype;
    }

    public void setTrype(String trype) {
        this.trype = trype;
    }

    public String getLotteryname() {
        return lotteryname;
    }

    /**
     * Overwrites the name with whatever is passed in, including null.
     */
    public void setLotteryname(String lotteryname) {
        this.lotteryname = lotteryname;
    }
}
