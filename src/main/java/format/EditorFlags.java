package format;

/**
 * Output format asked of the rich text editor and its converter (the editor's RTFormat).
 * PLAIN_TEXT gives the text without markup; every other flag gives the HTML the notes store, so
 * DEFAULT, SPAN_FORMAT, STYLE_TAG and SAVE are the same format as HTML under the names the callers use.
 */
public final class EditorFlags {
    public static final EditorFlags HTML = new EditorFlags();
    public static final EditorFlags PLAIN_TEXT = new EditorFlags();
    public static final EditorFlags DEFAULT = HTML;
    public static final EditorFlags SPAN_FORMAT = HTML;
    public static final EditorFlags STYLE_TAG = HTML;
    public static final EditorFlags SAVE = HTML;

    private EditorFlags() {
    }
}
