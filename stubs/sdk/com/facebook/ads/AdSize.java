// Stand-in for Facebook Audience Network (AdSize): the one banner size, carrying nothing.
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_320_50 = new AdSize();
}
