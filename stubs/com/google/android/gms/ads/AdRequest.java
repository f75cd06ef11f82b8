// Stand-in for Google Mobile Ads' AdRequest: not the SDK, no ad is served. Only the members the app calls.
package com.google.android.gms.ads;

public final class AdRequest {
    /** No ad network is reachable here; a load reports this code, as the SDK does for a network error. */
    static final int ERROR_CODE_NETWORK_ERROR = 2;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
