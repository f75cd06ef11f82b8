/*
 * Robolectric tests of MainActivity, the launch screen. On start it goes fullscreen and stores the
 * display size and default clock placement and size, but it does not overwrite a size already
 * stored. It fills Ads_Layout with an AdView and the StartApp fallback. Its buttons start the
 * expected store, share and settings intents and show a toast when no app can open a store link.
 * The back dialog opens a store page or exits.
 */
package lorbemex.analogclock.lorbemex.analogclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.ads.banner.bannerstandard.BannerStandard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // setup runs the activity through resume; idling then delivers what startup posted, such
        // as ad failure callbacks, before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Intent click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        // getNextStartedActivity removes the recorded intent from the queue, so each click is read
        // once, and it returns null when a click started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void launchStoresDisplayDefaultsOnceAndShowsTheFallbackBanner() {
        MainActivity activity = launch();
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(dm.heightPixels, ClockPreferences.getHeight(activity));
        assertEquals(dm.widthPixels, ClockPreferences.getWidth(activity));
        // The defaults are fractions of the display: on 1080x1920 the vertical align is 480, the
        // horizontal align 270 and the size 360.
        assertEquals(dm.heightPixels / 4, ClockPreferences.getClockAlign(activity));
        assertEquals(dm.widthPixels / 4, ClockPreferences.getClockAlignHorizontal(activity));
        assertEquals(dm.widthPixels / 3, ClockPreferences.getClockSize(activity));
        assertEquals(0, ClockPreferences.getTemp(activity));

        RelativeLayout ads = activity.findViewById(R.id.Ads_Layout);
        assertTrue(ads.getChildAt(0) instanceof AdView);
        // An AdView at index 0 with the StartApp banner after it shows that the primary banner was
        // placed and its failure added the fallback, counted once.
        assertTrue(ads.getChildAt(1) instanceof BannerStandard);
        assertEquals(1, AdPolicy.getSplashCount(activity));

        ClockPreferences.setClockSize(activity, 42);
        // Launching again after changing the size shows the defaults are not rewritten on later
        // starts.
        launch();
        assertEquals(42, ClockPreferences.getClockSize(activity));
    }

    @Test
    public void buttonsOpenStorePagesShareAndSettings() {
        MainActivity activity = launch();
        // The developer page is built from the aCC_nAME string resource.
        String storePage = "https://play.google.com/store/apps/developer?id=" + activity.getString(R.string.aCC_nAME);
        Intent more = click(activity, R.id.More_App);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals(storePage, more.getDataString());
        Intent rate = click(activity, R.id.Btn_Rate_US);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), rate.getDataString());

        Intent chooser = click(activity, R.id.Share_Button);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The SEND intent is wrapped in a chooser and travels as the chooser's EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains(activity.getString(R.string.app_name)));
        assertTrue(text.contains("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));

        assertEquals(Wall_Settings.class.getName(), click(activity, R.id.Settings).getComponent().getClassName());
    }

    @Test
    public void storeButtonsToastWhenNothingOpensThem() {
        MainActivity activity = launch();
        // With activity checking on, starting an intent that no activity resolves throws
        // ActivityNotFoundException, which leads the store buttons to show the toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        for (int id : new int[]{R.id.More_App, R.id.Btn_Rate_US}) {
            // Resetting before each button means each assertion sees only that click's toast.
            ShadowToast.reset();
            activity.findViewById(id).performClick();
            assertEquals("You don't have Google Play installed or Internet connection", ShadowToast.getTextOfLatestToast());
        }
    }

    private static Intent pressBackAndChoose(MainActivity activity, int button) {
        activity.onBackPressed();
        // Each back press shows a new dialog, and getLatestDialog returns the newest one.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        // Lets work posted by the button click run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void backDialogOpensTheStoreOrExits() {
        MainActivity activity = launch();
        // The positive button opens the developer page and the neutral one the app's details page;
        // neither finishes the activity.
        assertEquals("https://play.google.com/store/apps/developer?id=" + activity.getString(R.string.aCC_nAME),
                pressBackAndChoose(activity, DialogInterface.BUTTON_POSITIVE).getDataString());
        assertEquals("market://details?id=" + activity.getPackageName(),
                pressBackAndChoose(activity, DialogInterface.BUTTON_NEUTRAL).getDataString());
        assertFalse(activity.isFinishing());
        // Only the negative button exits, which leaves the activity finishing.
        pressBackAndChoose(activity, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }
}
