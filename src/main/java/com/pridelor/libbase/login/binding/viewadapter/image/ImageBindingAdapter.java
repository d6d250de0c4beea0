/*
 * Data-binding adapter that lets a layout set an ImageView's image through the url, placeholderRes
 * and defaultRes attributes.
 */
package com.pridelor.libbase.login.binding.viewadapter.image;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 使用 Glide 加载网络图片，地址为空时显示默认图
 */
public class ImageBindingAdapter {

    /**
     * With requireAll false any subset of the three attributes may be set, and an unset int
     * resource arrives as 0.
     */
    @BindingAdapter(value = {"url", "placeholderRes", "defaultRes"}, requireAll = false)
    public static void loadImage(ImageView imageView, String imageUrl, int placeholderRes, int defaultRes) {
        // A null or empty url takes the else branch, so the placeholder is used only while a real
        // url loads.
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(imageView.getContext()).load(imageUrl).apply(new RequestOptions().placeholder(placeholderRes)).into(imageView);
        } else {
            Glide.with(imageView.getContext()).load(defaultRes).into(imageView);
        }
    }
}
