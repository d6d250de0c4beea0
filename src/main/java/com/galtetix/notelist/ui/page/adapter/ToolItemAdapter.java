/*
 * Data-binding adapter for ToolItem rows; the caller may supply the layout and the diff rules.
 */
package com.galtetix.notelist.ui.page.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.kunminx.binding_recyclerview.adapter.SimpleDataBindingAdapter;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.ToolItem;
import com.galtetix.notelist.databinding.ItemCatelogBinding;

public class ToolItemAdapter extends SimpleDataBindingAdapter<ToolItem, ItemCatelogBinding> {

    public ToolItemAdapter(Context context, int layoutId, @NonNull DiffUtil.ItemCallback<ToolItem> callback) {
        super(context, layoutId, callback);
    }
    public ToolItemAdapter(Context context) {
        // Uses the default layout item_catelog with a diff callback that answers false to both
        // checks, so DiffUtil treats every old and new item as different and each submitted list
        // replaces all rows.
        super(context,  R.layout.item_catelog, new DiffUtil.ItemCallback<ToolItem>() {
            @Override
            public boolean areItemsTheSame(@NonNull ToolItem oldItem, @NonNull ToolItem newItem) {
                return false;
            }

            @Override
            public boolean areContentsTheSame(@NonNull ToolItem oldItem, @NonNull ToolItem newItem) {
                return false;
            }
        });
    }

    @Override
    public void onBindItem(ItemCatelogBinding binding, ToolItem item, RecyclerView.ViewHolder holder) {

    }
}
