/*
 * Pairs an imageUrl string with a uniqueId string; both are set only by the constructor and read
 * through getters.
 */
package com.selvefen.office.model;

public class ImageUrl {
    String imageUrl;
    String uniqueId;

    public ImageUrl(String imageUrl, String uniqueId) {
        this.imageUrl = imageUrl;
        this.uniqueId = uniqueId;
    }

    public ImageUrl(){

    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUniqueId() {
        return uniqueId;
    }
}
