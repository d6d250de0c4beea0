/*
 * Shows categories in a RecyclerView in one of three modes, edit, folder or move, chosen at
 * construction. The rows and layouts also depend on the category_color resource. submitList copies
 * data in, setCountMap supplies per-category counts, and the item and color-picker listeners
 * receive row actions. In edit mode with colors on, picking a color writes the category through
 * the DAO and then tells the color-picker listener. Drag moves reorder the in-memory list and
 * renumber each category's order without saving it.
 */
package com.galtetix.notelist.ui.page.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.data.repository.CategoryRepository;

import com.kunminx.architecture.utils.Utils;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.Category;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.galtetix.notelist.ui.view.ColorPickerPopView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import reactive.RxUtils;

public class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.CategoryViewHolder> implements ItemMoveCallback.MoveCallback {
    /**
     * Live backing list: getList and getItems return this same instance, so a caller that changes
     * it changes the adapter's rows.
     */
    public List<Category> categories = new ArrayList<>();
    public ItemActionListener listener;
    public ColorPickerListener colorPickerListener;
    public int colorIndex = 0;
    /**
     * Counts keyed by category id; an id with no entry shows as 0.
     */
    public Map<Long, Integer> countMap = new HashMap<>();
    /**
     * Read once from the category_color resource; it decides the layout, whether the list
     * collapses and whether color views are bound.
     */
    public boolean colorEnabled = false;

    public int showType;
    public static final int TYPE_EDIT = 1;
    public static final int TYPE_FOLDER = 2;
    public static final int TYPE_MOVE = 3;
    public int pendingPosition = RecyclerView.NO_POSITION;
    public boolean expanded = false;

    /**
     * Number of rows shown while collapsed; it applies only outside edit and move modes with
     * colors on.
     */
    public static final int MAX_COLLAPSED_COUNT = 7;


    /**
     * Every position passed is the holder's binding position at the moment of the click, not at
     * bind time.
     */
    public interface ItemActionListener {
        void onItemClick(int position, Category category);
        void onItemEdit(int position, Category category);
        void onItemMoreClick(int position, Category category, View anchorView);
    }

