// Stand-in for StartApp (Mrec banner): an empty FrameLayout; nothing is fetched or drawn.
package com.startapp.android.publish.ads.banner;

import android.app.Activity;
import android.widget.FrameLayout;

public class Mrec extends FrameLayout {
    public Mrec(Activity activity) {
        super(activity);
    }
}
