/*
 * A process-wide static holder: the ids stay null until a config fetch fills them, with
 * adIdsLoaded as the flag callers test; the four switches start true.
 */
package unnamed;

/**
 * Ad ids copied from the first config entry by both fetches, and the app's ad switches.
 */
public class AdConfig {
    public static String admobAppId;
    public static String admobInterstitialId;
    public static String admobBannerId;
    public static String admobNativeId;
    public static String startAppId;
    public static String moreAppsUrl;
    public static String privacyPolicyUrl;
    public static boolean adIdsLoaded;

    public static boolean adsEnabled = true;
    public static boolean interstitialEnabled = true;
    public static boolean admobEnabled = true;
    public static boolean admobInterstitialEnabled = true;
}
