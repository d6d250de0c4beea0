/*
 * Caps the width of this FrameLayout on devices that ScreenUtils.isPad reports as pads. The
 * constructor reads the pad flag and a maximum width, which comes from the pad_size_260dp resource
 * unless the padWidth layout attribute overrides it. onMeasure measures normally first, then on a
 * pad measures again at an exact width no wider than that cap.
 */
package notes.easy.android.mynotes.models.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galtetix.notelist.R;
import com.galtetix.notelist.util.ScreenUtils;

public class PadWidthLimitFrameLayout extends FrameLayout {
    /**
     * Read once in the constructor; nothing else updates it.
     */
    private boolean mIsPad = false;
    /**
     * Pixel cap applied to the measured width on pads only.
     */
    private int mMaxWidth = 0;

    public PadWidthLimitFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public PadWidthLimitFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PadWidthLimitFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mIsPad = ScreenUtils.isPad(context);
        mMaxWidth = context.getResources().getDimensionPixelOffset(R.dimen.pad_size_260dp);
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PadWidthLimitLayout, defStyleAttr, 0);
            // The resource value read above is the fallback when padWidth is absent from the
            // layout attributes.
            mMaxWidth = array.getDimensionPixelOffset(R.styleable.PadWidthLimitLayout_padWidth, mMaxWidth);
            array.recycle();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass produces getMeasuredWidth, which the second pass compares against the
        // cap.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mIsPad) {
            if (mMaxWidth != getMeasuredWidth()) {
                // Only narrows: a measured width of 400px with a 300px cap becomes 300px, while
                // 200px stays 200px. The children are measured again at that width.
                super.onMeasure(MeasureSpec.makeMeasureSpec(Math.min(mMaxWidth, getMeasuredWidth()), MeasureSpec.EXACTLY), heightMeasureSpec);
            }
        }

    }
}
