// Stand-in for StartApp's BannerStandard: not the SDK, no ad is served. Only the members the app calls.
package com.startapp.android.publish.ads.banner.bannerstandard;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.startapp.android.publish.ads.banner.BannerListener;

public class BannerStandard extends View {
    private BannerListener bannerListener;

    /** The banner loads when made; no ad network is reachable, so the failure reaches the listener later, on the main looper. */
    public BannerStandard(Context context) {
        super(context);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (bannerListener != null)
                    bannerListener.onFailedToReceiveAd(BannerStandard.this);
            }
        });
    }

    public void setBannerListener(BannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    public void hideBanner() {
        setVisibility(View.GONE);
    }
}
