/*
 * Keeps the same migration bookkeeping with string ids: the status table's id column is TEXT
 * PRIMARY KEY, and ids are bound and read as text. seedAllIfEmpty creates the table, then, only
 * while it is empty and the source table exists, copies every non-NULL source id in as PENDING.
 * pickAllPendings lists the PENDING ids, and the update methods record SUCCESS or FAILED with a
 * timestamp. Names from Config are pasted unquoted into SQL; only values are bound.
 */
package notes.easy.android.datamigrate.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.galtetix.notelist.exception.NoteMigrationException;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReportHelper;

import java.util.ArrayList;
import java.util.List;

public final class OldDbMigrationStringId {

    /**
     * Stored in the status column; updateSuccessBatch always writes SUCCESS and updateFailedBatch
     * always writes FAILED.
     */
    public static final int PENDING = 0;
    public static final int SUCCESS = 1;
    public static final int FAILED = 2;

    private OldDbMigrationStringId() {
    }

    /* =================== 配置 =================== */
    public static final class Config {
        /**
         * 原始主表名
         */
        public final String sourceTable;
        /**
         * 原始表的字符串主键列名
         */
        public final String sourceIdCol;

        /**
         * 迁移状态表名
         */
        public final String migTable;
        /**
         * 迁移表里的字符串主键列名
         */
        public final String migIdCol;

        public Config(String sourceTable, String sourceIdCol, String migTable, String migIdCol) {
            this.sourceTable = sourceTable;
            this.sourceIdCol = sourceIdCol;
            this.migTable = migTable;
            this.migIdCol = migIdCol;
        }
    }

    /* =================== 通用判断 =================== */

