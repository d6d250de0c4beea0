package com.galtetix.notelist.ui.view;

import android.view.MotionEvent;

/**
 * Receives raw touch events. There is no return value, so the listener cannot consume an event.
 */
public interface TouchEventListener {
    /**
     * 监听touch事件.
     *
     * @param evt 获取的touch事件
     */
    void onTouch(MotionEvent evt);
}
