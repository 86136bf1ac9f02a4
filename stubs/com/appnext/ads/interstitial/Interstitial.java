// Stand-in for the AppNext SDK: no ad network is reachable here, so every load reports no fill
// through the error callback, on the main thread, and no ad is ever loaded, shown or clicked.
package com.appnext.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;

public class Interstitial {

    private final String placementID;
    private OnAdError onAdError;

    public Interstitial(Context context, String placementID) {
        this.placementID = placementID;
    }

    /**
     * Unlike the AppNext SDK, this setter and the next three drop their callbacks.
     */
    public void setOnAdLoadedCallback(OnAdLoaded onAdLoaded) {
    }

    public void setOnAdOpenedCallback(OnAdOpened onAdOpened) {
    }

    public void setOnAdClickedCallback(OnAdClicked onAdClicked) {
    }

    public void setOnAdClosedCallback(OnAdClosed onAdClosed) {
    }

    public void setOnAdErrorCallback(OnAdError onAdError) {
        this.onAdError = onAdError;
    }

    public String getPlacementID() {
        return placementID;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onAdError.adError("No Ads");
            }
        });
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void showAd() {
    }
}
