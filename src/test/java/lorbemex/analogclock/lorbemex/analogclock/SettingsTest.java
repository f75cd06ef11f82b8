/*
 * Robolectric tests of the Wall_Settings screen, reached from MainActivity's Settings button so
 * that MainActivity has already stored the screen size and clock defaults the screen reads. Each
 * option row flips its flag between 0 and 1 and swaps its icon. The three seek bars start at the
 * stored values and store only on release. The clock-type and background dialogs store the tapped
 * choice and close. The two colour buttons open ColorActivity on their own slot, whose button
 * stores the pick in that slot alone.
 */
package lorbemex.analogclock.lorbemex.analogclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.function.ToIntFunction;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** Opens the screen the way the app does: the launch screen first, then its Settings button. */
    private static Wall_Settings openSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.Settings).performClick();
        // Building with the recorded intent starts Wall_Settings exactly as the click asked,
        // extras included.
        return Robolectric.buildActivity(Wall_Settings.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static int iconOf(Activity activity, int imageId) {
        // Reads the resource id the ImageView's drawable was made from, so icons can be compared
        // as drawable ids.
        return shadowOf(((ImageView) activity.findViewById(imageId)).getDrawable()).getCreatedFromResId();
    }

    private static Dialog openDialog(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // The newest dialog is the one this click just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void eachRowTogglesItsFlagAndIcon() {
        Wall_Settings settings = openSettings();
        // Each pair is a clickable row and the ImageView showing its state, in the same order as
        // the flags list below.
        int[][] rows = {{R.id.Show_Second_Hand, R.id.imageView7}, {R.id.Show_Date, R.id.imageView8},
                {R.id.Show_Digit, R.id.imageView9}, {R.id.Show_Day, R.id.imageView10},
                {R.id.Show_Gradiant, R.id.imageView11}, {R.id.Show_Battery, R.id.imageView12}};
        List<ToIntFunction<Context>> flags = List.of(ClockPreferences::getSecond,
                ClockPreferences::getDate, ClockPreferences::getDigit, ClockPreferences::getDay,
                ClockPreferences::getGradiant, ClockPreferences::getBattery);
        for (int i = 0; i < rows.length; i++) {
            // Each flag starts at 0, shown as checked; one click stores 1 with the unchecked icon,
            // and a second click restores 0 and the checked icon, so the rows toggle rather than
            // set.
            assertEquals(R.drawable.checked, iconOf(settings, rows[i][1]));
            settings.findViewById(rows[i][0]).performClick();
            assertEquals(1, flags.get(i).applyAsInt(settings));
            assertEquals(R.drawable.un_checked, iconOf(settings, rows[i][1]));
            settings.findViewById(rows[i][0]).performClick();
            assertEquals(0, flags.get(i).applyAsInt(settings));
            assertEquals(R.drawable.checked, iconOf(settings, rows[i][1]));
        }
    }

    @Test
    public void seekBarsStartAtTheStoredValuesAndStoreOnReleaseKeepingAnUnmovedOne() {
        Wall_Settings settings = openSettings();
        int width = ClockPreferences.getWidth(settings);
        int height = ClockPreferences.getHeight(settings);
        int[] ids = {R.id.Clock_Size_SeekBar, R.id.Clock_Align, R.id.Clock_Align_Horizontal};
        // The maximums are fractions of the stored screen: width 1080 and height 1920 give a size
        // maximum of 540, a vertical maximum of 768 (1920 / 2.5) and a horizontal maximum of 432.
        int[] max = {width / 2, (int) (height / 2.5), (int) (width / 2.5)};
        List<ToIntFunction<Context>> stored = List.of(ClockPreferences::getClockSize,
                ClockPreferences::getClockAlign, ClockPreferences::getClockAlignHorizontal);
        for (int i = 0; i < ids.length; i++) {
            SeekBar bar = settings.findViewById(ids[i]);
            assertEquals(max[i], bar.getMax());
            assertEquals(stored.get(i).applyAsInt(settings), bar.getProgress());
            // The listener Wall_Settings registered is called directly to press and lift a finger.
            SeekBar.OnSeekBarChangeListener finger = shadowOf(bar).getOnSeekBarChangeListener();
            int before = stored.get(i).applyAsInt(settings);
            finger.onStartTrackingTouch(bar);
            finger.onStopTrackingTouch(bar);
            assertEquals(before, stored.get(i).applyAsInt(settings));
            finger.onStartTrackingTouch(bar);
            // Seven below the maximum stays in range and differs from the defaults, for example
            // 533 against a size of 360 on a 1080-wide screen, so the check that it is not yet
            // stored has meaning.
            bar.setProgress(max[i] - 7);
            assertNotEquals(max[i] - 7, stored.get(i).applyAsInt(settings));
            finger.onStopTrackingTouch(bar);
            assertEquals(max[i] - 7, stored.get(i).applyAsInt(settings));
        }
    }

    @Test
    public void clockTypeDialogStoresTheTappedFace() {
        Wall_Settings settings = openSettings();
        int[] faces = {R.id.imageView1, R.id.imageView2, R.id.imageView3, R.id.imageView4, R.id.imageView5};
        int[] names = {R.id.textView1, R.id.textView2, R.id.textView3, R.id.textView4, R.id.textView5};
        // Walking from 4 down to 0 and trying both the face image and its label covers every way
        // to pick each type.
        for (int type = 4; type >= 0; type--) {
            for (int id : new int[]{faces[type], names[type]}) {
                // No tap stores -1, so each assertion proves the tap wrote the type.
                ClockPreferences.setClockType(settings, -1);
                Dialog dialog = openDialog(settings, R.id.Btn_Clock_Type);
                // A tap stores the position of its face, so imageView1 and textView1 give 0, and
                // it closes the dialog.
                dialog.findViewById(id).performClick();
                assertEquals(type, ClockPreferences.getClockType(settings));
                assertFalse(dialog.isShowing());
            }
        }
    }

    @Test
    public void backgroundDialogShowsTheColoursAndStoresTheChoice() {
        Wall_Settings settings = openSettings();
        // Two distinct slot colours show which slot each swatch displays.
        ClockPreferences.setColor1(settings, Color.RED);
        ClockPreferences.setColor2(settings, Color.BLUE);
        int[] swatches = {R.id.Black_Background, R.id.Primary_Background, R.id.Secondary_Background};
        // Black_Background stores 0, Primary_Background 1 and Secondary_Background 2, the values
        // the wallpaper engine maps to black, the first colour and the second colour.
        for (int choice = 2; choice >= 0; choice--) {
            Dialog dialog = openDialog(settings, R.id.Show_Background);
            assertEquals(Color.RED, ((ColorDrawable) dialog.findViewById(R.id.Primary_Background).getBackground()).getColor());
            assertEquals(Color.BLUE, ((ColorDrawable) dialog.findViewById(R.id.Secondary_Background).getBackground()).getColor());
            dialog.findViewById(swatches[choice]).performClick();
            assertEquals(choice, ClockPreferences.getBackground(settings));
            assertFalse(dialog.isShowing());
        }
    }

    private static ActivityController<ColorActivity> openColors(Wall_Settings settings, int button) {
        settings.findViewById(button).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(ColorActivity.class.getName(), intent.getComponent().getClassName());
        // Reusing the recorded intent gives ColorActivity the same extras the button sent.
        return Robolectric.buildActivity(ColorActivity.class, intent).setup();
    }

    private static void pickAndFinish(ColorActivity activity, int color) {
        ((ColorPicker) activity.findViewById(R.id.colorPicker1)).setColor(color);
        // The colour is set directly instead of by touch, then the button is pressed, and it must
        // finish the activity.
        activity.findViewById(R.id.button).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void colourButtonsOpenTheirSlotAndDoneStoresThePick() {
        Wall_Settings settings = openSettings();
        ClockPreferences.setColor1(settings, Color.RED);
        ClockPreferences.setColor2(settings, Color.BLUE);

        ColorActivity first = openColors(settings, R.id.Btn_color).get();
        // Btn_color sets temp1 to 1, so ColorActivity edits the first colour and opens on its red.
        assertEquals(1, ClockPreferences.getTemp1(settings));
        assertEquals(Color.RED, ((ColorPicker) first.findViewById(R.id.colorPicker1)).getColor());
        pickAndFinish(first, Color.YELLOW);
        assertEquals(Color.YELLOW, ClockPreferences.getColor1(settings));

        ColorActivity second = openColors(settings, R.id.Btn_color1).get();
        // Btn_color1 sets temp1 to 2 and opens on the second colour; saving it leaves the first
        // slot's yellow untouched.
        assertEquals(2, ClockPreferences.getTemp1(settings));
        assertEquals(Color.BLUE, ((ColorPicker) second.findViewById(R.id.colorPicker1)).getColor());
        pickAndFinish(second, Color.CYAN);
        assertEquals(Color.CYAN, ClockPreferences.getColor2(settings));
        assertEquals(Color.YELLOW, ClockPreferences.getColor1(settings));

        // With temp1 at 0 neither slot is chosen, so finishing writes no colour.
        ClockPreferences.setTemp1(settings, 0);
        pickAndFinish(Robolectric.buildActivity(ColorActivity.class).setup().get(), Color.MAGENTA);
        assertEquals(Color.YELLOW, ClockPreferences.getColor1(settings));
        assertEquals(Color.CYAN, ClockPreferences.getColor2(settings));
    }
}
