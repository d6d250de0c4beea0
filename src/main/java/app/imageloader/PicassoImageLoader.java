/*
 * Implements ImageLoader with Picasso's shared instance and ignores the Context argument. Each
 * Default method delegates to its plain counterpart. supportsSubsampling returns false and
 * loadSubsampled does nothing, so callers should check the flag first.
 */
package app.imageloader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.squareup.picasso.Picasso;

import app.engine.ImageLoader;

public class PicassoImageLoader implements ImageLoader {
	@Override
	public void loadCenterCrop(Context context, int size, Drawable placeholder, ImageView target,
			Uri uri) {

		// Picasso's centerCrop needs a target size, so resize must come before it or the request
		// fails.
		Picasso.get()
				.load(uri)
				.placeholder(placeholder)
				.resize(size, size)
				.centerCrop()
				.into(target);
	}

	@Override
	public void loadCenterCropDefault(Context context, int size, Drawable placeholder, ImageView target,
			Uri uri) {
		loadCenterCrop(context, size, placeholder, target, uri);
	}

	@Override
	public void loadCenterInside(Context context, int width, int height, ImageView target, Uri uri) {
		// centerInside scales the image down to fit within width by height, keeping its aspect
		// ratio.
		Picasso.get()
				.load(uri)
				.resize(width, height)
				.priority(Picasso.Priority.HIGH)
				.centerInside()
				.into(target);
	}

	@Override
	public void loadCenterInsideDefault(Context context, int width, int height, ImageView target, Uri uri) {
		loadCenterInside(context, width, height, target, uri);
	}

	@Override
	public boolean supportsSubsampling() {
		return false;
	}

	// Not supported
	@Override
	public void loadSubsampled(Context context, int width, int height,
	                           SubsamplingScaleImageView target, Uri uri) {

	}

}
