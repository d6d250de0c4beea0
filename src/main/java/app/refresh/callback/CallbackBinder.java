package app.refresh.callback;

import androidx.annotation.NonNull;

import app.refresh.api.RefreshContainer;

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
    void bind(@NonNull RefreshContainer layout);

}
