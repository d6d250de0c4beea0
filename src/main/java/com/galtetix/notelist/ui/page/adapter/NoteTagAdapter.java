/*
 * Shows note tags as chips prefixed with #, styled with one of two resource sets chosen by isDark.
 * Tags are plain strings compared by equality, so two equal tags count as the same item.
 */
package com.galtetix.notelist.ui.page.adapter;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.kunminx.binding_recyclerview.adapter.BaseDataBindingAdapter;
import com.galtetix.notelist.R;
import com.galtetix.notelist.databinding.ItemTagAdapterBinding;

import java.util.List;

public class NoteTagAdapter extends BaseDataBindingAdapter<String, ItemTagAdapterBinding> {

    /**
     * Identity and content both use string equality, so an edited tag appears as a removal plus an
     * insertion rather than a rebind.
     */
    public static final DiffUtil.ItemCallback<String> DIFF_CALLBACK = new DiffUtil.ItemCallback<String>() {
        @Override
        public boolean areItemsTheSame(@NonNull String oldItem, @NonNull String newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areContentsTheSame(@NonNull String oldItem, @NonNull String newItem) {
            return oldItem.equals(newItem);
        }
    };
    public boolean isDark;

    public NoteTagAdapter(Context mContext) {
        super(mContext, DIFF_CALLBACK);
    }

    @Override
    public void onBindItem(ItemTagAdapterBinding binding, String item, RecyclerView.ViewHolder holder) {
        // For example, the tag work is shown as #work.
        binding.button.setText("#" + item);
        // Both branches set every styled view, so a recycled row never keeps the other mode's
        // look.
        if (isDark) {
            binding.rootLayout.setBackgroundResource(R.drawable.shape_theme_tag_32dp_black);
            binding.button.setTextColor(Color.parseColor("#5Cffffff"));
            binding.lineText.setTextColor(Color.parseColor("#3Dffffff"));
            binding.deleteImage.setImageResource(R.drawable.ic_baseline_close_24_light);
        } else {
            binding.rootLayout.setBackgroundResource(R.drawable.shape_theme_tag_32dp_white);
            binding.button.setTextColor(Color.parseColor("#8A001C30"));
            binding.lineText.setTextColor(Color.parseColor("#3D001C30"));
            binding.deleteImage.setImageResource(R.drawable.ic_baseline_close_24);
        }
    }

    @Override
    public void submitList(@Nullable List<String> list) {
        super.submitList(list);
    }

    /**
     * Sets the flag without notifying: rows already on screen keep their old style until rebound,
     * while setDarkMode rebinds every row at once.
     */
    public void updateDarkMode(boolean isDark) {
        this.isDark = isDark;
    }

    public void setDarkMode(boolean isDark) {
        this.isDark = isDark;
        notifyDataSetChanged();
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.item_tag_adapter;
    }
}
