/*
 * Gson target for the tweet-media reply; data is null when the key is missing.
 */
package com.belnenia.viddownloadr.model;

import java.util.List;

/**
 * The tweet-media service's answer: {"data": [{"url": ..., "type": "image" or "video"}, ...]}.
 */
public class TwitterResponse {
    private List<TwitterResponseModel> data;

    public List<TwitterResponseModel> getData() {
        return data;
    }
}
