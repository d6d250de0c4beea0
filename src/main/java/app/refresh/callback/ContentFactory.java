package app.refresh.callback;

import android.content.Context;

import androidx.annotation.NonNull;

import app.refresh.api.FooterView;
import app.refresh.api.RefreshContainer;

/**
 * Implementations must not return null. The result is a FooterView built for the given layout.
 */
public interface ContentFactory {

    /**
     * Creates the footer view implementation instance.
     *
     * @param context The layout context.
     * @param layout  The layout instance.
     * @return The created footer view.
     */
    @NonNull
    FooterView create(@NonNull Context context, @NonNull RefreshContainer layout);

}
