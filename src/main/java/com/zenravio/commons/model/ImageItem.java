/*
 * An immutable pair of a banner's image URL and its link URL, built by
 * ResponseParser.parseImageList from each banner object.
 */
package com.zenravio.commons.model;

/**
 * One banner of the recommendations gallery.
 */
public final class ImageItem {
    private final String imageUrl;
    private final String linkUrl;

    public ImageItem(String imageUrl, String linkUrl) {
        this.imageUrl = imageUrl;
        this.linkUrl = linkUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
