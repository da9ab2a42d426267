/*
 * The Facebook variant of the shared link-download screen: it supplies its layout, the text a link
 * and its host must contain, and the prefix for saved file names.
 */
package com.belnenia.viddownloadr.activity;

import android.os.Bundle;

import com.belnenia.viddownloadr.R;

/**
 * Facebook link box: downloads the video a Facebook page link names as facebook_ plus the time in millis.
 */
public class V_FacebookActivity extends V_LinkDownloadActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_activity_facebook);
        setupViews();
    }

    @Override
    public String hostWord() {
        return "facebook.com";
    }

    @Override
    public String filePrefix() {
        return "facebook_";
    }
}
