// Stand-in for Appnext (OnAdClosed): called on the main looper right after showAd.
package com.appnext.core.callbacks;

public interface OnAdClosed {
    void onAdClosed();
}
