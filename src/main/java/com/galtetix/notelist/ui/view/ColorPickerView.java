/*
 * Inline color picker that shows one dot for the first active category color and, on tap, widens a
 * card and slides the remaining colors out beside it. toggle drives both directions and flips
 * expanded at once while the animations run on. Expanding rebuilds the items from activeColors,
 * grows the main dot and then widens the card; collapsing slides the items back, narrows the card,
 * shrinks the dot and retints it. A pick stores the id, collapses the row and calls the listener
 * only once the collapse ends, and with no listener set nothing happens.
 */
package com.galtetix.notelist.ui.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.blankj.utilcode.util.SizeUtils;

public class ColorPickerView extends FrameLayout {
    public ImageView mainColorView;
    public CardView  cardView;
    public View      mainSelectView;
    public LinearLayout colorContainer;
    public int mainSize;
    public int itemSize;
    public int itemStep;
    public boolean expanded      = false;
    public int selectedColorId = 1;
    public ColorChangeListener listener;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public final void initView() {
        inflate(getContext(), R.layout.view_color_picker, this);
        cardView = findViewById(R.id.cv_bg);
        mainColorView = findViewById(R.id.iv_main_color);
        mainSelectView = findViewById(R.id.main_select_view);
        colorContainer = findViewById(R.id.color_container);

        mainSize = SizeUtils.dp2px(16);
        itemSize = SizeUtils.dp2px(20);
        itemStep = SizeUtils.dp2px(26);

        setColors(SettingsHelper.CategoryColor.activeColors);
        mainColorView.setOnClickListener(this::onMainClicked);
    }

    private void onMainClicked(View v) {
        // While expanded, tapping the main dot picks the color at index 0 of activeColors; while
        // collapsed it only opens the row.
        if (expanded) {
            selectColor(
                    (int) SettingsHelper.CategoryColor.activeColors.keyAt(0),
                    ContextCompat.getColor(getContext(), SettingsHelper.CategoryColor.activeColors.valueAt(0))
            );
        } else {
            toggle(null);
        }
    }

    public final void selectColor(final int colorId, final int colorInt) {
        // Without a listener the pick is dropped entirely: no id is stored and the row stays open.
        if (listener == null) return;

        setSelectedColor(colorId, colorInt);
        toggle(new Runnable() {
            @Override
            public void run() {
                listener.onColorSelected(colorId, colorInt);
            }
        });
    }

    public void close() {
        if (expanded) {
            toggle(null);
        }
    }

    public final View createColorItem(final int colorId, final int colorInt) {
        // Inflated without a parent, then the dot is forced to an itemSize square; it starts gone,
        // and only animateItemsIn makes it visible.
        View itemView = LayoutInflater.from(getContext())
                .inflate(R.layout.color_item, null);

        ImageView imageView = itemView.findViewById(R.id.color_item);

        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = itemSize;
        params.height = itemSize;
        imageView.setLayoutParams(params);

        imageView.setColorFilter(colorInt);
        itemView.setVisibility(View.GONE);
        imageView.setOnClickListener(v -> onColorItemClick(colorId, colorInt, v));

        View selectView = itemView.findViewById(R.id.select_view);

        if (colorId == selectedColorId) {
            selectView.setVisibility(View.VISIBLE);
        } else {
            selectView.setVisibility(View.GONE);
        }

        return itemView;
    }

    private void onColorItemClick(final int colorId, final int colorInt, View v) {
        selectColor(colorId, colorInt);
    }

    public final void toggle(final Runnable endAction) {
        if (expanded) {
            collapseColors(endAction);
        } else {
            expandColors();
        }

        // The flag changes as soon as the animations start, not when they end, so a second tap
        // during an animation already runs the opposite direction.
        expanded = !expanded;
        // The main dot's marker shows only while open and only when the selected id is 1.
        mainSelectView.setVisibility(selectedColorId == 1 && expanded ? VISIBLE : GONE);
    }

