package noteutil;

import android.text.Editable;

import app.note.util.EmojiSpannableStringBuilder;

/**
 * Editable factory for the note editors: their text is an EmojiSpannableStringBuilder that keeps
 * the layout's change watcher apart, as the emoji support library does, so replacing styled text
 * does not make the layout redraw for every style span. Without that watcher class (other
 * platforms) it gives the plain Editable.
 */
public class SpanEditableFactory extends Editable.Factory {

    private static final SpanEditableFactory INSTANCE = new SpanEditableFactory();
    private static Class<?> watcherClass;

    static {
        try {
            watcherClass = Class.forName("android.text.DynamicLayout$ChangeWatcher");
        } catch (ClassNotFoundException e) {
            watcherClass = null;
        }
    }

    public static SpanEditableFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public Editable newEditable(CharSequence source) {
        return watcherClass != null ? EmojiSpannableStringBuilder.create(watcherClass, source) : super.newEditable(source);
    }
}
