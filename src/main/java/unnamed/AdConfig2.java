/*
 * A plain holder for one remote config entry: there is a setter per key, and each just stores its
 * argument. Several setters write to a field with a different name, e.g. setFbMainBannerAd fills
 * bannerId and setDownloadBtnMode fills interstitialType, so trace a value from its setter, not
 * from the field name. Nothing checks, trims or defaults the values; a key that is never set
 * leaves its field null, or false for checkLocalAd.
 */
package unnamed;

/**
 * One config entry: each setter stores its key's value in the field the screens read.
 */
public class AdConfig2 {
    /**
     * The only non-string value; false until setCheckLocalAd is called.
     */
    public boolean checkLocalAd;

    /**
     * Mode strings for the game buttons, stored as given with no parsing.
     */
    public String oddGameMode;
    public String evenGameMode;
    public String threeGameMode;
    public String gameButtonMode;

    public String gamezopUrl;
    public String qurekaUrl;
    public String threeUrl;

    /**
     * Nine image URLs, one for each numbered setter from setImage1 to setImage9.
     */
    public String image1Url;
    public String image2Url;
    public String image3Url;
    public String image4Url;
    public String image5Url;
    public String image6Url;
    public String image7Url;
    public String image8Url;
    public String image9Url;

    /**
     * Filled by setStartAppMode and setStartAppNativeMode, in that order.
     */
    public String startAppAdType;
    public String mrecAdType;

    /**
     * Network ids and links; setAdmobInterId writes interstitialAdUnitId, while setMoreApps and
     * setPrivacyPolicy write moreApps and privacyPolicy.
     */
    public String startAppId;
    public String admobAppId;
    public String interstitialAdUnitId;
    public String admobBannerId;
    public String admobNativeId;
    public String moreApps;
    public String privacyPolicy;

    /**
     * Placement fields come in mode and id pairs, one pair per screen or button; the setters are
     * named after the keys, not the fields.
     */
    public String splashMode;
    public String splashPlacementId;
    public String startInterstitialType;
    public String startInterstitialId;
    public String exitInterstitialType;
    public String exitInterstitialId;
    public String startOneNativeMode;
    public String fbStartOneNativeAd;
    public String startOneBannerMode;
    public String bannerAdId;
    public String startTwoNativeMode;
    public String fbStartTwoNativeAd;
    public String startTwoBannerMode;
    public String fbStartTwoBannerAd;
    public String tapToStartTwoMode;
    public String fbTapToStartTwoInter;
    public String homeActNativeMode;
    public String fbHomeActNativeAd;
    public String bannerAdType;
    public String bannerId;
    public String firstInterstitialType;
    public String firstInterstitialId;
    public String secondInterstitialType;
    public String secondInterstitialId;
    public String loadingAdType;
    public String loadingInterstitialId;
    public String nativeAdType;
    public String nativeId;
    public String interstitialAdType;
    public String fbWatermarkBtnInter;
    public String interstitialType;
    public String interstitialId;
    public String nativeAdNetwork;
    public String nativeAdId;
    public String exitNativeMode;
    public String fbExitNativeAd;
    public String exitYesMode;
    public String interstitialAdId;
    public String howToUseNativeMode;
    public String howToUseNativeId;
    public String howToUseBannerMode;
    public String howToUseBannerId;
    public String galleryBannerMode;
    public String fbGalleryBannerAd;
    public String extraMode;
    public String fbExtraAd;
    public String fbExtraInter;

    public void setCheckLocalAd(boolean checkLocalAd) {
        this.checkLocalAd = checkLocalAd;
    }

    public void setOddGameMode(String mode) {
        this.oddGameMode = mode;
    }

    public void setEvenGameMode(String mode) {
        this.evenGameMode = mode;
    }

    public void setThreeGameMode(String mode) {
        this.threeGameMode = mode;
    }

    public void setGameButtonMode(String mode) {
        this.gameButtonMode = mode;
    }

