// Stand-in for Facebook Audience Network (AdChoicesView): an empty FrameLayout; nothing is drawn.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdChoicesView extends FrameLayout {
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
    }
}
