/*
 * Opens the system live-wallpaper chooser with ClockWallpaperService preselected through the
 * component extra, then finishes at once, so the activity shows no screen of its own.
 */
package lorbemex.analogclock.lorbemex.analogclock;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opens Android's live-wallpaper chooser on the clock wallpaper, then closes.
 */
public class WallpaperActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(this, ClockWallpaperService.class));
        startActivity(intent);
        // Finishes right after starting the chooser, so back from the chooser skips this activity.
        finish();
    }
}
