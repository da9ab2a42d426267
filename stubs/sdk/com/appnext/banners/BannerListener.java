// Stand-in for Appnext (BannerListener): error callback only, never called since a load always fills.
package com.appnext.banners;

import com.appnext.core.AppnextError;

public class BannerListener {
    public void onError(AppnextError error) {
    }
}
