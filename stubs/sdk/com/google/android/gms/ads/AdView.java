// Stand-in for Google Mobile Ads (AdView, banner): an empty FrameLayout; a load fills with nothing to report, nothing is drawn.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    /**
     * Never checks that a unit ID and size were set; Google's AdView throws IllegalStateException
     * then.
     */
    public void loadAd(AdRequest request) {
    }
}