    public void setGamezopUrl(String url) {
        this.gamezopUrl = url;
    }

    public void setQurekaUrl(String url) {
        this.qurekaUrl = url;
    }

    public void setThreeUrl(String url) {
        this.threeUrl = url;
    }

    public void setImage1(String url) {
        this.image1Url = url;
    }

    public void setImage2(String url) {
        this.image2Url = url;
    }

    public void setImage3(String url) {
        this.image3Url = url;
    }

    public void setImage4(String url) {
        this.image4Url = url;
    }

    public void setImage5(String url) {
        this.image5Url = url;
    }

    public void setImage6(String url) {
        this.image6Url = url;
    }

    public void setImage7(String url) {
        this.image7Url = url;
    }

    public void setImage8(String url) {
        this.image8Url = url;
    }

    public void setImage9(String url) {
        this.image9Url = url;
    }

    /**
     * Key name and field name differ: this fills startAppAdType.
     */
    public void setStartAppMode(String mode) {
        this.startAppAdType = mode;
    }

    /**
     * Fills mrecAdType, not a field named after the key.
     */
    public void setStartAppNativeMode(String mode) {
        this.mrecAdType = mode;
    }

    public void setStartAppId(String id) {
        this.startAppId = id;
    }

    public void setAdmobAppId(String id) {
        this.admobAppId = id;
    }

    /**
     * The AdMob interstitial id lands in interstitialAdUnitId.
     */
    public void setAdmobInterId(String id) {
        this.interstitialAdUnitId = id;
    }

    public void setAdmobBannerId(String id) {
        this.admobBannerId = id;
    }

    public void setAdmobNativeId(String id) {
        this.admobNativeId = id;
    }

    public void setMoreApps(String url) {
        this.moreApps = url;
    }

    public void setPrivacyPolicy(String url) {
        this.privacyPolicy = url;
    }

    public void setSplashMode(String mode) {
        this.splashMode = mode;
    }

    /**
     * The splash id is stored in splashPlacementId.
     */
    public void setFbSplashInter(String id) {
        this.splashPlacementId = id;
    }

    /**
     * The tap-to-start mode goes to startInterstitialType.
     */
    public void setTapToStartMode(String mode) {
        this.startInterstitialType = mode;
    }

    /**
     * Its paired id goes to startInterstitialId.
     */
    public void setFbTapToStartInter(String id) {
        this.startInterstitialId = id;
    }

    /**
     * The back-press mode of the same screen fills exitInterstitialType.
     */
    public void setTapToStartBackMode(String mode) {
        this.exitInterstitialType = mode;
    }

    /**
     * And its id fills exitInterstitialId.
     */
    public void setFbTapToStartBackInter(String id) {
        this.exitInterstitialId = id;
    }

    public void setStartOneNativeMode(String mode) {
        this.startOneNativeMode = mode;
    }

    public void setFbStartOneNativeAd(String id) {
        this.fbStartOneNativeAd = id;
    }

    public void setStartOneBannerMode(String mode) {
        this.startOneBannerMode = mode;
    }

    /**
     * Unlike its mode partner, this id goes to bannerAdId.
     */
    public void setFbStartOneBannerAd(String id) {
        this.bannerAdId = id;
    }

    public void setStartTwoNativeMode(String mode) {
        this.startTwoNativeMode = mode;
    }

    public void setFbStartTwoNativeAd(String id) {
        this.fbStartTwoNativeAd = id;
    }

    public void setStartTwoBannerMode(String mode) {
        this.startTwoBannerMode = mode;
    }

    public void setFbStartTwoBannerAd(String id) {
        this.fbStartTwoBannerAd = id;
    }

    public void setTapToStartTwoMode(String mode) {
        this.tapToStartTwoMode = mode;
    }

    public void setFbTapToStartTwoInter(String id) {
        this.fbTapToStartTwoInter = id;
    }

    public void setHomeActNativeMode(String mode) {
        this.homeActNativeMode = mode;
    }

