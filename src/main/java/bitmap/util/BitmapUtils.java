/*
 * Android bitmap helpers that trim a border of one background colour, scale in proportion to a
 * target width, or stretch to an exact width and height, each result coming from
 * Bitmap.createBitmap.
 */
package bitmap.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * 
 *@classname BitmapUtils
 *@description 图片处理工具类
 */
public class BitmapUtils {


	/**
	 * 裁剪图片，去除四周与背景色相同的像素
	 * 
	 * @param bitmap
	 * @param margin 保留边距
	 * @param color 图片背景色
	 * @return Bitmap
	 */
	public static Bitmap trimBitmap(Bitmap bitmap, int margin,int color) {

		// A null bitmap gives null instead of an exception.
		if (null == bitmap) {
			return null;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		int top = 0;
		int left = 0;
		int right = 0;
		int bottom = 0;

		// Rows are read one at a time into a buffer one row wide; top is the first row from the
		// top with any pixel differing from color, and bottom is the first such row from the
		// bottom.
		int[] pixArray = new int[width];
		boolean isStop;
		for (int y = 0; y < height; y++) {
			bitmap.getPixels(pixArray, 0, width, 0, y, width, 1);
			isStop = false;
			for (int pix : pixArray) {
				if (pix != color) {
					top = y;
					isStop = true;
					break;
				}
			}
			if (isStop) {
				break;
			}
		}
		for (int y = height - 1; y >= 0; y--) {
			bitmap.getPixels(pixArray, 0, width, 0, y, width, 1);
			isStop = false;
			for (int pix : pixArray) {
				if (pix != color) {
					isStop = true;
					bottom = y;
					break;
				}
			}
			if (isStop) {
				break;
			}
		}

		// Columns are read with stride 1 into a buffer one column tall to find left and right the
		// same way; the right scan stops before column 0.
		pixArray = new int[height];
		for (int x = 0; x < width; x++) {
			bitmap.getPixels(pixArray, 0, 1, x, 0, 1, height);
			isStop = false;
			for (int pix : pixArray) {
				if (pix != color) {
					left = x;
					isStop = true;
					break;
				}
			}
			if (isStop) {
				break;
			}
		}
		for (int x = width - 1; x > 0; x--) {
			bitmap.getPixels(pixArray, 0, 1, x, 0, 1, height);
			isStop = false;
			for (int pix : pixArray) {
				if (pix != color) {
					right = x;
					isStop = true;
					break;
				}
			}
			if (isStop) {
				break;
			}
		}

		// If every pixel equals color, all four bounds stay 0 and the crop is the top-left pixel
		// grown by margin. Example: width 100, left 10, right 95, margin 10 gives left 0 and right
		// 105 clamped to 99.
		margin = (margin < 0) ? 0 : margin;
		left = (left - margin) > 0 ? left - margin : 0;
		
		top = (top - margin) > 0 ? top - margin : 0;
		
		right = (right + margin) > width - 1 ? width - 1 : right + margin;
		
		bottom = (bottom + margin) > height - 1 ? height - 1 : bottom + margin;
		
		// The bounds are inclusive, hence the +1: left 0 and right 99 give a width of 100.
		return Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom
				- top + 1);

	}

	/**
	 * 根据宽度对图片按比例进行压缩
	 * @param bitmap
	 * @param width
	 * @return
	 */
	public static Bitmap scaleToWidth(Bitmap bitmap ,int width){
		int bitmapWidth = bitmap.getWidth();
		int bitmapHeight = bitmap.getHeight(); 
		// Example: a 400x300 bitmap with width 200 gives scale 0.5 on both axes, so the result is
		// 200x150.
		float scale =  (float)width / (float)bitmapWidth;
		
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);; 
		
		return Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
	}
	
	/**
	 * 把图片的尺寸压缩为指定尺寸
	 * @param bitmap
	 * @param width 指定宽度
	 * @param height 指定高度
	 * @return
	 */
	public static Bitmap scaleToSize(Bitmap bitmap ,int width,int height){
		int bitmapWidth = bitmap.getWidth();
		int bitmapHeight = bitmap.getHeight(); 
		
		Matrix matrix = new Matrix();
		// 计算图片尺寸与目标尺寸的缩放比例
		float scaleWidth =  (float)width / (float)bitmapWidth;
		// The two axes are scaled separately, so the aspect ratio is not kept: 400x300 to 200x200
		// uses 0.5 and about 0.667.
		float scaleHeight =  (float)height / (float)bitmapHeight;
		matrix.postScale(scaleWidth, scaleHeight); 
		
		return Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
	}
}
