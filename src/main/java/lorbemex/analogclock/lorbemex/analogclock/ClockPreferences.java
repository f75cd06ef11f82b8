/*
 * Keeps the clock's settings as ints in the app's private SharedPreferences file, which is named
 * after the package, with one key per setting. Each setter opens that file, writes one int and
 * commits before it returns. Each getter opens the same file and returns the stored int, or a
 * fixed default if that key was never written. Only the key strings live in the class, so any
 * getter can be called at any time; its default stands in until the matching setter has run once.
 */
package lorbemex.analogclock.lorbemex.analogclock;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

public final class ClockPreferences {

	/**
	 * These strings are the names under which values sit on the device, and a getter finds a value
	 * only if its setter used the identical string, so renaming a key leaves already saved values
	 * unread and the getter falls back to its default.
	 */
	private static String heightKey = "size_height";
	private static String widthKey = "size_width";
	private static String clockSizeKey = "clock_size";
	private static String clockKey = "clock";
	private static String tempKey = "temp";
	private static String color1Key = "color1";
	private static String color2Key = "color2";
	private static String temp1Key = "temp1";
	private static String clockAlignKey = "clock_aign";
	private static String clockAlignHorizontalKey = "clock_aign_horizontal";
	private static String secondKey="second";
	private static String dateKey = "date";
	private static String digitKey = "digit";
	private static String dayKey = "day";
	private static String gradiantKey = "gradiant";
	private static String backgroundKey = "background";
	private static String batteryKey = "bat";
	private static String splashKey = "splash";



