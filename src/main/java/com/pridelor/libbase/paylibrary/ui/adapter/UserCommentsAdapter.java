/*
 * Binds a list of user comments into a RecyclerView, one item per comment with a name, the comment
 * text and a rounded avatar. The constructor takes the list and the Context. onCreateViewHolder
 * inflates the item layout, and onBindViewHolder fills it for one position. dpToPx converts the
 * avatar's corner radius from dp to pixels using that Context.
 */
package com.pridelor.libbase.paylibrary.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.CornerFamily;
import com.pridelor.libbase.paylibrary.R;
import com.pridelor.libbase.paylibrary.net.data.UserCommentsData;

import java.util.ArrayList;

public class UserCommentsAdapter extends RecyclerView.Adapter<UserCommentsAdapter.CommentViewHolder> {

    /**
     * Replaced by the constructor argument, so the adapter reads the caller's list directly.
     * Changes to that list show only after the caller notifies the adapter.
     */
    public ArrayList<UserCommentsData> comments = new ArrayList<>();

    public Context context;

    public UserCommentsAdapter(Context context, ArrayList<UserCommentsData> comments) {
        this.comments = comments;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull CommentViewHolder holder, int position) {
        UserCommentsData userCommentsData = comments.get(position);
        holder.userPhone.setText(userCommentsData.getName());
        holder.userComment.setText(userCommentsData.getContent());
        // The corner radius is half of 37dp, so an icon 37dp wide becomes a circle. At density
        // 3.0, 37dp gives 111px, and 111 >> 1 gives a radius of 55px.
        holder.userIcon.setShapeAppearanceModel(holder.userIcon.getShapeAppearanceModel().toBuilder().setAllCorners(CornerFamily.ROUNDED, dpToPx(context, 37) >> 1).build());
        // The avatar first shows a thumbnail at 33% size while the full image loads. The image is
        // center-cropped to fill the circular view.
        RequestBuilder<Drawable> builder = Glide.with(holder.userIcon).load(userCommentsData.getImages()).thumbnail(0.33F).centerCrop();
        builder.into(holder.userIcon);
    }

    @NonNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.qnet_user_comments_item, parent, false);
        return new CommentViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Treats a null list as empty, so onBindViewHolder is never reached with a null list.
        return comments == null ? 0 : comments.size();
    }


    public class CommentViewHolder extends RecyclerView.ViewHolder {

        public ShapeableImageView userIcon;
        public TextView userPhone;
        public TextView userComment;

        public CommentViewHolder(@NonNull View itemView) {
            super(itemView);
            userIcon = itemView.findViewById(R.id.siv_user_icon);
            userPhone = itemView.findViewById(R.id.tv_user_phone);
            userComment = itemView.findViewById(R.id.tv_user_comment);
        }
    }

    /**
     * Multiplies by the screen density and adds 0.5 before truncating, which rounds to the nearest
     * pixel. For example, 10dp at density 2.625 gives 26.25 + 0.5 = 26.75, which becomes 26px.
     */
    public int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
