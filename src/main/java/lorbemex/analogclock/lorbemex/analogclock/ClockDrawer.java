/*
 * Draws an analog clock onto a caller-supplied Canvas, with style, colours, size, offsets and
 * optional extras read from ClockPreferences, where a value of 0 switches an extra on. Each draw
 * call decodes the face, shadow and hand bitmaps and scales them to a square clockSize pixels
 * wide. It translates the canvas by the alignment offsets, draws the face and text, then rotates
 * the canvas around the view centre for each hand. The battery percentage comes from a broadcast
 * receiver that draw registers the first time the battery is shown, and release must be called
 * afterwards to unregister it. Text and bitmaps are tinted with MULTIPLY colour filters built from
 * two preference colours.
 */
package lorbemex.analogclock.lorbemex.analogclock;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class ClockDrawer {
    protected BitmapFactory.Options options;
    private Context context;
    Bitmap faceBitmap;
    Bitmap shadowBitmap;
    Bitmap hourHand;
    Bitmap minuteHand;
    Bitmap secondHand;
    Paint textPaint;
    Paint shadowPaint;
    Paint redPaint;
    /**
     * Both arrays are indexed by ClockPreferences.getClockType, so they must keep the same order
     * and five entries, and the type must stay within 0..4.
     */
    int[] shadowResIds = {R.drawable.b_number, R.drawable.b_roman, R.drawable.b, R.drawable.b_s1, R.drawable.b_ss1};
    int[] faceResIds = {R.drawable.a_number, R.drawable.a_roman, R.drawable.a, R.drawable.a_s1, R.drawable.a_ss1};
    String[] dayNames = {"SUN", "MON", "TUS", "WED", "THU", "FRI", "SAT"};
    String[] dayNamesAlt = {"SUN", "MON", "TUS", "WED", "THU", "FRI", "SAT"};
    private int viewWidth;
    private int viewHeight;
    int spareA = 0;
    int spareB = 0;
    int spareC = 0;
    /**
     * Battery percentage last received by batteryReceiver. It stays 0 until the first broadcast
     * arrives.
     */
    int batteryLevel;
    // batteryReceiver is registered on the first draw that shows the battery, until release.
    private boolean batteryRegistered;

    // Keeps the battery percentage shown on the clock face up to date
    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            int rawlevel = intent.getIntExtra("level", -1);
            int scale = intent.getIntExtra("scale", -1);
            // Converts level/scale to a whole percentage by truncation, for example level 3 with
            // scale 4 gives 75.
            batteryLevel = (int) (((float) rawlevel / scale) * 100.00f);
        }
    };

    @SuppressLint("NewApi")
    public ClockDrawer(Context context) {
        this.context = context;
        options = new BitmapFactory.Options();
        textPaint = new Paint();
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
        textPaint.setFilterBitmap(true);
        textPaint.setDither(true);
        shadowPaint = new Paint();
        redPaint = new Paint();
        // Copies textPaint after its centre alignment, antialiasing, filtering and dither are set,
        // so both paints share them.
        shadowPaint.set(textPaint);
    }

    @SuppressLint({"DefaultLocale", "SimpleDateFormat"})
    public final void draw(Canvas canvas, int height, int width) {
        viewWidth = width;
        viewHeight = height;
        textPaint.setColorFilter(new PorterDuffColorFilter(ClockPreferences.getColor1(context), PorterDuff.Mode.MULTIPLY));
        shadowPaint.setColorFilter(new PorterDuffColorFilter(ClockPreferences.getColor2(context), PorterDuff.Mode.MULTIPLY));
        int halfWidth = ClockPreferences.getWidth(context) / 2;
        // Adds half the preferred width to the preferred clock size. For example, size 300 and
        // width 1080 give 300 + 540 = 840 px, and text size 840 / 17 = 49 after integer division.
        int clockSize = (ClockPreferences.getClockSize(context) + halfWidth);
        textPaint.setTextSize(clockSize / 17);
        textPaint.setColor(ClockPreferences.getColor1(context));
        // Face and shadow follow the selected clock type, while the hands use fixed drawables at
        // the same square size.
        Bitmap tempShadowBitmap = BitmapFactory.decodeResource(context.getResources(), shadowResIds[ClockPreferences.getClockType(context)]);
        Bitmap tempFaceBitmap = BitmapFactory.decodeResource(context.getResources(), faceResIds[ClockPreferences.getClockType(context)]);
        Bitmap tempHandHorBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.hor);
        Bitmap tempHandMinBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.min);
        shadowBitmap = scaleBitmap(tempShadowBitmap, clockSize, clockSize);
        faceBitmap = scaleBitmap(tempFaceBitmap, clockSize, clockSize);
        hourHand = scaleBitmap(tempHandHorBitmap, clockSize, clockSize);
        minuteHand = scaleBitmap(tempHandMinBitmap, clockSize, clockSize);
        // The second hand is only decoded when it will be drawn, matching the identical check near
        // the end.
        if (ClockPreferences.getSecond(context) == 0) {
            Bitmap tempHandSecBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.sec);
            secondHand = scaleBitmap(tempHandSecBitmap, clockSize, clockSize);
        }
        // Shifts everything drawn afterwards by a quarter of the preferred width and height, minus
        // the align offsets. For example, width 1080 and horizontal align 20 move the clock 270 -
        // 20 = 250 px right.
        canvas.translate(ClockPreferences.getWidth(context) / 4 - ClockPreferences.getClockAlignHorizontal(context), ClockPreferences.getHeight(context) / 4 - ClockPreferences.getClockAlign(context));
        // Subtracting half of clockSize from the view centre centres the square bitmap. The shadow
        // is drawn first so the face lies on top of it.
        canvas.drawBitmap(shadowBitmap, viewWidth / 2 - clockSize / 2, viewHeight / 2 - clockSize / 2, shadowPaint);
        // A gradient setting of 0 tints the face with colour 1 through textPaint; any other value
        // tints it with colour 2.
        if (ClockPreferences.getGradiant(context) == 0) {
            canvas.drawBitmap(faceBitmap, viewWidth / 2 - clockSize / 2, viewHeight / 2 - clockSize / 2, textPaint);
        } else {
            canvas.drawBitmap(faceBitmap, viewWidth / 2 - clockSize / 2, viewHeight / 2 - clockSize / 2, shadowPaint);
        }
        Calendar cal = Calendar.getInstance();
        // Calendar.HOUR runs 0..11, which suits the 30 degree per hour rotation below.
        int hour = cal.get(Calendar.HOUR);
        int minute = cal.get(Calendar.MINUTE);
        int second = cal.get(Calendar.SECOND);
        if (ClockPreferences.getDay(context) == 0) {
            SimpleDateFormat today = new SimpleDateFormat("EEE");
            Date now = new Date();
            String currentDate = today.format(now).toUpperCase();
            // Day name sits clockSize / 3.8 left of centre and the date clockSize / 4 right of it.
            // Both share a baseline clockSize / 40 below centre.
            canvas.drawText(currentDate, (float) ((canvas.getWidth() / 2) - (clockSize / 3.8)), (canvas.getHeight() / 2) + (clockSize / 40), textPaint);
        }
        if (ClockPreferences.getDate(context) == 0) {
            canvas.drawText(cal.get(Calendar.DATE) + " " + (DateFormat.format("MMM", new Date())).toString().toUpperCase(), (canvas.getWidth() / 2) + (clockSize / 4), (canvas.getHeight() / 2) + (clockSize / 40), textPaint);
        }
        String ampm = "AM";
        // Calendar.AM_PM is 0 for AM and 1 for PM.
        if (cal.get(Calendar.AM_PM) == 0)
            ampm = "AM";
        else
            ampm = "PM";
        if (ClockPreferences.getDigit(context) == 0) {
            // "hh" gives a 01..12 hour, so the AM/PM suffix is needed to tell the two halves of
            // the day apart.
            SimpleDateFormat df = new SimpleDateFormat("hh:mm");
            String currentDate = df.format(new Date());
            canvas.drawText(currentDate + " " + ampm, canvas.getWidth() / 2, (canvas.getHeight() / 2) + (clockSize / 40) + (clockSize / 4), textPaint);
        }
        if (ClockPreferences.getBattery(context) == 0) {
            IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            // The flag keeps repeated draws from registering the same receiver again.
            if (!batteryRegistered) {
                context.registerReceiver(batteryReceiver, ifilter);
                batteryRegistered = true;
            }
            // Shows the value from the last broadcast delivered to batteryReceiver. The first
            // registration does not update it in time for its frame.
            canvas.drawText(batteryLevel + "%", canvas.getWidth() / 2, (canvas.getHeight() / 2) - ((clockSize / 40) + (clockSize / 5)), textPaint);
        }
        canvas.save();
        // 30 degrees per hour plus half a degree per minute, with integer division. At 3:45 this
        // gives 90 + 22 = 112 degrees, so the hand advances 1 degree every two minutes.
        canvas.rotate(hour * 30 + minute / 2, width / 2, height / 2);
        canvas.drawBitmap(hourHand, viewWidth / 2 - clockSize / 2, viewHeight / 2 - clockSize / 2, textPaint);
        // Restoring drops the hour rotation so the minute hand starts from the unrotated canvas.
        canvas.restore();
        canvas.save();
        // 6 degrees per minute, so 45 minutes gives 270 degrees.
        canvas.rotate(minute * 6, width / 2, height / 2);
        canvas.drawBitmap(minuteHand, viewWidth / 2 - clockSize / 2, viewHeight / 2 - clockSize / 2, textPaint);
        canvas.restore();
        redPaint.set(textPaint);
        // redPaint keeps textPaint's settings but replaces the tint with red for the second hand.
        redPaint.setColorFilter(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY));
        if (ClockPreferences.getSecond(context) == 0) {
            // This rotation and the earlier translate are never restored, so the canvas stays
            // transformed when draw returns. A caller drawing more afterwards must save and
            // restore around the call.
            canvas.rotate(second * 6, width / 2, height / 2);
            canvas.drawBitmap(secondHand, viewWidth / 2 - clockSize / 2, viewHeight / 2 - clockSize / 2, redPaint);
        }
    }

    /** Unregisters batteryReceiver if a draw registered it. */
    public final void release() {
        // Safe to call repeatedly. Only the first call after a registering draw unregisters, and a
        // later draw showing the battery registers again.
        if (batteryRegistered) {
            context.unregisterReceiver(batteryReceiver);
            batteryRegistered = false;
        }
    }

    private Bitmap scaleBitmap(Bitmap bitmap, int neww, int newh) {
        options.inJustDecodeBounds = false;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Independent x and y factors stretch the source to exactly neww by newh, for example a
        // 600 px source scaled to 840 gives 1.4.
        float scaleWidth = ((float) neww) / width;
        float scaleHeight = ((float) newh) / height;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        Bitmap newbitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), newbitmap);
        drawable.setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
        return drawable.getBitmap();
    }
}
