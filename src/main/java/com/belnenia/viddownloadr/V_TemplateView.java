/*
 * A frame that builds its own vertical column of three text views in code, headline over body over
 * call to action, so it needs no layout file. A caller sets the background once through setStyles
 * and then fills the texts with setNativeAd; the ad object itself is not kept.
 */
package com.belnenia.viddownloadr;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import unnamed.NativeAdStyles;

/**
 * Shows an AdMob native ad's headline, body and call to action on the style's background.
 */
public class V_TemplateView extends FrameLayout {
    public TextView headlineView, bodyView, callToActionView;

    public V_TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        headlineView = new TextView(context);
        bodyView = new TextView(context);
        callToActionView = new TextView(context);
        column.addView(headlineView);
        column.addView(bodyView);
        column.addView(callToActionView);
        addView(column);
    }

    /**
     * Reads only mainBackgroundColor from the styles; the three text views keep their default
     * look.
     */
    public void setStyles(NativeAdStyles styles) {
        setBackground(styles.mainBackgroundColor);
    }

    /**
     * Copies the three texts once, so later changes to the ad object do not reach the view.
     */
    public void setNativeAd(UnifiedNativeAd nativeAd) {
        headlineView.setText(nativeAd.getHeadline());
        bodyView.setText(nativeAd.getBody());
        callToActionView.setText(nativeAd.getCallToAction());
    }
}
