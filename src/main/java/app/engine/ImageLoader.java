/*
 * Puts the image library behind one interface for the picker. Square thumbnails use the
 * center-crop calls, which take one size. Bounded full images use the center-inside calls, which
 * take a width and height. Large images go through loadSubsampled into a
 * SubsamplingScaleImageView.
 */
package app.engine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

/** Image loading used by the picker: square thumbnails, full images and subsampled large images. */
public interface ImageLoader {

	void loadCenterCrop(Context context, int size, Drawable placeholder, ImageView target, Uri uri);

	void loadCenterCropDefault(Context context, int size, Drawable placeholder, ImageView target, Uri uri);

	void loadCenterInside(Context context, int width, int height, ImageView target, Uri uri);

	void loadCenterInsideDefault(Context context, int width, int height, ImageView target, Uri uri);

	/**
	 * Reports whether this loader can serve loadSubsampled.
	 */
	boolean supportsSubsampling();

	void loadSubsampled(Context context, int width, int height, SubsamplingScaleImageView target, Uri uri);
}
