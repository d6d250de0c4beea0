package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.galtetix.notelist.data.database.AppDatabase;

/**
 * A plain SQLiteDatabase on the app's Room database file, for the sync engine's own table
 * (sync_deleting). Room opens the file first, so it is created and migrated before this
 * connection is made; the connection is kept for the process.
 */
public final class DatabaseProvider {
    private static SQLiteDatabase database;

    private DatabaseProvider() {
    }

    public static synchronized SQLiteDatabase getDatabase(Context context) {
        if (database == null || !database.isOpen()) {
            String name = AppDatabase.getInstance(context).getOpenHelper().getDatabaseName();
            database = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(name), null);
        }
        return database;
    }
}
