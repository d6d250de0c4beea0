/*
 * Exposes one data binding adapter that loads an image URL into an ImageView through Glide.
 */
package com.pridelor.libbase.binding;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.databinding.BindingAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片加载的绑定适配器
 */
public final class ImageBindingAdapter {
    /**
     * With requireAll false, the adapter runs when any of the three attributes is set; unset ones
     * arrive as 0 and null.
     */
    @BindingAdapter(value = {"imageUrl", "placeholderRes", "imageRequestListener"}, requireAll = false)
    public static void loadImage(ImageView imageView, String url, @DrawableRes int placeholderRes, RequestListener<Drawable> listener) {
        // A null or empty URL starts no request, so the view keeps whatever it already shows.
        if (!TextUtils.isEmpty(url) && imageView.getContext() != null) {
            Glide.with(imageView.getContext()).load(url)
                    .apply(new RequestOptions().placeholder(placeholderRes))
                    .listener(listener)
                    .into(imageView);
        }
    }

}
