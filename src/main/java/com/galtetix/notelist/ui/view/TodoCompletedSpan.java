/*
 * Adds no behavior; its own type lets these color spans be picked out.
 */
package com.galtetix.notelist.ui.view;

import android.text.style.ForegroundColorSpan;

public class TodoCompletedSpan extends ForegroundColorSpan {
    public TodoCompletedSpan(int color) {
        super(color);
    }
}
