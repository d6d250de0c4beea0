/*
 * A HorizontalScrollView with no behaviour of its own: each of its three constructors only passes
 * its arguments to the matching superclass constructor, so the view can be inflated from layout
 * XML or built in code.
 */
package notes.easy.android.mynotes.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * The sideways-scrolling bar of the editor's font styles.
 */
public class SovietHorizontalScrollView extends HorizontalScrollView {
    public SovietHorizontalScrollView(Context context) {
        super(context);
    }

    public SovietHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SovietHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
