/*
 * Opens a SQLite file named notes.db at schema version 9 through one lazily created, process-wide
 * instance, and reads its notes table into MabuNote objects. The open callbacks create and change
 * nothing, so a fresh file has no tables until createDefaultNoteDb runs, and a query on a file
 * without a notes table fails inside its catch block and returns an empty list. Both queries build
 * a MabuNote per row, skip any row whose construction throws, and close the cursor in finally.
 * Only the full read removes repeated ids, keeping the first one read.
 */
package notes.easy.android.datamigrate.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.pridelor.libbase.qlog.QLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import notes.easy.android.datamigrate.entity.MabuNote;

public class MabuDBHelper extends SQLiteOpenHelper {

    private static final String TAG = "MabuDBHelper";
    /**
     * volatile lets a thread that skips the lock in getInstance see a fully constructed helper,
     * which the double-checked locking below relies on.
     */
    private static volatile MabuDBHelper instance;

    public static MabuDBHelper getInstance(Context context) {
        return getInstance(context, "notes.db");
    }

    /**
     * The name is used only when the first instance is built; later calls get that same instance
     * whatever name they pass. The unlocked null check keeps the common path lock-free, and the
     * second check inside the lock stops two threads that both saw null from each building one.
     */
    private static MabuDBHelper getInstance(Context context, String path) {
        if (instance == null)
            synchronized (MabuDBHelper.class) {
                if (instance == null) {
                    // The application context is kept instead of the caller's, so the long-lived
                    // singleton does not hold on to a shorter-lived context.
                    instance = new MabuDBHelper(context.getApplicationContext(), path);
                }
            }
        return instance;
    }

