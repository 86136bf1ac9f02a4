// Stand-in for the AdMob SDK's banner: no ad network is reachable here, so it stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * No ad size check here, unlike AdMob, where loadAd throws if no size is set.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
