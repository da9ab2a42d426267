/*
 * Gson fills url and type straight from the keys of the same names; there are no setters.
 */
package com.belnenia.viddownloadr.model;

/**
 * One media file of a tweet.
 */
public class TwitterResponseModel {
    private String url;
    private String type;

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }
}
