/*
 * Draws categories as tab buttons with one selected position. The selected tab gets the theme
 * accent ripple background, tinted with the category color when category colors are on, and white
 * text. Other tabs get the alpha ripple background and the theme's tab text color. An item with an
 * empty name shows the add card instead of a button. setSelectedPosition rebinds only the old and
 * new tabs, and refresh redraws all of them.
 */
package com.galtetix.notelist.ui.page.adapter;

import app.log.AppContext;

import app.note.util.ThemeColors;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.kunminx.binding_recyclerview.adapter.BaseDataBindingAdapter;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.Category;
import com.galtetix.notelist.databinding.ItemTabAdapterBinding;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;

public class CategoryTabAdapter extends BaseDataBindingAdapter<Category , ItemTabAdapterBinding> {

    public CategoryTabAdapter(Context context) {
        // Items match by id, and contents match by name alone, so a change to color or any other
        // field is not seen by the diff; refresh covers that case.
        super(context, new DiffUtil.ItemCallback<Category>() {
            @Override
            public boolean areItemsTheSame(@NonNull Category oldItem, @NonNull Category newItem) {
                return oldItem.getId() == newItem.getId();
            }

            @Override
            public boolean areContentsTheSame(@NonNull Category oldItem, @NonNull Category newItem) {
                return oldItem.getName().equals(newItem.getName());
            }
        });
    }


    /**
     * Adapter position of the highlighted tab; it starts at the first tab.
     */
    public int selectedPosition = 0;

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.item_tab_adapter;
    }

    @Override
    public void onBindItem(ItemTabAdapterBinding binding, Category item, RecyclerView.ViewHolder holder) {
        // An empty name marks the add entry: its card is shown and the button is hidden, though
        // the button text is still set.
        if (TextUtils.isEmpty(item.getName())) {
            binding.addCardView.setVisibility(View.VISIBLE);
            binding.button.setVisibility(View.GONE);
        } else {
            binding.addCardView.setVisibility(View.GONE);
            binding.button.setVisibility(View.VISIBLE);
        }
        binding.button.setText(CategoryListAdapter.getCategoryDisplayName(item));
        boolean colorType = mContext.getResources().getBoolean(R.bool.category_color);
        // The check uses the holder's current binding position, so the highlight follows the
        // position, not the item.
        if (selectedPosition == holder.getBindingAdapterPosition()) {
            // Wrapping the app context in the current theme style makes the drawable resolve that
            // theme's accent attributes.
            ContextThemeWrapper context = new ContextThemeWrapper(AppContext.get(), SettingsHelper.ThemeSettings.getThemeStyle());
            Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.shape_theme_accent_32dp_ripple);
            if (colorType) {
                if (drawable instanceof RippleDrawable) {
                    // mutate gives this row its own drawable state, so tinting it doesn't change
                    // other rows that share the resource. The tint goes on the layer with the
                    // background id, and only when that layer is a GradientDrawable.
                    RippleDrawable rippleDrawable = (RippleDrawable) drawable.mutate();
                    Drawable backgroundDrawable = rippleDrawable.findDrawableByLayerId(android.R.id.background);
                    if (backgroundDrawable instanceof GradientDrawable) {
                        ((GradientDrawable) backgroundDrawable).setColor(SettingsHelper.CategoryColor.resolveColor(item.getColor()));
                    }
                }
            } else {
                drawable = AppCompatResources.getDrawable(context, R.drawable.shape_theme_accent_32dp_ripple);
            }
            binding.button.setBackground(drawable);
            binding.button.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.white));
        } else {
            ContextThemeWrapper context = new ContextThemeWrapper(AppContext.get(), SettingsHelper.ThemeSettings.getThemeStyle());
            Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.shape_theme_04alpha_32dp_ripple);

            binding.button.setBackground(drawable);
            binding.button.setTextColor(ThemeColors.resolveThemeColor(mContext, R.attr.home_category_tab_content_color, R.color.theme_text_black_third));
        }
    }

    /**
     * Notifies both the old and new positions so one loses the highlight and the other gains it;
     * for example, moving from 2 to 5 rebinds rows 2 and 5, and the same position just rebinds
     * that row.
     */
    public void setSelectedPosition(int position) {
        int previousPosition = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(previousPosition);
        notifyItemChanged(selectedPosition);
    }

    public void refresh() {
        notifyDataSetChanged();
    }
}
