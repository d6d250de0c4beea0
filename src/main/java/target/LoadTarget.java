/*
 * Adapts Glide's CustomTarget so subclasses receive the loaded resource together with its
 * transition wrapped as a LoadTransition.
 */
package target;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import transition.LoadTransition;

/**
 * A load target that is not a view: it only takes the loaded resource.
 */
public abstract class LoadTarget<T> extends CustomTarget<T> {

    public abstract void onResourceReady(@NonNull T resource, @Nullable LoadTransition<? super T> transition);

    /**
     * Final, so subclasses override only the LoadTransition variant.
     */
    @Override
    public final void onResourceReady(@NonNull T resource, @Nullable Transition<? super T> transition) {
        // A null transition stays null; otherwise a method reference to its transition method
        // becomes the LoadTransition.
        onResourceReady(resource, transition == null ? null : transition::transition);
    }

    /**
     * Nothing is released here; a subclass that holds the resource may override this.
     */
    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
