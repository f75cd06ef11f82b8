// Stand-in for Google Mobile Ads' AdListener: not the SDK, no ad is served. Only the members the app calls.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
