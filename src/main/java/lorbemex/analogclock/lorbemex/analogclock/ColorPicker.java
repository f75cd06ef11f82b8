/*
 * Draws a square color picker and turns touches into an HSV color. Hue and saturation come from a
 * wheel, and brightness from the right half of a ring around it. onSizeChanged must run before
 * onDraw, because it sets the radii, renders the hue wheel into a bitmap, builds the two half-ring
 * paths and builds the rotation matrix. onTouchEvent and setColor write the shared hsv array, and
 * onDraw reads it back to place the handle and the indicator and to fill the left half ring.
 * getColor, and the saved instance state, expose that same array.
 */
package lorbemex.analogclock.lorbemex.analogclock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Custom-drawn color wheel for hue and saturation, with a half ring for
 * brightness.
 */
public class ColorPicker extends View {
	/**
	 * Hue segments per sextant: 2 gives 12 segments of 30 degrees in the wheel's sweep gradient.
	 */
	private final int stepCount = 2;
	private final int strokeWidthPx = 5;
	/**
	 * Scales both the wheel inset and the ring gap relative to the view width.
	 */
	private final int sizeFactor = 10;
	private final int paddingUnit = 4;
	private Paint handleStrokePaint;
	private Paint wheelPaint;
	private Paint gradientPaint;
	private Paint colorFillPaint;
	private Paint indicatorPaint;
	private Paint arrowFillPaint;
	private Bitmap wheelBitmap;
	private Path outerPath;
	private Path ringPath;
	private Path arrowPath;
	private RectF outerRect;
	private RectF innerRect;
	private RectF handleBounds;
	/**
	 * Gap between the ring's inner edge and the wheel. Like the fields below it, it is only valid
	 * after onSizeChanged.
	 */
	private int wheelInset;
	private int wheelRadius;
	private int padding;
	private int ringGap;
	/**
	 * Radius of the ring's outer edge. The brightness arrow extends arrowLength beyond it.
	 */
	private int outerRadius;
	private int innerRadius;
	private int arrowLength;
	/**
	 * Current color as {hue 0..360, saturation 0..1, value 0..1}. Touch, setColor and state
	 * restore all write it.
	 */
	private float[] hsv;
	/**
	 * Rotates the brightness sweep gradient by 270 degrees about the centre, so it starts at 12
	 * o'clock.
	 */
	private Matrix rotationMatrix;

	public ColorPicker(Context context) {
		super(context);
		// The default HSV of {0, 0, 1} is white, and all three constructors start from it.
		hsv = new float[3];
		hsv[0] = 0;
		hsv[1] = 0;
		hsv[2] = 1;

		initPaints();
	}

	public ColorPicker(Context context, AttributeSet AttrSet) {
		super(context, AttrSet);
		this.hsv = new float[3];
		this.hsv[0] = 0.0F;
		this.hsv[1] = 0.0F;
		this.hsv[2] = 1.0F;

		initPaints();
	}

	public ColorPicker(Context context, AttributeSet AttrSet, int defStyleAttr) {
		super(context, AttrSet, defStyleAttr);
		this.hsv = new float[3];
		this.hsv[0] = 0.0F;
		this.hsv[1] = 0.0F;
		this.hsv[2] = 1.0F;

		initPaints();
	}

	/**
	 * Creates the paints, paths and rects once, so onDraw and onSizeChanged can reuse them instead
	 * of allocating new ones.
	 */
	private void initPaints() {
		this.handleStrokePaint = new Paint();
		this.handleStrokePaint.setStyle(Paint.Style.STROKE);
		this.handleStrokePaint.setStrokeWidth(2.0F);
		this.handleStrokePaint.setARGB(128, 0, 0, 0);

		this.indicatorPaint = new Paint();
		this.indicatorPaint.setStyle(Paint.Style.STROKE);
		this.indicatorPaint.setStrokeWidth(2.0F);

		this.arrowFillPaint = new Paint();

		this.wheelPaint = new Paint();
		this.wheelPaint.setAntiAlias(true);
		this.wheelPaint.setDither(true);

		this.gradientPaint = new Paint();
		this.gradientPaint.setAntiAlias(true);
		this.gradientPaint.setDither(true);

		this.colorFillPaint = new Paint();
		this.colorFillPaint.setAntiAlias(true);

		this.outerPath = new Path();
		this.ringPath = new Path();
		this.arrowPath = new Path();

		this.outerRect = new RectF();
		this.innerRect = new RectF();
		this.handleBounds = new RectF();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Forces a square view whose side is the smaller of the two offered sizes; the
		// measure-spec modes are ignored.
		int side = Math.min(View.MeasureSpec.getSize(widthMeasureSpec),
				View.MeasureSpec.getSize(heightMeasureSpec));
		setMeasuredDimension(side, side);
	}