    public final void expandColors() {
        setColors(SettingsHelper.CategoryColor.activeColors);

        // Dividing itemSize by mainSize scales the main dot to item size, 20 / 16 = 1.25, before
        // the card opens.
        mainColorView.animate()
                .scaleX((float) itemSize / mainSize)
                .scaleY((float) itemSize / mainSize)
                .setDuration(150)
                .withEndAction(() -> expandWithDelay())
                .start();

        cardView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swallows clicks on the expanded card.
            }
        });
    }

    public final void collapseColors(Runnable endAction) {
        collapseCardDelayed();

        int total = colorContainer.getChildCount();
        // With no items there is no end action to fire, so the main dot is collapsed straight away
        // and endAction still runs.
        if (total == 0) {
            collapseMain(null, endAction);
        }

        for (int index = 0; index < colorContainer.getChildCount(); index++) {
            final View child = colorContainer.getChildAt(index);
            boolean isFirst = index == 0;

            // Delays grow toward index 0, so the first item leaves last, and its end action
            // shrinks the main dot only after every other item has started leaving. For example,
            // four items get delays of 120, 90, 60 and 30 ms.
            ViewPropertyAnimator animator = child.animate()
                    .translationX(0)
                    .alpha(0f)
                    .setDuration(150)
                    .setStartDelay((total - index) * 30);

            if (isFirst) {
                animator.withEndAction(() -> collapseMain(child, endAction));
            } else {
                animator.withEndAction(() -> hideView(child));
            }

            animator.start();
        }

        cardView.setOnClickListener(null);
    }

    private void collapseMain(View mainView, Runnable endAction) {
        if (mainView != null) {
            mainView.setVisibility(GONE);
        }

        mainColorView.animate()
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(150)
                .withEndAction(() -> applyMainColor(endAction))
                .start();
    }

    public static void hideView(View v) {
        v.setVisibility(GONE);
    }

    public final void collapseCardDelayed() {
        postDelayed(() -> collapseCardWidth(), 80);
    }

    private void collapseCardWidth() {
        // Animates the card's layout width from its current width down to zero over 200 ms.
        ValueAnimator animator = ValueAnimator.ofInt(cardView.getWidth(), 0);
        animator.setDuration(200);

        animator.addUpdateListener(this::setCardWidth);
        animator.start();
    }

    private void setCardWidth(ValueAnimator animation) {
        ViewGroup.LayoutParams params = cardView.getLayoutParams();
        params.width = (Integer) animation.getAnimatedValue();
        cardView.setLayoutParams(params);
    }

    private void applyMainColor(Runnable endAction) {
        // Retints from selectedColorId through resolveColor and then runs endAction, which is how
        // selectColor's listener call waits for the collapse to end.
        mainColorView.setColorFilter(SettingsHelper.CategoryColor.resolveColor(selectedColorId));
        if (endAction != null) {
            endAction.run();
        }
    }

    /**
     * colorMap must hold at least one entry, since index 0 is read without a check. That entry
     * only tints the main dot; items are built from index 1 on, with long keys narrowed to int
     * ids.
     */
    public void setColors(LongSparseArray<Integer> colorMap) {
        colorContainer.removeAllViews();

        mainColorView.setColorFilter(
                ContextCompat.getColor(getContext(), colorMap.valueAt(0))
        );

        for (int i = 1; i < colorMap.size(); i++) {
            int colorInt = ContextCompat.getColor(getContext(), colorMap.valueAt(i));
            View itemView = createColorItem((int) colorMap.keyAt(i), colorInt);
            colorContainer.addView(itemView);
        }
    }

    private void expandWithDelay() {
        // The extra one counts the main dot, so the width covers every color and not just the
        // items.
        animateCard(colorContainer.getChildCount() + 1);

        postDelayed(() -> animateItemsIn(), 40);
    }

    public final void animateCard(int totalCount) {
        // For example, four items at density 1 give (26 + 20) * 5 + 10 = 240 pixels. The set's 300
        // ms duration replaces the 250 ms given to the fade.
        int width = (itemStep + itemSize) * totalCount + SizeUtils.dp2px(10f);

        ValueAnimator widthAnim = ValueAnimator.ofInt(0, width);
        ValueAnimator radiusAnim = ValueAnimator.ofFloat(SizeUtils.dp2px(13f), SizeUtils.dp2px(27f));

        cardView.setAlpha(0.6f);
        ObjectAnimator fadeCard = ObjectAnimator.ofFloat(cardView, "alpha", 0.6f, 1f);
        fadeCard.setDuration(250);

        widthAnim.addUpdateListener(this::updateCardWidth);
        radiusAnim.addUpdateListener(this::applyRadiusAnimation);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(widthAnim, radiusAnim, fadeCard);
        set.setDuration(300);
        set.setInterpolator(new DecelerateInterpolator());
        set.start();
    }

    private void updateCardWidth(ValueAnimator valueAnimator) {
        int width = (int) valueAnimator.getAnimatedValue();
        ViewGroup.LayoutParams params = cardView.getLayoutParams();
        params.width = width;
        cardView.setLayoutParams(params);
    }

    private void applyRadiusAnimation(ValueAnimator valueAnimator) {
        float radius = (float) valueAnimator.getAnimatedValue();
        cardView.setRadius(radius);
    }

    public void setSelectedColor(int colorId, int colorValue) {
        // Ids of zero or below fall back to 1, the same value the field starts with.
        this.selectedColorId = colorId > 0 ? colorId : 1;
        if (mainColorView != null) {
            mainColorView.setColorFilter(colorValue);
        }
    }

    public final void animateItemsIn() {
        for (int i = 0; i < colorContainer.getChildCount(); i++) {
            View child = colorContainer.getChildAt(i);
            child.setVisibility(View.VISIBLE);
            child.setTranslationX(0);
            child.setAlpha(0f);

            // Each item slides from the main dot to itemSize plus i + 1 steps, 30 ms after the one
            // before. For example, at density 1 item 0 moves to 20 + 26 = 46 pixels at once and
            // item 2 to 20 + 78 = 98 pixels after 60 ms.
            child.animate()
                    .translationX(itemSize + itemStep * (i + 1))
                    .alpha(1f)
                    .setDuration(200)
                    .setStartDelay(i * 30)
                    .start();
        }
    }

    public void setOnColorSelectedListener(ColorChangeListener l) {
        this.listener = l;
    }

    public interface ColorChangeListener {
        void onExpandedChanged(boolean isExpanded);
        void onColorSelected(int colorId, int colorInt);
    }
}
