/*
 * Lightweight note record for listing and ordering: id, timestamps, category, title, tags, pin
 * state and many sort keys. Sort keys come in pinned/default pairs for the general, favorite, star
 * and category lists, so one note can hold a different place in each list. Fields are public and
 * mirrored by getters and setters that copy values with no checks.
 */
package com.galtetix.notelist.data.bean;

public class SimpleNote {
    public long id;
    public long createdTime;
    public long lastModification;

    public long categoryId;
    public String title;
    /**
     * A single String, not a list; any format for several tags is set by callers.
     */
    public String tags;

    //用于排序
    public int pinnedSort;
    /**
     * Each pair splits order in two: the pinned value ranks pinned notes, the default value ranks
     * the rest. For example, a note with pinnedSort 2 and defaultSort 7 uses 2 while pinned and 7
     * otherwise.
     */
    public int defaultSort;
    public int favoritePinnedSort;
    public int favoriteDefaultSort;
    public int starPinnedSort;
    public int starDefaultSort;

    //分类内部排序
    public int categoryPinnedSort;
    /**
     * Same pinned/default split, scoped to notes sharing one categoryId.
     */
    public int categoryDefaultSort;

    public boolean isPinned;//是否置顶

    /**
     * An int flag that starts at 0, so callers compare values rather than test a boolean.
     */
    public int isDeleted = 0;
    /**
     * Kept next to isPinned; nothing here ties the two together, so setting one leaves the other
     * unchanged.
     */
    public long pinnedTime; //置顶时间

    public int getCategoryDefaultSort() {
        return categoryDefaultSort;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public int getCategoryPinnedSort() {
        return categoryPinnedSort;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public int getDefaultSort() {
        return defaultSort;
    }

    public int getFavoriteDefaultSort() {
        return favoriteDefaultSort;
    }

    public int getFavoritePinnedSort() {
        return favoritePinnedSort;
    }

    public long getId() {
        return id;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public long getLastModification() {
        return lastModification;
    }

    public int getPinnedSort() {
        return pinnedSort;
    }

    public long getPinnedTime() {
        return pinnedTime;
    }

    public int getStarDefaultSort() {
        return starDefaultSort;
    }

    public int getStarPinnedSort() {
        return starPinnedSort;
    }

    public String getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Getter isPinned with setter setPinned forms the JavaBeans property pinned.
     */
    public boolean isPinned() {
        return isPinned;
    }

    public void setCategoryDefaultSort(int categoryDefaultSort) {
        this.categoryDefaultSort = categoryDefaultSort;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryPinnedSort(int categoryPinnedSort) {
        this.categoryPinnedSort = categoryPinnedSort;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public void setDefaultSort(int defaultSort) {
        this.defaultSort = defaultSort;
    }

    public void setFavoriteDefaultSort(int favoriteDefaultSort) {
        this.favoriteDefaultSort = favoriteDefaultSort;
    }

    public void setFavoritePinnedSort(int favoritePinnedSort) {
        this.favoritePinnedSort = favoritePinnedSort;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setLastModification(long lastModification) {
        this.lastModification = lastModification;
    }

    /**
     * Parameter pinned differs from field isPinned, so no this-qualifier is needed.
     */
    public void setPinned(boolean pinned) {
        isPinned = pinned;
    }

    public void setPinnedSort(int pinnedSort) {
        this.pinnedSort = pinnedSort;
    }

    public void setPinnedTime(long pinnedTime) {
        this.pinnedTime = pinnedTime;
    }

    public void setStarDefaultSort(int starDefaultSort) {
        this.starDefaultSort = starDefaultSort;
    }

    public void setStarPinnedSort(int starPinnedSort) {
        this.starPinnedSort = starPinnedSort;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
