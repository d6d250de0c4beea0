/*
 * Lists strings as padded TextViews, showing the first seven while collapsed and all of them when
 * expanded; both setData and setExpanded rebind the whole list.
 */
package com.galtetix.notelist.ui.page.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 可展开/收起的类型标签Adapter，最多显示7个，超过时可切换展开状态。
 */
public class ExpandableTypeAdapter extends RecyclerView.Adapter<ExpandableTypeAdapter.ViewHolder> {
    public static final int MAX_COLLAPSED_COUNT = 7;
    /**
     * An owned copy filled by setData; the caller's list itself is not kept.
     */
    public List<String> data = new ArrayList<>();
    /** 是否处于展开状态 */
    public boolean expanded = false;

    /**
     * 收起时最多显示7个
     */
    @Override
    public int getItemCount() {
        // Example: 10 entries show 7 when collapsed and 10 when expanded; 3 entries show 3 either
        // way.
        return expanded ? data.size() : Math.min(data.size(), MAX_COLLAPSED_COUNT);
    }

    /**
     * 设置数据
     */
    public void setData(List<String> data) {
        this.data.clear();
        // Passing null makes addAll throw after the old data has already been cleared.
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * 创建ViewHolder
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView tv = new TextView(parent.getContext());
        // Padding is given in pixels, so its visual size varies with screen density.
        tv.setPadding(40, 40, 40, 40);
        return new ViewHolder(tv);
    }

    /**
     * 设置展开/收起状态
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        notifyDataSetChanged();
    }

    /**
     * 获取当前展开状态
     */
    public boolean isExpanded() {
        return expanded;
    }

    /**
     * 绑定数据
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // position stays below the count that getItemCount returns, so it is always a valid index
        // into data.
        holder.textView.setText(data.get(position));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = (TextView) itemView;
        }
    }
}
