// Stand-in for Google Mobile Ads' AdSize: not the SDK, no ad is served. Only the member the app calls.
package com.google.android.gms.ads;

public final class AdSize {
    /**
     * Carries no dimensions in this stub, while the SDK's smart banner spans the screen width.
     */
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
