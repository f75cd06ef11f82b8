// Stand-in for StartApp's StartAppAd: not the SDK, no ad is served. Only the members the app calls.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class StartAppAd extends Ad {
    public StartAppAd(Context context) {
    }

    /** Turns off the SDK's own splash; there is none here. */
    public static void disableSplash() {
    }

    /** No ad network is reachable: the failure reaches the listener later, on the main looper. */
    public void loadAd(final AdEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFailedToReceiveAd(StartAppAd.this);
            }
        });
    }

    /** Never loaded here, so there is nothing to show. */
    public boolean showAd() {
        return false;
    }
}
