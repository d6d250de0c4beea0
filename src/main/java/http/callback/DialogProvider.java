/*
 * Supplies a Dialog on request, for callers that need one.
 */
package http.callback;

import android.app.Dialog;

public interface DialogProvider {
    Dialog getDialog();
}
