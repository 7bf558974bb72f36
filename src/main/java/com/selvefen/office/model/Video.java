/*
 * Pairs a tutorialVideoId with a slipVideoId, both set through the constructor and read through
 * getters; the no-argument constructor leaves them null.
 */
package com.selvefen.office.model;

public class Video {
    String tutorialVideoId;
    String slipVideoId;

    public Video(String tutorialVideoId, String slipVideoId) {
        this.tutorialVideoId = tutorialVideoId;
        this.slipVideoId = slipVideoId;
    }

    public Video(){

    }

    public String getTutorialVideoId() {
        return tutorialVideoId;
    }

    public String getSlipVideoId() {
        return slipVideoId;
    }
}
