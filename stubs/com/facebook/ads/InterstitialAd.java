// Stand-in for the Facebook Audience Network SDK: no ad network is reachable here, so every
// load reports no fill through the listener's onError, on the main thread, and no ad is ever
// loaded or shown.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {

    private final String placementId;
    private InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public LoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfigBuilder();
    }

    public String getPlacementId() {
        return placementId;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                adListener.onError(InterstitialAd.this, new AdError());
            }
        });
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }

    public class LoadConfigBuilder {
        /**
         * Stores the listener on the ad at once. The SDK's builder needs build() and the built
         * config passed to loadAd.
         */
        public LoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            adListener = listener;
            return this;
        }
    }
}
