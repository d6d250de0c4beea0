package app.refresh.callback;

import android.content.Context;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * Both arguments are annotated non-null, and the layout is passed alongside its context.
 */
public interface Initializer {

    /**
     * Initializes with the given context and layout.
     *
     * @param context The layout context.
     * @param layout  The layout instance.
     */
    void initialize(@NonNull Context context, @NonNull RefreshLayout layout);

}
