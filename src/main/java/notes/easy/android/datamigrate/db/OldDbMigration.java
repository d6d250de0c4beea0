/*
 * Tracks the migration of each source-table row in a separate status table keyed by the row's
 * integer id, holding a status, an error text and an update time. seedAllAtOnceIfEmpty creates
 * that table when needed and, only while it is empty, copies every source id in as PENDING.
 * pickAllPendings then lists the PENDING ids, and the update methods record SUCCESS or FAILED with
 * a fresh timestamp. Table and column names come from Config and are pasted into the SQL text;
 * only values are bound.
 */
package notes.easy.android.datamigrate.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.galtetix.notelist.exception.NoteMigrationException;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReportHelper;

import java.util.ArrayList;
import java.util.List;

import notes.easy.android.datamigrate.utils.MigrationHelper;

public final class OldDbMigration {

    /**
     * Values written to the status column; seeding writes PENDING and updateFailedBatch always
     * writes FAILED.
     */
    public static final int PENDING = 0;
    public static final int SUCCESS = 1;
    public static final int FAILED = 2;

    private OldDbMigration() {
    }

    /**
     * Names the source table with its id column and the status table with its id column; these go
     * into SQL unquoted, so each must be a valid SQLite identifier.
     */
    public static final class Config {
        public final String sourceTable;
        public final String sourceIdCol;
        public final String migTable;
        public final String migIdCol;

        public Config(String sourceTable, String sourceIdCol, String migTable, String migIdCol) {
            this.sourceTable = sourceTable;
            this.sourceIdCol = sourceIdCol;
            this.migTable = migTable;
            this.migIdCol = migIdCol;
        }
    }

    /* ============ 基础设施 ============ */

