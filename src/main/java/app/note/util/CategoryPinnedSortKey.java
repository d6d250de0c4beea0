/*
 * Maps a SimpleNote to its category-pinned sort value as a long key; any other argument type fails
 * the cast.
 */
package app.note.util;

import com.galtetix.notelist.data.bean.SimpleNote;

import java.util.function.ToLongFunction;

public final class CategoryPinnedSortKey implements ToLongFunction
{
    @Override
    public final long applyAsLong(final Object o) {
        return ((SimpleNote)o).getCategoryPinnedSort();
    }
}
