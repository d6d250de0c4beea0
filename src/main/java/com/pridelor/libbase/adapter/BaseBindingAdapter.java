package com.pridelor.libbase.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A generic RecyclerView adapter that inflates each row through data binding. It hands the row's
 * binding, its model from items and the holder to a subclass's bindItem. onCreateViewHolder
 * inflates getLayoutId(viewType) and keeps only the root view, and onBindViewHolder recovers the
 * binding from that view.
 */
public abstract class BaseBindingAdapter<M, B extends ViewDataBinding> extends RecyclerView.Adapter {
    public final Context context;
    public List<M> items = new ArrayList<>();

    public BaseBindingAdapter(Context context) {
        this.context = context;
    }

    public abstract void bindItem(final B b, final M item, final RecyclerView.ViewHolder holder);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewDataBinding binding = DataBindingUtil.getBinding(holder.itemView);
        bindItem((B) binding, items.get(position), holder);
        // Flushes the bindings now, so a recycled row shows the new item's values before it is
        // drawn rather than a frame later. getBinding yields null for a view not inflated through
        // data binding.
        if (binding != null) {
            binding.executePendingBindings();
        }
    }

    @LayoutRes
    public abstract int getLayoutId(int viewType);

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), getLayoutId(viewType), parent, false);
        return new BaseBindingViewHolder(binding.getRoot());
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public List<M> getList() {
        return this.items;
    }

    /**
     * Only swaps the reference and does not notify, so the caller must call a notify method
     * afterwards; getList returns this same live list.
     */
    public void setList(final List<M> items) {
        this.items = items;
    }

    public class BaseBindingViewHolder extends RecyclerView.ViewHolder {

        public BaseBindingViewHolder(final View view) {
            super(view);
        }
    }
}