    public MabuDBHelper(Context context, String name) {
        // Passes no cursor factory. An existing file with a lower stored version goes through the
        // empty onUpgrade and only has its version number raised, while a higher one reaches
        // SQLiteOpenHelper's default downgrade handling, which throws.
        super(context, name, null, 9);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Only logs, so a new file gets no tables here and callers need createDefaultNoteDb before
        // reading or writing notes.
        Log.d(TAG, "onCreate");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Both statements use IF NOT EXISTS, so repeated calls do nothing more, and an existing table
     * keeps its columns even if they differ from this list. _id has no key or unique constraint,
     * so several rows can share one id, which is why queryAllNotes filters repeats. Every column
     * has a default, so an insert naming only some columns fills the rest with '' or 0.
     */
    public void createDefaultNoteDb() {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS undo (_sql TEXT)");
        String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS notes (" + "_id TEXT DEFAULT ''," + "_user_id TEXT DEFAULT ''," + "_isSync INTEGER DEFAULT 0, " + "_lastSynchTime INTEGER DEFAULT 0, " + "_isRealDelete INTEGER DEFAULT 0, " + "_parent TEXT DEFAULT '', " + "_title TEXT DEFAULT '', " + "_body TEXT DEFAULT '', " + "_type INTEGER DEFAULT 0, " + "_checked INTEGER DEFAULT 0, " + "_pinned INTEGER DEFAULT 0, " + "_pinned_sort INTEGER DEFAULT 0, " + "_sort INTEGER DEFAULT 0, " + "_label_pinned_sort INTEGER DEFAULT 0, " + "_label_sort INTEGER DEFAULT 0, " + "_archived INTEGER DEFAULT 0, " + "_trashed INTEGER DEFAULT 0, " + "_color INTEGER DEFAULT 0, " + "_theme TEXT DEFAULT '', " + "_remind INTEGER DEFAULT 0, " + "_locked INTEGER DEFAULT 0, " + "_location TEXT DEFAULT '', " + "_weather TEXT DEFAULT '', " + "_favourite INTEGER DEFAULT 0, " + "_counter INTEGER DEFAULT 0, " + "_date TEXT DEFAULT '', " + "_modified_date LONG DEFAULT 0, " + "_extra TEXT DEFAULT '', " + "_label TEXT DEFAULT '', " + "_reminder_enabled INTEGER DEFAULT 0, " + "_reminder_time LONG DEFAULT 0, " + "_reminder_frequency INTEGER DEFAULT 0" + ")";
        db.execSQL(CREATE_TABLE);
    }

    /**
     * True when sqlite_master lists a table of exactly that name; the name is bound as a
     * parameter.
     */
    public boolean isTableExists(SQLiteDatabase db, String tableName) {
        try (Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?", new String[]{tableName})) {
            return cursor.moveToFirst();
        }
    }

    /**
     * Database errors do not propagate: a failing open or query is logged and the rows already
     * read, possibly none, are still filtered and returned.
     */
    public ArrayList<MabuNote> queryAllNotes() {
        ArrayList<MabuNote> noteArrayList = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            // 查询 notes 表中的所有字段
            String[] columns = {
                    "_id",
                    "_user_id",
                    "_parent",
                    "_theme",
                    "_remind",
                    "_favourite",
                    "_title",
                    "_body",
                    "_label",
                    "_type",
                    "_date",
                    "_modified_date",
                    "_trashed",
                    "_archived",
                    "_locked",
                    "_pinned",
                    "_pinned_sort",
                    "_sort",
                    "_pinned_sort",
                    "_label_sort",
                    "_label_pinned_sort",
                    "_checked",
                    "_color",

                    "_reminder_enabled",
                    "_reminder_time",
                    "_reminder_frequency",
                    "_counter",
                    "_isSync",
                    "_lastSynchTime",
                    "_isRealDelete"
            };

            // No ORDER BY, so rows arrive in SQLite's scan order, and that order decides which
            // copy of a repeated id survives the filter at the end.
            cursor = db.query("notes", columns, null, null, null, null, null);
            while (cursor.moveToNext()) {
                // 创建 MabuNote 对象，并添加到列表中
                try {
                    // The per-row catch logs and skips a row MabuNote cannot be built from, and
                    // the loop carries on with the next row.
                    MabuNote note = new MabuNote(cursor);
                    noteArrayList.add(note);
                } catch (Throwable e) {
                    QLog.logDebug(TAG, "queryAllNotes create note error : " + e.getMessage());
                }
            }
        } catch (Throwable e) {
            QLog.logDebug(TAG, "queryAllNotes query error : " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Example: rows with ids a, b, a, c come back as a, b, c, keeping the first a read.
        return filterRepeatNotes(noteArrayList);
    }

    /**
     * A null or empty list returns an empty list without opening the database.
     */
    public ArrayList<MabuNote> queryNotesByIds(List<String> noteIds) {
        ArrayList<MabuNote> noteArrayList = new ArrayList<>();
        if (noteIds == null || noteIds.isEmpty()) {
            return noteArrayList;
        }
        Cursor cursor = null;
        try {
            // 构建查询条件
            StringBuilder placeholders = new StringBuilder();
            // One ? per id joined by commas, e.g. three ids give "?,?,?" and the clause _id IN
            // (?,?,?). A list longer than SQLite's bound-parameter limit makes the query fail, and
            // the outer catch turns that into an empty result.
            for (int i = 0; i < noteIds.size(); i++) {
                placeholders.append("?");
                if (i < noteIds.size() - 1) {
                    placeholders.append(",");
                }
            }

            // 构建查询语句
            String whereClause = "_id IN (" + placeholders + ")";
            String[] whereArgs = noteIds.toArray(new String[0]);

            SQLiteDatabase db = getReadableDatabase();
            // 查询 notes 表中的所有字段
            String[] columns = {
                    "_id",
                    "_user_id",
                    "_parent",
                    "_theme",
                    "_remind",
                    "_favourite",
                    "_title",
                    "_body",
                    "_label",
                    "_type",
                    "_date",
                    "_modified_date",
                    "_trashed",
                    "_archived",
                    "_locked",
                    "_pinned",
                    "_pinned_sort",
                    "_sort",
                    "_pinned_sort",
                    "_label_sort",
                    "_label_pinned_sort",
                    "_checked",
                    "_color",

                    "_reminder_enabled",
                    "_reminder_time",
                    "_reminder_frequency",
                    "_counter",
                    "_isSync",
                    "_lastSynchTime",
                    "_isRealDelete"
            };

            // Each matching stored row yields one note, so an id held by several rows gives
            // several notes, while an id listed twice in noteIds still matches its rows only once.
            cursor = db.query("notes", columns, whereClause, whereArgs, null, null, null);
            while (cursor.moveToNext()) {
                // 创建 MabuNote 对象，并添加到列表中
                try {
                    MabuNote note = new MabuNote(cursor);
                    noteArrayList.add(note);
                } catch (Throwable e) {
                    QLog.logDebug(TAG, "queryNotesByIds create note error : " + e.getMessage());
                }
            }
        } catch (Throwable e) {
            QLog.logDebug(TAG, "queryNotesByIds query error : " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Unlike queryAllNotes, the result does not go through filterRepeatNotes, so repeated ids
        // stay in it.
        return noteArrayList;
    }

    public static String[] noteColumns = {
            "_id",
            "_user_id",
            "_parent",
            "_theme",
            "_remind",
            "_favourite",
            "_title",
            "_body",
            "_label",
            "_type",
            "_date",
            "_modified_date",
            "_trashed",
            "_archived",
            "_locked",
            "_pinned",
            "_pinned_sort",
            "_sort",
            "_pinned_sort",
            "_label_sort",
            "_label_pinned_sort",
            "_checked",
            "_color",

            "_reminder_enabled",
            "_reminder_time",
            "_reminder_frequency",
            "_counter",
            "_isSync",
            "_lastSynchTime",
            "_isRealDelete"
    };


    /**
     * Always returns a new list, empty for null or empty input, and leaves the input untouched.
     * Null entries are dropped; the remaining notes keep their input order, and the first note for
     * each getNoteId value wins, with a null id counting as one value of its own.
     */
    public static ArrayList<MabuNote> filterRepeatNotes(ArrayList<MabuNote> notes) {
        ArrayList<MabuNote> uniqueNotes = new ArrayList<>();
        if (notes == null || notes.isEmpty()) {
            return uniqueNotes;
        }

        HashSet<String> seenIds = new HashSet<>();
        for (MabuNote note : notes) {
            if (note == null) {
                continue;
            }

            String id = note.getNoteId();
            if (seenIds.add(id)) {
                uniqueNotes.add(note);
            }
        }
        return uniqueNotes;
    }
}
