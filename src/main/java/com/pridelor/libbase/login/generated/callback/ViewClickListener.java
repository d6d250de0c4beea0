/*
 * Forwards a click to a shared ClickHandler together with the fixed index given at construction,
 * so one handler can serve several views and tell them apart by that index.
 */
package com.pridelor.libbase.login.generated.callback;

import android.view.View;

public final class ViewClickListener implements android.view.View.OnClickListener {
    public final ClickHandler handler;
    public final int index;

    public ViewClickListener(ClickHandler handler, int index) {
        this.handler = handler;
        this.index = index;
    }

    @Override
    public void onClick(android.view.View view) {
        this.handler.onViewClick(this.index, view);
    }

    public interface ClickHandler {

        void onViewClick(int sourceId, android.view.View view);
    }
}
