// Stand-in for StartApp (StartAppAd): auto interstitials are never shown.
package com.startapp.android.publish.adsCommon;

public class StartAppAd {
    public static void enableAutoInterstitial() {
    }
}