    public static void ensureTable(SQLiteDatabase db, Config cfg) {
        // The id column is INTEGER PRIMARY KEY, SQLite's rowid alias, so each id can appear only
        // once. The status index is created only together with the table.
        db.beginTransaction();
        try {
            if (!hasTable(db, cfg.migTable)) {
                db.execSQL("CREATE TABLE IF NOT EXISTS " + cfg.migTable + " (" + cfg.migIdCol + " INTEGER PRIMARY KEY NOT NULL," + "status INTEGER NOT NULL," + "error  TEXT," + "updatedAt INTEGER NOT NULL)");
                db.execSQL("CREATE INDEX IF NOT EXISTS idx_" + cfg.migTable + "_status ON " + cfg.migTable + "(status)");
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public static boolean hasTable(SQLiteDatabase db, String table) {
        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?", new String[]{table})) {
            return c.moveToFirst();
        }
    }

    /**
     * Reads the first column of the first row as a long, or 0 when the query returns no row.
     */
    private static long scalarLong(SQLiteDatabase db, String sql) {
        try (Cursor c = db.rawQuery(sql, null)) {
            return c.moveToFirst() ? c.getLong(0) : 0L;
        }
    }

    /* ============ 初始化（一次性写入全部数据为 PENDING） ============ */

    public static void seedAllAtOnceIfEmpty(SQLiteDatabase db, Config cfg) {
        ensureTable(db, cfg);

        // 已有数据就不再重复初始化
        long total = total(db, cfg);
        // Any existing row, whatever its status, stops the seeding, so it runs at most once per
        // status table.
        if (total > 0) return;

        // A missing or empty source table leaves the status table empty, so a later call tries
        // again.
        if (!hasTable(db, cfg.sourceTable)) return;

        long src = scalarLong(db, "SELECT COUNT(*) FROM " + cfg.sourceTable);
        if (src == 0) return;

        long now = System.currentTimeMillis();

        // 动态SQL（参数化）
        String sql = "INSERT OR REPLACE INTO " + cfg.migTable + " (" + cfg.migIdCol + ",status,error,updatedAt) " + "SELECT " + cfg.sourceIdCol + ", ?, NULL, ? " + "FROM " + cfg.sourceTable;

        // One INSERT ... SELECT copies all source ids in a single statement. INSERT OR REPLACE
        // folds source rows sharing an id into one status row, and every row gets the same now
        // timestamp.
        db.beginTransaction();
        try {
            db.execSQL(sql, new Object[]{PENDING, now});
            db.setTransactionSuccessful();
        } catch (Throwable e) {
            QLog.logDebug(MigrationHelper.TAG, "seedAllAtOnceIfEmpty error : " + e.getMessage());
            CrashReportHelper.reportCaughtException(new NoteMigrationException("seedAllAtOnceIfEmpty error : " + e.getMessage()));
        } finally {
            db.endTransaction();
        }
        // 校验一下条数是否一致
        long migCount = total(db, cfg);
        // Only logs. Example: source ids 1, 2, 2, 3 give src = 4 but migCount = 3 once the
        // duplicates fold, and a rolled-back seed gives migCount = 0.
        if (migCount != src) {
            Log.w("OldDbMigration", "seed mismatch: old=" + src + ", mig=" + migCount + " for " + cfg.migTable);
        }
    }

    /* ============ 选取（从“迁移表”里取 PENDING） ============ */

    /**
     * 从迁移表取出所有 PENDING id
     */
    public static List<Long> pickAllPendings(SQLiteDatabase db, Config cfg) {
        // Returns every PENDING id with no limit or ordering, or an empty list when none are left.
        List<Long> ids = new ArrayList<>();
        String sql = "SELECT " + cfg.migIdCol + " FROM " + cfg.migTable + " WHERE status=?";
        // The status is bound as the text "0"; the INTEGER column's affinity makes SQLite compare
        // it as the number 0.
        try (Cursor c = db.rawQuery(sql, new String[]{String.valueOf(PENDING)})) {
            while (c.moveToNext()) {
                ids.add(c.getLong(0));
            }
        }
        return ids;
    }

    public static long total(SQLiteDatabase db, Config cfg) {
        try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM " + cfg.migTable, null)) {
            // Counts rows of every status, not only PENDING ones.
            return c.moveToFirst() ? c.getLong(0) : 0;
        }
    }

    /* ============ 状态更新 ============ */

    public static void updateStatus(SQLiteDatabase db, Config cfg, long id, int status, String err) {
        // Error text longer than 400 characters is cut to its first 400. An id with no row updates
        // nothing and raises no error. The statement is compiled before the transaction and closed
        // only after it ends.
        String sql = "UPDATE " + cfg.migTable + " SET status=?, error=?, updatedAt=? WHERE " + cfg.migIdCol + "=?";
        SQLiteStatement st = db.compileStatement(sql);
        db.beginTransaction();
        try {
            st.bindLong(1, status);
            if (err == null) st.bindNull(2);
            else st.bindString(2, err.length() > 400 ? err.substring(0, 400) : err);
            st.bindLong(3, System.currentTimeMillis());
            st.bindLong(4, id);
            st.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            st.close();
        }
    }

    /**
     * Every id gets the same status, the same timestamp and a cleared error in one transaction.
     * Any exception, including a null element failing to unbox, rolls back the whole batch.
     */
    public static void updateStatusBatch(SQLiteDatabase db, Config cfg, List<Long> ids, int status) {
        if (ids == null || ids.isEmpty()) return;
        String sql = "UPDATE " + cfg.migTable + " SET status=?, error=NULL, updatedAt=? WHERE " + cfg.migIdCol + "=?";
        SQLiteStatement st = db.compileStatement(sql);
        long now = System.currentTimeMillis();
        db.beginTransactionNonExclusive();
        try {
            for (Long id : ids) {
                // Drops the previous id's values before the next id is bound.
                st.clearBindings();
                st.bindLong(1, status);
                st.bindLong(2, now);
                st.bindLong(3, id);
                st.executeUpdateDelete();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            st.close();
        }
    }

    /**
     * 批量更新“失败”状态及错误信息（单事务 + 预编译）
     */
    public static void updateFailedBatch(SQLiteDatabase db, Config cfg, List<IdErr> fails) {
        // Works like updateStatusBatch, but each row gets FAILED and its own error text instead of
        // NULL.
        if (fails == null || fails.isEmpty()) return;

        String sql = "UPDATE " + cfg.migTable + " SET status=?, error=?, updatedAt=? WHERE " + cfg.migIdCol + "=?";

        SQLiteStatement st = db.compileStatement(sql);
        long now = System.currentTimeMillis();

        db.beginTransactionNonExclusive(); // 比 db.beginTransaction 读写锁更轻
        try {
            for (IdErr item : fails) {
                st.clearBindings();
                st.bindLong(1, FAILED);

                if (item.err == null) {
                    // 空值直接写 NULL
                    st.bindNull(2);
                } else {
                    // 截断超长错误信息，避免超长写入
                    String errMsg = item.err.length() > 400 ? item.err.substring(0, 400) : item.err;
                    st.bindString(2, errMsg);
                }

                st.bindLong(3, now);
                st.bindLong(4, item.id);

                st.executeUpdateDelete();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            st.close();
        }
    }


    /**
     * 轻量结果：主键 + 错误信息
     */
    public static final class IdErr {
        /**
         * Matched against the status table's id column; err may be null, which stores NULL.
         */
        public final long id;
        public final String err;

        public IdErr(long id, String err) {
            this.id = id;
            this.err = err;
        }
    }
}