    public void setFbHomeActNativeAd(String id) {
        this.fbHomeActNativeAd = id;
    }

    /**
     * The main banner mode is stored in bannerAdType.
     */
    public void setMainBannerMode(String mode) {
        this.bannerAdType = mode;
    }

    /**
     * The main banner id is stored in bannerId.
     */
    public void setFbMainBannerAd(String id) {
        this.bannerId = id;
    }

    /**
     * The even-button mode fills firstInterstitialType.
     */
    public void setSixBtnEvenMode(String mode) {
        this.firstInterstitialType = mode;
    }

    /**
     * The even-button id fills firstInterstitialId.
     */
    public void setFbSixBtnEvenInter(String id) {
        this.firstInterstitialId = id;
    }

    /**
     * The odd-button mode fills secondInterstitialType.
     */
    public void setSixBtnOddMode(String mode) {
        this.secondInterstitialType = mode;
    }

    /**
     * The odd-button id fills secondInterstitialId.
     */
    public void setFbSixBtnOddInter(String id) {
        this.secondInterstitialId = id;
    }

    /**
     * The showing mode goes to loadingAdType.
     */
    public void setSixBtnShowingMode(String mode) {
        this.loadingAdType = mode;
    }

    /**
     * The showing id goes to loadingInterstitialId.
     */
    public void setFbSixBtnShowingInter(String id) {
        this.loadingInterstitialId = id;
    }

    /**
     * The download screen's native mode is kept in nativeAdType.
     */
    public void setDownloadNativeMode(String mode) {
        this.nativeAdType = mode;
    }

    /**
     * Its id is kept in nativeId.
     */
    public void setFbDownloadActNativeAd(String id) {
        this.nativeId = id;
    }

    /**
     * The watermark button mode goes to interstitialAdType, while its id below keeps a matching
     * name.
     */
    public void setWatermarkBtnMode(String mode) {
        this.interstitialAdType = mode;
    }

    public void setFbWatermarkBtnInter(String id) {
        this.fbWatermarkBtnInter = id;
    }

    /**
     * The download button mode fills interstitialType.
     */
    public void setDownloadBtnMode(String mode) {
        this.interstitialType = mode;
    }

    /**
     * The download button id fills interstitialId.
     */
    public void setFbDownloadBtnInter(String id) {
        this.interstitialId = id;
    }

    /**
     * The native mode of this screen is stored in nativeAdNetwork.
     */
    public void setWhatsappNativeMode(String mode) {
        this.nativeAdNetwork = mode;
    }

    /**
     * Its id is stored in nativeAdId.
     */
    public void setFbWhatsappActNativeAd(String id) {
        this.nativeAdId = id;
    }

    public void setExitNativeMode(String mode) {
        this.exitNativeMode = mode;
    }

    public void setFbExitNativeAd(String id) {
        this.fbExitNativeAd = id;
    }

    public void setExitYesMode(String mode) {
        this.exitYesMode = mode;
    }

    /**
     * The exit-yes id lands in interstitialAdId.
     */
    public void setFbExitYesInter(String id) {
        this.interstitialAdId = id;
    }

    public void setHowToUseNativeMode(String mode) {
        this.howToUseNativeMode = mode;
    }

    public void setFbHowToUseNativeAd(String id) {
        this.howToUseNativeId = id;
    }

    public void setHowToUseBannerMode(String mode) {
        this.howToUseBannerMode = mode;
    }

    public void setFbHowToUseBannerAd(String id) {
        this.howToUseBannerId = id;
    }

    public void setGalleryBannerMode(String mode) {
        this.galleryBannerMode = mode;
    }

    public void setFbGalleryBannerAd(String id) {
        this.fbGalleryBannerAd = id;
    }

    public void setExtraMode(String mode) {
        this.extraMode = mode;
    }

    public void setFbExtraAd(String id) {
        this.fbExtraAd = id;
    }

    public void setFbExtraInter(String id) {
        this.fbExtraInter = id;
    }
}
