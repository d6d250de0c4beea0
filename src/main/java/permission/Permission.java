/*
 * Immutable result of a permission request. One constructor records a single permission as given.
 * The other folds a list into one result: its name joins the names with commas, it is granted only
 * if every entry is granted, and its rationale flag is true if any entry has it.
 */
package permission;

import java.util.List;

/**
 * The outcome of one permission request, or of several folded into one.
 */
public class Permission {
    public final String name;
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }

    /** Granted only when all are; a rationale is due when any one needs it. */
    public Permission(List<Permission> permissions) {
        // For [CAMERA granted, no rationale; RECORD_AUDIO denied, rationale], the folded result
        // has the name "CAMERA, RECORD_AUDIO", granted false and rationale true.
        StringBuilder names = new StringBuilder();
        // An empty list gives an empty name, granted true and rationale false, because the loop
        // never runs.
        boolean allGranted = true;
        boolean anyRationale = false;
        for (Permission p : permissions) {
            if (names.length() > 0) {
                names.append(", ");
            }
            names.append(p.name);
            allGranted &= p.granted;
            anyRationale |= p.shouldShowRequestPermissionRationale;
        }
        this.name = names.toString();
        this.granted = allGranted;
        this.shouldShowRequestPermissionRationale = anyRationale;
    }

    @Override
    public String toString() {
        return "Permission{name='" + name + "', granted=" + granted
                + ", shouldShowRequestPermissionRationale=" + shouldShowRequestPermissionRationale + '}';
    }
}
