/*
 * Builds a numeric keypad from an inflated layout, with ten digit keys, a delete key and a blank
 * filler cell, and forwards each press to one registered listener. A digit press passes that key's
 * label text, and a delete press passes null. Presses reach the listener only while clicks are
 * enabled and a listener is set. updateLayoutSize resizes the keys to squares sized from the
 * screen, using the views found by initView, which every constructor runs first.
 */
package com.galtetix.notelist.ui.view.setpw;

import app.log.AppContext;
import app.settings3.AppConstants;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;

import java.util.ArrayList;
import java.util.List;

// 数字键盘控件
public class KeyboardView extends LinearLayout implements View.OnClickListener {
    public View emptyView;
    public ImageView deleteButton;
    /**
     * When false, onClick drops every press without telling the listener; it starts true.
     */
    public boolean clickEnable = true;
    public OnInputListener inputListener = null;
    /**
     * Filled by initView from keyboard_0 through keyboard_9 in that order; updateLayoutSize
     * resizes every entry, while the delete key and the blank cell are sized separately.
     */
    public List<TextView> numberViews = new ArrayList<>();

    public KeyboardView(Context context) {
        this(context, null);
    }

    public KeyboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        // Inflating with this view as the root attaches the layout's children directly to the
        // keypad, so the lookups below search this view's own tree.
        View root = LayoutInflater.from(context)
                .inflate(R.layout.layout_password_keyboard, this);

        setOrientation(LinearLayout.HORIZONTAL);

        TextView keyboard0 = root.findViewById(R.id.keyboard_0);
        TextView keyboard1 = root.findViewById(R.id.keyboard_1);
        TextView keyboard2 = root.findViewById(R.id.keyboard_2);
        TextView keyboard3 = root.findViewById(R.id.keyboard_3);
        TextView keyboard4 = root.findViewById(R.id.keyboard_4);
        TextView keyboard5 = root.findViewById(R.id.keyboard_5);
        TextView keyboard6 = root.findViewById(R.id.keyboard_6);
        TextView keyboard7 = root.findViewById(R.id.keyboard_7);
        TextView keyboard8 = root.findViewById(R.id.keyboard_8);
        TextView keyboard9 = root.findViewById(R.id.keyboard_9);
        deleteButton = root.findViewById(R.id.keyboard_del);
        // Swaps in the alternate delete icon only for this app variant when the theme is dark or
        // the saved theme id is 1; otherwise the icon from the layout stays.
        if (AppConstants.isBianqianApp() && (SettingsHelper.ThemeSettings.isDarkTheme() || SettingsHelper.ThemeSettings.getSavedThemeId() == 1)) {
            deleteButton.setImageResource(R.drawable.ic_delete_pwd2);
        }
        // The blank cell gets no click listener, so it only fills its position and is sized like a
        // key.
        emptyView = root.findViewById(R.id.empty);

        keyboard0.setOnClickListener(this);
        keyboard1.setOnClickListener(this);
        keyboard2.setOnClickListener(this);
        keyboard3.setOnClickListener(this);
        keyboard4.setOnClickListener(this);
        keyboard5.setOnClickListener(this);
        keyboard6.setOnClickListener(this);
        keyboard7.setOnClickListener(this);
        keyboard8.setOnClickListener(this);
        keyboard9.setOnClickListener(this);
        // All eleven keys share this view as their listener, and onClick tells digits from delete
        // by the view's type.
        deleteButton.setOnClickListener(this);

        numberViews.add(keyboard0);
        numberViews.add(keyboard1);
        numberViews.add(keyboard2);
        numberViews.add(keyboard3);
        numberViews.add(keyboard4);
        numberViews.add(keyboard5);
        numberViews.add(keyboard6);
        numberViews.add(keyboard7);
        numberViews.add(keyboard8);
        numberViews.add(keyboard9);
    }

    @Override
    public void onClick(View v) {
        // A missing listener or disabled clicks make the press a no-op, so a press made while
        // disabled is lost rather than queued.
        if (inputListener != null && clickEnable) {
            if (v instanceof TextView) {
                TextView textView = (TextView) v;
                inputListener.onInput(textView.getText().toString());
            } else if (v instanceof ImageView) {
                // Listeners see null for the delete key, so they need to check for null before
                // treating the input as a digit.
                inputListener.onInput(null);
            }
        }
    }

    public void setClickEnable(boolean clickEnable) {
        this.clickEnable = clickEnable;
    }

    public void setInputListener(OnInputListener listener) {
        this.inputListener = listener;
    }


    public interface OnInputListener {
        void onInput(String input);
    }

    public void updateLayoutSize(Configuration newConfig) {
        int width;
        int height;
        int exWidth;
        int exHeight;
        int exPadding;
        // 获取屏幕宽高
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Taking the shorter and longer side makes the sizes independent of how the display
        // reports rotation; only newConfig.orientation chooses the branch.
        int screenWidth = Math.min(size.x, size.y);
        int screenHeight = Math.max(size.x, size.y);

        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait keys are 18% of the short side: for a 1080 by 2340 screen that is 194 px,
            // giving 116 px text, 58 px vertical and 48 px horizontal padding on the delete icon.
            width = (int) (0.18 * screenWidth);
            height = width;
            exWidth = (int) (0.6 * width);
            exHeight = (int) (0.3 * width);
            exPadding = (int) (0.25 * width);
            // Requires the delete key to have a background drawable; its tint color depends on
            // orientation.
            deleteButton.getBackground().setTint(ContextCompat.getColor(AppContext.get(),R.color.theme_nochanged_bg));
        } else {
            // Landscape keys are 8% of the long side: for 2340 px that is 187 px, so the text
            // becomes 112 px.
            width = (int) (0.4 * screenHeight * 0.2);
            height = width;
            exWidth = (int) (0.6 * width);
            exHeight = (int) (0.3 * width);
            exPadding = (int) (0.25 * width);
            deleteButton.getBackground().setTint(ContextCompat.getColor(AppContext.get(),R.color.theme_nochanged_colorPrimary));
        }

        for (byte i = 0; i < numberViews.size(); i++) {
            TextView numberView = numberViews.get(i);
            // Text size is given in raw pixels so it follows the key size and not the user's font
            // scale.
            numberView.setTextSize(TypedValue.COMPLEX_UNIT_PX, exWidth);
            // The cast assumes each digit key's parent is a LinearLayout; any other parent type
            // would make it throw.
            LinearLayout.LayoutParams layoutParams = (LayoutParams) numberView.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            numberView.setLayoutParams(layoutParams);
        }

        ViewGroup.LayoutParams layoutParams = deleteButton.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        // Padding shrinks the delete icon inside its square cell, using 0.3 of the key side above
        // and below and 0.25 on the left and right.
        deleteButton.setPadding(exPadding, exHeight, exPadding, exHeight);
        deleteButton.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams emptyLayoutParams = emptyView.getLayoutParams();
        emptyLayoutParams.width = width;
        emptyLayoutParams.height = height;
        emptyView.setLayoutParams(emptyLayoutParams);
    }
}