	@Override
	@SuppressLint("DrawAllocation")
	protected void onDraw(Canvas canvas) {
		int centreX = getWidth() / 2;
		int centreY = getHeight() / 2;
		canvas.drawBitmap(this.wheelBitmap, centreX - this.wheelRadius,
				centreY - this.wheelRadius, null);

		// Draw the current color on the left half of the ring
		this.colorFillPaint.setColor(Color.HSVToColor(this.hsv));
		// The left half ring is outerPath, filled solid with the full current color, brightness
		// included.
		canvas.drawPath(this.outerPath, this.colorFillPaint);

		// Draw the brightness gradient on the right half of the ring
		float[] hsv2 = { this.hsv[0], this.hsv[1], 1.0F };
		int color2 = Color.HSVToColor(hsv2);
		int gColors[] = { Color.BLACK, color2, Color.WHITE };
		SweepGradient sw = new SweepGradient(centreX, centreY, gColors, null);
		sw.setLocalMatrix(this.rotationMatrix);
		this.gradientPaint.setShader(sw);
		canvas.drawPath(this.ringPath, this.gradientPaint);

		// Draw the small circle indicating the hue/saturation
		float hueRad = (float) Math.toRadians(this.hsv[0]);

		// This inverts the touch mapping. The hue angle is shifted 180 degrees (by negating cos
		// and sin), and saturation scales the distance from the centre. For example, hue 180 with
		// saturation 1 places the handle wheelRadius to the right of the centre.
		int circleHandlePosX = (int) (-Math.cos(hueRad) * this.hsv[1] * this.wheelRadius)
				+ centreX;
		int circleHandlePosY = (int) (-Math.sin(hueRad) * this.hsv[1] * this.wheelRadius)
				+ centreY;
		float circleSize = 0.075F * this.wheelRadius;
		// Shifts the position by half the handle size, so the oval's bounds are centred on the
		// computed point; with wheelRadius 116 the handle is 8.7 px across.
		circleHandlePosX = (int) (circleHandlePosX - circleSize / 2.0F);
		circleHandlePosY = (int) (circleHandlePosY - circleSize / 2.0F);
		this.handleBounds.set(circleHandlePosX, circleHandlePosY, circleHandlePosX
				+ circleSize, circleHandlePosY + circleSize);
		canvas.drawOval(this.handleBounds, this.handleStrokePaint);

		// Draw the line indicating the brightness
		float[] hsv3 = { 0, 0.0F, 1 - this.hsv[2] };
		this.indicatorPaint.setColor(Color.HSVToColor(hsv3));
		// Maps brightness 0..1 onto angles -pi/2..pi/2: 0 points to 12 o'clock, 0.5 to 3 o'clock
		// and 1 to 6 o'clock, matching the touch mapping.
		double brightnessRad = (this.hsv[2] - 0.5F) * Math.PI;
		float cosBrightness = (float) Math.cos(brightnessRad);
		float sinBrightness = (float) Math.sin(brightnessRad);
		canvas.drawLine(cosBrightness * this.innerRadius + centreX, sinBrightness
				* this.innerRadius + centreY, cosBrightness * this.outerRadius
				+ centreX, sinBrightness * this.outerRadius + centreY,
				this.indicatorPaint);

		// Draw triangle accurately indicating Color Brightness
		if (this.arrowLength > 0) {
			centreX = getWidth() / 2;
			centreY = getHeight() / 2;
			brightnessRad = (this.hsv[2] - 0.5F) * Math.PI;
			// The two base corners lie a small fixed angle on either side of the brightness angle,
			// at radius outerRadius + arrowLength. The tip sits on the outer edge of the ring.
			double angleA = brightnessRad + 0.032724923474893676D;
			double angleB = brightnessRad - 0.032724923474893676D;
			double markerStartX = Math.cos(brightnessRad) * this.outerRadius;
			double markerStartY = Math.sin(brightnessRad) * this.outerRadius;
			double markerEndXA = Math.cos(angleA)
					* (this.outerRadius + this.arrowLength);
			double markerEndYA = Math.sin(angleA)
					* (this.outerRadius + this.arrowLength);
			double markerEndXB = Math.cos(angleB)
					* (this.outerRadius + this.arrowLength);
			double markerEndYB = Math.sin(angleB)
					* (this.outerRadius + this.arrowLength);
			this.arrowPath.reset();
			this.arrowPath.moveTo((float) markerStartX + centreX,
					(float) markerStartY + centreY);
			this.arrowPath.lineTo((float) markerEndXA + centreX,
					(float) markerEndYA + centreY);
			this.arrowPath.lineTo((float) markerEndXB + centreX,
					(float) markerEndYB + centreY);
			this.arrowPath.lineTo(centreX + (float) markerStartX, centreY
					+ (float) markerStartY);
			// The triangle is filled with the current color first and then stroked in black with
			// round joins. The paint's style is left as STROKE after the draw.
			this.arrowFillPaint.setColor(Color.HSVToColor(this.hsv));
			this.arrowFillPaint.setStyle(Paint.Style.FILL);
			canvas.drawPath(this.arrowPath, this.arrowFillPaint);
			this.arrowFillPaint.setStyle(Paint.Style.STROKE);
			this.arrowFillPaint.setStrokeJoin(Paint.Join.ROUND);
			this.arrowFillPaint.setColor(Color.BLACK);
			canvas.drawPath(this.arrowPath, this.arrowFillPaint);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		int centreX = w / 2;
		int centreY = h / 2;
		// Worked example for w = 400: inset 20, padding 8, arrowLength 16, ringGap 40. That gives
		// outerRadius 200-8-16 = 176, innerRadius 136 and wheelRadius 116, so the bitmap is 232 px
		// square.
		this.wheelInset = (w * this.sizeFactor / 20 / 10);
		this.padding = (w * 2 / 100);
		this.arrowLength = (w * 4 / 10 / 10);
		this.ringGap = (w * this.sizeFactor / 10 / 10);
		this.outerRadius = (centreX - this.padding - this.arrowLength);
		this.innerRadius = (this.outerRadius - this.ringGap);
		this.wheelRadius = (this.innerRadius - this.wheelInset);

		this.outerRect.set(centreX - this.outerRadius, centreY - this.outerRadius,
				centreX + this.outerRadius, centreY + this.outerRadius);

		this.innerRect.set(centreX - this.innerRadius, centreY - this.innerRadius,
				centreX + this.innerRadius, centreY + this.innerRadius);

		int bitmapWidth = this.wheelRadius * 2;
		int bitmapHeight = this.wheelRadius * 2;
		this.wheelBitmap = Bitmap
				.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(this.wheelBitmap);
		// 13 stops with step 360/12 = 30. Hues start at 180 at 3 o'clock and run clockwise. The
		// last stop is overwritten with the first, so the seam closes.
		int[] pieces = new int[this.stepCount * 6 + 1];
		int step = 360 / (pieces.length - 1);
		float[] hsv = { 0, 1, 1 };
		int len = pieces.length;
		for (int i = 0; i < len; i++) {
			hsv[0] = ((i * step + 180) % 360);
			pieces[i] = Color.HSVToColor(hsv);
		}
		pieces[(pieces.length - 1)] = pieces[0];

		SweepGradient sw = new SweepGradient(bitmapWidth / 2, bitmapHeight / 2, pieces,
				null);

		// Opaque white at the centre fades to transparent at the rim. Drawn over the hue sweep,
		// this makes saturation grow with distance from the centre.
		RadialGradient rg = new RadialGradient(bitmapWidth / 2, bitmapHeight / 2,
				this.wheelRadius, Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP);

		ComposeShader cs = new ComposeShader(sw, rg, PorterDuff.Mode.SRC_OVER);

		this.wheelPaint.setShader(cs);
		canvas.drawCircle(bitmapWidth / 2, bitmapHeight / 2, this.wheelRadius,
				this.wheelPaint);

		this.rotationMatrix = new Matrix();
		this.rotationMatrix.preRotate(270.0F, centreX, centreY);
		this.outerPath.reset();
		this.ringPath.reset();
		// Android arcs measure angles clockwise from 3 o'clock. outerPath runs counter-clockwise
		// from 12 o'clock to 6 o'clock along the outer edge and back along the inner edge, which
		// closes the left half ring. ringPath mirrors this for the right half.
		this.outerPath.arcTo(this.outerRect, 270.0F, -180.0F);
		this.outerPath.arcTo(this.innerRect, 90.0F, 180.0F);
		this.ringPath.arcTo(this.outerRect, 270.0F, 180.0F);
		this.ringPath.arcTo(this.innerRect, 90.0F, -180.0F);
	}

	@Override
	public boolean onTouchEvent(MotionEvent evt) {
		boolean handled = true;
		switch (evt.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			int touchX = (int) evt.getX();
			int touchY = (int) evt.getY();
			int xCent = touchX - getWidth() / 2;
			int yCent = touchY - getHeight() / 2;
			double radius = Math.sqrt(xCent * xCent + yCent * yCent);
			// Touches inside the wheel set hue and saturation. For example, a touch 58 px straight
			// above the centre with wheelRadius 116 gives atan2 = -90 degrees, so hue 90 and
			// saturation 0.5.
			if (radius <= this.wheelRadius) {
				this.hsv[0] = (float) (180.0D + Math.toDegrees(Math.atan2(yCent, xCent)));
				this.hsv[1] = Math.max(0.0F,
						Math.min(1.0F, (float) (radius / this.wheelRadius)));
				invalidate();
			} else if (touchX >= getWidth() / 2 && radius >= this.innerRadius) {
				this.hsv[2] = ((float) Math.max(
						0.0D,
						Math.min(1.0D, Math.atan2(yCent, xCent) / Math.PI + 0.5D)));
				invalidate();
			}

			break;
		default:
			// Every action other than down and move goes to the base View. Down and move are
			// reported as handled even when they fall outside both regions.
			handled = super.onTouchEvent(evt);
		}
		return handled;
	}

	/**
	 * Set a new color (represented as an ARGB integer) for the color picker.
	 * 
	 * @param color
	 *            Representation of the color in a 32-bit ARGB integer.
	 */
	public void setColor(int color) {
		// Overwrites hsv in place from the ARGB value; alpha is not kept in the HSV array.
		Color.colorToHSV(color, this.hsv);
	}

	/**
	 * Gets the ARGB integer representation of the color currently chosen in the
	 * color picker.
	 * 
	 * @return Representation of the color in a 32-bit ARGB integer.
	 */
	public int getColor() {
		// Converts the current HSV with full alpha; the color changes with every touch, not only
		// when the button is pressed.
		return Color.HSVToColor(this.hsv);
	}

	/*
	 * Parcelable Stuff
	 */

	@Override
	protected Parcelable onSaveInstanceState() {
		Bundle resultBundle = new Bundle();
		// The HSV array is saved under "color" and the parent state is nested under "super".
		// onRestoreInstanceState reads both keys back.
		resultBundle.putFloatArray("color", this.hsv);
		resultBundle.putParcelable("super", super.onSaveInstanceState());
		return resultBundle;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		if (state instanceof Bundle) {
			Bundle bundle = (Bundle) state;
			// Replaces the hsv array with the one from the bundle instead of copying values into
			// the existing array.
			this.hsv = bundle.getFloatArray("color");

			super.onRestoreInstanceState(bundle.getParcelable("super"));
		} else {
			super.onRestoreInstanceState(state);
		}
	}
}
