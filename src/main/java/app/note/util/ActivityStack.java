/*
 * Keeps a static list of activities that callers push, so they can later be finished all at once
 * or by exact class, or taken off the list. It can also relaunch the app's launcher activity in a
 * fresh task. The list is shared by every ActivityStack object and is created lazily on the first
 * push, so the singleton itself holds no state.
 */
package app.note.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.galtetix.notelist.App;

import java.util.Iterator;
import java.util.Stack;

public class ActivityStack {
    /**
     * Stays null until the first push; finishAll checks for that before touching it.
     */
    public static Stack<Activity> activities;
    public static ActivityStack instance;

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public void push(Activity activity) {

        if (activities == null) {
            activities = new Stack<>();
        }

        activities.add(activity);
    }

    /**
     * Looks up the launcher activity's class name for this package and starts it from the
     * application context. NEW_TASK is needed because the context is not an activity, and
     * CLEAR_TASK drops the activities already in that task.
     */
    public void restartApp() {
        Context context = App.getInstance();
        String packageName = context.getPackageName();
        PackageManager packageManager = context.getPackageManager();
        Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);
        String component = launchIntent.getComponent().getClassName();

        Intent intent = new Intent();
        intent.setClassName(packageName, component);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public void finishAll() {
        if (activities != null) {
            int size = activities.size();
            for (int i = 0; i < size; i++) {
                if (activities.get(i) != null) {
                    activities.get(i).finish();
                }
            }
            // Cleared only after every entry has been finished, so the loop's index range, fixed
            // from the size taken first, stays valid.
            activities.clear();
        }
    }

    /**
     * 结束指定的Activity
     */
    public void finishActivity(Class<?> cls) {
        // Removal goes through the iterator, which allows removing during the walk; calling
        // activities.remove inside this loop would throw ConcurrentModificationException. The
        // match is by exact class, so subclasses of cls are kept.
        Iterator<Activity> iterator = activities.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (activity.getClass().equals(cls)) {
                iterator.remove();
                activity.finish();
            }
        }
    }

    /**
     * 移除指定的Activity
     */
    public void remove(Activity activity) {
        // Removes only the first matching entry; a null argument is ignored.
        if (activity != null) {
            activities.remove(activity);
        }
    }
}
