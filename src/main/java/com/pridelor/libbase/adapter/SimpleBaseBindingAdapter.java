/*
 * Narrows BaseBindingAdapter to one layout for every view type and passes typed arguments to
 * onBindItem.
 */
package com.pridelor.libbase.adapter;

import android.content.Context;

import androidx.annotation.LayoutRes;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SimpleBaseBindingAdapter<M, B extends ViewDataBinding> extends BaseBindingAdapter {
    public final int layoutId;

    public SimpleBaseBindingAdapter(Context context, int layoutId) {
        super(context);
        this.layoutId = layoutId;
    }

    @Override
    public void bindItem(ViewDataBinding binding, Object item, RecyclerView.ViewHolder holder) {
        // The parent is used raw, so these casts are unchecked. A binding or item of the wrong
        // type fails only once the subclass's typed onBindItem is entered.
        this.onBindItem((B) binding, (M) item, holder);
    }

    public abstract void onBindItem(final B binding, final M item, final RecyclerView.ViewHolder holder);

    @Override
    @LayoutRes
    public int getLayoutId(int viewType) {
        return layoutId;
    }
}
