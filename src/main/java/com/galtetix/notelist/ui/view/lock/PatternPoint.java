/*
 * Grid point for LockPatternView: a PointF position plus its grid index 0 to 8 and whether the
 * pattern selected it.
 */
package com.galtetix.notelist.ui.view.lock;

import android.graphics.PointF;

public class PatternPoint extends PointF {

    public int index;
    public boolean selected;

    public PatternPoint(int index) {
        this.index = index;
    }

    public void copyFrom(PatternPoint point) {
        this.index = point.index;
        this.selected = point.selected;
    }

}
