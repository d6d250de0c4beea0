/*
 * Adapts CompoundButton.OnCheckedChangeListener to one OnCheckedAction that also receives an int
 * id fixed at construction, so a single handler can serve many buttons and tell them apart by that
 * id.
 */
package app.listeners;

import android.widget.CompoundButton;

/**
 * <pre>
 *     desc   : CompoundButton.OnCheckedChangeListener 统一适配器
 * </pre>
 */
public final class CheckedChangeAdapter implements CompoundButton.OnCheckedChangeListener {
    public final OnCheckedAction listener;
    public final int sourceId;

    // 回调接口，附带来源 id
    public interface OnCheckedAction {
        void onCheckedAction(int id, CompoundButton buttonView, boolean isChecked);
    }

    public CheckedChangeAdapter(OnCheckedAction listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // No null check is made, so listener must be non-null before the first change event.
        listener.onCheckedAction(sourceId, buttonView, isChecked);
    }
}
