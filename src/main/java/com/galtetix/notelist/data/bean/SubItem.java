package com.galtetix.notelist.data.bean;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * Deleting the parent Note row also deletes its sub items; noteId must match an existing Note id.
 */
@Entity(tableName = "sub_items", foreignKeys = @ForeignKey(entity = Note.class,
        parentColumns = "id",
        childColumns = "noteId",
        onDelete = ForeignKey.CASCADE))
public class SubItem implements Serializable {
    /**
     * Room assigns a new id on insert when it is 0.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;

    public int type;
    public String content; //路径 | todo文字内容

    public boolean isCompleted; //todo是否完成
    /**
     * Indexed for the foreign-key lookups and cascades on noteId.
     */
    @ColumnInfo(index = true)
    public int noteId; //所属笔记ID
    public static class Type {
        public static final int TEXT = 0;
        public static final int AUDIO = 1;
        public static final int IMAGE = 2;
        public static final int TODO = 3;
        public static final int ALERT = 4;
    }
}
