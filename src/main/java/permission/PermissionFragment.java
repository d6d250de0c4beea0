/*
 * Keeps one PublishSubject per pending permission name in a public map. The caller stores the
 * subject with setSubject before it calls requestPermissions. When the system answers with this
 * fragment's request code, the fragment reads the rationale flag for each permission. It then
 * removes the matching subject from the map, emits one Permission on it and completes it. The
 * instance is retained, so the pending subjects outlive configuration changes.
 */
package permission;

import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.subjects.PublishSubject;

/**
 * Headless fragment that asks the system for permissions and hands each result to the subject
 * waiting for that permission.
 */
public class PermissionFragment extends Fragment {
    public static final int REQUEST_CODE = 42;

    public final Map<String, PublishSubject<Permission>> subjects = new HashMap<>();
    public boolean logging;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the subjects map when the activity is recreated, so a
        // result that arrives after a rotation still finds its subject.
        setRetainInstance(true);
    }

    public void requestPermissions(String[] permissions) {
        requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes are passed only to the superclass.
        if (requestCode != REQUEST_CODE) {
            return;
        }
        // The flags are read after the system's answer, so each one reflects the state the user's
        // choice left behind.
        boolean[] rationale = new boolean[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            rationale[i] = shouldShowRequestPermissionRationale(permissions[i]);
        }
        onRequestPermissionsResult(permissions, grantResults, rationale);
    }

    public void onRequestPermissionsResult(String[] permissions, int[] grantResults, boolean[] shouldShowRationale) {
        for (int i = 0; i < permissions.length; i++) {
            log("onRequestPermissionsResult  " + permissions[i]);
            // remove, not get: each subject receives one result and leaves the map. A second
            // result for the same name finds nothing and is only logged.
            PublishSubject<Permission> subject = subjects.remove(permissions[i]);
            if (subject == null) {
                Log.e(RxPermissions.TAG, "No subject found for permission " + permissions[i]);
                continue;
            }
            // grantResults[i] belongs to permissions[i], since both arrays come from the same
            // system callback.
            boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            subject.onNext(new Permission(permissions[i], granted, shouldShowRationale[i]));
            // Completing lets subscribers that wait for the end of the stream, such as toList,
            // finish.
            subject.onComplete();
        }
    }

    public boolean isGranted(String permission) {
        return getActivity().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isRevoked(String permission) {
        // True when a device policy has revoked the permission, which the user cannot then grant
        // from a dialog.
        return getActivity().getPackageManager().isPermissionRevokedByPolicy(permission, getActivity().getPackageName());
    }

    public void setLogging(boolean logging) {
        this.logging = logging;
    }

    public PublishSubject<Permission> getSubject(String permission) {
        return subjects.get(permission);
    }

    public boolean containsPermission(String permission) {
        return subjects.containsKey(permission);
    }

    public void setSubject(String permission, PublishSubject<Permission> subject) {
        subjects.put(permission, subject);
    }

    public void log(String message) {
        if (logging) {
            Log.d(RxPermissions.TAG, message);
        }
    }
}
