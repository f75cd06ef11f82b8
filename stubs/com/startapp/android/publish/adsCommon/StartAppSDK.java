// Stand-in for StartApp's StartAppSDK: not the SDK, no ad is served. Only the member the app calls.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public final class StartAppSDK {
    private StartAppSDK() {
    }

    /** Nothing to set up: no ad network is reachable here. */
    public static void init(Context context, String appId, boolean returnAds) {
    }
}
