/*
 * Binds categories into a data-binding list for choosing one. Each row shows its category and is
 * highlighted when its id matches selectedCategory. When the category_color resource is on, each
 * row also shows an image tinted with the category color.
 */
package com.galtetix.notelist.ui.page.adapter;

import obnovex.ObnoVex;

import themes.ThemeColor;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.kunminx.binding_recyclerview.adapter.SimpleDataBindingAdapter;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.Category;
import com.galtetix.notelist.databinding.ItemCatelogBinding;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;

public class CategoryAdapter extends SimpleDataBindingAdapter<Category , ItemCatelogBinding> {

    public Category selectedCategory;

    public CategoryAdapter(Context context) {
        // Row identity and content checks come from the category callback that ObnoVex hands to
        // the base adapter.
        super(context, R.layout.item_catelog, ObnoVex.getInstance().getCategoryCallback());
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.item_catelog;
    }

    @Override
    public void onBindItem(ItemCatelogBinding binding, Category item, RecyclerView.ViewHolder holder) {
        binding.setCategory(item);
        // Matching is by id, not by object, so a reloaded copy of the selected category still
        // highlights. With no selection, every row gets the normal background.
        if (selectedCategory != null && selectedCategory.getId() == item.getId()) {
            binding.rootLayout.setBackgroundColor(ThemeColor.resolveThemeColor(binding.getRoot().getContext(), R.attr.edit_change_category_item_true));

        } else {
            binding.rootLayout.setBackgroundColor(ThemeColor.resolveThemeColor(binding.getRoot().getContext(), R.attr.setting_item_bg));

        }

        if (holder.itemView.getContext().getResources().getBoolean(R.bool.category_color)) {
            binding.categoryColorImage.setVisibility(View.VISIBLE);
            binding.categoryColorImage.setColorFilter(SettingsHelper.CategoryColor.resolveColor(item.getColor()));
        } else {
            binding.categoryColorImage.setVisibility(View.GONE);
        }
    }

    /**
     * Does not notify the adapter; rows change only when they are next rebound.
     */
    public void setSelectedCategory(Category selectType) {
        this.selectedCategory = selectType;
    }
}
