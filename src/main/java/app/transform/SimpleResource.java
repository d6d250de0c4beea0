/*
 * Wraps one non-null object as a Glide Resource. get returns that same instance, the size is
 * always reported as 1, and recycle releases nothing.
 */
package app.transform;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.util.Preconditions;

public class SimpleResource<T> implements Resource<T> {
    public final T data;

    public SimpleResource(@NonNull final T data) {
        this.data = Preconditions.checkNotNull(data);
    }

    @NonNull
    @Override
    public Class<T> getResourceClass() {
        // The reported class is the runtime class of the data, so a subclass instance yields the
        // subclass.
        return (Class<T>)this.data.getClass();
    }

    @NonNull
    @Override
    public final T get() {
        return this.data;
    }

    @Override
    public final int getSize() {
        return 1;
    }

    @Override
    public void recycle() {
    }
}
