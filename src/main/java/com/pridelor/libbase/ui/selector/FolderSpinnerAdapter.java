/*
 * Adapter that lists media folders in a drop-down, each row showing a cover thumbnail, the folder
 * name and the image count. getView inflates spinner_dropdown_item only when no row can be
 * recycled and caches its three views in a ViewHolder kept as the row's tag. Every call then
 * refills those views from the LocalMediaFolder at that position.
 */
package com.pridelor.libbase.ui.selector;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pridelor.libbase.R;
import com.pridelor.libbase.ui.LocalMediaFolder;

import java.util.List;

/**
 * <pre>
 *     desc   : Folder图片选择器数据显示适配器
 * </pre>
 */
public class FolderSpinnerAdapter extends BaseAdapter {
    public final Context context;
    /**
     * Held by reference; later changes to the list show only after notifyDataSetChanged.
     */
    public final List<LocalMediaFolder> folders;

    public FolderSpinnerAdapter(Context context, List<LocalMediaFolder> folders) {
        this.context = context;
        this.folders = folders;
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public LocalMediaFolder getItem(int position) {
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is nothing to recycle; inflate uses attachToRoot false
        // because the AdapterView adds the row itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.spinner_dropdown_item, parent, false);
            holder = new ViewHolder();
            holder.imageView = convertView.findViewById(R.id.image_view);
            holder.nameView = convertView.findViewById(R.id.text_folder_name);
            holder.countView = convertView.findViewById(R.id.tv_content_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        LocalMediaFolder item = getItem(position);

        if (null != item) {
            // sizeMultiplier(0.33f) loads the cover at a third of the target size, and centerCrop
            // fills the ImageView bounds.
            Glide.with(holder.imageView)
                    .load(item.getCoverPath())
                    .sizeMultiplier(0.33f)
                    .centerCrop()
                    .into(holder.imageView);
            holder.nameView.setText(item.getName());
            // String.valueOf is needed because setText(int) would treat the count as a string
            // resource id.
            holder.countView.setText(String.valueOf(item.getImageCount()));
        }

        return convertView;
    }

    public static class ViewHolder {
        public ImageView imageView;
        public TextView nameView;
        public TextView countView;
    }
}
