/*
 * Plain mutable holder of three Strings: the setters store values unchecked, the getters return
 * them, and each is null until set.
 */
package com.selvefen.office.model;

/**
 * One help line agent: name, number and the agent's link.
 */
public class VeryedAgent {
    private String name;
    private String number;
    private String link;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
