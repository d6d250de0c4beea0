/*
 * Room data-access queries for the notes table cover single and batch inserts, moving notes to
 * trash and restoring them, permanent deletion, pin, lock, star and favorite flags, per-view sort
 * keys, counts and sync helpers. Most queries scope rows to one user with the same clause: a null
 * or empty userId argument matches notes whose userId is null or empty, and any other value
 * matches only notes with exactly that userId. Most flag updates also write the caller's
 * updateTime into syncLastModification. moveToCategory, unlockUserNotes, assignUserId and
 * updateLastSync leave that column untouched.
 */
package app.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import com.galtetix.notelist.data.bean.Note;

import java.util.List;

/**
 * Moving a note to trash only sets isDeleted and deletedTime, so the row stays in the table.
 * getExpiredNoteIds or getExpiredNoteIdsWithoutUser can select trashed rows older than a
 * threshold, and deleteNotesByIds removes those rows for good.
 */
@Dao
public interface NoteDao {

    // Insert a single note, replacing any existing record on conflict
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertNote(Note note);

    // Retrieve all non-deleted notes sorted by pinned status and title
    @Transaction
    @Query("SELECT * FROM notes WHERE isDeleted = 0 AND  (((:userId IS NULL OR :userId ='') AND (userId IS NULL OR userId = '')) OR (:userId IS NOT NULL AND userId = :userId)) ORDER BY isPinned DESC, title ASC ")
    List<Note> getActiveNotes(String userId);

    // Mark specified notes as deleted and set deletion timestamp
    @Query("UPDATE notes SET isDeleted = 1,deletedTime = :updateTime, syncLastModification = :updateTime WHERE id IN (:ids)")
    void moveNotesToTrash(List<Long> ids, long updateTime);

    // Delete notes permanently by their IDs
    @Query("DELETE FROM notes WHERE id IN (:ids)")
    void deleteNotesByIds(List<Long> ids);

    // Pin a note by setting its pinned status to true
    @Query("UPDATE notes SET isPinned = 1, syncLastModification = :updateTime WHERE id = :id")
    void pinNote(long id, long updateTime);

    // Unpin a note by resetting its pinned status to false
    @Query("UPDATE notes SET isPinned = 0, syncLastModification = :updateTime WHERE id = :id")
    void unpinNote(long id, long updateTime);

    // Lock a note and set a password field
    @Query("UPDATE notes SET locked = 1, pattern = :pattern,  syncLastModification = :updateTime WHERE id = :id")
    void lockNoteWithPattern(long id, String pattern, long updateTime);

    /**
     * Like lockNoteWithPattern it sets locked to 1, but it stores the given value in the latitude
     * column and leaves pattern as it was.
     */
    @Query("UPDATE notes SET locked = 1, latitude = :latitude, syncLastModification = :updateTime WHERE id = :id")
    void lockNoteWithLatitude(long id, double latitude, long updateTime);

    // Unlock a note
    @Query("UPDATE notes SET locked = 0, syncLastModification = :updateTime WHERE id = :id")
    void unlockNote(long id, long updateTime);

    // Unlock all notes belonging to the given user (or to no user)
    @Query("UPDATE notes SET locked = 0 WHERE (((:userId IS NULL OR :userId ='') AND (userId IS NULL OR userId = '')) OR (:userId IS NOT NULL AND userId = :userId)) OR (:userId IS NOT NULL AND userId = :userId)")
    void unlockUserNotes(String userId);

    // Move all notes of one category into another category
    @Query("UPDATE notes SET categoryId = :newCategoryId WHERE categoryId = :oldCategoryId")
    void moveToCategory(long oldCategoryId, long newCategoryId);

    // Update tags for the specified note
    @Query("UPDATE notes SET tags = :tags, syncLastModification = :updateTime WHERE id = :id")
    void updateTags(long id, List<String> tags, long updateTime);

    //------------------------------------------sort_Start------------------------------------------

