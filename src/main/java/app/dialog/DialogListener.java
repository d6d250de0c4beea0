/*
 * Callback interface with two no-argument hooks, onConfirm and onDismiss.
 */
package app.dialog;

public interface DialogListener {
    void onConfirm();
    void onDismiss();
}
