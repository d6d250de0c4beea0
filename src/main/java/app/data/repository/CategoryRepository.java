/*
 * Keeps the note, category and widget-style DAOs taken from the app database, shared through the
 * eagerly created static instance. Each DAO is reachable through more than one getter.
 * observeCategories picks the category query by the current login state.
 */
package app.data.repository;

import androidx.lifecycle.LiveData;

import app.dao.CategoryDao;
import app.dao.NoteDao;
import app.dao.WidgetStyleDao;
import app.log.AppContext;

import com.galtetix.notelist.data.bean.Category;
import com.galtetix.notelist.data.database.AppDatabase;
import com.pridelor.libbase.login.UserInfoManager;

import java.util.List;

public class CategoryRepository {

    public NoteDao noteDao;
    public CategoryDao categoryDao;
    /**
     * Despite its name, this holds the widget-style DAO; getSearchDao returns it.
     */
    public WidgetStyleDao searchDao;
    /**
     * Built when the class is first loaded, and the constructor reads AppContext.getContext() at
     * that moment, so the context must already be set.
     */
    public final static CategoryRepository instance = new CategoryRepository();

    /**
     * The DAOs are fetched once here and reused for the life of this object.
     */
    public CategoryRepository() {
        AppDatabase database = AppDatabase.getInstance(AppContext.getContext());
        noteDao = database.noteDao();
        categoryDao = database.categoryDao();
        searchDao = database.widgetStyleDao();
    }

    public static CategoryRepository getInstance() {
        return instance;
    }

    public NoteDao getNoteDao() {
        return noteDao;
    }

    public CategoryDao getCategoryDao() {
        return categoryDao;
    }

    public NoteDao noteDao() {
        return noteDao;
    }

    public CategoryDao categoryDao() {
        return categoryDao;
    }

    public WidgetStyleDao getSearchDao() {
        return searchDao;
    }

    /**
     * Login state is read only at call time. The returned LiveData stays tied to that user id, or
     * to null when logged out, so observers must call this again after a login change.
     */
    public LiveData<List<Category>> observeCategories() {
        return UserInfoManager.getInstance().isLogin()
                ? getCategoryDao().getCategories(UserInfoManager.getInstance().getUserId())
                : getCategoryDao().getCategories(null);
    }
}
