/*
 * Reads notes out of the old database, together with their categories and attachments, into entity
 * objects for migration. One helper is shared, built lazily on the application context. Each read
 * takes an already open database from the caller. A note row triggers its own category and
 * attachment queries, and a missing attachments table yields empty attachment lists.
 */
package notes.easy.android.datamigrate.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import notes.easy.android.datamigrate.entity.Attachment;
import notes.easy.android.datamigrate.entity.BaseAttachment;
import notes.easy.android.datamigrate.entity.OldCategory;
import notes.easy.android.datamigrate.entity.OldNote;

/**
 * The old app's database "notes.db" (tables notes keyed by creation, categories keyed by
 * category_id, attachments by note_id). Opening it never creates or changes tables, so a fresh
 * install has neither table. Columns a row lacks keep the entity's default.
 */
public class DbHelper extends SQLiteOpenHelper {

    /**
     * volatile so that the unlocked first check in getInstance sees a fully constructed helper.
     */
    private static volatile DbHelper instance;

    public static DbHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (DbHelper.class) {
                if (instance == null) {
                    // The application context keeps the shared helper from holding on to an
                    // activity.
                    instance = new DbHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private DbHelper(Context context) {
        super(context, "notes.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Overridden so that a file with a higher version opens, instead of failing with the default
     * downgrade exception.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean isTableExists(SQLiteDatabase db, String tableName) {
        return OldDbMigration.hasTable(db, tableName);
    }

    /**
     * Rows come in the database's order, not the order of ids, and ids without a row are left out.
     */
    public List<OldCategory> getCategoriesByIds(SQLiteDatabase db, List<Long> ids) {
        List<OldCategory> categories = new ArrayList<>();
        try (Cursor c = query(db, "categories", "category_id", ids)) {
            while (c.moveToNext()) {
                categories.add(readCategory(c));
            }
        }
        return categories;
    }

    /**
     * The notes whose creation time (their id) is in the list, each with its category and
     * attachments.
     */
    public List<OldNote> getNotesByCreationList(SQLiteDatabase db, List<Long> creations) {
        List<OldNote> notes = new ArrayList<>();
        // Each note row runs its own category and attachment queries, so n notes cost up to 2n
        // further queries.
        try (Cursor c = query(db, "notes", "creation", creations)) {
            while (c.moveToNext()) {
                OldNote note = new OldNote();
                note.setCreation(str(c, "creation"));
                note.setLastModification(str(c, "last_modification"));
                note.setTitle(str(c, "title"));
                note.setContent(str(c, "content"));
                note.setArchived(num(c, "archived"));
                note.setTrashed(num(c, "trashed"));
                note.setAlarm(str(c, "alarm"));
                note.setReminderFired(num(c, "reminder_fired"));
                note.setRecurrenceRule(str(c, "recurrence_rule"));
                note.setLatitude(str(c, "latitude"));
                note.setLongitude(str(c, "longitude"));
                note.setAddress(str(c, "address"));
                note.setLocked(num(c, "locked"));
                note.setChecklist(num(c, "checklist"));
                note.setUserId(str(c, "user_id"));
                // Guarded so that an absent column keeps the entity's existing value instead of
                // setting it to null.
                if (c.getColumnIndex("stickyColor") >= 0) note.setStickyColor(str(c, "stickyColor"));
                note.setStickyType(num(c, "stickyType"));
                note.setIsPined(num(c, "isPined"));
                note.setFavorite(num(c, "favorite"));
                note.setCalendarCreate(num(c, "calendar"));
                if (c.getColumnIndex("fontName") >= 0) note.setFontName(str(c, "fontName"));
                if (c.getColumnIndex("pattern") >= 0) note.setPattern(str(c, "pattern"));
                if (c.getColumnIndex("tags") >= 0) note.setTags(str(c, "tags"));
                String categoryId = str(c, "category_id");
                // A null category_id leaves the note without a category, and so does an id with no
                // matching category row.
                if (categoryId != null) {
                    List<OldCategory> category = getCategoriesByIds(db, java.util.Collections.singletonList(Long.parseLong(categoryId)));
                    if (!category.isEmpty()) {
                        note.setCategory(category.get(0));
                    }
                }
                // get_id is the creation time, so attachments are matched on the note's creation
                // value.
                note.setAttachmentsList(getAttachments(db, note.get_id()));
                notes.add(note);
            }
        }
        return notes;
    }

    private ArrayList<Attachment> getAttachments(SQLiteDatabase db, long noteId) {
        ArrayList<Attachment> attachments = new ArrayList<>();
        // Checked for each note so that a database without the attachments table still migrates
        // its notes.
        if (!isTableExists(db, "attachments")) {
            return attachments;
        }
        try (Cursor c = db.rawQuery("SELECT * FROM attachments WHERE note_id=?", new String[]{String.valueOf(noteId)})) {
            while (c.moveToNext()) {
                // attachment_id must exist (getColumnIndexOrThrow); every other column falls back
                // to null or 0.
                attachments.add(new Attachment(new BaseAttachment(c.getLong(c.getColumnIndexOrThrow("attachment_id")),
                        str(c, "uri"), str(c, "name"), num(c, "size"), num(c, "length"), str(c, "mime_type"),
                        num(c, "order"), num(c, "sort"))));
            }
        }
        return attachments;
    }

    private static OldCategory readCategory(Cursor c) {
        return new OldCategory(c.getLong(c.getColumnIndexOrThrow("category_id")), str(c, "name"),
                str(c, "description"), str(c, "color"), num(c, "locked"));
    }

    /**
     * Builds one placeholder per id. For example, ids [5, 9] give "WHERE creation IN (?,?)" with
     * args "5" and "9". The table and column names are inserted as given.
     */
    private static Cursor query(SQLiteDatabase db, String table, String idColumn, List<Long> ids) {
        StringBuilder in = new StringBuilder();
        String[] args = new String[ids.size()];
        for (int i = 0; i < args.length; i++) {
            in.append(i == 0 ? "?" : ",?");
            args[i] = String.valueOf(ids.get(i));
        }
        return db.rawQuery("SELECT * FROM " + table + " WHERE " + idColumn + " IN (" + in + ")", args);
    }

    /**
     * Null both when the column is absent and when its value is SQL NULL.
     */
    private static String str(Cursor c, String column) {
        int index = c.getColumnIndex(column);
        return index < 0 || c.isNull(index) ? null : c.getString(index);
    }

    /**
     * 0 for an absent column or a NULL value, which the int-to-boolean setters read as false.
     */
    private static int num(Cursor c, String column) {
        int index = c.getColumnIndex(column);
        return index < 0 || c.isNull(index) ? 0 : c.getInt(index);
    }
}
