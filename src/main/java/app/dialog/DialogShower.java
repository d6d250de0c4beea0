/*
 * Single-method contract that takes an Android Context plus a DialogListener.
 */
package app.dialog;

import android.content.Context;

public interface DialogShower {
    void show(Context context, DialogListener listener);
}
