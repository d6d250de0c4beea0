/*
 * A BaseDataBindingAdapter for lists with one row layout: the layout resource given to the
 * constructor is returned for every view type, so subclasses only implement bindItem.
 */
package com.pridelor.libbase.recyclerview;

import android.content.Context;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;

@SuppressWarnings("all")
public abstract class SimpleDataBindingAdapter<M, B extends ViewDataBinding> extends BaseDataBindingAdapter<M, B> {
    /**
     * Fixed at construction; getLayoutRes ignores viewType and always returns this.
     */
    public final int layoutRes;

    public SimpleDataBindingAdapter(Context context, int layoutRes, @NonNull DiffUtil.ItemCallback<M> diffCallback) {
        super(context, diffCallback);
        this.layoutRes = layoutRes;
    }

    @Override
    @LayoutRes
    public int getLayoutRes(int viewType) {
        return layoutRes;
    }
}
