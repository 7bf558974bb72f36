/*
 * Holds one lottery's seven fields, set once through the constructor and read through getters.
 * There are no setters, so an instance never changes after it is created.
 */
package com.selvefen.office.model;

/**
 * One open lottery as the server sends it; all values are kept as strings.
 */
public class Lotterymodel {
    private String id;
    private String name;
    private String type;
    private String date;
    private String prizel;
    private String massage;
    private String uptime;

    /**
     * The parameter order matches Lotterylist's getString calls: id, name, type, date, prizel,
     * massage, uptime.
     */
    public Lotterymodel(String id, String name, String type, String date, String prizel, String massage, String uptime) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.date = date;
        this.prizel = prizel;
        this.massage = massage;
        this.uptime = uptime;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getDate() {
        return date;
    }

    public String getPrizel() {
        return prizel;
    }

    public String getMassage() {
        return massage;
    }

    public String getUptime() {
        return uptime;
    }
}
