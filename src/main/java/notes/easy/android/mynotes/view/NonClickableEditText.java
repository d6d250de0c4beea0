/*
 * Edit text that declines all touch input: onTouchEvent always returns false without calling the
 * parent, so touches are not handled here.
 */
package notes.easy.android.mynotes.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class NonClickableEditText extends AppCompatEditText {

    public NonClickableEditText(Context context) {
        super(context);
    }

    public NonClickableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NonClickableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * By not consuming the down event, the view receives no further events of that gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;

    }

}
