/*
 * Callers build a Request, add IPermission objects and call request. request maps each permission
 * to the name that applies on this device and skips those already granted. It marks each remaining
 * name as asked in the permission_requests preferences and passes the names to
 * RxPermissions.requestEach. When the request finishes or fails, report checks the original
 * permissions again and sorts them into granted and denied. isDoNotAskAgain relies on those marks,
 * and requestPermissions opens the settings page when it returns true.
 */
package permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.hjq.permissions.permission.base.IPermission;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.Observable;

/**
 * Runtime permissions: checks, requests (through RxPermissions' headless fragment) and the
 * "don't ask again" state, which holds for a permission asked before that is still denied and for
 * which the system shows no rationale any more.
 */
public class PermissionHelper {
    /**
     * Preferences file with one boolean per permission name, set to true once that name has been
     * requested; nothing here clears it.
     */
    private static final String PREFS = "permission_requests";

    public static Request with(Activity activity) {
        return new Request(activity);
    }

    public static Request requestBuilder(Activity activity) {
        return with(activity);
    }

    /**
     * The name to check on this device: media permissions fall back to storage below Android 13,
     * and storage permissions that no longer apply count as granted (null).
     */
    static String effectiveName(Context context, String name) {
        // The lower of the device SDK and the target SDK is used. With device 34 and target 32
        // this gives 32, so READ_MEDIA_IMAGES is checked as READ_EXTERNAL_STORAGE.
        int sdk = Math.min(Build.VERSION.SDK_INT, context.getApplicationInfo().targetSdkVersion);
        if (name.startsWith("android.permission.READ_MEDIA_")) {
            return sdk >= 33 ? name : Manifest.permission.READ_EXTERNAL_STORAGE;
        }
        if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(name)) {
            // From 33 on, null tells callers to treat READ_EXTERNAL_STORAGE as granted and not to
            // ask for it.
            return sdk >= 33 ? null : name;
        }
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(name)) {
            // WRITE_EXTERNAL_STORAGE is treated the same way from 30 on.
            return sdk >= 30 ? null : name;
        }
        return name;
    }

    static boolean isGranted(Context context, IPermission permission) {
        String name = effectiveName(context, permission.getPermissionName());
        // A null name short-circuits the check, so checkSelfPermission is never called with null.
        return name == null || context.checkSelfPermission(name) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isGranted(Context context, List<IPermission> permissions) {
        for (IPermission permission : permissions) {
            // The loop stops at the first denied permission; an empty list counts as granted.
            if (!isGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasPermissions(Context context, List<IPermission> permissions) {
        return isGranted(context, permissions);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** True when one of the permissions is denied for good: asked before, denied, no rationale. */
    public static boolean isDoNotAskAgain(Activity activity, List<IPermission> permissions) {
        for (IPermission permission : permissions) {
            String name = effectiveName(activity, permission.getPermissionName());
            // The stored flag is needed because the system also shows no rationale before a first
            // request. Without the flag, a permission never asked for would look refused for good.
            if (name != null && !isGranted(activity, permission) && prefs(activity).getBoolean(name, false)
                    && !activity.shouldShowRequestPermissionRationale(name)) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasPermanentDenied(Activity activity, List<IPermission> permissions) {
        return isDoNotAskAgain(activity, permissions);
    }

    public static boolean isPermanentlyDenied(Activity activity, List<IPermission> permissions) {
        return isDoNotAskAgain(activity, permissions);
    }

    public static boolean shouldShowRationale(Activity activity, List<IPermission> permissions) {
        // Returns the do-not-ask-again result, not the system's own rationale flag.
        return isDoNotAskAgain(activity, permissions);
    }

    /** Asks again; permissions denied for good can only be given in the app's settings page. */
    public static void requestPermissions(Activity activity, List<IPermission> permissions) {
        if (isDoNotAskAgain(activity, permissions)) {
            startSettings(activity);
        } else {
            // The callback is null, so nobody receives the outcome of this request.
            with(activity).permissions(permissions).request(null);
        }
    }

    /** Opens the app's page in the system settings. */
    static void startSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    public static class Request {
        private final Activity activity;
        private final List<IPermission> permissions = new ArrayList<>();

        Request(Activity activity) {
            this.activity = activity;
        }

        public Request permission(IPermission permission) {
            permissions.add(permission);
            return this;
        }

        public Request permission(List<IPermission> list) {
            permissions.addAll(list);
            return this;
        }

        public Request permissions(List<IPermission> list) {
            return permission(list);
        }

        public void callback(PermissionCallback callback) {
            request(callback);
        }

        /** Asks the system for what is not granted yet; callback (may be null) gets the outcome. */
        public void request(PermissionCallback callback) {
            // The LinkedHashSet drops duplicates, for example two media permissions that both map
            // to READ_EXTERNAL_STORAGE, and keeps the order in which permissions were added.
            Set<String> names = new LinkedHashSet<>();
            for (IPermission permission : permissions) {
                String name = effectiveName(activity, permission.getPermissionName());
                if (!isGranted(activity, permission)) {
                    // name is never null here, because isGranted returns true for a null name.
                    names.add(name);
                }
            }
            // When nothing needs asking, the callback gets the result at once, on the calling
            // thread.
            if (names.isEmpty()) {
                report(callback);
                return;
            }
            // Names are marked as asked before the dialog shows, so isDoNotAskAgain can tell a
            // refused permission from one never requested.
            SharedPreferences.Editor editor = prefs(activity).edit();
            for (String name : names) {
                editor.putBoolean(name, true);
            }
            editor.apply();
            // toList waits until every per-permission subject completes, so report runs once. An
            // error also leads to report. In both cases it reads the live grant state, not the
            // emitted results.
            Observable.wrap(new RxPermissions(activity).requestEach(names.toArray(new String[0])))
                    .toList()
                    .subscribe(results -> report(callback), error -> report(callback));
        }

        private void report(PermissionCallback callback) {
            // With no callback, the outcome is not reported.
            if (callback == null) {
                return;
            }
            List<IPermission> granted = new ArrayList<>();
            List<IPermission> denied = new ArrayList<>();
            // Sorts by the current state, including permissions that were already granted before
            // the request, in the order they were added.
            for (IPermission permission : permissions) {
                (isGranted(activity, permission) ? granted : denied).add(permission);
            }
            callback.onResult(granted, denied);
        }
    }
}
