/*
 * Robolectric tests of the live wallpaper, run with native graphics so that drawing lands in a
 * real Bitmap whose pixels can be read. A shadow on the internal surface holder gives the engine a
 * canvas over the static frame bitmap, or no canvas when frame is null. The tests cover the
 * chooser launch, the engine's background and one-second redraw loop and how it stops, the second
 * hand's angle, and the battery receiver that ClockDrawer holds while the battery is shown.
 */
package lorbemex.analogclock.lorbemex.analogclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.time.Duration;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = WallpaperTest.ShadowSurfaceHolder.class)
public class WallpaperTest {
    /**
     * Read by the shadow on every lockCanvas; each test that creates an engine sets it first.
     */
    static Bitmap frame;

    /** Robolectric gives a wallpaper no surface; this one hands out a canvas on the test's bitmap, if it has one. */
    @Implements(className = "com.android.internal.view.BaseSurfaceHolder", isInAndroidSdk = false)
    public static class ShadowSurfaceHolder {
        @Implementation
        protected Canvas lockCanvas() {
            // A new Canvas over the same bitmap each frame, so every frame paints over the last
            // one.
            return frame == null ? null : new Canvas(frame);
        }

        @Implementation
        protected void unlockCanvasAndPost(Canvas canvas) {
        }
    }

