/*
 * Shows a fixed set of widget preview icons and reports a tapped one by its index. loadIcons must
 * fill icons before the list shows anything. The new badge is tied to indexes 0 and 1, which hold
 * the first two icons loadIcons adds.
 */
package com.galtetix.notelist.ui.page.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;

import java.util.ArrayList;
import java.util.List;

public class WidgetSelectAdapter extends RecyclerView.Adapter<WidgetSelectAdapter.WidgetSelectViewHolder> {

    public interface OnWidgetClickListener {
        void onWidgetClick(int position);
    }

    public OnWidgetClickListener listener = null;

    /**
     * Drawable resource ids in display order; the index passed to the listener is an index into
     * this list.
     */
    public final List<Integer> icons = new ArrayList<>();

    @Override
    public WidgetSelectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_widget_adapter, parent, false);
        return new WidgetSelectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(WidgetSelectViewHolder holder,  @SuppressLint("RecyclerView") final int position) {
        int widgetIcon = icons.get(position);
        // The badge depends only on the index, so reordering the icons in loadIcons changes which
        // previews carry it.
        if (position == 0 || position == 1) {
            // 新的
            holder.newBadge.setVisibility(View.VISIBLE);
        } else {
            // 其他的
            holder.newBadge.setVisibility(View.GONE);
        }
        holder.image.setImageResource(widgetIcon);
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // position is the index captured when this row was bound.
                    listener.onWidgetClick(position);
                }
            }
        });
    }

    /**
     * Rebuilds the list with eight icons, or nine when preAndroid12 is true. It does not notify,
     * so a caller that runs it after the list is shown must notify the adapter itself.
     */
    public void loadIcons(boolean preAndroid12) {
        icons.clear();
        // 新的
        icons.add(R.drawable.ic_widget_19_preview);
        icons.add(R.drawable.ic_widget_20_preview);
        // 其他的
        icons.add(R.drawable.ic_widget_view_3x3_01);
        icons.add(R.drawable.ic_widget_view_3x3_02);
        icons.add(R.drawable.ic_widget_view_3x3_03);
        icons.add(R.drawable.ic_widget_view_3x3_04);
        icons.add(R.drawable.ic_widget_view_3x3_05);
        icons.add(R.drawable.ic_widget_view_3x3_06);
        if (preAndroid12) {
            icons.add(R.drawable.ic_widget_view_4x1);
        }
    }

    @Override
    public int getItemCount() {
        return icons.size();
    }

    public static class WidgetSelectViewHolder extends RecyclerView.ViewHolder {
        public View layout;
        public ImageView image;
        public View newBadge;

        public WidgetSelectViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.widget_layout);
            image = itemView.findViewById(R.id.widget_img);
            newBadge = itemView.findViewById(R.id.widget_new);
        }
    }

    public void setListener(OnWidgetClickListener listener) {
        this.listener = listener;
    }
}
