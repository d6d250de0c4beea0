package app.refresh.callback;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.constant.RefreshState;

/**
 * Under the RestrictTo scope below, this is meant to be called from inside the library group or
 * from subclasses. Lint flags other callers.
 */
public interface StateChangeListener {

    /**
     * Callback for state change events.
     *
     * @param layout   The layout instance.
     * @param oldState The previous state.
     * @param newState The resulting state.
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState);

}
