/*
 * Holds a single link string with a getter and setter; the no-argument constructor leaves it null.
 */
package com.selvefen.office.model;

public class Modetips {
    String link;

    public Modetips(String link) {
        this.link = link;
    }

    public Modetips(){

    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
