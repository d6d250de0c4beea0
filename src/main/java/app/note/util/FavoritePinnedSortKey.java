/*
 * Reads a note's favorite pinned sort value as a long key; any argument that is not a SimpleNote
 * fails the cast.
 */
package app.note.util;

import com.galtetix.notelist.data.bean.SimpleNote;

import java.util.function.ToLongFunction;

public final class FavoritePinnedSortKey implements ToLongFunction {

    @Override
    public final long applyAsLong(Object object) {
        return ((SimpleNote) object).getFavoritePinnedSort();
    }
}
