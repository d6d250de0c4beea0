package app.refresh.callback;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * This has the same signature as CallbackBinder.bind. CallbackRegistry combines the two.
 */
public interface CallbackRegistrar {

    /**
     * Called with the layout instance.
     *
     * @param layout The layout instance.
     */
    void addListener(@NonNull RefreshLayout layout);

}
