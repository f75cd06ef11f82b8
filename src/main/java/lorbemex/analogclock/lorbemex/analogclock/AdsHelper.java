/*
 * Requests AdMob banners and interstitials and falls back to StartApp ads when AdMob reports a
 * load failure. Each request first flips a persisted toggle in AdPolicy, so unit ids alternate
 * between the A and B ids across requests and across app launches. The constructor starts loading
 * one interstitial and creates the StartAppAd that loadInterstitial's failure path needs.
 * loadBanner places its ad inside a caller-supplied RelativeLayout. loadInterstitial shows its ad
 * as soon as it loads. Successful AdMob loads reset the splash counter, a failed banner increments
 * it, and a shown StartApp interstitial increments the count.
 */
package lorbemex.analogclock.lorbemex.analogclock;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.ads.banner.BannerListener;
import com.startapp.android.publish.ads.banner.bannerstandard.BannerStandard;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public final class AdsHelper {
    /**
     * Interstitial the constructor starts loading. It is separate from interstitialAd, which
     * loadInterstitial replaces on every call.
     */
    InterstitialAd interstitial;
    Context context;
    String interstitialIdA;
    String interstitialIdB;
    String bannerIdA;
    String bannerIdB;
    String bannerUnitId;
    String interstitialUnitId;

    StartAppAd startAppAd;
    InterstitialAd interstitialAd;

    public AdsHelper(Context context, String interstitialIdA, String interstitialIdB, String bannerIdA, String bannerIdB) {
        this.context = context;
        this.interstitialIdA = interstitialIdA;
        this.interstitialIdB = interstitialIdB;
        this.bannerIdA = bannerIdA;
        this.bannerIdB = bannerIdB;
        // Alternate between the two interstitial unit ids on each use
        if (AdPolicy.getInter(context) == 0) {
            interstitialUnitId = this.interstitialIdA;
            // The constructor and loadInterstitial flip the same toggle. With a stored 0,
            // constructing uses the A id and stores 1, and a following loadInterstitial then uses
            // the B id and stores 0.
            AdPolicy.setInter(this.context, 1);
        } else {
            interstitialUnitId = this.interstitialIdB;
            AdPolicy.setInter(this.context, 0);
        }
        // Any exception while building or loading is swallowed, so construction still reaches the
        // StartAppAd creation below.
        try {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            interstitial = new InterstitialAd(this.context);
            interstitial.setAdUnitId(interstitialUnitId);
            interstitial.loadAd(adRequest);
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                }

                @Override
                public void onAdLoaded() {
                    // A successful load resets the splash counter shared with the banner path.
                    AdPolicy.setSplashCount(AdsHelper.this.context,0);
                }
            });

        } catch (Exception e) {

        }
        // Created outside the try so that loadInterstitial's fallback always has an instance, even
        // when AdMob setup threw.
        startAppAd = new StartAppAd(this.context);
    }

    public final void loadBanner(final RelativeLayout layout) {
        // SMART_BANNER lets AdMob size the banner to the screen width.
        AdSize adSize = AdSize.SMART_BANNER;
        // Alternate between the two banner unit ids on each use
        if (AdPolicy.getBanner(context) == 0) {
            bannerUnitId = bannerIdA;
            AdPolicy.setBanner(context, 1);
        } else {
            bannerUnitId = bannerIdB;
            AdPolicy.setBanner(context, 0);
        }
        final AdView bannerAd = new AdView(context);
        bannerAd.setAdSize(adSize);
        bannerAd.setAdUnitId(bannerUnitId);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        bannerAd.loadAd(adRequest);
        layout.addView(bannerAd);
        // The cast requires the layout to already have RelativeLayout.LayoutParams, which means it
        // sits inside a RelativeLayout. The 10 below is in pixels, not dp.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        params.setMargins(0, 10, 0, 0);
        layout.setLayoutParams(params);
        bannerAd.setAdListener(new AdListener() {
                                   @Override
                                   public void onAdLoaded() {
                                       // The layout is only made visible here or in the failure
                                       // path, once AdMob has answered.
                                       layout.setVisibility(View.VISIBLE);
                                       AdPolicy.setSplashCount(context, 0);
                                       super.onAdLoaded();

                                   }

                                   @Override
                                   public void onAdFailedToLoad(int i) {

                                       // Fall back to a StartApp banner when the banner fails to load
                                       DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
                                       // A landscape screen gives the container a height of
                                       // heightPixels / 6.5, for example 1080 / 6.5 = 166 px on
                                       // 1920x1080. Portrait and square screens get a tenth, for
                                       // example 1920 / 10 = 192 px on 1080x1920.
                                       if (displaymetrics.heightPixels <= displaymetrics.widthPixels) {
                                           if (displaymetrics.widthPixels > displaymetrics.heightPixels) {
                                               layout.getLayoutParams().height = (int) (displaymetrics.heightPixels / 6.5);
                                           } else
                                               layout.getLayoutParams().height = displaymetrics.heightPixels / 10;
                                       } else
                                           layout.getLayoutParams().height = displaymetrics.heightPixels / 10;
                                       // The StartApp banner is added next to the failed AdView in
                                       // the same layout, centred horizontally and pinned to the
                                       // bottom.
                                       final BannerStandard banner = new BannerStandard(context);
                                       RelativeLayout.LayoutParams paramsBan = new RelativeLayout.LayoutParams(
                                               RelativeLayout.LayoutParams.WRAP_CONTENT,
                                               RelativeLayout.LayoutParams.WRAP_CONTENT);
                                       paramsBan.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                                       paramsBan.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                                       layout.setVisibility(View.VISIBLE);
                                       // Transparent background so the container does not show
                                       // behind the smaller fallback banner.
                                       layout.setBackgroundColor(Color.TRANSPARENT);
                                       layout.addView(banner, paramsBan);
                                       banner.setBannerListener(new BannerListener() {
                                           @Override
                                           public void onReceiveAd(View view) {
                                           }

                                           @Override
                                           public void onFailedToReceiveAd(View view) {
                                               layout.destroyDrawingCache();
                                           }

                                           @Override
                                           public void onClick(View view) {
                                               // The banner hides itself once clicked.
                                               banner.hideBanner();
                                           }
                                       });
                                       // Counts consecutive banner failures. A successful AdMob
                                       // load anywhere in this class sets it back to 0.
                                       AdPolicy.setSplashCount(context, AdPolicy.getSplashCount(context) + 1);
                                   }
                               }
        );
    }

    /**
     * Reads and writes the interstitial toggle through appContext rather than the stored context.
     * Each call replaces interstitialAd, so any earlier request's callbacks act on the newest
     * instance.
     */
    public final void loadInterstitial(final Context appContext) {
        if (AdPolicy.getInter(appContext) == 0) {
            interstitialUnitId = interstitialIdA;
            AdPolicy.setInter(appContext, 1);
        } else {
            interstitialUnitId = interstitialIdB;
            AdPolicy.setInter(appContext, 0);
        }
        // Exceptions are swallowed, so a failed setup shows no ad and leaves the toggle already
        // flipped.
        try {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            interstitialAd = new InterstitialAd(appContext);
            interstitialAd.setAdUnitId(interstitialUnitId);
            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // The ad is shown whenever loading finishes, with no further check by the
                    // caller.
                    interstitialAd.show();
                    AdPolicy.setSplashCount(appContext, 0);
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    // Fall back to a StartApp interstitial
                    startAppAd.loadAd(new AdEventListener() {
                        @Override
                        public void onReceiveAd(Ad ad) {
                            // Relies on the startAppAd the constructor created. Each StartApp ad
                            // shown raises the count by one from its default of 1.
                            startAppAd.showAd();
                            AdPolicy.setCount(appContext, AdPolicy.getCount(appContext) + 1);
                        }

                        @Override
                        public void onFailedToReceiveAd(Ad ad) {
                        }
                    });
                }
            });

        } catch (Exception e) {

        }
    }
}
