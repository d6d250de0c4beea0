/*
 * Popup window that shows one dot per active category color beside an anchor, fans the dots out
 * from the first slot and gathers them back. show fills the row, opens the window and starts the
 * entry animation. A tap recolors the first dot, calls onColorSelected, slides the other dots back
 * and dismisses the window after the last one ends. The dismiss listener relays onDismiss to
 * whichever callback the latest show stored.
 */
package com.galtetix.notelist.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.blankj.utilcode.util.SizeUtils;

public class ColorPickerPopup {
    public PopupWindow     popupWindow;
    public LinearLayout    colorContainer;
    public CardView        cardView;
    public Handler         handler   = new Handler(Looper.getMainLooper());
    public int             startMargin;
    public int             verticalMargin;
    public int             itemSpacing;
    public int             popupHeight;
    public ColorPopupCallback callback;

    public ColorPickerPopup(Context context) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.popup_color_picker, null);
        colorContainer = view.findViewById(R.id.color_container);
        cardView = view.findViewById(R.id.cv_bg);

        startMargin = context.getResources().getDimensionPixelSize(R.dimen.size_20dp);
        verticalMargin = context.getResources().getDimensionPixelSize(R.dimen.size_16dp);
        itemSpacing = context.getResources().getDimensionPixelSize(R.dimen.size_26dp);
        popupHeight = context.getResources().getDimensionPixelSize(R.dimen.pad_size_53dp);

        // Width follows the content and height is fixed at popupHeight; the final true makes the
        // window focusable, so it takes input while open.
        popupWindow = new PopupWindow(
                view,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                popupHeight,
                true
        );
        popupWindow.setOutsideTouchable(false);
        popupWindow.setElevation(SizeUtils.dp2px(8f));
        popupWindow.setAnimationStyle(0);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (callback != null) {
                    callback.onDismiss();
                }
            }
        });
    }

    public void show(View anchor, int currentColorId, ColorPopupCallback callback) {
        this.callback = callback;
        Context context = anchor.getContext();
        LongSparseArray<Integer> colorMap = SettingsHelper.CategoryColor.activeColors;
        colorContainer.removeAllViews();

        for (int i = 0; i < colorMap.size(); i++) {
            // Keys of activeColors serve as color ids and values as color resource ids, resolved
            // here to color ints through the anchor's context.
            int id = (int) colorMap.keyAt(i);
            int color = ContextCompat.getColor(context, colorMap.valueAt(i));
            View item = LayoutInflater.from(context)
                    .inflate(R.layout.color_item, colorContainer, false);
            ImageView imageView = item.findViewById(R.id.color_item);
            View selectView = item.findViewById(R.id.select_view);

            imageView.setColorFilter(color);
            if (id == currentColorId) {
                selectView.setVisibility(View.VISIBLE);
            }

            imageView.setOnClickListener(v -> onItemClicked(color, callback, id, v));
            // Dots start invisible and become visible only in animateItemsIn, so none shows before
            // the card has begun to open.
            item.setVisibility(View.INVISIBLE);
            colorContainer.addView(item);
        }

        // The x offset pulls the window left by startMargin, and the y offset lifts it by half of
        // verticalMargin plus popupHeight, less 2dp. For example, at density 1 that is -(16 + 53)
        // / 2 + 2, which integer division makes -34 + 2 = -32 pixels.
        popupWindow.showAsDropDown(
                anchor,
                -startMargin,
                -(verticalMargin + popupHeight) / 2 + SizeUtils.dp2px(2f)
        );

        startEntryAnimation();
    }

    private void onItemClicked(int color, ColorPopupCallback callback, int colorId, View v) {
        setFirstItemColor(color);
        callback.onColorSelected(colorId,color);
        animateItemsOut(callback);
    }

    /**
     * Runs while the dots leave: after a 100 ms delay the card settles at 0.8 alpha, which
     * animateContainer sets back to 1 on the next show.
     */
    public final void fadeCardIn() {
        cardView.animate()
                .alpha(0.8f)
                .setStartDelay(100)
                .setDuration(180)
                .setInterpolator(new AccelerateInterpolator())
                .start();
    }

    public final void setFirstItemColor(int color) {
        if (colorContainer.getChildCount() == 0) return;
        View firstItem = colorContainer.getChildAt(0);
        ImageView firstDot = firstItem.findViewById(R.id.color_item);
        firstDot.setColorFilter(color);
    }

    public final void animateItemsIn() {
        for (int i = 0; i < colorContainer.getChildCount(); i++) {
            View item = colorContainer.getChildAt(i);
            item.setVisibility(View.VISIBLE);

            // The first dot appears at once at startMargin as the fixed slot. Each later dot
            // starts faded and slides to startMargin plus i item spacings, 30 ms after the one
            // before it. For example, dot 2 targets startMargin + 2 * itemSpacing with a 60 ms
            // delay.
            if (i == 0) {
                item.setTranslationX(startMargin);
                item.setAlpha(1f);
            } else {
                item.setTranslationX(0);
                item.setAlpha(0f);

                item.animate()
                        .translationX(startMargin + itemSpacing * i)
                        .alpha(1f)
                        .setDuration(200)
                        .setStartDelay(i * 30)
                        .start();
            }
        }
    }

    public final void animateItemsOut(ColorPopupCallback callback) {
        fadeCardIn();
        int childCount = colorContainer.getChildCount();

        // Starting at 1 leaves the first dot, now tinted with the pick, in place while the rest
        // slide back to startMargin and fade with a 15 ms stagger.
        for (int i = 1; i < childCount; i++) {
            final View item = colorContainer.getChildAt(i);
            final boolean isLast = i == childCount - 1;

            ViewPropertyAnimator animator = item.animate()
                    .translationX(startMargin)
                    .alpha(0f)
                    .setDuration(150)
                    .setStartDelay(i * 15);

            // Only the last dot's end action dismisses the window, so dismissal, and with it the
            // callback's onDismiss, waits until the final dot has left.
            if (isLast) {
                animator.withEndAction(() -> hideViewAndDismiss(item, callback));
            } else {
                animator.withEndAction(() -> hideView(item));
            }
        }
    }

    public static void hideView(View item) {
        item.setVisibility(View.GONE);
    }

    private void hideViewAndDismiss(View target, ColorPopupCallback callback) {
        target.setVisibility(View.GONE);
        dismissPopup(callback);
    }

    public final void dismissPopup(ColorPopupCallback callback) {
        popupWindow.dismiss();
    }

    public final void startEntryAnimation() {
        animateContainer(colorContainer.getChildCount());

        handler.postDelayed(() -> animateItemsIn(), 40);
    }

    public final void animateContainer(int itemCount) {
        // The card gets one spacing plus one margin per dot, plus 1 pixel and 10dp. For example,
        // five colors at density 1 give (26 + 20) * 5 + 1 + 10 = 241 pixels.
        int targetWidth = (itemSpacing + startMargin) * itemCount +
                1 + SizeUtils.dp2px(10f);

        ViewGroup.LayoutParams cardParams = cardView.getLayoutParams();
        cardParams.width = targetWidth;
        cardView.requestLayout();

        // A pivot at the left edge makes the card grow rightward from the anchor; alpha goes back
        // to 1 because a previous close left it at 0.8.
        cardView.setPivotX(0f);
        cardView.setScaleX(0f);
        cardView.setAlpha(1f);

        cardView.animate()
                .scaleX(1f)
                .setDuration(220)
                .setInterpolator(new DecelerateInterpolator())
                .start();
    }

    public interface ColorPopupCallback {
        void onColorSelected(int colorId, int color);

        void onDismiss();
    }
}