    @Test
    public void setWallpaperOpensTheLiveWallpaperChooserOnTheClock() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.Wallpaper_Set).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WallpaperActivity.class.getName(), next.getComponent().getClassName());

        WallpaperActivity activity = Robolectric.buildActivity(WallpaperActivity.class, next).setup().get();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        assertEquals(new ComponentName(activity, ClockWallpaperService.class),
                chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void engineDrawsBackgroundAndClockEverySecondWhileVisible() {
        // Launching MainActivity stores the width and height that size the bitmap.
        Context context = Robolectric.buildActivity(MainActivity.class).setup().get();
        int width = ClockPreferences.getWidth(context);
        int height = ClockPreferences.getHeight(context);
        frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        WallpaperService.Engine engine = Robolectric.setupService(ClockWallpaperService.class).onCreateEngine();

        // Not yet visible, so this draws one frame with the default background 0 (black at the
        // corner, clock at the centre) and queues no tick.
        engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBA_8888, width, height);
        assertEquals(Color.BLACK, frame.getPixel(0, 0));
        assertNotEquals(Color.BLACK, frame.getPixel(width / 2, height / 2));

        ClockPreferences.setBackground(context, 2);
        // Becoming visible redraws with background 2, the second colour, and starts the loop.
        engine.onVisibilityChanged(true);
        int background = ClockPreferences.getColor2(context);
        assertEquals(background, frame.getPixel(0, 0));
        assertEquals(background, frame.getPixel(width - 1, height - 1));
        assertNotEquals(background, frame.getPixel(width / 2, height / 2));
        // The clock is 5/6 of the width across, centred: 3/8 of the width below the centre is still on it.
        assertNotEquals(background, frame.getPixel(width / 2, height / 2 + width * 3 / 8));

        // Erasing the frame and then advancing one second shows the queued tick repainted it.
        frame.eraseColor(Color.TRANSPARENT);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(background, frame.getPixel(0, 0));

        engine.onVisibilityChanged(false);
        // Once hidden, no task remains, so the next scheduled time reads zero.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());

        // Every frame showed the battery; its receiver is registered once, and released with the engine.
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(battery).size());
        engine.onDestroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(battery).isEmpty());
    }

    @Test
    public void engineSkipsAMissingCanvasAndStopsWithTheSurfaceOrItself() {
        // Without a bitmap every lockCanvas returns null and draw paints nothing.
        frame = null;
        WallpaperService.Engine engine = Robolectric.setupService(ClockWallpaperService.class).onCreateEngine();
        engine.onVisibilityChanged(true);
        // A tick is still queued, because scheduling does not depend on getting a canvas.
        assertNotEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        engine.onSurfaceDestroyed(engine.getSurfaceHolder());
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());

        // onDestroy on its own, without a surface loss, also removes the tick.
        engine.onVisibilityChanged(true);
        engine.onDestroy();
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void secondHandPointsAtTheSecondsFromTwelve() {
        Context context = Robolectric.buildActivity(MainActivity.class).setup().get();
        int width = ClockPreferences.getWidth(context);
        int height = ClockPreferences.getHeight(context);
        // The test's clock size is the stored size plus half the width, for example 360 + 540 =
        // 900 on a 1080-wide screen.
        int clockSize = ClockPreferences.getClockSize(context) + width / 2;
        frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        WallpaperService.Engine engine = Robolectric.setupService(ClockWallpaperService.class).onCreateEngine();
        Calendar before;
        Calendar after;
        // Repeats until one draw starts and ends in the same second, so the hand in the frame
        // matches the seconds read afterwards.
        do {
            before = Calendar.getInstance();
            engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBA_8888, width, height);
            after = Calendar.getInstance();
        } while (before.get(Calendar.SECOND) != after.get(Calendar.SECOND));
        int minute = after.get(Calendar.MINUTE);
        int second = after.get(Calendar.SECOND);

        // Away from the centre, where the hands cross; the second hand reaches about 0.4 of the clock.
        for (double radius : new double[] {clockSize * 0.2, clockSize * 0.35}) {
            // Six degrees per second: at second 15 and radius 180 (0.2 of 900) the pixel checked
            // is near (cx + 180, cy).
            assertTrue(redNear(width / 2, height / 2, second * 6, radius));
            // At minute 0 the angle (minute + second) * 6 equals the second hand's angle, which
            // the line above requires to be red, so the negative check is skipped.
            if (minute != 0)
                assertFalse(redNear(width / 2, height / 2, (minute + second) * 6, radius));
        }
    }

    /** Whether a pixel next to the point at this angle (clockwise from twelve) and radius is red. */
    private static boolean redNear(int centreX, int centreY, int degrees, double radius) {
        // Angles run clockwise from twelve with y growing downwards, so sine gives x and minus
        // cosine gives y; 90 degrees at radius 180 lands at (cx + 180, cy).
        int x = (int) Math.round(centreX + radius * Math.sin(Math.toRadians(degrees)));
        int y = (int) Math.round(centreY - radius * Math.cos(Math.toRadians(degrees)));
        // A 3x3 neighbourhood allows for rounding and the thin width of the hand.
        for (int dx = -1; dx <= 1; dx++) {
            for (int dy = -1; dy <= 1; dy++) {
                int pixel = frame.getPixel(x + dx, y + dy);
                // Thresholds instead of exact red also accept blended edge pixels.
                if (Color.red(pixel) > 200 && Color.green(pixel) < 80 && Color.blue(pixel) < 80)
                    return true;
            }
        }
        return false;
    }

    @Test
    public void batteryLevelComesFromTheBroadcastOnlyWhileShown() {
        Context context = Robolectric.buildActivity(MainActivity.class).setup().get();
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 45).putExtra("scale", 100);

        // A flag of 1 hides the battery, as SettingsTest's rows show that 0 means checked; a
        // drawer drawn with it hidden registers no receiver.
        ClockPreferences.setBattery(context, 1);
        ClockDrawer hidden = new ClockDrawer(context);
        hidden.draw(canvas, 100, 100);
        ClockPreferences.setBattery(context, 0);
        ClockDrawer shown = new ClockDrawer(context);
        shown.draw(canvas, 100, 100);
        context.sendBroadcast(battery);
        // Delivers the broadcast to the receivers registered during the draws.
        shadowOf(Looper.getMainLooper()).idle();
        // The hidden drawer keeps its initial 0, while the shown one reads level 45 of scale 100.
        assertEquals(0, hidden.batteryLevel);
        assertEquals(45, shown.batteryLevel);
    }
}