	/**
	 * The file is looked up again on every call instead of being kept in a field. commit() writes
	 * synchronously on the calling thread, and its boolean result is not checked; every setter
	 * below follows this same pattern.
	 */
	public static void setHeight(Context c, int value) {
		SharedPreferences prefs = c.getSharedPreferences(c.getPackageName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(heightKey, value);
		editor.commit();
	}

	/**
	 * Returns 800 until setHeight has stored a value. Wall_Settings divides this by 2.5 for the
	 * vertical alignment range, so the default gives a range of 0 to 320.
	 */
	public static int getHeight(Context c) {
		SharedPreferences prefs = c.getSharedPreferences(c.getPackageName(), Context.MODE_PRIVATE);
		return prefs.getInt(heightKey, 800);
	}

	public static void setWidth(Context c, int value) {
		SharedPreferences prefs = c.getSharedPreferences(c.getPackageName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(widthKey, value);
		editor.commit();
	}

	/**
	 * Returns 480 until setWidth runs. Wall_Settings uses it twice: halved for the clock size
	 * range (480 / 2 = 240) and divided by 2.5 for the horizontal alignment range (480 / 2.5 =
	 * 192).
	 */
	public static int getWidth(Context c) {
		SharedPreferences prefs = c.getSharedPreferences(c.getPackageName(), Context.MODE_PRIVATE);
		return prefs.getInt(widthKey, 480);
	}

	public static void setClockSize(Context c, int value) {
		SharedPreferences prefs = c.getSharedPreferences(c.getPackageName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(clockSizeKey, value);
		editor.commit();
	}

	/**
	 * The default of 1 is what the size seek bar in Wall_Settings shows as its starting position
	 * on a fresh install.
	 */
	public static int getClockSize(Context c) {
		SharedPreferences prefs = c.getSharedPreferences(c.getPackageName(), Context.MODE_PRIVATE);
		return prefs.getInt(clockSizeKey, 1);
	}


	/**
	 * Wall_Settings stores 0 to 4 here, one value per entry in its clock type dialog. The getter's
	 * default of 0 matches the first entry.
	 */
	public static void setClockType(Context c, int value) {
		SharedPreferences prefs = c.getSharedPreferences(c.getPackageName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(clockKey, value);
		editor.commit();
	}

	public static int getClockType(Context c) {
		SharedPreferences prefs = c.getSharedPreferences(c.getPackageName(), Context.MODE_PRIVATE);
		return prefs.getInt(clockKey, 0);
	}

	/**
	 * Stores 0, while getTemp reports 1 when nothing has been stored, so getTemp returns 1 before
	 * the first reset and 0 after it. No method in this class writes any other value under this
	 * key.
	 */
	public static void resetTemp(Context c) {
		SharedPreferences prefs = c.getSharedPreferences(c.getPackageName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(tempKey, 0);
		editor.commit();
	}

	public static int getTemp(Context c) {
		SharedPreferences prefs = c.getSharedPreferences(c.getPackageName(), Context.MODE_PRIVATE);
		return prefs.getInt(tempKey, 1);
	}

	/**
	 * The value is a packed ARGB colour int of the kind that Color and View.setBackgroundColor
	 * use.
	 */
	public static void setColor1(Context c, int value) {
		SharedPreferences prefs = c.getSharedPreferences(c.getPackageName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(color1Key, value);
		editor.commit();
	}

	public static int getColor1(Context c) {
		SharedPreferences prefs = c.getSharedPreferences(c.getPackageName(), Context.MODE_PRIVATE);
		// A six-digit hex string with no alpha part parses as a fully opaque colour. It is parsed
		// again on every call and is used only when color1 was never stored.
		int color1 = Color.parseColor("#85ff8e");
		return prefs.getInt(color1Key, color1);
	}

	public static void setColor2(Context c, int value) {
		SharedPreferences prefs = c.getSharedPreferences(c.getPackageName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(color2Key, value);
		editor.commit();
	}

	public static int getColor2(Context c) {
		SharedPreferences prefs = c.getSharedPreferences(c.getPackageName(), Context.MODE_PRIVATE);
		int color2 = Color.parseColor("#00ff12");
		return prefs.getInt(color2Key, color2);
	}

	/**
	 * Wall_Settings writes 1 or 2 here, depending on which colour button was pressed, just before
	 * it opens ColorActivity. Until then getTemp1 returns 0.
	 */
	public static void setTemp1(Context c, int value) {
		SharedPreferences prefs = c.getSharedPreferences(c.getPackageName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(temp1Key, value);
		editor.commit();
	}

	public static int getTemp1(Context c) {
		SharedPreferences prefs = c.getSharedPreferences(c.getPackageName(), Context.MODE_PRIVATE);
		return prefs.getInt(temp1Key, 0);
	}

	/**
	 * The offset saved here lies in the range of Wall_Settings' vertical alignment seek bar, 0 to
	 * height / 2.5.
	 */
	public static void setClockAlign(Context c, int value) {
		SharedPreferences prefs = c.getSharedPreferences(c.getPackageName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(clockAlignKey, value);
		editor.commit();
	}

	public static int getClockAlign(Context c) {
		SharedPreferences prefs = c.getSharedPreferences(c.getPackageName(), Context.MODE_PRIVATE);
		return prefs.getInt(clockAlignKey, 0);
	}

	public static void setClockAlignHorizontal(Context c, int value) {
		SharedPreferences prefs = c.getSharedPreferences(c.getPackageName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(clockAlignHorizontalKey, value);
		editor.commit();
	}

	public static int getClockAlignHorizontal(Context c) {
		SharedPreferences prefs = c.getSharedPreferences(c.getPackageName(), Context.MODE_PRIVATE);
		return prefs.getInt(clockAlignHorizontalKey, 0);
	}

	/**
	 * This flag and the date, digit, day, gradiant and battery flags below are toggled by
	 * Wall_Settings between 0 (row drawn checked) and 1 (drawn unchecked). Because each getter
	 * defaults to 0, every one of these options starts out checked.
	 */
	public static void setSecond(Context c, int value) {
		SharedPreferences prefs = c.getSharedPreferences(c.getPackageName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(secondKey, value);
		editor.commit();
	}

	public static int getSecond(Context c) {
		SharedPreferences prefs = c.getSharedPreferences(c.getPackageName(), Context.MODE_PRIVATE);
		return prefs.getInt(secondKey, 0);
	}

	public static void setDate(Context c, int value) {
		SharedPreferences prefs = c.getSharedPreferences(c.getPackageName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(dateKey, value);
		editor.commit();
	}

	public static int getDate(Context c) {
		SharedPreferences prefs = c.getSharedPreferences(c.getPackageName(), Context.MODE_PRIVATE);
		return prefs.getInt(dateKey, 0);
	}

	public static void setDigit(Context c, int value) {
		SharedPreferences prefs = c.getSharedPreferences(c.getPackageName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(digitKey, value);
		editor.commit();
	}

	public static int getDigit(Context c) {
		SharedPreferences prefs = c.getSharedPreferences(c.getPackageName(), Context.MODE_PRIVATE);
		return prefs.getInt(digitKey, 0);
	}

	public static void setDay(Context c, int value) {
		SharedPreferences prefs = c.getSharedPreferences(c.getPackageName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(dayKey, value);
		editor.commit();
	}

	public static int getDay(Context c) {
		SharedPreferences prefs = c.getSharedPreferences(c.getPackageName(), Context.MODE_PRIVATE);
		return prefs.getInt(dayKey, 0);
	}


	public static void setGradiant(Context c, int value) {
		SharedPreferences prefs = c.getSharedPreferences(c.getPackageName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(gradiantKey, value);
		editor.commit();
	}

	public static int getGradiant(Context c) {
		SharedPreferences prefs = c.getSharedPreferences(c.getPackageName(), Context.MODE_PRIVATE);
		return prefs.getInt(gradiantKey, 0);
	}

	/**
	 * Wall_Settings stores 0, 1 or 2 here from its background dialog: the black swatch, the swatch
	 * painted with color1, and the swatch painted with color2. The default 0 matches the black
	 * swatch.
	 */
	public static void setBackground(Context c, int value) {
		SharedPreferences prefs = c.getSharedPreferences(c.getPackageName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(backgroundKey, value);
		editor.commit();
	}

	public static int getBackground(Context c) {
		SharedPreferences prefs = c.getSharedPreferences(c.getPackageName(), Context.MODE_PRIVATE);
		return prefs.getInt(backgroundKey, 0);
	}


	public static void setBattery(Context c, int value) {
		SharedPreferences prefs = c.getSharedPreferences(c.getPackageName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(batteryKey, value);
		editor.commit();
	}

	public static int getBattery(Context c) {
		SharedPreferences prefs = c.getSharedPreferences(c.getPackageName(), Context.MODE_PRIVATE);
		return prefs.getInt(batteryKey, 0);
	}

}
