// Stand-in for Appnext (NativeAd): a load always fills, posted to the main looper; all texts are empty, no image is fetched or drawn.
package com.appnext.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.appnext.core.AppnextAdCreativeType;

public class NativeAd {
    private NativeAdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setPrivacyPolicyColor(int color) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(NativeAdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.onAdLoaded(NativeAd.this, AppnextAdCreativeType.STATIC);
            }
        });
    }

    public String getIconURL() {
        return "";
    }

    public String getAdTitle() {
        return "";
    }

    public String getStoreRating() {
        return "";
    }

    public String getAdDescription() {
        return "";
    }

    /**
     * Leaves the ImageView untouched; Appnext's version downloads the image at the URL into it.
     */
    public void downloadAndDisplayImage(Context context, ImageView imageView, String url) {
    }

    public void setMediaView(MediaView mediaView) {
    }

    public void registerClickableViews(View view) {
    }

    public void setNativeAdView(NativeAdView nativeAdView) {
    }
}
