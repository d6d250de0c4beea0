/*
 * A shared title bar view. The constructor inflates layout_toolbar2 into this FrameLayout and
 * keeps references to the back button, title, three right buttons, title pre-image and VIP button.
 * It registers itself as the click listener for five of those buttons. onClick routes each click
 * by view id to the matching optional listener interface. The remaining public setters change the
 * inflated children's images, backgrounds, visibility, padding and text. Because the children are
 * bound in the constructor, the setters can be called at any time after construction.
 */
package notes.easy.android.mynotes.models.views;

import app.note.util.ParagraphUtil;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galtetix.notelist.App;
import com.galtetix.notelist.R;

/**
 * 公共顶部标题栏
 */

public class ToolbarView extends FrameLayout implements View.OnClickListener {

    private ImageView mToolbarBack;
    private TextView mToolbarTitle;
    private ImageView mToolbarBtnRight0;
    private ImageView mToolbarBtnRight1;
    private ImageView mToolbarBtnRight2;
    private View mToolbarGroup;
    /**
     * Each listener is optional; onClick does nothing for a button whose listener is null.
     */
    private OnToolbarClick mListener;
    private OnToolbarRight0Click mRight0Listener;
    private OnToolbarRight1Click mRight1Listener;
    private OnToolbarRight2Click mRight2Listener;
    private OnToolbarRightClick mRightListener;
    private OnToolbarVipClick mVipListener;

    //标题前面的图片
    private ImageView mToolbarTitlePreImg;
    private ImageView mToolbarVip;

    public ToolbarView(@NonNull Context context) {
        this(context, null);
    }

