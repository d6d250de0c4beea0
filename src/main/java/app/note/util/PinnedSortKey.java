/*
 * Returns a SimpleNote's pinned sort value as a long comparator key; non-SimpleNote input throws
 * ClassCastException.
 */
package app.note.util;

import com.galtetix.notelist.data.bean.SimpleNote;

import java.util.function.ToLongFunction;

public final class PinnedSortKey implements ToLongFunction {
    @Override
    public final long applyAsLong(Object object) {
        return ((SimpleNote) object).getPinnedSort();
    }
}
