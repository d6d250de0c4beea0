/*
 * Defines the Room database for notes, sub-items, categories, tags and widget styles, plus a sync
 * view, and keeps one process-wide instance in a static field. getInstance builds that instance
 * once under a class lock and then opens a writable connection at once. This makes Room either
 * create the file or run the chained migrations from 14 up to 18. A first-time creation fires a
 * callback that hands seeding to a background executor, which inserts the default categories and,
 * when AppConstants.isBianqianApp() holds, a tutorial note. getDatabase and the seeding code read
 * the static field directly and never build it themselves.
 */
package com.galtetix.notelist.data.database;

import app.note.util.TutorialSeeder;
import app.note.util.CategoryManager;

import app.converter.StringListConverter2;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.kunminx.architecture.utils.Utils;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.Category;
import com.galtetix.notelist.data.bean.NewWidgetStyleBean;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.data.bean.SubItem;
import com.galtetix.notelist.data.bean.Tag;
import com.galtetix.notelist.sync.bean.NoteSyncSimple;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.qlog.QLog;

import app.dao.CategoryDao;
import app.dao.NoteDao;
import app.dao.TagDao;
import app.dao.WidgetStyleDao;

import app.settings3.AppConstants;

/**
 * Schema version 18 is matched against the installed file. For example, a version 15 file is
 * opened by running 15 to 16, then 16 to 17, then 17 to 18 in turn. exportSchema false means Room
 * writes no schema JSON at build time.
 */