    @Query("UPDATE notes SET " +
            "pinnedSort=:pinnedSort," +
            "defaultSort=:defaultSort," +
            "categoryPinnedSort=:categoryPinnedSort," +
            "categoryDefaultSort=:categoryDefaultSort," +
            "favoritePinnedSort=:favoritePinnedSort," +
            "favoriteDefaultSort=:favoriteDefaultSort," +
            "starPinnedSort=:starPinnedSort," +
            "starDefaultSort=:starDefaultSort," +
            "syncLastModification = :updateTime " +
            "WHERE id=:id")
    void updateSortOrders(long pinnedSort, long defaultSort,
                         long categoryPinnedSort, long categoryDefaultSort,
                         long favoritePinnedSort, long favoriteDefaultSort,
                         long starPinnedSort, long starDefaultSort,
                          long updateTime, long id);

    /**
     * MAX over zero rows yields SQL NULL, which is why the return type is Integer rather than int.
     * For example, pinned notes with pinnedSort 3 and 7 give 7, and a user with no pinned notes
     * gives null, so callers must check for null before adding to it. Trashed notes are not
     * excluded.
     */
    @Query("SELECT MAX(pinnedSort) FROM notes WHERE (((:userId IS NULL OR :userId ='') AND (userId IS NULL OR userId = '')) OR (:userId IS NOT NULL AND userId = :userId)) AND isPinned = 1")
    Integer getMaxPinnedSort(String userId);

    /**
     * This covers every note of the user, whether pinned, starred or trashed.
     */
    @Query("SELECT MAX(defaultSort) FROM notes WHERE (((:userId IS NULL OR :userId ='') AND (userId IS NULL OR userId = '')) OR (:userId IS NOT NULL AND userId = :userId))")
    Integer getMaxDefaultSort(String userId);

    /**
     * The result is limited to pinned notes in one category, and it is null when that category has
     * no pinned notes.
     */
    @Query("SELECT MAX(categoryPinnedSort) FROM notes WHERE (((:userId IS NULL OR :userId ='') AND (userId IS NULL OR userId = '')) OR (:userId IS NOT NULL AND userId = :userId)) AND categoryId = :categoryId AND isPinned = 1")
    Integer getMaxCategoryPinnedSort(String userId, long categoryId);

    /**
     * The result is the highest categoryDefaultSort among all of the user's notes in the category,
     * and it is null when the category is empty.
     */
    @Query("SELECT MAX(categoryDefaultSort) FROM notes WHERE (((:userId IS NULL OR :userId ='') AND (userId IS NULL OR userId = '')) OR (:userId IS NOT NULL AND userId = :userId)) AND categoryId = :categoryId")
    Integer getMaxCategoryDefaultSort(String userId, long categoryId);

    /**
     * Only notes that are both favorite and pinned count here.
     */
    @Query("SELECT MAX(favoritePinnedSort) FROM notes WHERE (((:userId IS NULL OR :userId ='') AND (userId IS NULL OR userId = '')) OR (:userId IS NOT NULL AND userId = :userId)) AND isFavorite = 1 AND isPinned = 1")
    Integer getMaxFavoritePinnedSort(String userId);

    /**
     * Favorites are included whether they are pinned or not.
     */
    @Query("SELECT MAX(favoriteDefaultSort) FROM notes WHERE (((:userId IS NULL OR :userId ='') AND (userId IS NULL OR userId = '')) OR (:userId IS NOT NULL AND userId = :userId)) AND isFavorite = 1")
    Integer getMaxFavoriteDefaultSort(String userId);

    /**
     * Only notes that are both starred and pinned count here.
     */
    @Query("SELECT MAX(starPinnedSort) FROM notes WHERE (((:userId IS NULL OR :userId ='') AND (userId IS NULL OR userId = '')) OR (:userId IS NOT NULL AND userId = :userId)) AND isStar = 1 AND isPinned = 1")
    Integer getMaxStarPinnedSort(String userId);

