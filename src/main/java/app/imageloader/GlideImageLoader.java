/*
 * Implements ImageLoader on top of Glide, building every request from the given Context and sizing
 * it with override. Most methods deliver into an ImageView. loadSubsampled decodes to a Bitmap and
 * passes it through a custom ViewTarget to a SubsamplingScaleImageView. supportsSubsampling
 * returns true, so callers may use that path.
 */
package app.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import app.engine.ImageLoader;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;

public class GlideImageLoader implements ImageLoader {

	@Override
	public void loadCenterCrop(Context context, int size, Drawable placeholder, ImageView target,
			Uri uri) {

		// asBitmap decodes a still image, so an animated source shows only its first frame.
		// override(size, size) plus centerCrop fills a square and trims the overflow.
		Glide.with(context)
				.asBitmap()
				.load(uri)
				.apply(new RequestOptions().override(size, size).placeholder(placeholder)
						.centerCrop())
				.into(target);
	}

	@Override
	public void loadCenterCropDefault(Context context, int size, Drawable placeholder, ImageView target,
			Uri uri) {

		// Builds the same request as loadCenterCrop.
		Glide.with(context)
				.asBitmap()
				.load(uri)
				.apply(new RequestOptions().override(size, size).placeholder(placeholder)
						.centerCrop())
				.into(target);
	}

	@Override
	public void loadCenterInside(Context context, int width, int height, ImageView target, Uri uri) {
		// Without asBitmap, Glide chooses the resource type itself. fitCenter keeps the aspect
		// ratio within width by height.
		Glide.with(context)
				.load(uri)
				.apply(new RequestOptions().override(width, height)
						.priority(com.bumptech.glide.Priority.HIGH)
						.fitCenter())
				.into(target);
	}

	@Override
	public void loadCenterInsideDefault(Context context, int width, int height, ImageView target, Uri uri) {
		// Differs from loadCenterInside only by the extra asGif() call before load.
		Glide.with(context)
				.asGif()
				.load(uri)
				.apply(new RequestOptions().override(width, height)
						.priority(com.bumptech.glide.Priority.HIGH)
						.fitCenter())
				.into(target);
	}

	@Override
	public boolean supportsSubsampling() {
		return true;
	}

	@Override
	public void loadSubsampled(Context context, int width, int height,
	                           SubsamplingScaleImageView target, Uri uri) {

		// The target is not an ImageView, so Glide cannot set the image itself. onResourceReady
		// hands the bitmap to the view.
		Glide.with(context)
				.asBitmap()
				.load(uri)
				.apply(new RequestOptions().override(width, height)
						.priority(com.bumptech.glide.Priority.HIGH)
						.fitCenter())
				.into(new ViewTarget<View, Bitmap>(target) {
					// Left empty so that no placeholder is shown. The empty onLoadCleared likewise
					// leaves the view's current image in place.
					@Override
					public void onLoadStarted(@Nullable Drawable placeholder) {
					}

					@Override
					public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
						target.setImage(ImageSource.cachedBitmap(resource));
					}

					@Override
					public void onLoadCleared(@Nullable Drawable placeholder) {
					}
				});
	}

}
