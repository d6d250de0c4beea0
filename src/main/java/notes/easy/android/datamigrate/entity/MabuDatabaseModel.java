/*
 * Abstract base for database rows whose type is one of five int constants, and which also act as
 * sync records keyed by a String. The Cursor constructor reads the shared columns, and a subclass
 * provides getContentValues for writing a row back. The sync accessors return noteId, modifiedDate
 * and lastSynchTime. noteCreate and noteModified stamp the current time, and only noteModified
 * raises the sync flag.
 */
package notes.easy.android.datamigrate.entity;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.pridelor.sync.http.entity.SyncInfo;

import java.util.Objects;

public abstract class MabuDatabaseModel extends SyncInfo<String> {
    public static final String CATEGORY_ALL = "_id_all";
    public static final String CATEGORY_SETTING = "_id_setting";
    public static final int MAX_TITLE_LENGTH = 150;
    public static final long NEW_MODEL_ID = -1;
    public static final int TYPE_CATEGORY = 0;
    public static final int TYPE_CHECK_LIST = 4;
    public static final int TYPE_LABEL = 3;
    public static final int TYPE_NOTE_DRAWING = 2;
    public static final int TYPE_NOTE_SIMPLE = 1;
    public int color;
    private long createdAt;
    public boolean header;
    public long lastSynchTime;
    private long modifiedDate;
    public String noteId;
    public int position = 0;
    private int pinnedSort;
    public boolean realDelete;
    public int sort;
    public int status;
    private boolean sync;
    public String title;
    public int type;
    private String userId;
    public int labelPinSort;
    public int labelSort;

    public MabuDatabaseModel() {
    }

    /**
     * Each concrete subclass must build the column values used to store itself.
     */
    public abstract ContentValues getContentValues();


    public boolean isHeader() {
        return this.header;
    }

    public void setHeader(boolean header) {
        this.header = header;
    }

    /**
     * Returns true for any non-empty id other than the two reserved values: null or "" gives
     * false, "_id_all" gives false, and "work" gives true. The literals in the check match
     * CATEGORY_ALL and CATEGORY_SETTING.
     */
    public static boolean isCustomCategory(String categoryId) {
        if (TextUtils.isEmpty(categoryId)) {
            return false;
        }
        return !"_id_all".equals(categoryId) && !"_id_setting".equals(categoryId);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        MabuDatabaseModel mabuDatabaseModel = (MabuDatabaseModel) obj;
        // noteId, type, the dates, status and userId are not compared, so two rows with different
        // ids but the same title, color and four sort values count as equal. hashCode hashes the
        // same six fields, which keeps equal objects on equal hashes.
        if (this.color == mabuDatabaseModel.color && this.labelPinSort == mabuDatabaseModel.labelPinSort && this.labelSort == mabuDatabaseModel.labelSort && this.pinnedSort == mabuDatabaseModel.pinnedSort && this.sort == mabuDatabaseModel.sort && Objects.equals(this.title, mabuDatabaseModel.title)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.color, this.labelPinSort, this.labelSort, this.pinnedSort, this.sort, this.title);
    }

    /**
     * Both timestamps receive one reading of the clock, so createdAt equals modifiedDate exactly.
     * Unlike noteModified, this leaves the sync flag unchanged.
     */
    public void noteCreate() {
        this.modifiedDate = System.currentTimeMillis();
        this.createdAt = this.modifiedDate;
    }

    public void noteModified() {
        this.modifiedDate = System.currentTimeMillis();
        // Marks the row as changed for syncing each time it is modified.
        this.sync = true;
    }

    /**
     * The reads before the color column assume their columns are present in the cursor. The
     * optional columns below are checked against -1, and when a column is absent its field keeps
     * its default of 0.
     */
    public MabuDatabaseModel(Cursor cursor) {
        this.noteId = cursor.getString(cursor.getColumnIndex("_id"));
        this.type = cursor.getInt(cursor.getColumnIndex("_type"));
        this.title = cursor.getString(cursor.getColumnIndex("_title"));
        this.modifiedDate = cursor.getLong(cursor.getColumnIndex("_modified_date"));
        // Only a stored value of exactly 1 counts as true; for example, 0 or 2 gives false.
        this.sync = cursor.getInt(cursor.getColumnIndex("_isSync")) == 1;
        this.lastSynchTime = cursor.getLong(cursor.getColumnIndex("_lastSynchTime"));
        this.realDelete = cursor.getInt(cursor.getColumnIndex("_isRealDelete")) == 1;
        this.status = cursor.getInt(cursor.getColumnIndex("_isRealDelete"));
        this.userId = cursor.getString(cursor.getColumnIndex("_user_id"));
        int colorIndex = cursor.getColumnIndex("_color");
        if (colorIndex > -1) {
            this.color = cursor.getInt(colorIndex);
        }
        int sortIndex = cursor.getColumnIndex("_sort");
        if (sortIndex > -1) {
            this.sort = cursor.getInt(sortIndex);
        }
        int pinnedSortIndex = cursor.getColumnIndex("_pinned_sort");
        if (pinnedSortIndex > -1) {
            this.pinnedSort = cursor.getInt(pinnedSortIndex);
        }
        int labelPinnedSortIndex = cursor.getColumnIndex("_label_pinned_sort");
        if (labelPinnedSortIndex > -1) {
            this.labelPinSort = cursor.getInt(labelPinnedSortIndex);
        }
        int labelSortIndex = cursor.getColumnIndex("_label_sort");
        if (labelSortIndex > -1) {
            this.labelSort = cursor.getInt(labelSortIndex);
        }
        try {
            // _date is read as text and parsed. A non-numeric value such as "abc", or a null
            // string, throws NumberFormatException, and the creation time then falls back to the
            // current time.
            this.createdAt = Long.parseLong(cursor.getString(cursor.getColumnIndex("_date")));
        } catch (NumberFormatException e) {
            this.createdAt = System.currentTimeMillis();
        }
    }

    public long getCreatedAt() {
        return this.createdAt;
    }

    public int getLabelPinSort() {
        return this.labelPinSort;
    }

    public int getLabelSort() {
        return this.labelSort;
    }

    public long getLastSynchTime() {
        return this.lastSynchTime;
    }

    public long getModifiedDate() {
        return this.modifiedDate;
    }

    public String getNoteId() {
        return this.noteId;
    }

    public int getPinnedSort() {
        return this.pinnedSort;
    }

    public int getSort() {
        return this.sort;
    }

    public int getStatus() {
        return this.status;
    }

    @Override
    public String getSyncId() {
        return getNoteId();
    }

    @Override // com.pridelor.sync.http.entity.SyncInfo
    public long getSyncLastModification() {
        return getModifiedDate();
    }

    @Override // com.pridelor.sync.http.entity.SyncInfo
    public long getSyncLastSync() {
        return getLastSynchTime();
    }

    public String getTitle() {
        return this.title;
    }

    public String getUserid() {
        return this.userId;
    }

    public boolean isRealDelete() {
        return this.realDelete;
    }

    public boolean isSync() {
        return this.sync;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setLabelPinSort(int labelPinSort) {
        this.labelPinSort = labelPinSort;
    }

    public void setLabelSort(int labelSort) {
        this.labelSort = labelSort;
    }

    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }

    public void setPinnedSort(int pinnedSort) {
        this.pinnedSort = pinnedSort;
    }

    public void setRealDelete(boolean realDelete) {
        this.realDelete = realDelete;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSync(boolean sync) {
        this.sync = sync;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserid(String userId) {
        this.userId = userId;
    }
}
