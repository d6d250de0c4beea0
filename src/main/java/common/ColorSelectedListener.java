package common;

/** Told of the color picked in a color picker dialog, and of the dialog closing. */
public interface ColorSelectedListener {

    void onColorSelected(int color);

    void onDismiss();
}
