// Stand-in for StartApp's BannerListener: not the SDK, no ad is served. Only the members the app calls.
package com.startapp.android.publish.ads.banner;

import android.view.View;

public interface BannerListener {
    void onReceiveAd(View view);

    void onFailedToReceiveAd(View view);

    void onClick(View view);
}