    public ToolbarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so the child views exist before any setter runs.
     */
    public ToolbarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Passing this as root attaches the inflated views as children of this FrameLayout and
        // returns this view.
        View mRootView = LayoutInflater.from(context).inflate(R.layout.layout_toolbar2, this);
        mToolbarGroup = mRootView.findViewById(R.id.layout_toolbar_bar);
        mToolbarBack = mRootView.findViewById(R.id.toolbar_back);
        mToolbarTitle = mRootView.findViewById(R.id.toolbar_title);
        mToolbarBtnRight0 = mRootView.findViewById(R.id.toolbar_right_btn0);
        mToolbarBtnRight1 = mRootView.findViewById(R.id.toolbar_right_btn1);
        mToolbarBtnRight2 = mRootView.findViewById(R.id.toolbar_right_btn2);
        mToolbarTitlePreImg = mRootView.findViewById(R.id.toolbar_title_pre_img);
        mToolbarVip = mRootView.findViewById(R.id.toolbar_vip);
        // Only these five buttons route clicks through onClick; the title and pre-image are not
        // wired.
        mToolbarBack.setOnClickListener(this);
        mToolbarBtnRight0.setOnClickListener(this);
        mToolbarBtnRight1.setOnClickListener(this);
        mToolbarBtnRight2.setOnClickListener(this);
        mToolbarVip.setOnClickListener(this);
    }

    /**
     * Tints the back icon with the color the current theme gives to the blackToWhite_whiteToBlack
     * attribute. It does nothing if the back view was not found.
     */
    public void blackAndWhiteBackBtn() {
        if (mToolbarBack != null) {
            mToolbarBack.setImageTintList(ColorStateList.valueOf(ParagraphUtil.resolveThemeColor(mToolbarBack.getContext(), R.attr.blackToWhite_whiteToBlack)));
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatch depends on these ids matching the ones in layout_toolbar2.
        int id = v.getId();
        if (id == R.id.toolbar_back) {
            if (mListener != null) {
                mListener.onBackClicked(v);
            }
        } else if (id == R.id.toolbar_vip) {
            if (mVipListener != null) {
                mVipListener.onVipClicked(v);
            }
        } else if (id == R.id.toolbar_right_btn0) {
            if (mRight0Listener != null) {
                mRight0Listener.onRight0Clicked(v);
            }
        } else if (id == R.id.toolbar_right_btn1) {
            if (mRight1Listener != null) {
                mRight1Listener.onRight1Clicked(v);
            }
        } else if (id == R.id.toolbar_right_btn2) {
            if (mRight2Listener != null) {
                mRight2Listener.onRight2Clicked(v);
            }
        }
    }


    /**
     * Replaces any earlier listener; passing null stops back clicks being reported.
     */
    public void setOnToolbarClickListener(OnToolbarClick listener) {
        mListener = listener;
    }

    public void setOnToolbarRight0ClickListener(OnToolbarRight0Click listener) {
        mRight0Listener = listener;
    }

    public void setOnToolbarRight1ClickListener(OnToolbarRight1Click listener) {
        mRight1Listener = listener;
    }

    public void setOnToolbarRight2ClickListener(OnToolbarRight2Click listener) {
        mRight2Listener = listener;
    }

    public void setOnToolbarRightClickListener(OnToolbarRightClick listener) {
        mRightListener = listener;
    }

    public void setOnToolbarVipClickListener(OnToolbarVipClick listener) {
        mVipListener = listener;
    }

    /**
     * Despite the name, the argument is a color int, not a resource id.
     */
    public void setToolbarLayoutBackColor(@ColorInt int resId) {
        mToolbarGroup.setBackgroundColor(resId);
    }

    /**
     * Takes a drawable or color resource id, unlike setToolbarLayoutBackColor.
     */
    public void setToolbarLayoutBackGround(int resId) {
        mToolbarGroup.setBackgroundResource(resId);
    }

    public void setToolbarLeftBackground(int resId) {
        mToolbarBack.setBackgroundResource(resId);
    }

    public void setToolbarLeftBackground(Drawable drawable) {
        mToolbarBack.setBackground(drawable);
    }

    public void setToolbarLeftResources(int resId) {
        mToolbarBack.setImageResource(resId);
    }

    public void setToolbarLeftResources(Drawable drawable) {
        mToolbarBack.setImageDrawable(drawable);
    }

    /**
     * Sets horizontal padding only; top and bottom are forced to 0.
     */
    public void setToolbarLeftPadding(int padding) {
        mToolbarBack.setPadding(padding, 0, padding, 0);
    }

    /**
     * With the back button shown the title has no padding. When it is hidden, 16dp on each side
     * keeps the title off the edges.
     */
    public void setToolbarBackShow(boolean isShow) {
        if (isShow) {
            mToolbarBack.setVisibility(VISIBLE);
            mToolbarTitle.setPadding(0, 0, 0, 0);
        } else {
            mToolbarBack.setVisibility(GONE);
            // Resolved through the App instance rather than this view's context.
            int mLeftAndRightPadding = App.getInstance().getResources().getDimensionPixelOffset(R.dimen.size_16dp);
            mToolbarTitle.setPadding(mLeftAndRightPadding, 0, mLeftAndRightPadding, 0);
        }
    }

    public void setToolbarVipShow(boolean isShow) {
        if (isShow) {
            mToolbarVip.setVisibility(VISIBLE);
        } else {
            mToolbarVip.setVisibility(GONE);
        }
    }

    public void setToolbarVipRes(int resId) {
        mToolbarVip.setImageResource(resId);
    }

    /**
     * Looks up the string through the App instance, then reuses the String overload.
     */
    public void setToolbarTitle(int resId) {
        setToolbarTitle(App.getInstance().getString(resId));
    }

    public void setToolbarTitle(String title) {
        mToolbarTitle.setText(title);
    }


    public void setToolbarTitleColor(@ColorInt int resId) {
        mToolbarTitle.setTextColor(resId);
    }

    /**
     * The size is in pixels, not sp: 48 gives 48px text whatever the font scale.
     */
    public void setToolbarTitleSize(int size) {
        mToolbarTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setToolbarTitleType(Typeface typeface) {
        mToolbarTitle.setTypeface(typeface);
    }


    public void setToolbarRightBtn0Background(int resId) {
        mToolbarBtnRight0.setBackgroundResource(resId);
    }

    public void setToolbarRightBtn0Res(int resId) {
        mToolbarBtnRight0.setImageResource(resId);
    }

    /**
     * GONE removes the button from layout, so it takes no space.
     */
    public void setToolbarRightBtn0Show(boolean isShow) {
        if (isShow){
            mToolbarBtnRight0.setVisibility(VISIBLE);
        }else {
            mToolbarBtnRight0.setVisibility(GONE);
        }
    }

    public void setToolbarRightBtn1Background(int resId) {
        mToolbarBtnRight1.setBackgroundResource(resId);
    }

    public void setToolbarRightBtn1Res(int resId) {
        mToolbarBtnRight1.setImageResource(resId);
    }

    public void setToolbarRightBtn1Show(boolean isShow) {
        if (isShow){
            mToolbarBtnRight1.setVisibility(VISIBLE);
        }else {
            mToolbarBtnRight1.setVisibility(GONE);
        }
    }

    public void setToolbarRightBtn2Background(int resId) {
        mToolbarBtnRight2.setBackgroundResource(resId);
    }

    public void setToolbarRightBtn2Res(int resId) {
        mToolbarBtnRight2.setImageResource(resId);
    }

    public void setToolbarRightBtn2Show(boolean isShow) {
        if (isShow){
            mToolbarBtnRight2.setVisibility(VISIBLE);
        }else {
            mToolbarBtnRight2.setVisibility(GONE);
        }
    }

    public void setToolbarTitlePreImg(int resId) {
        mToolbarTitlePreImg.setImageResource(resId);
    }

    /**
     * True only for VISIBLE; INVISIBLE and GONE both count as hidden.
     */
    public boolean isToolbarTitlePreImgShow() {
        return mToolbarTitlePreImg.getVisibility() == VISIBLE;
    }

    public void setToolbarTitlePreImgShow(boolean show) {
        if (show) {
            mToolbarTitlePreImg.setVisibility(VISIBLE);
        } else {
            mToolbarTitlePreImg.setVisibility(GONE);
        }
    }

    public interface OnToolbarClick {
        /**
         * 返回键点击事件
         *
         * @param v view
         */
        void onBackClicked(View v);
    }


    public interface OnToolbarRight0Click {
        /**
         * 按钮0点击事件
         *
         * @param v view
         */
        void onRight0Clicked(View v);
    }

    public interface OnToolbarRight1Click {
        /**
         * 按钮1点击事件
         *
         * @param v view
         */
        void onRight1Clicked(View v);
    }

    public interface OnToolbarRight2Click {
        /**
         * 按钮2点击事件
         *
         * @param v view
         */
        void onRight2Clicked(View v);
    }

    /**
     * Groups several right-side callbacks; setOnToolbarRightClickListener stores an implementation
     * of it.
     */
    public interface OnToolbarRightClick {
        /**
         * 全选点击事件
         *
         * @param v view
         */
        void onRightClickSelectAll(View v);

        /**
         * btn点击事件
         *
         * @param v view
         */
        void onRightClickUnArchive(View v);

        /**
         * btn点击事件
         *
         * @param v view
         */
        void onRightClickUnTrash(View v);


        void onRight1Clicked(View v);

        void onRight2Clicked(View v);
    }

    public interface OnToolbarVipClick {
        /**
         * vip按钮点击事件
         *
         * @param v view
         */
        void onVipClicked(View v);
    }
}
