package app.refresh.callback;

import android.content.Context;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * Implementations must not return null. The result is a RefreshHeader built for the given layout.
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
    RefreshHeader create(@NonNull Context context, @NonNull RefreshLayout layout);

}
