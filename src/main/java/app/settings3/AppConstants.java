/*
 * Answers runtime questions about which app build is running and what the user may do. It compares
 * the context's package name with two fixed package names, reads a boolean resource and the saved
 * sort type to decide whether notes can be custom-sorted or dragged, and checks login state. For
 * migration, it looks for an old table in the database that belongs to the running package.
 */
package app.settings3;

import android.database.sqlite.SQLiteDatabase;

import app.log.AppContext;

import com.galtetix.notelist.R;
import com.galtetix.notelist.constants.Constants;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.qlog.QLog;

import notes.easy.android.datamigrate.db.DbHelper;
import notes.easy.android.datamigrate.db.MabuDBHelper;
import notes.easy.android.datamigrate.db.OldDbMigration;

public class AppConstants {
    public static final String BIANQIAN_PACKAGE = "notepad.bianqian.biji";
    public static final String BEIWANG_PACKAGE = "notepad.beiwang.jishi";
    public static final String TAG = "AppConstant";

    /**
     * 是否允许拖动笔记
     */
    public static boolean isDragNoteEnabled() {
        return AppContext.getContext().getResources().getBoolean(R.bool.drag_note);
    }

    /**
     * 列表类型为默认、分类、归档或收藏，且当前排序方式为自定义时返回 true
     * @param noteListType Constants.NoteListType
     * @return boolean
     */
    public static boolean isCustomSortAllowed(Constants.NoteListType noteListType) {
        // The list type is tested first, so the saved config is read only for these four types.
        // For example, ARCHIVE with any non-custom sort type yields false.
        return (noteListType == Constants.NoteListType.DEFAULT
                || noteListType == Constants.NoteListType.CATEGORY
                || noteListType == Constants.NoteListType.ARCHIVE
                || noteListType == Constants.NoteListType.FAVORITE)
                && SettingsHelper.INSTANCE.getConfig().getSortType() == Constants.SortType.SORT_TYPE_CUSTOM;
    }

    public static boolean isDragSortAllowed(Constants.NoteListType noteListType) {
        // Drag sorting follows the custom-sort rule alone and does not consult isDragNoteEnabled.
        return isCustomSortAllowed(noteListType);
    }

    /**
     * The old notes tables to migrate are the qnet ones of this app.
     */
    public static boolean isLegacyNotesApp() {
        // Delegates to the package check, so the result is true only in the notepad.beiwang.jishi
        // build.
        return isBeiwangApp();
    }

    /**
     * Data saved while logged out is bound to the user once one is logged in.
     */
    public static boolean shouldBindLocalData() {
        return UserInfoManager.getInstance().isLogin();
    }

    /**
     * @return true when the package name is notepad.bianqian.biji
     */
    public static boolean isBianqianApp() {
        // equals is called on the constant, so a null package name yields false instead of
        // throwing.
        if (BIANQIAN_PACKAGE.equals(AppContext.getContext().getPackageName())) {
            return true;
        }
        return false;
    }

    /**
     * @return true when the package name is notepad.beiwang.jishi
     */
    public static boolean isBeiwangApp() {
        if (BEIWANG_PACKAGE.equals(AppContext.getContext().getPackageName())) {
            return true;
        }
        return false;
    }

    /**
     * 是否存在可迁移的旧数据表
     * @return true:存在需要迁移的数据表；false：不存在
     */
    public static boolean hasMigratableTable() {
        // The two package names differ, so at most one branch runs. The Beiwang build checks the
        // DbHelper database for "categories", the Bianqian build checks the MabuDBHelper database
        // for "notes", and any other package returns false without opening a database.
        if (isBeiwangApp()) {
            SQLiteDatabase db = DbHelper.getInstance(AppContext.getContext()).getWritableDatabase();
            boolean hashTable = OldDbMigration.hasTable(db, "categories");
            QLog.logDebug(AppConstants.TAG, "Acme hashTable : " + hashTable);
            return hashTable;
        } else if(isBianqianApp()){
            SQLiteDatabase db = MabuDBHelper.getInstance(AppContext.getContext()).getWritableDatabase();
            boolean hashTable = OldDbMigration.hasTable(db, "notes");
            QLog.logDebug(AppConstants.TAG, "mabu hashTable : " + hashTable);
            return hashTable;
        }
        return false;
    }
}
