/*
 * Adapts View.OnClickListener to one OnClickAction that also receives an int id fixed at
 * construction, so a shared handler can tell its sources apart.
 */
package app.listeners;

import android.view.View;

/**
 * <pre>
 *     desc   : View.OnClickListener 统一适配器
 * </pre>
 */
public final class ClickAdapter implements View.OnClickListener {
    public final OnClickAction listener;
    public final int sourceId;

    // 回调接口，附带来源 id
    public interface OnClickAction {
        void onClickAction(int id, View target);
    }

    public ClickAdapter(OnClickAction listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View v) {
        listener.onClickAction(sourceId, v);
    }
}
