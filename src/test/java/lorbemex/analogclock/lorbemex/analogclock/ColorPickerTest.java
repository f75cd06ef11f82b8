/*
 * Checks how ColorPicker, shown in ColorActivity, maps touches. A touch on the central wheel sets
 * hue and saturation, and one on the right half ring sets brightness. Touches on the left ring and
 * in the gap between wheel and ring leave the colour alone, and the picked colour survives
 * recreation of the activity. Positions are given as fractions of the picker's width from its
 * centre.
 */
package lorbemex.analogclock.lorbemex.analogclock;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ColorPickerTest {

    private static float[] touch(ColorPicker picker, float dx, float dy) {
        float x = picker.getWidth() / 2f + dx * picker.getWidth();
        // Both offsets scale by the width, not the height, so dy = -0.145 is half the 0.29-width
        // wheel radius above the centre, which gives saturation 0.5.
        float y = picker.getHeight() / 2f + dy * picker.getWidth();
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        float[] hsv = new float[3];
        Color.colorToHSV(picker.getColor(), hsv);
        return hsv;
    }

    @Test
    public void touchesSetHueSaturationAndBrightnessAndSurviveRecreation() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A temp1 of 1 makes the picker edit and open on the first colour, white (hue 0,
        // saturation 0, brightness 1), so every value asserted comes from the touches.
        ClockPreferences.setTemp1(main, 1);
        ClockPreferences.setColor1(main, Color.WHITE);
        ActivityController<ColorActivity> controller = Robolectric.buildActivity(ColorActivity.class).setup();
        ColorPicker picker = controller.get().findViewById(R.id.colorPicker1);

        // The wheel's radius is 0.29 of the width; straight up from its centre is hue 90.
        float[] hsv = touch(picker, 0, -0.145f);
        assertEquals(90, hsv[0], 1);
        assertEquals(0.5f, hsv[1], 0.02f);
        assertEquals(1, hsv[2], 0.01f);

        // The right half ring runs from 0.34 to 0.44 of the width; level with the centre is half brightness.
        hsv = touch(picker, 0.39f, 0);
        assertEquals(90, hsv[0], 1);
        assertEquals(0.5f, hsv[2], 0.01f);
        int picked = picker.getColor();

        touch(picker, -0.39f, 0);
        // At 0.31 of the width the touch lies between the wheel's 0.29 and the ring's 0.34, so
        // neither it nor the left-ring touch may change the colour.
        touch(picker, 0.31f, 0);
        assertEquals(picked, picker.getColor());

        controller.recreate();
        assertEquals(picked, ((ColorPicker) controller.get().findViewById(R.id.colorPicker1)).getColor());
    }
}