    /**
     * Starred notes are included whether they are pinned or not.
     */
    @Query("SELECT MAX(starDefaultSort) FROM notes WHERE (((:userId IS NULL OR :userId ='') AND (userId IS NULL OR userId = '')) OR (:userId IS NOT NULL AND userId = :userId)) AND isStar = 1")
    Integer getMaxStarDefaultSort(String userId);

    // -----------------------------star notes list start ---------------------------------//
    @Query("SELECT COUNT(*) FROM notes WHERE (((:userId IS NULL OR :userId ='') AND (userId IS NULL OR userId = '')) OR (:userId IS NOT NULL AND userId = :userId)) AND isDeleted = 0 AND isStar = 0")
    int getAllCount(String userId);

    /**
     * The result counts only non-deleted notes whose isStar is 0. For example, 5 active notes with
     * 2 of them starred give 3.
     */
    default int countAll(String userId) {
        return getAllCount(userId);
    }

    /**
     * Trashed starred notes are excluded.
     */
    @Query("SELECT COUNT(*) FROM notes WHERE (((:userId IS NULL OR :userId ='') AND (userId IS NULL OR userId = '')) OR (:userId IS NOT NULL AND userId = :userId)) AND isDeleted = 0 AND isStar = 1 ")
    int getStarCount(String userId);

    default int countStar(String userId) {
        return getStarCount(userId);
    }

    /**
     * The result is the same starred, non-deleted count that countStar returns.
     */
    default int countArchivedNotes(String userId) {
        return getStarCount(userId);
    }

    /**
     * Every note whose id is in the list gets isStar set to 1 and the same updateTime stamp.
     */
    @Query("UPDATE notes SET isStar = 1 , syncLastModification = :updateTime WHERE id IN (:ids)")
    void markStar(List<Long> ids, long updateTime);

    @Query("UPDATE notes SET isStar = 0 , syncLastModification = :updateTime WHERE id IN (:ids)")
    void unmarkStar(List<Long> ids, long updateTime);
    // -----------------------------star notes list end ---------------------------------//

    // ----------------------- favorite notes list start ---------------------------------//
    @Query("UPDATE notes SET isFavorite = 1 , syncLastModification = :updateTime WHERE id IN (:ids)")
    void markFavorite(List<Long> ids, long updateTime);

    /**
     * Only isFavorite and syncLastModification change, so pinned and sort state stay as they were.
     */
    @Query("UPDATE notes SET isFavorite = 0 , syncLastModification = :updateTime WHERE id IN (:ids)")
    void unmarkFavorite(List<Long> ids, long updateTime);


    /**
     * Trashed favorites are excluded from the count.
     */
    @Query("SELECT COUNT(*) FROM notes WHERE (((:userId IS NULL OR :userId ='') AND (userId IS NULL OR userId = '')) OR (:userId IS NOT NULL AND userId = :userId)) AND isDeleted = 0 AND isFavorite = 1 ")
    int getFavoriteCount(String userId);

    default int countFavorite(String userId) {
        return getFavoriteCount(userId);
    }

    default int countFavoriteNotes(String userId) {
        return getFavoriteCount(userId);
    }

    /**
     * Room returns null when no row has this id.
     */
    @Query("SELECT * FROM notes WHERE id = :id LIMIT 1")
    Note getNoteById(long id);

    /**
     * Unlike getAllCount, "isDeleted IS NOT 1" also counts rows whose isDeleted is null.
     * "NOT isStar" drops rows whose isStar is null.
     */
    @Query("SELECT COUNT(*) FROM notes WHERE (((:userId IS NULL OR :userId ='') AND (userId IS NULL OR userId = '')) OR (:userId IS NOT NULL AND userId = :userId)) AND NOT isStar AND isDeleted IS NOT 1")
    int getNoteCount(String userId);

    /**
     * The rules for null isDeleted and isStar are those described on getNoteCount.
     */
    default int countAllNotes(String userId) {
        return getNoteCount(userId);
    }


    /**
     * The count includes every trashed note of the user, whether it is starred or a favorite.
     */
    @Query("SELECT COUNT(*) FROM notes WHERE (((:userId IS NULL OR :userId ='') AND (userId IS NULL OR userId = '')) OR (:userId IS NOT NULL AND userId = :userId)) AND isDeleted = 1 ")
    int getTrashCount(String userId);

