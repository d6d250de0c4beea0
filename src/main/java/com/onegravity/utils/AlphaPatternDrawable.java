/*
 * Paints a grey and white checkerboard into a bitmap the size of the drawable's bounds and copies
 * that bitmap onto the canvas on each draw. A bounds change first counts how many squares fit
 * across and down, then drawPattern rebuilds the bitmap from those counts, so the counts must be
 * set before it runs. Until bounds with a positive size arrive, draw paints nothing.
 */
package com.onegravity.utils;

import common.DisplayUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

/**
 * Drawable that draws a checkerboard pattern of light and dark squares, used to show
 * transparency. The pattern bitmap is cached and recreated when the bounds change.
 */
public class AlphaPatternDrawable extends Drawable {

	public final int squareSize;

	public final Paint bitmapPaint = new Paint();
	public final Paint lightPaint = new Paint();
	public final Paint darkPaint = new Paint();

	public Bitmap patternBitmap;

	public AlphaPatternDrawable(Context context) {
		// Squares are five density-independent pixels wide, scaled to physical pixels by the
		// screen density.
		this.squareSize = (int) (DisplayUtils.getDensity(context) * 5);

		this.lightPaint.setColor(0xFFFFFFFF);
		this.darkPaint.setColor(0xFFCBCBCB);
	}

	public Bitmap createPatternBitmap(int width, int height) {
		// width and height have to be greater that 0
		if (width <= 0 || height <= 0) {
			return null;
		}

		Bitmap bitmap = DisplayUtils.createBitmap(width, height);
		if (bitmap == null) {
			return null;
		}

		Canvas canvas = new Canvas(bitmap);

		boolean isLightSquare = true;
		int numRows = (int) Math.ceil((double) width / (double) squareSize);
		// Despite their names, numRows counts squares across the width and numColumns counts
		// squares down the height, and the loops below use them that way.
		int numColumns = (int) Math.ceil(height / squareSize);

		Rect r = new Rect();
		// The inclusive bounds draw one extra row and column so that partial squares at the right
		// and bottom edges get filled; the canvas clips whatever falls outside the bitmap.
		for (int row = 0; row <= numColumns; row++) {
			boolean isCurrentSquareLight = isLightSquare;
			for (int col = 0; col <= numRows; col++) {
				r.top = row * squareSize;
				r.left = col * squareSize;
				r.bottom = r.top + squareSize;
				r.right = r.left + squareSize;

				Paint paint = isCurrentSquareLight ? lightPaint : darkPaint;
				canvas.drawRect(r, paint);
				isCurrentSquareLight = !isCurrentSquareLight;
			}
			isLightSquare = !isLightSquare;
		}

		return bitmap;
	}

	@Override
	public void setAlpha(int alpha) {
		// ignore
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		// ignore
	}

	@Override
	public int getOpacity() {
		// Both paints use fully opaque colours, so the pattern covers whatever lies beneath.
		return PixelFormat.OPAQUE;
	}

	@Override
	public void draw(@NonNull Canvas canvas) {
		if (patternBitmap != null) {
			canvas.drawBitmap(patternBitmap, null, getBounds(), bitmapPaint);
		}
	}

	@Override
	public void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
		final int height = bounds.height();

		// Example: a width of 23 with squareSize 5 gives ceil(4.6) = 5, and drawPattern's
		// inclusive loop then draws 6 squares per row.
		numRectanglesHorizontal = (int) Math.ceil((double) bounds.width() / squareSize);
		numRectanglesVertical = (int) Math.ceil(height / squareSize);

		drawPattern();
	}

	public int numRectanglesHorizontal;
	public int numRectanglesVertical;

	public final void drawPattern() {
		// width and height have to be greater that 0
		if (getBounds().width() <= 0 || getBounds().height() <= 0) {
			return;
		}

		patternBitmap = DisplayUtils.createBitmap(getBounds().width(), getBounds().height());
		if (patternBitmap == null) {
			return;
		}

		Canvas canvas = new Canvas(patternBitmap);

		boolean verticalStartWithWhite = true;
		Rect r = new Rect();
		for (int i = 0; i <= numRectanglesVertical; i++) {

			boolean isWhite = verticalStartWithWhite;
			for (int j = 0; j <= numRectanglesHorizontal; j++) {

				r.top = i * squareSize;
				r.left = j * squareSize;
				r.bottom = r.top + squareSize;
				r.right = r.left + squareSize;

				canvas.drawRect(r, isWhite ? lightPaint : darkPaint);
				isWhite = !isWhite;
			}

			// Flipping the starting colour on each row offsets neighbouring rows, which makes the
			// checkerboard.
			verticalStartWithWhite = !verticalStartWithWhite;
		}
	}

}
