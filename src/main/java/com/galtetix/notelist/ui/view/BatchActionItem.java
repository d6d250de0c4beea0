/*
 * Compound row that inflates an icon and a label into itself and, when declared in XML, fills them
 * from the BatchActionView styleable attributes actionIcon and actionText. Selection state is
 * pushed onto both children so their selectors follow the row, and the selected query is answered
 * from the icon.
 */
package com.galtetix.notelist.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtetix.notelist.R;

public class BatchActionItem extends LinearLayout {

    public ImageView icon;
    public TextView  text;

    public BatchActionItem(Context context) {
        this(context, null);
    }

    public BatchActionItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BatchActionItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * The inflated layout is attached to this view, because the third argument is true, before the
     * lookups run, so icon and text are found among this row's own children. An attribute that is
     * absent leaves the layout's own drawable or text in place.
     */
    public final void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_batch_action, this, true);
        icon = findViewById(R.id.iv_icon);
        text = findViewById(R.id.tv_text);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BatchActionView);
            Drawable   iconDrawable = a.getDrawable(R.styleable.BatchActionView_actionIcon);
            String     actionText = a.getString(R.styleable.BatchActionView_actionText);

            if (iconDrawable != null) {
                icon.setImageDrawable(iconDrawable);
            }
            if (actionText != null) {
                text.setText(actionText);
            }
            a.recycle();
        }
    }

    public ImageView getIcon() {
        return icon;
    }

    public TextView getText() {
        return text;
    }

    @Override
    public boolean isSelected() {
        return icon.isSelected();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        icon.setSelected(selected);
        text.setSelected(selected);
    }

    public void setIcon(int resId) {
        icon.setImageResource(resId);
    }

    public void setText(String text) {
        this.text.setText(text);
    }
}