    default int countTrash(String userId) {
        return getTrashCount(userId);
    }

    default int countTrashNotes(String userId) {
        return getTrashCount(userId);
    }

    /**
     * The search is a substring match on the stored tags column, so the tag "work" also matches
     * "homework". A % or _ inside tag acts as a LIKE wildcard. Trashed notes are not filtered out.
     */
    @Transaction
    @Query("SELECT * FROM notes WHERE (((:userId IS NULL OR :userId ='') AND (userId IS NULL OR userId = '')) OR (:userId IS NOT NULL AND userId = :userId)) AND tags LIKE '%' || :tag || '%'")
    List<Note> searchNotesByTag(String userId, String tag);

    /**
     * The query applies no user or trash filter, so it returns whatever rows have those ids.
     */
    @Query("SELECT * FROM notes WHERE id IN (:ids)")
    List<Note> getNotesByIds(List<Long> ids);

    // 将指定笔记标记为未删除状态并清除删除时间
    @Query("UPDATE notes SET isDeleted = 0 , deletedTime = 0,syncLastModification = :updateTime WHERE id IN (:ids)")
    void restoreNotes(List<Long> ids,  long updateTime);

    // for sync start
    @Query("SELECT id FROM notes WHERE (userId IS NULL OR userId = '')")
    List<Long> getUnboundNoteIds();

    /**
     * Rows whose primary key already exists are skipped and keep their current contents, unlike
     * upsertNotes, which replaces them.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    @Transaction
    void insertNotes(List<Note> notes);

    /**
     * Every note with a null or empty userId is given this user, trashed notes included, and
     * syncLastModification is not touched.
     */
    @Query("UPDATE notes SET userId = :userid WHERE (userId IS NULL OR userId = '')")
    void assignUserId(String userid);

    default void updateNotesForUser(String userId) {
        assignUserId(userId);
    }

    /**
     * Only syncLastSync is written, so the notes' syncLastModification values stay as they were.
     */
    @Query("UPDATE notes SET syncLastSync = :lastSyncTime WHERE id IN (:ids)")
    void updateLastSync(List<Long> ids, long lastSyncTime);

    /**
     * The return value is the number of rows removed. A null userId matches no rows, because "=
     * NULL" is never true in SQL.
     */
    @Query("DELETE FROM notes WHERE userId = :userId")
    int deleteNotesByUser(String userId);


    /**
     * With REPLACE, an incoming note whose primary key already exists causes the old row to be
     * deleted and the new one inserted in its place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    void upsertNotes(List<Note> notes);

    default void insertReplaceList(List<Note> notes) {
        upsertNotes(notes);
    }

    /**
     * Trashed notes count here too, because there is no isDeleted filter.
     */
    @Query("SELECT COUNT(*) FROM notes WHERE (userId IS NULL OR userId = '')")
    int countUnownedNotes();

    /**
     * A deletedTime of 0 is skipped, and the threshold is inclusive. Only unowned notes are
     * returned; owned ones need getExpiredNoteIds.
     */
    @Query("SELECT id FROM notes WHERE isDeleted = 1 AND deletedTime != 0 AND deletedTime <= :thresholdTime AND (userId IS NULL OR userId = '')")
    List<Long> getExpiredNoteIdsWithoutUser(long thresholdTime);
    /**
     * Needs a non-null userId; unowned notes are found by getExpiredNoteIdsWithoutUser.
     */
    @Query("SELECT id FROM notes WHERE isDeleted = 1 AND deletedTime != 0 AND deletedTime <= :thresholdTime AND userId = :userId")
    List<Long> getExpiredNoteIds(String userId, long thresholdTime);

    /**
     * A result above 0 means a row with this id exists.
     */
    @Query("SELECT COUNT(*) FROM notes WHERE id = :id")
    int countNotesById(long id);
    // for sync end
}
