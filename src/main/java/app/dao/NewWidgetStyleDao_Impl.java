/*
 * Stores and loads NewWidgetStyleBean rows in the `widgetsytle` table through Room, as the
 * implementation of WidgetStyleDao. The constructor builds each write statement once: two
 * insertion adapters, a deletion adapter, an update adapter and one shared delete statement, all
 * tied to the same RoomDatabase. The DAO methods reuse these objects. Each write method checks
 * that it is not inside a suspending transaction, opens a transaction, runs one adapter or
 * statement and marks success, then ends the transaction in finally, so a thrown error rolls the
 * write back. The two query methods bind arguments into a pooled RoomSQLiteQuery, copy each cursor
 * row field by field onto a new bean, and close the cursor and release the query afterwards.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galtetix.notelist.data.bean.NewWidgetStyleBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NewWidgetStyleDao_Impl implements WidgetStyleDao {
  // Every adapter and statement is bound to this database; the write methods open and end their
  // transactions on it, and the queries run through it.
  public final RoomDatabase __db;

  // Insert that aborts on a constraint conflict; only insertWidgetStyleReturningId uses it, and
  // that method returns the new row's id.
  public final EntityInsertionAdapter<NewWidgetStyleBean> __insertionAdapterOfNewWidgetStyleBean;

  // Insert that replaces a conflicting row; only insertWidgetStyle uses it, so saving a bean whose
  // widget_id already exists overwrites that row instead of failing.
  public final EntityInsertionAdapter<NewWidgetStyleBean> __insertionAdapterOfNewWidgetStyleBean_1;

  // Deletes by widget_id alone, so only the key of the passed bean matters and its other fields
  // are never bound.
  public final EntityDeletionOrUpdateAdapter<NewWidgetStyleBean> __deletionAdapterOfNewWidgetStyleBean;

  // Rewrites all seventeen columns of the row whose widget_id matches the bean's.
  public final EntityDeletionOrUpdateAdapter<NewWidgetStyleBean> __updateAdapterOfNewWidgetStyleBean;

  // One reusable DELETE keyed by widget_id, behind deleteWidgetStyles(int), so callers can delete
  // without building a bean.
  public final SharedSQLiteStatement __preparedStmtOfDeleteWidgetStyles;

  // Only stores the database and creates the adapter objects; Room asks each one for its SQL
  // through createQuery when a statement is acquired, not here.
  public NewWidgetStyleDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNewWidgetStyleBean = new EntityInsertionAdapter<NewWidgetStyleBean>(__db) {
      @Override
      public String createQuery() {
        // The first placeholder is wrapped in nullif(?, 0), so a widget_id of 0 is stored as NULL.
        // If widget_id is the table's integer primary key, SQLite then picks a new id. Any other
        // value, such as 7, is inserted as given, and the insert aborts with a constraint error if
        // a row 7 already exists.
        return "INSERT OR ABORT INTO `widgetsytle` (`widget_id`,`alpha`,`bg_type`,`bottom_bg`,`bottom_bg_splicing_image`,`bottom_corner_bg`,`bottom_corner_bg_location`,`center_bg`,`center_bg_splicing_image`,`check_list_select_style`,`font_content_color`,`font_name`,`font_size`,`font_top_color`,`note_id`,`select_widget_position`,`title_bg`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewWidgetStyleBean value) {
        // Placeholders are bound in the exact order of the column list in createQuery, running
        // from 1 to 17; adding or reordering a column means changing the SQL and every index here
        // together.
        stmt.bindLong(1, value.getWidget_id());
        stmt.bindLong(2, value.getAlpha());
        stmt.bindLong(3, value.getBg_type());
        // String fields may be null, and bindString does not accept null, so each one is checked
        // and bound as SQL NULL instead; the numeric fields need no check.
        if (value.getBottom_bg() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBottom_bg());
        }
        if (value.getBottom_bg_splicing_image() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBottom_bg_splicing_image());
        }
        if (value.getBottom_corner_bg() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBottom_corner_bg());
        }
        stmt.bindLong(7, value.getBottom_corner_bg_location());
        if (value.getCenter_bg() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCenter_bg());
        }
        if (value.getCenter_bg_splicing_image() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCenter_bg_splicing_image());
        }
        stmt.bindLong(10, value.getCheck_list_select_style());
        if (value.getFont_content_color() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFont_content_color());
        }
        if (value.getFont_name() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getFont_name());
        }
        stmt.bindLong(13, value.getFont_size());
        if (value.getFont_top_color() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getFont_top_color());
        }
        stmt.bindLong(15, value.getNote_id());
        stmt.bindLong(16, value.getSelect_widget_position());
        if (value.getTitle_bg() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getTitle_bg());
        }
      }
    };
    this.__insertionAdapterOfNewWidgetStyleBean_1 = new EntityInsertionAdapter<NewWidgetStyleBean>(__db) {
      @Override
      public String createQuery() {
        // Same column list and nullif key rule as the ABORT insert. Here a conflict on an existing
        // widget_id deletes the old row and inserts this one, so a bean with widget_id 7 fully
        // replaces row 7, and any string it leaves null becomes NULL in the table.
        return "INSERT OR REPLACE INTO `widgetsytle` (`widget_id`,`alpha`,`bg_type`,`bottom_bg`,`bottom_bg_splicing_image`,`bottom_corner_bg`,`bottom_corner_bg_location`,`center_bg`,`center_bg_splicing_image`,`check_list_select_style`,`font_content_color`,`font_name`,`font_size`,`font_top_color`,`note_id`,`select_widget_position`,`title_bg`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewWidgetStyleBean value) {
        // Binds the same seventeen values in the same order as the ABORT insert's bind; both must
        // stay in step with their SQL strings.
        stmt.bindLong(1, value.getWidget_id());
        stmt.bindLong(2, value.getAlpha());
        stmt.bindLong(3, value.getBg_type());
        if (value.getBottom_bg() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBottom_bg());
        }
        if (value.getBottom_bg_splicing_image() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBottom_bg_splicing_image());
        }
        if (value.getBottom_corner_bg() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBottom_corner_bg());
        }
        stmt.bindLong(7, value.getBottom_corner_bg_location());
        if (value.getCenter_bg() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCenter_bg());
        }
        if (value.getCenter_bg_splicing_image() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCenter_bg_splicing_image());
        }
        stmt.bindLong(10, value.getCheck_list_select_style());
        if (value.getFont_content_color() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFont_content_color());
        }
        if (value.getFont_name() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getFont_name());
        }
        stmt.bindLong(13, value.getFont_size());
        if (value.getFont_top_color() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getFont_top_color());
        }
        stmt.bindLong(15, value.getNote_id());
        stmt.bindLong(16, value.getSelect_widget_position());
        if (value.getTitle_bg() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getTitle_bg());
        }
      }
    };
    this.__deletionAdapterOfNewWidgetStyleBean = new EntityDeletionOrUpdateAdapter<NewWidgetStyleBean>(__db) {
      @Override
      public String createQuery() {
        // Room runs this statement from handle, so the bean's widget_id is the only value used; a
        // bean whose id matches no row deletes nothing and raises no error.
        return "DELETE FROM `widgetsytle` WHERE `widget_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewWidgetStyleBean value) {
        stmt.bindLong(1, value.getWidget_id());
      }
    };
    this.__updateAdapterOfNewWidgetStyleBean = new EntityDeletionOrUpdateAdapter<NewWidgetStyleBean>(__db) {
      @Override
      public String createQuery() {
        // SET covers every column, widget_id included, and the WHERE placeholder is the
        // eighteenth. Both are bound from the same getter, so the key is never changed by this
        // statement, and a bean with no matching row updates nothing.
        return "UPDATE OR ABORT `widgetsytle` SET `widget_id` = ?,`alpha` = ?,`bg_type` = ?,`bottom_bg` = ?,`bottom_bg_splicing_image` = ?,`bottom_corner_bg` = ?,`bottom_corner_bg_location` = ?,`center_bg` = ?,`center_bg_splicing_image` = ?,`check_list_select_style` = ?,`font_content_color` = ?,`font_name` = ?,`font_size` = ?,`font_top_color` = ?,`note_id` = ?,`select_widget_position` = ?,`title_bg` = ? WHERE `widget_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewWidgetStyleBean value) {
        // Indices 1 to 17 follow the SET list in the same column order the inserts use; index 18
        // then feeds the WHERE clause.
        stmt.bindLong(1, value.getWidget_id());
        stmt.bindLong(2, value.getAlpha());
        stmt.bindLong(3, value.getBg_type());
        if (value.getBottom_bg() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBottom_bg());
        }
        if (value.getBottom_bg_splicing_image() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBottom_bg_splicing_image());
        }
        if (value.getBottom_corner_bg() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBottom_corner_bg());
        }
        stmt.bindLong(7, value.getBottom_corner_bg_location());
        if (value.getCenter_bg() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCenter_bg());
        }
        if (value.getCenter_bg_splicing_image() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCenter_bg_splicing_image());
        }
        stmt.bindLong(10, value.getCheck_list_select_style());
        if (value.getFont_content_color() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFont_content_color());
        }
        if (value.getFont_name() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getFont_name());
        }
        stmt.bindLong(13, value.getFont_size());
        if (value.getFont_top_color() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getFont_top_color());
        }
        stmt.bindLong(15, value.getNote_id());
        stmt.bindLong(16, value.getSelect_widget_position());
        if (value.getTitle_bg() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getTitle_bg());
        }
        stmt.bindLong(18, value.getWidget_id());
      }
    };
    this.__preparedStmtOfDeleteWidgetStyles = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same effect as the deletion adapter's SQL, but the id is bound from a plain int instead
        // of a bean; SQLite reads these names the same with or without backticks.
        final String _query = "DELETE FROM widgetsytle WHERE widget_id = ?";
        return _query;
      }
    };
  }

  @Override
  public List<NewWidgetStyleBean> getWidgetStylesByWidgetId(final int widgetId) {
    // Returns every row with the given widget_id; an id with no rows yields an empty list rather
    // than null.
    final String _sql = "SELECT * FROM widgetsytle WHERE widget_id = ?";
    // The second argument is the placeholder count, 1 here; the pooled query object must be
    // released, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, widgetId);
    // Throws if this thread is running a suspending transaction, which this blocking call may not
    // join.
    __db.assertNotSuspendingTransaction();
    // False asks Room not to copy the cursor into memory first, and null means the query has no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name once, before the loop, so the mapping does not depend on the
      // column order of SELECT *; a missing column throws IllegalArgumentException.
      final int _cursorIndexOfWidgetId = CursorUtil.getColumnIndexOrThrow(_cursor, "widget_id");
      final int _cursorIndexOfAlpha = CursorUtil.getColumnIndexOrThrow(_cursor, "alpha");
      final int _cursorIndexOfBgType = CursorUtil.getColumnIndexOrThrow(_cursor, "bg_type");
      final int _cursorIndexOfBottomBg = CursorUtil.getColumnIndexOrThrow(_cursor, "bottom_bg");
      final int _cursorIndexOfBottomBgSplicingImage = CursorUtil.getColumnIndexOrThrow(_cursor, "bottom_bg_splicing_image");
      final int _cursorIndexOfBottomCornerBg = CursorUtil.getColumnIndexOrThrow(_cursor, "bottom_corner_bg");
      final int _cursorIndexOfBottomCornerBgLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "bottom_corner_bg_location");
      final int _cursorIndexOfCenterBg = CursorUtil.getColumnIndexOrThrow(_cursor, "center_bg");
      final int _cursorIndexOfCenterBgSplicingImage = CursorUtil.getColumnIndexOrThrow(_cursor, "center_bg_splicing_image");
      final int _cursorIndexOfCheckListSelectStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "check_list_select_style");
      final int _cursorIndexOfFontContentColor = CursorUtil.getColumnIndexOrThrow(_cursor, "font_content_color");
      final int _cursorIndexOfFontName = CursorUtil.getColumnIndexOrThrow(_cursor, "font_name");
      final int _cursorIndexOfFontSize = CursorUtil.getColumnIndexOrThrow(_cursor, "font_size");
      final int _cursorIndexOfFontTopColor = CursorUtil.getColumnIndexOrThrow(_cursor, "font_top_color");
      final int _cursorIndexOfNoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "note_id");
      final int _cursorIndexOfSelectWidgetPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "select_widget_position");
      final int _cursorIndexOfTitleBg = CursorUtil.getColumnIndexOrThrow(_cursor, "title_bg");
      // The list is presized to the cursor's row count so adding rows never has to grow it; zero
      // rows give an empty list.
      final List<NewWidgetStyleBean> _result = new ArrayList<NewWidgetStyleBean>(_cursor.getCount());
      // The cursor starts before the first row, so this loop visits each row once and stops after
      // the last.
      while (_cursor.moveToNext()) {
        final NewWidgetStyleBean _item;
        _item = new NewWidgetStyleBean();
        // Numeric columns are read with no null check, so a NULL there becomes whatever getInt
        // returns for it; only the text columns are null-checked.
        _item.setWidget_id(_cursor.getInt(_cursorIndexOfWidgetId));
        _item.setAlpha(_cursor.getInt(_cursorIndexOfAlpha));
        _item.setBg_type(_cursor.getInt(_cursorIndexOfBgType));
        final String _tmpBottom_bg;
        // Nullable text columns are tested with isNull first, so a SQL NULL becomes a Java null on
        // the bean instead of going through getString.
        if (_cursor.isNull(_cursorIndexOfBottomBg)) {
          _tmpBottom_bg = null;
        } else {
          _tmpBottom_bg = _cursor.getString(_cursorIndexOfBottomBg);
        }
        _item.setBottom_bg(_tmpBottom_bg);
        final String _tmpBottom_bg_splicing_image;
        if (_cursor.isNull(_cursorIndexOfBottomBgSplicingImage)) {
          _tmpBottom_bg_splicing_image = null;
        } else {
          _tmpBottom_bg_splicing_image = _cursor.getString(_cursorIndexOfBottomBgSplicingImage);
        }
        _item.setBottom_bg_splicing_image(_tmpBottom_bg_splicing_image);
        final String _tmpBottom_corner_bg;
        if (_cursor.isNull(_cursorIndexOfBottomCornerBg)) {
          _tmpBottom_corner_bg = null;
        } else {
          _tmpBottom_corner_bg = _cursor.getString(_cursorIndexOfBottomCornerBg);
        }
        _item.setBottom_corner_bg(_tmpBottom_corner_bg);
        _item.setBottom_corner_bg_location(_cursor.getInt(_cursorIndexOfBottomCornerBgLocation));
        final String _tmpCenter_bg;
        if (_cursor.isNull(_cursorIndexOfCenterBg)) {
          _tmpCenter_bg = null;
        } else {
          _tmpCenter_bg = _cursor.getString(_cursorIndexOfCenterBg);
        }
        _item.setCenter_bg(_tmpCenter_bg);
        final String _tmpCenter_bg_splicing_image;
        if (_cursor.isNull(_cursorIndexOfCenterBgSplicingImage)) {
          _tmpCenter_bg_splicing_image = null;
        } else {
          _tmpCenter_bg_splicing_image = _cursor.getString(_cursorIndexOfCenterBgSplicingImage);
        }
        _item.setCenter_bg_splicing_image(_tmpCenter_bg_splicing_image);
        _item.setCheck_list_select_style(_cursor.getInt(_cursorIndexOfCheckListSelectStyle));
        final String _tmpFont_content_color;
        if (_cursor.isNull(_cursorIndexOfFontContentColor)) {
          _tmpFont_content_color = null;
        } else {
          _tmpFont_content_color = _cursor.getString(_cursorIndexOfFontContentColor);
        }
        _item.setFont_content_color(_tmpFont_content_color);
        final String _tmpFont_name;
        if (_cursor.isNull(_cursorIndexOfFontName)) {
          _tmpFont_name = null;
        } else {
          _tmpFont_name = _cursor.getString(_cursorIndexOfFontName);
        }
        _item.setFont_name(_tmpFont_name);
        _item.setFont_size(_cursor.getInt(_cursorIndexOfFontSize));
        final String _tmpFont_top_color;
        if (_cursor.isNull(_cursorIndexOfFontTopColor)) {
          _tmpFont_top_color = null;
        } else {
          _tmpFont_top_color = _cursor.getString(_cursorIndexOfFontTopColor);
        }
        _item.setFont_top_color(_tmpFont_top_color);
        // note_id is the one column read with getLong; every other numeric column uses getInt, so
        // its stored values must fit in an int.
        _item.setNote_id(_cursor.getLong(_cursorIndexOfNoteId));
        _item.setSelect_widget_position(_cursor.getInt(_cursorIndexOfSelectWidgetPosition));
        final String _tmpTitle_bg;
        if (_cursor.isNull(_cursorIndexOfTitleBg)) {
          _tmpTitle_bg = null;
        } else {
          _tmpTitle_bg = _cursor.getString(_cursorIndexOfTitleBg);
        }
        _item.setTitle_bg(_tmpTitle_bg);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query object goes back to the pool, and both steps run
      // even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertWidgetStyle(final NewWidgetStyleBean note) {
    __db.assertNotSuspendingTransaction();
    // If the insert throws, setTransactionSuccessful is never reached, so endTransaction in
    // finally rolls the write back.
    __db.beginTransaction();
    try {
      // Uses the REPLACE adapter, so this call inserts or overwrites keyed on widget_id and
      // returns no id.
      __insertionAdapterOfNewWidgetStyleBean_1.insert(note);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<NewWidgetStyleBean> getAllWidgetStyles() {
    // No filter and no ORDER BY, so rows come back in whatever order SQLite yields; an empty table
    // gives an empty list.
    final String _sql = "SELECT * FROM widgetsytle";
    // No arguments are bound, but the query object is still pooled and must be released in
    // finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Same name-based column lookup and row mapping as getWidgetStylesByWidgetId; a column
      // change must be made in both methods.
      final int _cursorIndexOfWidgetId = CursorUtil.getColumnIndexOrThrow(_cursor, "widget_id");
      final int _cursorIndexOfAlpha = CursorUtil.getColumnIndexOrThrow(_cursor, "alpha");
      final int _cursorIndexOfBgType = CursorUtil.getColumnIndexOrThrow(_cursor, "bg_type");
      final int _cursorIndexOfBottomBg = CursorUtil.getColumnIndexOrThrow(_cursor, "bottom_bg");
      final int _cursorIndexOfBottomBgSplicingImage = CursorUtil.getColumnIndexOrThrow(_cursor, "bottom_bg_splicing_image");
      final int _cursorIndexOfBottomCornerBg = CursorUtil.getColumnIndexOrThrow(_cursor, "bottom_corner_bg");
      final int _cursorIndexOfBottomCornerBgLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "bottom_corner_bg_location");
      final int _cursorIndexOfCenterBg = CursorUtil.getColumnIndexOrThrow(_cursor, "center_bg");
      final int _cursorIndexOfCenterBgSplicingImage = CursorUtil.getColumnIndexOrThrow(_cursor, "center_bg_splicing_image");
      final int _cursorIndexOfCheckListSelectStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "check_list_select_style");
      final int _cursorIndexOfFontContentColor = CursorUtil.getColumnIndexOrThrow(_cursor, "font_content_color");
      final int _cursorIndexOfFontName = CursorUtil.getColumnIndexOrThrow(_cursor, "font_name");
      final int _cursorIndexOfFontSize = CursorUtil.getColumnIndexOrThrow(_cursor, "font_size");
      final int _cursorIndexOfFontTopColor = CursorUtil.getColumnIndexOrThrow(_cursor, "font_top_color");
      final int _cursorIndexOfNoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "note_id");
      final int _cursorIndexOfSelectWidgetPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "select_widget_position");
      final int _cursorIndexOfTitleBg = CursorUtil.getColumnIndexOrThrow(_cursor, "title_bg");
      final List<NewWidgetStyleBean> _result = new ArrayList<NewWidgetStyleBean>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final NewWidgetStyleBean _item;
        _item = new NewWidgetStyleBean();
        _item.setWidget_id(_cursor.getInt(_cursorIndexOfWidgetId));
        _item.setAlpha(_cursor.getInt(_cursorIndexOfAlpha));
        _item.setBg_type(_cursor.getInt(_cursorIndexOfBgType));
        final String _tmpBottom_bg;
        if (_cursor.isNull(_cursorIndexOfBottomBg)) {
          _tmpBottom_bg = null;
        } else {
          _tmpBottom_bg = _cursor.getString(_cursorIndexOfBottomBg);
        }
        _item.setBottom_bg(_tmpBottom_bg);
        final String _tmpBottom_bg_splicing_image;
        if (_cursor.isNull(_cursorIndexOfBottomBgSplicingImage)) {
          _tmpBottom_bg_splicing_image = null;
        } else {
          _tmpBottom_bg_splicing_image = _cursor.getString(_cursorIndexOfBottomBgSplicingImage);
        }
        _item.setBottom_bg_splicing_image(_tmpBottom_bg_splicing_image);
        final String _tmpBottom_corner_bg;
        if (_cursor.isNull(_cursorIndexOfBottomCornerBg)) {
          _tmpBottom_corner_bg = null;
        } else {
          _tmpBottom_corner_bg = _cursor.getString(_cursorIndexOfBottomCornerBg);
        }
        _item.setBottom_corner_bg(_tmpBottom_corner_bg);
        _item.setBottom_corner_bg_location(_cursor.getInt(_cursorIndexOfBottomCornerBgLocation));
        final String _tmpCenter_bg;
        if (_cursor.isNull(_cursorIndexOfCenterBg)) {
          _tmpCenter_bg = null;
        } else {
          _tmpCenter_bg = _cursor.getString(_cursorIndexOfCenterBg);
        }
        _item.setCenter_bg(_tmpCenter_bg);
        final String _tmpCenter_bg_splicing_image;
        if (_cursor.isNull(_cursorIndexOfCenterBgSplicingImage)) {
          _tmpCenter_bg_splicing_image = null;
        } else {
          _tmpCenter_bg_splicing_image = _cursor.getString(_cursorIndexOfCenterBgSplicingImage);
        }
        _item.setCenter_bg_splicing_image(_tmpCenter_bg_splicing_image);
        _item.setCheck_list_select_style(_cursor.getInt(_cursorIndexOfCheckListSelectStyle));
        final String _tmpFont_content_color;
        if (_cursor.isNull(_cursorIndexOfFontContentColor)) {
          _tmpFont_content_color = null;
        } else {
          _tmpFont_content_color = _cursor.getString(_cursorIndexOfFontContentColor);
        }
        _item.setFont_content_color(_tmpFont_content_color);
        final String _tmpFont_name;
        if (_cursor.isNull(_cursorIndexOfFontName)) {
          _tmpFont_name = null;
        } else {
          _tmpFont_name = _cursor.getString(_cursorIndexOfFontName);
        }
        _item.setFont_name(_tmpFont_name);
        _item.setFont_size(_cursor.getInt(_cursorIndexOfFontSize));
        final String _tmpFont_top_color;
        if (_cursor.isNull(_cursorIndexOfFontTopColor)) {
          _tmpFont_top_color = null;
        } else {
          _tmpFont_top_color = _cursor.getString(_cursorIndexOfFontTopColor);
        }
        _item.setFont_top_color(_tmpFont_top_color);
        _item.setNote_id(_cursor.getLong(_cursorIndexOfNoteId));
        _item.setSelect_widget_position(_cursor.getInt(_cursorIndexOfSelectWidgetPosition));
        final String _tmpTitle_bg;
        if (_cursor.isNull(_cursorIndexOfTitleBg)) {
          _tmpTitle_bg = null;
        } else {
          _tmpTitle_bg = _cursor.getString(_cursorIndexOfTitleBg);
        }
        _item.setTitle_bg(_tmpTitle_bg);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteWidgetStyles(final int widgetId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired and bound before the transaction starts. It is handed back
    // in finally, after the transaction ends, so the next call can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWidgetStyles.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, widgetId);
    __db.beginTransaction();
    try {
      // The count of deleted rows is discarded; an id that matches no rows is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteWidgetStyles.release(_stmt);
    }
  }

  @Override
  public void deleteWidgetStyle(final NewWidgetStyleBean note) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds only the bean's widget_id; the affected-row count it returns is dropped here.
      __deletionAdapterOfNewWidgetStyleBean.handle(note);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertWidgetStyleReturningId(final NewWidgetStyleBean note) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Uses the ABORT adapter: a bean with widget_id 0 gets an id chosen by SQLite, and that row
      // id is returned, while a duplicate id throws and the write is rolled back. The return
      // statement sits after setTransactionSuccessful, and finally still ends the transaction
      // before the value reaches the caller.
      long _result = __insertionAdapterOfNewWidgetStyleBean.insertAndReturnId(note);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateWidgetStyle(final NewWidgetStyleBean note) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The row is matched on the bean's widget_id, and every stored column is overwritten with
      // the bean's values, so null strings on the bean clear those columns. A constraint failure
      // aborts, throws and rolls the transaction back.
      __updateAdapterOfNewWidgetStyleBean.handle(note);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Empty because every column is bound and read as a plain number or a String, so no type
  // converter is needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
