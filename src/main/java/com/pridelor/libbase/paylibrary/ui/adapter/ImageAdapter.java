/*
 * Shows a banner of VIP features, each as an image with an optional caption. The banner library
 * calls onCreateHolder to inflate one item layout into a BannerViewHolder, then calls onBindView
 * per feature. A feature with a non-empty picture string is loaded from that string through Glide.
 * Any other feature falls back to its bundled image and description resources.
 */
package com.pridelor.libbase.paylibrary.ui.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pridelor.libbase.paylibrary.R;
import com.pridelor.libbase.paylibrary.net.data.VipFeature;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ImageAdapter extends BannerAdapter<VipFeature, ImageAdapter.BannerViewHolder> {

    public ImageAdapter(List<VipFeature> mDatas) {
        super(mDatas);
    }

    //创建ViewHolder，可以用viewType这个字段来区分不同的ViewHolder
    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.qnet_banner_item, parent, false);
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindView(BannerViewHolder holder, VipFeature data, int position, int size) {
        // An empty or null picture string selects the local-resource branch. The remote branch
        // clears the caption, so a recycled holder never keeps the text of a local item.
        if (!TextUtils.isEmpty(data.getPicResStr())) {
            RequestBuilder<Drawable> requestBuilder = Glide.with(holder.imageView.getContext())
                    .load(data.getPicResStr())
                    .placeholder(R.mipmap.placeholder_banner).diskCacheStrategy(DiskCacheStrategy.ALL);
            requestBuilder.into(holder.imageView);
            holder.titleView.setText("");
        } else {
            // Cancels any Glide load still pending on this recycled view, so an earlier remote
            // image cannot arrive later and replace the local resource.
            Glide.with(holder.imageView.getContext()).clear(holder.imageView);
            holder.imageView.setImageResource(data.getPicResId());
            holder.titleView.setText(data.getDescResId());
        }
    }

    /**
     * Caches the image and caption views found once in the inflated item, so binding does not
     * search the view tree again.
     */
    public class BannerViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView titleView;

        public BannerViewHolder(@NonNull View view) {
            super(view);
            imageView = view.findViewById(R.id.qnet_banner_image);
            titleView = view.findViewById(R.id.qnet_banner_title);
        }
    }
}
