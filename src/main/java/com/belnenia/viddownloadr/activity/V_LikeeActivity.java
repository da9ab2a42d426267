/*
 * The Likee variant of the shared link-download screen: its layout, the text a link and its host
 * must contain, and the prefix for saved file names.
 */
package com.belnenia.viddownloadr.activity;

import android.os.Bundle;

import com.belnenia.viddownloadr.R;

/**
 * Likee link box: downloads the video a Likee page link names as likee_ plus the time in millis.
 */
public class V_LikeeActivity extends V_LinkDownloadActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_activity_likee);
        setupViews();
    }

    @Override
    public String hostWord() {
        // A bare word, so any host that contains it passes, whatever the domain ending.
        return "likee";
    }

    @Override
    public String filePrefix() {
        return "likee_";
    }
}
