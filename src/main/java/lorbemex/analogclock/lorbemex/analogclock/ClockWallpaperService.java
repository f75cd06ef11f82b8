/*
 * Runs the clock as a live wallpaper. Each engine paints the background colour chosen in
 * ClockPreferences and then the clock from its own ClockDrawer. The visibility and surface
 * callbacks start and stop a one-second loop that reschedules itself: draw posts drawRunner, and
 * drawRunner calls draw again. Every stop path removes the pending callback, and onDestroy also
 * releases the drawer, which the tests show unregisters its battery receiver.
 */
package lorbemex.analogclock.lorbemex.analogclock;

import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * The live wallpaper: its engine fills the chosen background and draws the clock with ClockDrawer,
 * once a second while visible.
 */
public class ClockWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        // Each call builds a separate engine with its own handler and drawer, so two engines, such
        // as a preview and the set wallpaper, never share a loop.
        return new ClockEngine();
    }

    class ClockEngine extends Engine {
        /**
         * Ticks are posted to the main looper, so scheduled frames run on the main thread.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final ClockDrawer clockDrawer = new ClockDrawer(ClockWallpaperService.this);
        private final Runnable drawRunner = new Runnable() {
            @Override
            public void run() {
                draw();
            }
        };
        /**
         * Only while this is true does draw queue the next tick.
         */
        private boolean visible;
        /**
         * Holds the last surface size from onSurfaceChanged and stays 0 until the first call.
         */
        private int width;
        private int height;

        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
            if (visible) {
                // Draws at once instead of waiting up to a second, and this draw also restarts the
                // loop.
                draw();
            } else {
                handler.removeCallbacks(drawRunner);
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            this.width = width;
            this.height = height;
            // Redraws at the new size; if visible is already set, this also keeps the loop going.
            draw();
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // Clears the flag before removing the tick, so no later draw queues a frame for a
            // surface that is gone.
            visible = false;
            handler.removeCallbacks(drawRunner);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            handler.removeCallbacks(drawRunner);
            // Releases the drawer only after the pending tick is removed, so draw no longer runs
            // with it.
            clockDrawer.release();
        }

        /**
         * Draws one frame and, while visible, schedules the next a second later. There is no
         * canvas while the surface is not ready, and then the frame is skipped.
         */
        private void draw() {
            SurfaceHolder holder = getSurfaceHolder();
            Canvas canvas = holder.lockCanvas();
            if (canvas != null) {
                try {
                    canvas.drawColor(backgroundColor());
                    clockDrawer.draw(canvas, height, width);
                } finally {
                    // Sits in finally so the canvas is unlocked and posted even if painting
                    // throws.
                    holder.unlockCanvasAndPost(canvas);
                }
            }
            // Removing first keeps at most one tick pending when draw runs from a callback while a
            // tick is already queued, for example a surface change followed by becoming visible in
            // the same second.
            handler.removeCallbacks(drawRunner);
            if (visible) {
                handler.postDelayed(drawRunner, 1000);
            }
        }

        /** 0 is black, 1 the first colour, 2 the second, as stored by Wall_Settings. */
        private int backgroundColor() {
            // Any stored value other than 1 or 2 falls to black.
            switch (ClockPreferences.getBackground(ClockWallpaperService.this)) {
                case 1:
                    return ClockPreferences.getColor1(ClockWallpaperService.this);
                case 2:
                    return ClockPreferences.getColor2(ClockWallpaperService.this);
                default:
                    return Color.BLACK;
            }
        }
    }
}
