/*
 * Room access to widget style rows reads all rows or those of one widget id and inserts with
 * replace or with a plain insert that returns the new row id. It also updates rows and deletes one
 * style or every style of a widget. Several default methods are short aliases.
 */
package app.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.galtetix.notelist.data.bean.NewWidgetStyleBean;

import java.util.List;

@Dao
public interface WidgetStyleDao {
    // A widget id of -1 returns the styles of all widgets
    default List<NewWidgetStyleBean> getWidgetStyles(int widgetId) {
        return widgetId == -1 ? getAllWidgetStyles() : getWidgetStylesByWidgetId(widgetId);
    }

    @Query("SELECT * FROM widgetsytle")
    List<NewWidgetStyleBean> getAllWidgetStyles();

    default List<NewWidgetStyleBean> getAll() {
        return getAllWidgetStyles();
    }

    @Query("SELECT * FROM widgetsytle WHERE widget_id = :widgetId")
    List<NewWidgetStyleBean> getWidgetStylesByWidgetId(int widgetId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertWidgetStyle(NewWidgetStyleBean widgetStyle);

    default void insert(NewWidgetStyleBean widgetStyle) {
        insertWidgetStyle(widgetStyle);
    }

    /**
     * Every style row with this widget id is removed at once, whereas deleteWidgetStyle removes
     * one row matched by the entity's primary key.
     */
    @Query("DELETE FROM widgetsytle WHERE widget_id = :widgetId")
    void deleteWidgetStyles(int widgetId);

    @Delete
    void deleteWidgetStyle(NewWidgetStyleBean widgetStyle);

    @Insert
    long insertWidgetStyleReturningId(NewWidgetStyleBean widgetStyle);

    @Update
    void updateWidgetStyle(NewWidgetStyleBean widgetStyle);

    default void update(NewWidgetStyleBean widgetStyle) {
        updateWidgetStyle(widgetStyle);
    }

} // end interface