    private static boolean hasTable(SQLiteDatabase db, String table) {
        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?", new String[]{table})) {
            return c.moveToFirst();
        }
    }

    /**
     * Counts all rows of the named table, or returns 0 if no row comes back; the name is pasted
     * into the SQL, so the table must exist.
     */
    private static long count(SQLiteDatabase db, String table) {
        try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM " + table, null)) {
            return c.moveToFirst() ? c.getLong(0) : 0;
        }
    }

    /* =================== 初始化（全量初始化，一次性） =================== */

    /**
     * 创建迁移表（若不存在），id 字段使用 TEXT 主键。
     * - id TEXT PRIMARY KEY：对应主表字符串主键
     * - status INTEGER：0=未迁移，1=已迁移，2=失败
     * - error TEXT：最近一次失败原因
     * - updatedAt INTEGER：最近一次状态更新时间
     */
    public static void ensureTable(SQLiteDatabase db, Config cfg) {
        db.beginTransaction();
        try {
            if (!hasTable(db, cfg.migTable)) {
                // TEXT PRIMARY KEY is not a rowid alias, so uniqueness is kept by an automatic
                // index, and NOT NULL is what rejects null ids. The status index is created only
                // together with the table.
                db.execSQL("CREATE TABLE IF NOT EXISTS " + cfg.migTable + " (" + cfg.migIdCol + " TEXT PRIMARY KEY NOT NULL," + "status INTEGER NOT NULL," + "error TEXT," + "updatedAt INTEGER NOT NULL)");
                db.execSQL("CREATE INDEX IF NOT EXISTS idx_" + cfg.migTable + "_status ON " + cfg.migTable + "(status)");
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 首次执行时，一次性将主表全部 id 批量写入迁移表（status=0 未迁移）。
     * 仅在迁移表为空时生效，避免重复灌数据。
     */
    public static void seedAllIfEmpty(SQLiteDatabase db, Config cfg) {
        // ensureTable runs before the source check, so the status table exists even when there is
        // nothing to seed.
        ensureTable(db, cfg);
        if (!hasTable(db, cfg.sourceTable)) return;

        long migrationCount = count(db, cfg.migTable);
        // Any existing row stops the seeding, so source rows added after the first seed are never
        // added by this method.
        if (migrationCount > 0) return;

        long now = System.currentTimeMillis();

        db.beginTransaction();
        try {
            // Duplicate source ids collapse into one row, so all rows with an empty _id become one
            // entry. Rows with a NULL id cannot be tracked, so they are not seeded.
            String sql = "INSERT OR REPLACE INTO " + cfg.migTable + " (" + cfg.migIdCol + ", status, error, updatedAt) " + "SELECT " + cfg.sourceIdCol + ", ?, NULL, ? " + "FROM " + cfg.sourceTable + " WHERE " + cfg.sourceIdCol + " IS NOT NULL";
            // Binds the PENDING status and one shared timestamp; the error column starts as NULL.
            db.execSQL(sql, new Object[]{PENDING, now});
            db.setTransactionSuccessful();
        } catch (Throwable e) {
            // Logged and reported, not rethrown; endTransaction then rolls the insert back,
            // leaving the table empty so a later call seeds again.
            QLog.logDebug("Migration", "seedAllIfEmpty error : " + e.getMessage());
            CrashReportHelper.reportCaughtException(new NoteMigrationException("seedAllIfEmpty error : " + e.getMessage()));
        } finally {
            db.endTransaction();
        }
    }

    /* =================== 选取批次（一次性取全部 PENDING） =================== */

    /**
     * 选取当前批次需要迁移的 id
     *
     * @return 被选中的 id 列表，可能为空
     */
    public static List<String> pickAllPendings(SQLiteDatabase db, Config cfg) {
        // Returns all PENDING ids in no set order, or an empty list when none remain.
        List<String> ids = new ArrayList<>();
        String sql = "SELECT " + cfg.migIdCol + " FROM " + cfg.migTable + " WHERE status=?";
        // The bound text "0" is compared as the number 0 because of the INTEGER affinity of
        // status.
        try (Cursor c = db.rawQuery(sql, new String[]{String.valueOf(PENDING)})) {
            while (c.moveToNext()) {
                ids.add(c.getString(0));
            }
        }
        return ids;
    }

    /* =================== 状态更新（单条） =================== */

    public static void updateStatus(SQLiteDatabase db, Config cfg, String id, int status, String error) {
        // Errors over 400 characters are cut by limit, and a missing id updates no row. A null id
        // makes bindString throw IllegalArgumentException, after which endTransaction rolls the
        // transaction back.
        String sql = "UPDATE " + cfg.migTable + " SET status=?, error=?, updatedAt=? WHERE " + cfg.migIdCol + "=?";
        SQLiteStatement st = db.compileStatement(sql);
        db.beginTransaction();
        try {
            st.bindLong(1, status);
            if (error == null) st.bindNull(2);
            else st.bindString(2, limit(error));
            st.bindLong(3, System.currentTimeMillis());
            st.bindString(4, id);
            st.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            st.close();
        }
    }

    /* =================== 状态更新（批量） =================== */

    public static void updateSuccessBatch(SQLiteDatabase db, Config cfg, List<String> ids) {
        // Writes SUCCESS, one shared timestamp and a NULL error for every id in a single
        // transaction; a failure on any id, such as a null one, rolls back all of them.
        if (ids == null || ids.isEmpty()) return;
        String sql = "UPDATE " + cfg.migTable + " SET status=?, error=NULL, updatedAt=? WHERE " + cfg.migIdCol + "=?";
        SQLiteStatement st = db.compileStatement(sql);
        long now = System.currentTimeMillis();
        db.beginTransactionNonExclusive();
        try {
            for (String id : ids) {
                st.clearBindings();
                st.bindLong(1, SUCCESS);
                st.bindLong(2, now);
                st.bindString(3, id);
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
        if (fails == null || fails.isEmpty()) return;

        String sql = "UPDATE " + cfg.migTable + " SET status=?, error=?, updatedAt=? WHERE " + cfg.migIdCol + "=?";

        SQLiteStatement st = db.compileStatement(sql);
        long now = System.currentTimeMillis();

        db.beginTransactionNonExclusive(); // 比 db.beginTransaction 读写锁更轻
        try {
            for (IdErr item : fails) {
                st.clearBindings();
                st.bindLong(1, FAILED);

                if (item.error == null) {
                    // 空值直接写 NULL
                    st.bindNull(2);
                } else {
                    // 截断超长错误信息，避免超长写入
                    String errMsg = item.error.length() > 400 ? item.error.substring(0, 400) : item.error;
                    st.bindString(2, errMsg);
                }

                st.bindLong(3, now);
                // Bound as text, so it must equal the stored TEXT id exactly to match.
                st.bindString(4, item.id);

                st.executeUpdateDelete();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            st.close();
        }
    }

    /* =================== 工具 =================== */

    private static String limit(String s) {
        // Example: a 450-character message keeps its first 400 characters, while one of 400 or
        // fewer passes through unchanged.
        return s.length() > 400 ? s.substring(0, 400) : s;
    }

    /**
     * 轻量结果：主键 + 错误信息
     */
    public static final class IdErr {
        /**
         * error may be null and is then stored as NULL.
         */
        public final String id;
        public final String error;

        public IdErr(String id, String error) {
            this.id = id;
            this.error = error;
        }
    }
}