    /**
     * onColorPickerDismissed is called after a picked color has been written through the DAO; this
     * adapter never calls onColorPicked.
     */
    public interface ColorPickerListener {
        void onColorPickerDismissed();
        void onColorPicked(int color);
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public ImageView moveView;
        public TextView nameView;
        public TextView prefixView;
        public TextView countView;
        public TextView suffixView;
        public ImageView lockView;
        public ImageView editView;
        public ImageView colorTypeView;
        public ColorPickerPopView colorPicker;
        public FrameLayout colorPickerContainer;

        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            moveView = itemView.findViewById(R.id.move_view);
            nameView = itemView.findViewById(R.id.cate_name);
            prefixView = itemView.findViewById(R.id.pre);
            countView = itemView.findViewById(R.id.cate_numb);
            suffixView = itemView.findViewById(R.id.suffix);
            lockView = itemView.findViewById(R.id.cate_lock);
            editView = itemView.findViewById(R.id.cate_edit);
            colorTypeView = itemView.findViewById(R.id.view_type_color);
            colorPickerContainer = itemView.findViewById(R.id.fl_picker_color);
            colorPicker = itemView.findViewById(R.id.color_picker);
        }
    }

    public CategoryListAdapter(Context context, int showType) {
        this.showType = showType;

        colorEnabled = context.getResources().getBoolean(R.bool.category_color);
    }

    @Override
    public int getItemCount() {
        // Edit mode, move mode and a color-disabled list always show every row. Otherwise the list
        // collapses unless expanded: 10 categories show 7 collapsed and 10 expanded, while 5 show
        // 5 either way.
        if (showType == TYPE_EDIT
                || showType == TYPE_MOVE
                || !colorEnabled) {
            return categories.size();
        }
        if (expanded) {
            return categories.size();
        }
        return Math.min(categories.size(), MAX_COLLAPSED_COUNT);
    }

    public void submitList(@Nullable List<Category> newData) {
        // Copies the input so later changes to the caller's list don't reach the adapter; null
        // gives an empty list.
        this.categories = newData == null ? new ArrayList<Category>() : new ArrayList<Category>(newData);
        notifyDataSetChanged();
    }

    public static String getCategoryDisplayName(Category model) {
        String name;
        // A category with a resource name is shown by the app string resource of that name, which
        // follows the device locale; otherwise its stored name is used.
        if (!TextUtils.isEmpty(model.getResourceName())) {
            int resourceID = Utils.getApp().getResources().getIdentifier(model.getResourceName(),
                    "string", Utils.getApp().getPackageName());
            name = Utils.getApp().getString(resourceID);

        } else {
            name = model.getName();
        }
        return name;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        // A full refresh is needed because the item count changes, not only row contents.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        Category category = categories.get(position);
        if (colorEnabled && showType == TYPE_EDIT) {
            // id 为 1 的分类不显示编辑和加锁按钮
            if (category.getId() == 1L) {
                holder.editView.setVisibility(View.GONE);
                holder.lockView.setVisibility(View.GONE);
            } else {
                holder.editView.setVisibility(View.VISIBLE);
                holder.lockView.setVisibility(View.VISIBLE);
            }
        }

        // Listeners are set on every bind because holders are recycled and would otherwise keep
        // the previous row's category.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CategoryListAdapter.this.listener != null) {
                    listener.onItemClick(holder.getBindingAdapterPosition(), category);
                }
            }
        });
        holder.nameView.setText(getCategoryDisplayName(category));
        // The edit icon reports a more-click anchored on itself, while the lock icon reports an
        // edit.
        holder.editView.setOnClickListener(view -> {
            dispatchItemClick(holder, category,view);
        });
        holder.lockView.setOnClickListener(view -> {
            dispatchEditClick(holder, category, view);
        });
        if (category.isLocked()) {
            holder.lockView.setImageResource(R.drawable.ic_lock_blue_menu2);
        } else {
            holder.lockView.setImageResource(R.drawable.ic_unlock_category);
        }
        holder.countView.setText(String.valueOf(countMap.containsKey(category.getId()) ? countMap.get(category.getId()) : 0));
        // With colors off, nothing below is bound, so the color views keep what the layout gives
        // them.
        if (!colorEnabled) {
            return;
        }

        int resolvedColor = SettingsHelper.CategoryColor.resolveColor(category.getColor());
        if (showType == TYPE_EDIT) {
            // The picker gets both the stored color id and its resolved color value.
            holder.colorPicker.updateColor(category.getColor(), resolvedColor);
            holder.colorPicker.setLock(category.isLocked());
            // A locked category sends every picker action to onItemEdit and returns before the
            // unlocked listeners are set, so its color can't be changed here.
            if (category.isLocked()) {
                holder.colorPicker.setOnColorSelectedListener(new ColorPickerPopView.ColorSelectedListener() {
                    @Override
                    public void onColorSelected(int colorId, int colorValue) {
                        // 锁定时只触发编辑回调
                        if (CategoryListAdapter.this.listener != null) {
                            listener.onItemEdit(holder.getBindingAdapterPosition(), category);
                        }
                    }
                });
                holder.colorPickerContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 锁定时点击只触发编辑回调
                        if (CategoryListAdapter.this.listener != null) {
                            listener.onItemEdit(holder.getBindingAdapterPosition(), category);
                        }
                    }
                });
                return;
            }
            holder.colorPickerContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap anywhere on the container is passed to the picker's own click
                    // handling.
                    holder.colorPicker.performClick();
                }
            });
            holder.colorPicker.setOnColorSelectedListener(new ColorPickerPopView.ColorSelectedListener() {
                @Override
                public void onColorSelected(int colorId, int colorValue) {
                    // Picking the current color does nothing: there is no write and no callback.
                    if (colorId ==  category.getColor()) {
                        return;
                    }
                    // The category is the object held in the list, so the row's data changes at
                    // once, and the sync modification time is stamped.
                    category.setColor(colorId);
                    category.setSyncLastModification(System.currentTimeMillis());
                    // The listener is told only after the DAO update returns and true is emitted.
                    RxUtils.<Boolean>fromEmitterIo(e -> {
                        CategoryRepository.getInstance().getCategoryDao().update(category);
                        e.onNext(true);
                    }).subscribe(new RxUtils.NoOpObserver<Boolean>(){
                        @Override
                        public void onNext(Boolean o) {
                            if (colorPickerListener != null) {
                                colorPickerListener.onColorPickerDismissed();
                            }
                        }
                    });

                }
            });
        } else {

            // Outside edit mode, the color only tints the type view.
            holder.colorTypeView.setColorFilter(resolvedColor);
        }
    }

    /**
     * Bound to the edit icon; it always passes editView as the anchor and ignores the clicked view
     * argument.
     */
    private void dispatchItemClick(CategoryViewHolder holder, Category model, View view) {
        if (CategoryListAdapter.this.listener != null) {
            CategoryListAdapter.this.listener.onItemMoreClick(holder.getBindingAdapterPosition(), model, holder.editView);
        }
    }

    /**
     * Bound to the lock icon, which this adapter reports as an edit.
     */
    private void dispatchEditClick(CategoryViewHolder holder, Category model, View view) {
        if (CategoryListAdapter.this.listener != null) {
            CategoryListAdapter.this.listener.onItemEdit(holder.getBindingAdapterPosition(), model);
        }
    }



    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Adjacent swaps carry the dragged item to its target and shift the items between by one
        // place. Moving 1 to 4 swaps 1-2, 2-3 and 3-4, so the items that were at 2..4 end up at
        // 1..3.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(categories, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(categories, i, i - 1);
            }
        }

        // One move notification matches the list change, and the moved rows are not rebound.
        notifyItemMoved(fromPosition, toPosition);

        // 更新 order 字段
        for (int i = 0; i < categories.size(); i++) {
            Category category = categories.get(i);
            if (category.getOrder() != i) {
                category.setOrder(i);
                category.setSyncLastModification(System.currentTimeMillis());
            }
        }
    }
    public List<Category> getList() {
        return categories;
    }

    public List<Category> getItems() {
        return categories;
    }

    public Map<Long, Integer> getCountMap() {
        return countMap;
    }

    /**
     * Replaces the map without notifying; rows show the new counts only when they are rebound.
     */
    public void setCountMap(Map<Long, Integer> countMap) {
        this.countMap = countMap;
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        // Without colors, every mode uses the plain row layout. With colors, move and folder modes
        // get their own layouts, and edit mode uses the plain one.
        if (colorEnabled) {
            if (showType == TYPE_MOVE) {
                view = inflater.inflate(R.layout.category_list_item_move, parent, false);
            } else if (showType == TYPE_FOLDER) {
                view = inflater.inflate(R.layout.folder_category_list_item, parent, false);
            } else {
                view = inflater.inflate(R.layout.category_list_item, parent, false);
            }
        } else {
            view = inflater.inflate(R.layout.category_list_item, parent, false);
        }

        return new CategoryViewHolder(view);
    }


    public void setColorPickerListener(ColorPickerListener listener) {
        this.colorPickerListener = listener;
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void release() {
    }
}
