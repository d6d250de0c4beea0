/*
 * Data binding adapters that map layout attributes onto View, TextView and ImageView setters, with
 * image loading through Glide and click handling through ClickUtils. Every adapter uses requireAll
 * = false, so an unset attribute arrives as its type's default, such as false, 0 or null.
 */
package app.binding;

import app.log.ClickUtils;

import android.graphics.drawable.Drawable;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.BindingAdapter;

import com.bumptech.glide.Glide;

public class ViewBindingAdapters {

    @BindingAdapter(value = "visible", requireAll = false)
    public static void setVisible(View view, boolean visible) {
        // This only switches between GONE and VISIBLE; an INVISIBLE view is left as it is in both
        // directions.
        if (visible && view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);
        } else if (!visible && view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        }
    }

    @BindingAdapter(value = "size", requireAll = false)
    public static void setSize(View view, Pair<Integer,Integer> size){
        // The cast requires the view's parent to be a CoordinatorLayout, and other layout params
        // types throw ClassCastException; size.first becomes the width and size.second the height.
        CoordinatorLayout.LayoutParams ll = (CoordinatorLayout.LayoutParams) view.getLayoutParams();
        ll.width = size.first;
        ll.height = size.second;
        view.setLayoutParams(ll);
    }

    @BindingAdapter(value = "invisible", requireAll = false)
    public static void setInvisible(View view, boolean invisible) {
        // Like setVisible, this only switches between VISIBLE and INVISIBLE, so a GONE view is
        // left untouched.
        if (invisible && view.getVisibility()==View.VISIBLE) {
            view.setVisibility(View.INVISIBLE);
        } else if (!invisible && view.getVisibility() == View.INVISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @BindingAdapter(value = "alpha", requireAll = false)
    public static void setAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }

    @BindingAdapter(value = "x", requireAll = false)
    public static void setX(View view, float x) {
        view.setX(x);
    }

    @BindingAdapter(value = "textColor", requireAll = false)
    public static void setTextColor(TextView v, int color) {
        // The bound int is a color resource id resolved through the context, not a packed ARGB
        // value.
        v.setTextColor(v.getContext().getColor(color));
    }

    @BindingAdapter(value = "y", requireAll = false)
    public static void setY(View view, float y) {
        view.setY(y);
    }

    @BindingAdapter(value = {"imageUrl", "placeHolder"}, requireAll = false)
    public static void loadImage(ImageView iv, String url, Drawable placeHolder) {
        // The placeholder is shown until Glide finishes loading the url into the view.
        Glide.with(iv.getContext())
                .load(url)
                .placeholder(placeHolder)
                .into(iv);
    }

    @BindingAdapter(value = "onClickWithDebouncing", requireAll = false)
    public static void setDebouncedClickListener(View view, View.OnClickListener clickDebounceListener) {
        // Listener registration is handed entirely to ClickUtils.
        ClickUtils.setClickListener(view, clickDebounceListener);
    }

    @BindingAdapter(value = "selected", requireAll = false)
    public static void setSelected(View view, boolean isSelected) {
        view.setSelected(isSelected);
    }

    @BindingAdapter(value = "transX", requireAll = false)
    public static void setTransX(View view, float transX) {
        // Translation offsets the view from its layout position, unlike setX and setY, which set
        // the absolute position.
        view.setTranslationX(transX);
    }

    @BindingAdapter(value = "transY", requireAll = false)
    public static void setTransY(View view, float transY) {
        view.setTranslationY(transY);
    }
}
