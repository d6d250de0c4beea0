package com.galtetix.notelist.data.bean;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A note tag, keyed by its name.
 */
@Entity(tableName = "tag")
public class Tag {
    @PrimaryKey
    @NonNull
    public String name = "";

    public String getName() {
        return name;
    }
}
