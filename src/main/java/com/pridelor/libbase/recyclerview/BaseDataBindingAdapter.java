/*
 * A ListAdapter base that inflates each row through data binding with the layout from getLayoutRes
 * and passes the row's binding and item to the subclass's bindItem. Item diffing uses the DiffUtil
 * callback given to the constructor. Click and long-click listeners are attached once per created
 * holder and look up the item by the holder's adapter position at event time, so they follow later
 * list changes. submitList submits the caller's list and, once that diff is committed, submits a
 * fresh copy of it.
 */
package com.pridelor.libbase.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>描述：适用于单种 type 的情况，
 * 多种 type 需要根据 viewType 实现 {@link #getLayoutRes(int)} 方法</p>
 */
@SuppressWarnings("all")
public abstract class BaseDataBindingAdapter<M, B extends ViewDataBinding> extends ListAdapter<M, RecyclerView.ViewHolder> {

    /**
     * Used only to get the LayoutInflater in onCreateViewHolder.
     */
    public Context context;

    public OnItemClickListener<M> clickListener;
    public OnItemLongClickListener<M> longClickListener;

    public BaseDataBindingAdapter(Context context, @NonNull DiffUtil.ItemCallback<M> diffCallback) {
        super(diffCallback);
        this.context = context;
    }

    /**
     * Returning true consumes the long press so no click follows; with no listener it returns
     * false and the normal click path still runs.
     */
    private boolean handleLongClick(BaseBindingViewHolder holder, View view) {
        if (longClickListener != null) {
            int position = holder.getBindingAdapterPosition();
            // A holder that is being removed or not yet laid out reports NO_POSITION; the press is
            // consumed but not reported.
            if (position == RecyclerView.NO_POSITION) return true;
            // The id passed is the row root's view id, because listeners are set only on itemView,
            // never on its children.
            longClickListener.onItemLongClick(holder.itemView.getId(), getItem(position), position);
            return true;
        }
        return false;
    }

    private void handleClick(BaseBindingViewHolder holder, View view) {
        if (clickListener != null) {
            int position = holder.getBindingAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            clickListener.onItemClick(holder.itemView.getId(), getItem(position), position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Returns the binding created by inflate in onCreateViewHolder for this row's root view.
        B binding = DataBindingUtil.getBinding(holder.itemView);
        List<M> list = getCurrentList();
        // 位置超出当前列表时取最后一项
        bindItem(binding, getItem(!list.isEmpty() && position > list.size() ? list.size() - 1 : position), holder);
        // Applies pending binding values now instead of on the next frame, so the row shows its
        // new content before it is measured.
        if (binding != null)
            binding.executePendingBindings();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout needs a data-binding layout root so inflate returns a binding; its root
        // becomes the holder's itemView.
        B binding = DataBindingUtil.inflate(LayoutInflater.from(context), getLayoutRes(viewType), parent, false);
        BaseBindingViewHolder holder = new BaseBindingViewHolder(binding.getRoot());
        holder.itemView.setOnClickListener(view -> {
            handleClick(holder, view);
        });
        holder.itemView.setOnLongClickListener(view -> {
            return handleLongClick(holder, view);
        });
        return holder;
    }


    @LayoutRes
    public abstract int getLayoutRes(int viewType);

    public abstract void bindItem(B binding, M item, RecyclerView.ViewHolder holder);

    /**********************************************************************************************/

    private void commitList(List<M> list) {
        // A new ArrayList is always submitted, so the adapter holds its own copy rather than the
        // caller's list; null becomes an empty list.
        super.submitList(list == null ? new ArrayList<>() : new ArrayList<>(list));

    }

    public void setOnItemClickListener(OnItemClickListener<M> clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<M> longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public void submitList(@Nullable List<M> list) {
        // The commit callback runs only after this first submission has been applied, then submits
        // the copy.
        super.submitList(list, () -> commitList(list));
    }

    public static class BaseBindingViewHolder extends RecyclerView.ViewHolder {
        public BaseBindingViewHolder(View view) {
            super(view);
        }
    }

    public interface OnItemClickListener<M> {
        void onItemClick(int id, M item, int position);
    }

    public interface OnItemLongClickListener<M> {
        void onItemLongClick(int id, M item, int position);
    }
}
