/*
 * Forwards each click to a shared Callback along with the fixed tag given at construction, so one
 * callback can tell apart the views that use it.
 */
package com.pridelor.libbase.generated.callback;

import android.view.View;

public final class ViewClickListener implements View.OnClickListener {

    public final Callback callback;
    public final int tag;

    public ViewClickListener(Callback callback, int tag) {
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public void onClick(View view) {
        callback.onViewClick(tag, view);
    }

    public interface Callback {
        void onViewClick(int tag, View view);
    }
}
