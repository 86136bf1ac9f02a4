/*
 * Holds what the app's screens share: the preference key for the dismissed warning, the ad unit
 * ids for the interstitial chain and the banner, and a helper that fills a container with an AdMob
 * banner.
 */
package com.zalrotro.remotecontrolforfastwaythree;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Constant {

    // Preference key; its value becomes "DONE" once the warning's Got It is pressed.
    public static final String PREF_WARNING = "pref_warning";
    // Placeholder ad unit ids. "NA" would switch a network off and skip the rest of the chain.
    public static final String AMInterstitial = "am-interstitial";
    public static final String FBInterstitial = "fb-interstitial";
    public static final String ANInterstitial = "an-interstitial";
    public static final String AMBanner = "am-banner";

    /**
     * Appends a new banner to the container and only then starts its load. The banner test expects
     * the AdView as child 0, so the container must start empty.
     */
    public static void showAMBanner(ViewGroup container, Activity activity) {
        AdView adView = new AdView(activity);
        adView.setAdUnitId(AMBanner);
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