@TypeConverters({StringListConverter2.class})
@Database(entities = {Note.class, SubItem.class, Category.class, Tag.class, NewWidgetStyleBean.class}, views = {
        NoteSyncSimple.class}, version = 18, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    public static final String TAG = "AppDatabase";

    public abstract CategoryDao categoryDao();

    public abstract NoteDao noteDao();

    public abstract TagDao tagDao();

    public abstract WidgetStyleDao widgetStyleDao();

    // Volatile, so a thread that passes the unlocked check in getInstance sees a fully published
    // instance. Only buildDatabase writes this field.
    public volatile static AppDatabase sInstance = null;

    // 数据库升级
    public final static Migration MIGRATION_14_15 = new Migration(14, 15) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase supportSQLiteDatabase) {
            QLog.logDebug(TAG, "MIGRATION_14_15");
            // The timestamp is read when migrate runs, so every note already marked deleted gets
            // the same deletedTime: the moment of the upgrade.
            supportSQLiteDatabase.execSQL("UPDATE notes SET deletedTime = " +
                    System.currentTimeMillis() + " WHERE isDeleted = 1");
        }
    };

    public final static Migration MIGRATION_15_16 = new Migration(15, 16) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase db) {
            QLog.logDebug(TAG, "MIGRATION_15_16");
            // Each NOT NULL column needs a default so SQLite can fill the existing rows, which
            // therefore start at 0. The TEXT extraId columns added below are left null.
            db.execSQL("ALTER TABLE notes ADD COLUMN pinnedSort INTEGER NOT NULL DEFAULT 0");
            db.execSQL("ALTER TABLE notes ADD COLUMN defaultSort INTEGER NOT NULL DEFAULT 0");
            db.execSQL("ALTER TABLE notes ADD COLUMN categoryPinnedSort INTEGER NOT NULL DEFAULT 0");
            db.execSQL("ALTER TABLE notes ADD COLUMN categoryDefaultSort INTEGER NOT NULL DEFAULT 0");
            db.execSQL("ALTER TABLE notes ADD COLUMN favoritePinnedSort INTEGER NOT NULL DEFAULT 0");
            db.execSQL("ALTER TABLE notes ADD COLUMN favoriteDefaultSort INTEGER NOT NULL DEFAULT 0");
            db.execSQL("ALTER TABLE notes ADD COLUMN starPinnedSort INTEGER NOT NULL DEFAULT 0");
            db.execSQL("ALTER TABLE notes ADD COLUMN starDefaultSort INTEGER NOT NULL DEFAULT 0");
            db.execSQL("ALTER TABLE notes ADD COLUMN extraId TEXT");
            db.execSQL("ALTER TABLE category ADD COLUMN color INTEGER NOT NULL DEFAULT 0");
            db.execSQL("ALTER TABLE category ADD COLUMN extraId TEXT");
        }
    };
    public final static Migration MIGRATION_16_17 = new Migration(16, 17) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase db) {
            QLog.logDebug(TAG, "MIGRATION_16_17");
            db.execSQL("ALTER TABLE notes ADD COLUMN previewJson TEXT");
        }
    };
    public final static Migration MIGRATION_17_18 = new Migration(17, 18) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase db) {
            QLog.logDebug(TAG, "MIGRATION_17_18");
            // Nullable TEXT, so existing notes get null. Room checks each migrated table against
            // its entity on open, so this column must match the Note field.
            db.execSQL("ALTER TABLE notes ADD COLUMN noteState TEXT");
        }
    };

    // Only stores the builder result, because Room does not open the file at build time. That is
    // why sInstance is already set when onCreate later calls prepopulate.
    public static void buildDatabase(Context context) {
        sInstance = Room.databaseBuilder(context.getApplicationContext(),
                        AppDatabase.class, "note_database")
                .addCallback(new Callback() {
                    @Override
                    public void onCreate(@NonNull SupportSQLiteDatabase db) {
                        super.onCreate(db);
                        QLog.logDebug(TAG, "database onCreate");
                        // Runs only when the file is first created, not after a migration, so
                        // upgraded installs receive no seed data.
                        prepopulate(context);
                    }
                })
                .addMigrations(MIGRATION_14_15)
                .addMigrations(MIGRATION_15_16)
                .addMigrations(MIGRATION_16_17)
                .addMigrations(MIGRATION_17_18)
                .build();
    }

    public static AppDatabase getInstance(final Context context) {
        if (sInstance == null) {
            // The outer check keeps later calls lock-free, and the inner check stops a racing
            // thread from building a second instance. The writable open below runs while the lock
            // is held, so creation or migration finishes before the first callers return.
            synchronized (AppDatabase.class) {
                if (sInstance == null) {
                    buildDatabase(context);
                }
                // 提前打开数据库，触发创建或升级
                AppDatabase.sInstance.getOpenHelper().getWritableDatabase();
            }
        }

        return sInstance;
    }

    // Uses the application from Utils, so callers need no Context of their own.
    public static AppDatabase getInstance() {
        return getInstance(Utils.getApp());
    }

    public static void init(Context context) {
        getInstance(context);
    }

    public static void prepopulate(Context context) {
        initData(context);
    }

    // Returns the field without building it, so the result is null until getInstance or init has
    // run.
    public static AppDatabase getDatabase() {
        return sInstance;
    }

    public static void initData(Context context) {

        // Posting to CategoryManager's executor keeps these DAO calls out of the onCreate
        // callback, where the database is still being opened, and off the calling thread.
        CategoryManager.getInstance().executor.execute(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "initData start");
                boolean onlyNotes = AppConstants.hasMigratableTable();
                // Stays empty when no user is logged in, so the seeded home and work categories
                // then carry an empty userId.
                String userId = "";
                if (UserInfoManager.getInstance().isLogin()) {
                    userId = UserInfoManager.getInstance().getOpenId();
                }
                // 保证有一个默认的分类
                Category cateAll = new Category(Utils.getApp().getString(R.string.cate_all));
                // Fixed id 1 and order 1 give the all-notes category the same row on every
                // install. It is inserted even when onlyNotes skips the other two categories.
                cateAll.setId(1);
                cateAll.setOrder(1);
                cateAll.setResourceName(Utils.getApp().getResources().getResourceEntryName(R.string.cate_all));
                AppDatabase.getDatabase().categoryDao().insertCategory(cateAll);

                if (!onlyNotes) {
                    Category cateHome = new Category(Utils.getApp().getString(R.string.cate_home));
                    // Ids come from the clock, and the work category adds 1 to a second reading.
                    // If both readings are 1000, home gets 1000 and work gets 1001, so the two ids
                    // stay distinct.
                    long currentTs = System.currentTimeMillis();
                    cateHome.setId(currentTs); // 注意ID生成规则
                    cateHome.setCreatedTime(currentTs);
                    cateHome.setSyncLastModification(currentTs);
                    // The max order is read fresh before each insert; for example, a max of 1
                    // gives 2. The work category repeats the query after home has been stored,
                    // rather than reusing this value.
                    cateHome.setOrder(AppDatabase.getDatabase().categoryDao().getMaxOrder(
                            UserInfoManager.getInstance().getOpenId()) + 1);
                    cateHome.setResourceName(Utils.getApp().getResources().getResourceEntryName(
                            R.string.cate_home));
                    cateHome.setUserId(userId);
                    cateHome.setColor(2);
                    AppDatabase.getDatabase().categoryDao().insertCategory(cateHome);
                }
                if (!onlyNotes) {
                    Category cateHome = new Category(Utils.getApp().getString(R.string.cate_work));
                    long currentTs = System.currentTimeMillis() + 1;
                    cateHome.setId(currentTs); // 注意ID生成规则
                    cateHome.setCreatedTime(currentTs);
                    cateHome.setSyncLastModification(currentTs);
                    cateHome.setOrder(AppDatabase.getDatabase().categoryDao().getMaxOrder(
                            UserInfoManager.getInstance().getOpenId()) + 1);
                    cateHome.setResourceName(Utils.getApp().getResources().getResourceEntryName(
                            R.string.cate_work));
                    cateHome.setUserId(userId);
                    cateHome.setColor(3);

                    AppDatabase.getDatabase().categoryDao().insertCategory(cateHome);
                }

                // The tutorial note depends only on AppConstants.isBianqianApp(), not on
                // onlyNotes, so it can be inserted even when the home and work categories are
                // skipped.
                if (AppConstants.isBianqianApp()) {
                    // 插入一条引导笔记
                    final Note tutorialNote = TutorialSeeder.createTutorialNote(context);
                    AppDatabase.getDatabase().noteDao().insertNote(tutorialNote);
                }
                Log.d(TAG, "initData end");
            }
        });

    }

}
