/*
 * Room entity for the notes table, also handled by the sync layer through its SyncInfo base class.
 * Public fields are the stored columns: tags and alarmBeans pass through type converters, and the
 * @Ignore fields exist only in memory. Two instance initializers run on every construction, one
 * setting imageMode from the saved setting and one creating an empty NoteParseBean. copy() builds
 * a duplicate with a fresh id and reset sync times. The sync-time getters and setters forward to
 * fields held in SyncInfo.
 */
package com.galtetix.notelist.data.bean;

import app.converter.AlarmConverters;
import app.converter.StringListConverter2;

import android.os.Parcelable;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.pridelor.sync.http.entity.SyncInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Entity(tableName = "notes")
public class Note extends SyncInfo implements Serializable, Parcelable, Cloneable {
    /**
     * getSyncId returns this value as text, so the Room key and the sync id are the same number.
     */
    @PrimaryKey
    public long id;

    public String title;
    public String content;
    public String color;
    public boolean isPinned;
    public long pinnedTime;
    public long deletedTime;
    public long showDate;
    public int isDeleted = 0;
    public String alarm;
    public String pattern;
    public Double latitude;
    public String recurrenceRule;
    public boolean locked = false;
    public boolean isFavorite = false;
    public boolean isStar = false;
    public boolean isRichText = true;
    public long categoryId;
    public int bgId;
    public String bgPath;
    public String stickyColor;
    public int stickyType;
    public String fontName;
    public int fontColor;
    public int fontSize;
    public long pinnedSort;
    public String extraId;
    public long categoryDefaultSort;
    public long categoryPinnedSort;
    public long favoriteDefaultSort;
    public long favoritePinnedSort;
    public long starDefaultSort;
    public long starPinnedSort;
    public int status;
    public String userId;
    public long createdTime;
    public int imageMode;
    public long defaultSort;
    public String previewJson;
    public String noteState;
    @TypeConverters(StringListConverter2.class)
    public List<String> tags = new ArrayList<>();
    @TypeConverters(AlarmConverters.class)
    public List<AlarmBean> alarmBeans = new ArrayList<>();
    /**
     * Ignored by Room, so never stored; every new Note, including one made by copy(), gets a fresh
     * empty instance from the initializer below.
     */
    @Ignore
    public NoteParseBean noteParseBean;
    @Ignore
    public boolean isChecked;
    @Ignore
    public boolean isDark;
    @Ignore
    public long assignDateTime;


    {
        // Runs before any constructor body, so each new Note, including one built by copy(),
        // starts with the saved image mode; copy() then overwrites it with the source note's
        // value.
        imageMode = SettingsHelper.ImageMode.getSavedMode();
    }

    {
        noteParseBean = new NoteParseBean();
    }

    /**
     * Returns the fixed value 2 to SyncInfo; copy() still sets dataVersion explicitly from the
     * source note.
     */
    @Override
    public int initDataVersion() {
        return 2;
    }


    public int getBgId() {
        return bgId;
    }

    public String getStickyColor() {
        return stickyColor;
    }

    public int getStickyType() {
        return stickyType;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Makes a duplicate to save as a new note. id, createdTime and syncLastModification all take
     * the same current-millisecond value, and syncLastSync is reset to 0. Content, appearance and
     * state fields, plus SyncInfo's deleted and dataVersion, come from this note.
     */
    public Note copy() {
        // 创建新的 Note 对象
        Note copiedNote = new Note();

        // 设置id为当前时间，确保唯一性
        copiedNote.id = System.currentTimeMillis();

        copiedNote.createdTime = copiedNote.id;
        // 复制其他字段
        copiedNote.title = this.title;
        copiedNote.content = this.content;
        copiedNote.color = this.color;
        copiedNote.isPinned = this.isPinned;
        copiedNote.pinnedTime = this.pinnedTime;
        copiedNote.userId = this.userId;
        copiedNote.showDate = this.showDate;
        copiedNote.isDeleted = this.isDeleted;
        copiedNote.deletedTime = this.deletedTime;
        copiedNote.status = this.status;
        copiedNote.alarm = this.alarm;
        copiedNote.pattern = this.pattern;
        copiedNote.latitude = this.latitude;
        copiedNote.recurrenceRule = this.recurrenceRule;
        copiedNote.locked = this.locked;
        copiedNote.isFavorite = this.isFavorite;
        copiedNote.isStar = this.isStar;
        copiedNote.fontColor = this.fontColor;
        copiedNote.fontSize = this.fontSize;
        copiedNote.fontName = this.fontName;
        copiedNote.isRichText = this.isRichText;
        copiedNote.categoryId = this.categoryId;
        copiedNote.bgId = this.bgId;
        copiedNote.bgPath = this.bgPath;
        copiedNote.stickyColor = this.stickyColor;
        copiedNote.stickyType = this.stickyType;
        // Only the list references are copied, so the copy and this note share one tags list and
        // one alarmBeans list; changing either list's contents shows in both.
        copiedNote.tags = this.tags;
        copiedNote.alarmBeans = this.alarmBeans;

        copiedNote.syncLastModification = copiedNote.id;
        copiedNote.syncLastSync = 0;

        // 复制 SyncInfo 字段
        copiedNote.deleted = this.deleted;
        copiedNote.dataVersion = this.dataVersion;
        copiedNote.imageMode = this.imageMode;
        copiedNote.previewJson = this.previewJson;
        copiedNote.noteState = this.noteState;

        // 复制 isChecked 字段
        copiedNote.isChecked = this.isChecked;

        // Not copied: pinnedSort, extraId, defaultSort, the category, favorite and star sort
        // fields, isDark and assignDateTime, which keep their defaults of 0, null or false.
        return copiedNote;
    }

    public long getId() {
        return id;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getAssignDateTime() {
        return assignDateTime;
    }

    public void setAssignDateTime(long assignDateTime) {
        this.assignDateTime = assignDateTime;
    }

    /**
     * These four accessors read and write syncLastModification and syncLastSync in SyncInfo; Note
     * has no separate fields for these times.
     */
    public long getLastModifiedTime() {
        return syncLastModification;
    }

    public long getLastSyncTime() {
        return syncLastSync;
    }

    public void setLastModifiedTime(long lastModifiedTime) {
        this.syncLastModification = lastModifiedTime;
    }

    public void setLastSyncTime(long lastSyncTime) {
        this.syncLastSync = lastSyncTime;
    }

    @Override
    public String toString() {
        // Prints only the id and the sync fields, leaving out title and content.
        return "Note{" +
                "id=" + id +
                ", syncLastSync=" + syncLastSync +
                ", syncLastModification=" + syncLastModification +
                ", deleted=" + deleted +
                ", dataVersion=" + dataVersion +
                '}';
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    @Override
    public String getSyncId() {
        // Decimal string of id, so an id of 42 gives "42".
        return String.valueOf(id);
    }
}
