// Stand-in for the AppNext SDK: no ad network is reachable here.
package com.appnext.core.callbacks;

public interface OnAdClicked {
    void adClicked();
}
