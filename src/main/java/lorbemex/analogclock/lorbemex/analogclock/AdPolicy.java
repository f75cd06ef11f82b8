/*
 * Keeps four integer ad settings in the app's private SharedPreferences file, which is named after
 * the package. Each setter commits at once, and each getter falls back to a fixed default.
 * AdsHelper uses "banner" and "inter" as 0/1 toggles to alternate ad unit ids. It resets
 * "splashcount" on a successful AdMob load and raises it when a banner fails, and it raises
 * "count" each time a StartApp interstitial is shown.
 */
package lorbemex.analogclock.lorbemex.analogclock;

import android.content.Context;
import android.content.SharedPreferences;

public final class AdPolicy {
    /**
     * Preference keys. Renaming one orphans the value already stored under the old key, and that
     * setting falls back to its getter's default.
     */
    private static String splashCountKey = "splashcount";
    private static String countKey = "count";
    private static String bannerKey = "banner";
    private static String interKey = "inter";

    public static void setSplashCount(Context context, int countSplash) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // commit() writes synchronously on the calling thread, so the new value is on disk before
        // the method returns.
        prefs.edit().putInt(splashCountKey, countSplash).commit();
    }

    public static int getSplashCount(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // Defaults to 0 until a splash count has ever been stored.
        return prefs.getInt(splashCountKey, 0);
    }

    public static void setCount(Context context, int value) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        prefs.edit().putInt(countKey, value).commit();
    }

    public static int getCount(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // Unlike the other three settings this defaults to 1, so the first StartApp increment in
        // AdsHelper stores 2.
        return prefs.getInt(countKey, 1);
    }

    public static void setBanner(Context context, int value) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        prefs.edit().putInt(bannerKey, value).commit();
    }

    public static int getBanner(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // A result of 0 means AdsHelper's next banner uses bannerIdA; any other value means
        // bannerIdB.
        return prefs.getInt(bannerKey, 0);
    }

    public static void setInter(Context context, int value) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        prefs.edit().putInt(interKey, value).commit();
    }

    public static int getInter(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // A result of 0 means the next interstitial uses interstitialIdA; any other value means
        // interstitialIdB.
        return prefs.getInt(interKey, 0);
    }


}
