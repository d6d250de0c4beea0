/*
 * Keeps activity records in creation order by registering as the application's lifecycle callback:
 * each create adds a record, and each destroy removes that activity's record along with any whose
 * activity was garbage collected. Records hold weak references, so the list alone does not keep a
 * destroyed screen in memory. The methods that read or change the list synchronize on the single
 * instance.
 */
package activitystack;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.log.AppContext;

/**
 * The app's open screens, oldest first, kept from the application's lifecycle callbacks.
 */
public class ActivityStackManager implements Application.ActivityLifecycleCallbacks {
    /**
     * Created lazily by getInstance and null until then.
     */
    private static ActivityStackManager instance;

    public final List<ActivityRecord> records = new ArrayList<>();

    public static class ActivityRecord {
        public final WeakReference<Activity> activity;

        public ActivityRecord(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }
    }

    /** The first call (made when the app starts) registers with the application. */
    public static synchronized ActivityStackManager getInstance() {
        if (instance == null) {
            instance = new ActivityStackManager();
            // Registration happens only when AppContext's context is the Application; otherwise no
            // callbacks arrive and the list stays empty.
            if (AppContext.getContext() instanceof Application) {
                ((Application) AppContext.getContext()).registerActivityLifecycleCallbacks(instance);
            }
        }
        return instance;
    }

    public synchronized List<ActivityRecord> getActivityRecords() {
        // Returns a snapshot copy so callers can iterate it without holding the lock while
        // lifecycle callbacks change the list.
        return new ArrayList<>(records);
    }

    /** The most recently opened screen still open; null when none is. */
    public synchronized Activity getTopActivity() {
        // Walks from newest to oldest and skips records whose activity was collected or is
        // finishing; for example, records [A, B finishing] return A.
        for (int i = records.size() - 1; i >= 0; i--) {
            Activity activity = records.get(i).activity.get();
            if (activity != null && !activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        records.add(new ActivityRecord(activity));
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        // Iterates backwards so that removing index i does not shift entries still to be visited;
        // this pass also prunes cleared references.
        for (int i = records.size() - 1; i >= 0; i--) {
            Activity a = records.get(i).activity.get();
            if (a == null || a == activity) {
                records.remove(i);
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
