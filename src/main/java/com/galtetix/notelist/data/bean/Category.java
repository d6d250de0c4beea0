package com.galtetix.notelist.data.bean;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.pridelor.sync.http.entity.SyncInfo;

/**
 * A note folder. The id is the creation timestamp (1 is the fixed "all" category); userId is
 * empty or null for a logged-out user. Sync times come from SyncInfo.
 */
@Entity(tableName = "category")
public class Category extends SyncInfo<Long> {
    @PrimaryKey
    public long id;
    public String name;
    public int order;
    public boolean locked;
    public int color;
    public String userId;
    public long createdTime;
    // Entry name of the string resource the default categories were named from; null once renamed.
    public String resourceName;
    public String extraId;

    public Category() {
    }

    @Ignore
    public Category(String name) {
        this.name = name;
    }

    @Override
    public int initDataVersion() {
        return 2;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public void setExtraId(String extraId) {
        this.extraId = extraId;
    }

    public void updateLastModifiedTime() {
        syncLastModification = System.currentTimeMillis();
    }

    @Override
    public String getSyncId() {
        return String.valueOf(id);
    }

    // Same category when the ids match, so a reloaded list keeps its items.
    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof Category && ((Category) o).id == id);
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }
}
