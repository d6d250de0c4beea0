package app.refresh.callback;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * This shares its signature with CallbackRegistrar.addListener, so implementers receive the same
 * layout.
 */
public interface CallbackBinder {

    /**
     * Called with the layout instance.
     *
     * @param layout The layout instance.
     */
    void bind(@NonNull RefreshLayout layout);

}
