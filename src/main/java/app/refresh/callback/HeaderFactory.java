package app.refresh.callback;

import android.content.Context;

import androidx.annotation.NonNull;

import app.refresh.api.HeaderView;
import app.refresh.api.RefreshContainer;

/**
 * Implementations must not return null. The result is a HeaderView built for the given layout.
 */
public interface HeaderFactory {

    /**
     * Creates the header view implementation instance.
     *
     * @param context The layout context.
     * @param layout  The layout instance.
     * @return The created header view.
     */
    @NonNull
    HeaderView create(@NonNull Context context, @NonNull RefreshContainer layout);

}
