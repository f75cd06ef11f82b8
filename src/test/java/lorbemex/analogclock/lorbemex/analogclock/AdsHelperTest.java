/*
 * Robolectric tests of AdsHelper. They check that its interstitial and banner unit ids alternate
 * between the two given ids through flags stored across instances, and what happens when loads
 * fail. Idling the main looper runs the queued failure callbacks. In the banner tests a failure
 * adds a StartApp BannerStandard to the layout, raises AdPolicy's splash count by one and sets the
 * layout height to a fraction of the screen height.
 */
package lorbemex.analogclock.lorbemex.analogclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.startapp.android.publish.ads.banner.bannerstandard.BannerStandard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class AdsHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Gives the returned layout a parent with RelativeLayout params, because the fallback's result
     * is read back through getLayoutParams().height.
     */
    private RelativeLayout bannerLayout() {
        RelativeLayout parent = new RelativeLayout(context);
        RelativeLayout layout = new RelativeLayout(context);
        parent.addView(layout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    @Test
    public void unitIdsAlternateThroughTheStoredFlagsAcrossHelpers() {
        AdsHelper first = new AdsHelper(context, "interA", "interB", "bannerA", "bannerB");
        AdsHelper second = new AdsHelper(context, "interA", "interB", "bannerA", "bannerB");
        // The first helper reads the stored flag and takes the A id, the second takes B, and a
        // load on the second flips it back to A.
        assertEquals("interA", first.interstitialUnitId);
        assertEquals("interB", second.interstitialUnitId);
        second.loadInterstitial(context);
        assertEquals("interA", second.interstitialUnitId);

        // The banner ids alternate separately from the interstitial flag, so the first helper gets
        // bannerA and the second bannerB.
        first.loadBanner(bannerLayout());
        second.loadBanner(bannerLayout());
        assertEquals("bannerA", first.bannerUnitId);
        assertEquals("bannerB", second.bannerUnitId);
    }

    @Test
    public void failedInterstitialWhoseFallbackFailsShowsAndCountsNothing() {
        AdsHelper helper = new AdsHelper(context, "interA", "interB", "bannerA", "bannerB");
        helper.loadInterstitial(context);
        // Runs the queued failure callbacks of the interstitial and its fallback before the count
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, AdPolicy.getCount(context));
    }

    private void assertFallbackBannerHeight(double divisor) {
        RelativeLayout layout = bannerLayout();
        // Starting the splash count at 3 shows that one failed load adds exactly one.
        AdPolicy.setSplashCount(context, 3);
        new AdsHelper(context, "interA", "interB", "bannerA", "bannerB").loadBanner(layout);
        shadowOf(Looper.getMainLooper()).idle();
        // Child 0 is the primary banner view, and the fallback is added after it at index 1.
        assertTrue(layout.getChildAt(1) instanceof BannerStandard);
        assertEquals(4, AdPolicy.getSplashCount(context));
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The expected height is the screen height over the divisor, truncated: a 1920-pixel
        // portrait height gives 192, and a 1080-pixel landscape height gives 166 (1080 / 6.5 =
        // 166.15).
        assertEquals((int) (dm.heightPixels / divisor), layout.getLayoutParams().height);
    }

    @Test
    public void failedBannerAddsTheStartAppBannerSizedForPortrait() {
        assertFallbackBannerHeight(10);
    }

    @Test
    @Config(qualifiers = "land")
    public void failedBannerAddsTheStartAppBannerSizedForLandscape() {
        assertFallbackBannerHeight(6.5);
    }
}
