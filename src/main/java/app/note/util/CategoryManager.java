/*
 * Loads the current user's categories on a single background thread and hands the result to
 * callbacks on the main thread. Callbacks added before a load finishes are queued under a lock on
 * the list, and callbacks added afterwards are answered at once. requestLoad schedules at most one
 * load at a time through the loading flag. When the query finishes, loadCategories sets loaded and
 * posts onLoaded, which takes a snapshot of the queue, clears it and notifies each callback. The
 * categories field is written by the worker thread and read by every notification.
 */
package app.note.util;

import com.galtetix.notelist.data.bean.Category;
import com.pridelor.libbase.login.UserInfoManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import app.data.repository.CategoryRepository;

public class CategoryManager {
    /**
     * A single worker thread, so queued loads can never run at the same time.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final List<CategoryCallback> callbacks = new ArrayList<>();
    /**
     * True from the moment a load is scheduled until it finishes or fails.
     */
    public final AtomicBoolean loading = new AtomicBoolean(false);
    /**
     * Stays true once a query has succeeded, so later requestLoad calls do nothing.
     */
    public final AtomicBoolean loaded = new AtomicBoolean(false);
    /**
     * Null until the first successful load.
     */
    public List<Category> categories;

    public CategoryManager() {
    }

    public static CategoryManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public void addCallback(CategoryCallback callback) {
        // After loading, the callback is answered directly instead of queued.
        if (loaded.get()) {
            MainThreadUtil.runOnMainThread(() -> notifyCallback(callback));
        } else {
            synchronized (callbacks) {
                callbacks.add(callback);
            }
        }
    }

    public void removeCallback(CategoryCallback callback) {
        synchronized (callbacks) {
            callbacks.remove(callback);
        }
    }

    public void requestLoad() {
        if (loaded.get()) {
            return;
        }
        // Only the caller that flips loading from false to true schedules work; a second call made
        // while a load is running returns without queuing another.
        if (loading.compareAndSet(false, true)) {
            executor.execute(this::loadCategories);
        }
    }

    private void loadCategories() {
        try {
            // A guest is queried with a null user id, and a logged-in user with their own id.
            categories = CategoryRepository.getInstance().getCategoryDao()
                    .getCategoriesByUserId(UserInfoManager.getInstance().isLoggedIn() ? UserInfoManager.getInstance().getUserId() : null);
        } catch (Exception e) {
            e.printStackTrace();
            loading.set(false);
            return;
        }
        // loaded is set only after a successful query, so a failed load can be requested again.
        loaded.set(true);
        loading.set(false);
        MainThreadUtil.runOnMainThread(this::onLoaded);
    }

    private void onLoaded() {
        flushCallbacks();
    }

    public final void flushCallbacks() {
        List<CategoryCallback> snapshot;
        synchronized (callbacks) {
            // Copying and clearing under the lock means each queued callback is notified once, and
            // callbacks can be added or removed while notification runs without touching the list
            // being iterated.
            snapshot = new ArrayList<>(callbacks);
            callbacks.clear();
        }
        MainThreadUtil.runOnMainThread(() -> notifyCallbacks(snapshot));
    }

    private void notifyCallback(CategoryCallback callback) {
        if (callback != null) {
            callback.onCategoriesLoaded(categories);
        }
    }

    private void notifyCallbacks(List<CategoryCallback> snapshot) {
        for (CategoryCallback callback : snapshot) {
            callback.onCategoriesLoaded(categories);
        }
    }

    public boolean isLoaded() {
        return loaded.get();
    }

    public boolean isLoading() {
        return loading.get();
    }

    public interface CategoryCallback {
        void onCategoriesLoaded(List<Category> categories);
    }

    public static class InstanceHolder {
        public static final CategoryManager INSTANCE = new CategoryManager();

        public static CategoryManager getInstance() {
            return INSTANCE;
        }
    }
}
