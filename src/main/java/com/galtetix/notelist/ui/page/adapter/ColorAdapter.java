/*
 * Shows a fixed palette of color swatches in a RecyclerView grid and reports the tapped color
 * string to an OnColorSelectedListener. The constructor fills colors with eight hex strings, and
 * getItemCount reports eight. onBindViewHolder sizes each square cell, paints it with
 * Color.parseColor of the entry at the holder's position, and attaches a click handler that looks
 * the color up again at tap time. Only the first swatch shows the ring cover image. ViewHolder
 * keeps the three child views that are looked up once at inflation.
 */
package com.galtetix.notelist.ui.page.adapter;

import app.log.AppContext;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;
import com.galtetix.notelist.util.ScreenUtils;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ViewHolder> {
    public final Context context;
    public List<String> colors;
    /**
     * Number of grid columns that divide the available width on phones; it must be non-zero, or
     * the division in onBindViewHolder throws.
     */
    public final int columns;
    public final OnColorSelectedListener listener;

    public ColorAdapter(Context context, OnColorSelectedListener listener, int colums) {
        this.context = context;
        this.listener = listener;
        this.columns = colums;
        // Each entry must be a string that Color.parseColor accepts, or binding throws
        // IllegalArgumentException.
        this.colors = CollectionsKt.mutableListOf(new String[]{"#ffffff", "#FFFFFF", "#FFBDC9", "#A9D3FF", "#FFD6BB", "#C6C6FF", "#E5C7FD", "#ABE6CE"});
    }

    @Override
    public int getItemCount() {
        // This count is fixed, so colors must keep at least eight entries, or colors.get during
        // binding goes out of range.
        return 8;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (ScreenUtils.isTablet(context)) {
            ViewGroup.LayoutParams layoutParams = holder.getRootLayout().getLayoutParams();
            int dp = ScreenUtils.dp2px(78);
            layoutParams.width = dp;
            layoutParams.height = dp;
        } else {
            ViewGroup.LayoutParams layoutParams = holder.getRootLayout().getLayoutParams();
            // Uses the shorter screen side so cells keep the same size in portrait and landscape.
            // Example: a 1080 by 2340 px screen at density 3 with 4 columns gives (1080 - 168) / 4
            // = 228 px square cells.
            int itemWidth = (Math.min(ScreenUtils.getScreenWidth(AppContext.getContext()), ScreenUtils.getScreenHeight(AppContext.getContext())) - ScreenUtils.dp2px(56)) / columns;
            layoutParams.width = itemWidth;
            layoutParams.height = itemWidth;
        }
        holder.getColorImage().setBackgroundColor(Color.parseColor(colors.get(holder.getBindingAdapterPosition())));
        // Only position 0 gets the ring overlay; the else branch must hide it because a recycled
        // holder may still show it from an earlier bind.
        if (holder.getBindingAdapterPosition() == 0) {
            holder.getCoverImage().setImageResource(R.drawable.shape_gray_ring2);
            holder.getCoverImage().setVisibility(View.VISIBLE);
        } else {
            holder.getCoverImage().setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener makes taps do nothing; the position is read at click time, so it
                // follows any later moves of the item.
                if (listener != null) {
                    listener.onColorSelected(colors.get(holder.getBindingAdapterPosition()));
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_color_adapter, parent, false);
        return new ViewHolder(this, view);
    }

    public static OnColorSelectedListener getListener(ColorAdapter adapter) {
        return adapter.listener;
    }

    public static List getColors(ColorAdapter adapter) {
        return adapter.colors;
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        public final View rootLayout;
        public final ImageView colorImage;
        public final ImageView coverImage;
        public final ColorAdapter adapter;

        public ViewHolder(ColorAdapter colorAdapter, View itemView) {
            super(itemView);
            this.adapter = colorAdapter;
            this.colorImage = (ImageView) itemView.findViewById(R.id.item_color_img);
            this.coverImage = (ImageView) itemView.findViewById(R.id.item_color_cover);
            this.rootLayout = itemView.findViewById(R.id.root_layout);
        }

        public final ImageView getCoverImage() {
            return this.coverImage;
        }

        public final View getRootLayout() {
            return this.rootLayout;
        }

        public final ImageView getColorImage() {
            return this.colorImage;
        }
    }

    public interface OnColorSelectedListener {
        void onColorSelected(String color);
    }
}
