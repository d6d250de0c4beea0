package app.refresh.callback;

import android.content.Context;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * Implementations must not return null. The result is a RefreshFooter built for the given layout.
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
    RefreshFooter create(@NonNull Context context, @NonNull RefreshLayout layout);

}
