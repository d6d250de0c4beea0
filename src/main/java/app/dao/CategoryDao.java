package app.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.galtetix.notelist.data.bean.Category;

import java.util.List;

/**
 * Queries scope rows by user as NoteDao does: a null or empty userId selects categories whose
 * userId is null or empty, any other value selects that user's categories. Lists come in order.
 */
@Dao
public interface CategoryDao {

    @Insert
    void insert(Category category);

    @Insert
    void insertCategory(Category category);

    /**
     * A category with the same id is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertReplace(Category category);

    default void saveCategory(Category category) {
        insertReplace(category);
    }

    @Update
    void update(Category category);

    default void updateCategory(Category category) {
        update(category);
    }

    @Delete
    void delete(Category category);

    @Query("DELETE FROM category WHERE id = :id")
    void deleteById(long id);

    default void deleteCategory(long id) {
        deleteById(id);
    }

    @Query("DELETE FROM category WHERE id IN (:ids)")
    void deleteCategories(List<Long> ids);

    @Query("SELECT * FROM category WHERE (((:userId IS NULL OR :userId = '') AND (userId IS NULL OR userId = '')) OR (:userId IS NOT NULL AND userId = :userId)) ORDER BY `order` ASC")
    List<Category> getCategoriesByUserId(String userId);

    default List<Category> getCategoriesByOpenId(String openId) {
        return getCategoriesByUserId(openId);
    }

    default List<Category> getCategoriesByUser(String openId) {
        return getCategoriesByUserId(openId);
    }

    default List<Category> queryCategories(String openId) {
        return getCategoriesByUserId(openId);
    }

    default List<Category> observeCategories(String openId) {
        return getCategoriesByUserId(openId);
    }

    /**
     * Emits again whenever the category table changes.
     */
    @Query("SELECT * FROM category WHERE (((:userId IS NULL OR :userId = '') AND (userId IS NULL OR userId = '')) OR (:userId IS NOT NULL AND userId = :userId)) ORDER BY `order` ASC")
    LiveData<List<Category>> getCategories(String userId);

    /**
     * Returns null when the user has no category.
     */
    @Query("SELECT * FROM category WHERE (((:userId IS NULL OR :userId = '') AND (userId IS NULL OR userId = '')) OR (:userId IS NOT NULL AND userId = :userId)) ORDER BY `order` ASC LIMIT 1")
    Category findFirstByUserId(String userId);

    @Query("SELECT * FROM category WHERE id IN (:ids)")
    List<Category> getCategoryByIds(List<Long> ids);

    /**
     * Returns null when no category has this id.
     */
    @Query("SELECT * FROM category WHERE id = :id")
    Category getSyncCategoryById(long id);

    /**
     * 0 when the user has no category.
     */
    @Query("SELECT COALESCE(MAX(`order`), 0) FROM category WHERE (((:userId IS NULL OR :userId = '') AND (userId IS NULL OR userId = '')) OR (:userId IS NOT NULL AND userId = :userId))")
    int getMaxOrder(String userId);

    @Query("SELECT COUNT(*) FROM category WHERE (((:userId IS NULL OR :userId = '') AND (userId IS NULL OR userId = '')) OR (:userId IS NOT NULL AND userId = :userId))")
    int countCategories(String userId);

    /**
     * Returns null when no category has this id.
     */
    @Query("SELECT locked FROM category WHERE id = :id")
    Boolean isCategoryLocked(long id);

    default Boolean isCategoryLock(long id) {
        return isCategoryLocked(id);
    }

    @Query("UPDATE category SET locked = 0 WHERE (((:userId IS NULL OR :userId = '') AND (userId IS NULL OR userId = '')) OR (:userId IS NOT NULL AND userId = :userId))")
    void unlockUserCategories(String userId);

    /**
     * Claims every category that has no user for this one.
     */
    @Query("UPDATE category SET userId = :userId WHERE (userId IS NULL OR userId = '')")
    void updateCategoriesForUser(String userId);

    default void migrateCategoriesToUser(String userId) {
        updateCategoriesForUser(userId);
    }

    /**
     * Leaves syncLastModification untouched.
     */
    @Query("UPDATE category SET syncLastSync = :lastSyncTime WHERE id IN (:ids)")
    void updateSyncLastSync(List<Long> ids, long lastSyncTime);
}
