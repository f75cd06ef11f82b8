/*
 * Resolves the package's launch intent to its activity class, starts that activity fully and
 * prints the app name, the activity name and an outline of the window. The outline shows each
 * button's text and any non-group view whose direct parent is Ads_Layout. It asserts nothing, so
 * it passes whenever startup does not throw.
 */
package lorbemex.analogclock.lorbemex.analogclock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, not a test: opens the manifest's launcher activity under Robolectric as Android's
 * launcher does and prints what the screen shows. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The component holds a class name string; asSubclass narrows it so buildActivity accepts
        // it, and throws ClassCastException if it is not an Activity.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        // Runs anything posted during startup, such as ad callbacks, before the tree is printed.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println(app.getString(R.string.app_name) + " - " + launcher.getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view instanceof Button) {
            System.out.println("  [" + ((Button) view).getText() + "]");
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
                print(group.getChildAt(i));
        } else if (view.getParent() == view.getRootView().findViewById(R.id.Ads_Layout)) {
            System.out.println("  ad banner: " + view.getClass().getSimpleName());
        }
    }
}
