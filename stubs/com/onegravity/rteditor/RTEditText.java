/*
 * Replacement for the 1gravity android-rteditor RTEditText (library not served): an EditText
 * that keeps styled spans, loads and returns the HTML the notes store, applies text effects to
 * its selection and reports selection, focus and typed text to its RTManager (the typing goes
 * to the undo stack).
 */
package com.onegravity.rteditor;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.CharacterStyle;
import android.util.AttributeSet;
import android.widget.EditText;

import effects.TextEffect;
import format.EditorFlags;
import history.EditHistory;
import richspans.StyledSpan;

public class RTEditText extends EditText {

    private final EditHistory converter = new EditHistory();
    private RTManager manager;
    private boolean useRichText = true;
    /** While set, text changes are not recorded for undo (text loaded by the app). */
    private boolean ignoreChanges;
    private String htmlBefore;
    /** The note this editor shows. */
    private long noteId;

    public RTEditText(Context context) {
        super(context);
        init();
    }

    public RTEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RTEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                htmlBefore = manager == null || ignoreChanges ? null : getText(EditorFlags.HTML);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (htmlBefore != null && manager != null && !ignoreChanges) {
                    manager.onTextChanged(RTEditText.this, htmlBefore, getText(EditorFlags.HTML), getSelectionStart(), getSelectionEnd());
                }
                htmlBefore = null;
            }
        });
    }

    void register(RTManager manager, boolean useRichTextEditing) {
        this.manager = manager;
        this.useRichText = useRichTextEditing;
    }

    public void setNoteId(long noteId) {
        this.noteId = noteId;
    }

    /** The content as plain text or as HTML. */
    public String getText(EditorFlags format) {
        Editable text = getText();
        return format == EditorFlags.PLAIN_TEXT ? text.toString() : converter.convert(text, EditorFlags.HTML).getText();
    }

    /** Applies a text effect to the selection; a null or FALSE value removes it. */
    public <V, C extends StyledSpan<V>> void applyEffect(TextEffect<V, C> effect, V value) {
        int start = getSelectionStart(), end = getSelectionEnd();
        if (start < 0) return;
        effect.apply(getText(), Math.min(start, end), Math.max(start, end), value);
    }

    /** Drops the style spans in text[start, end] that no longer cover any character. */
    public void removeEmptySpans(Editable text, int start, int end) {
        for (CharacterStyle span : text.getSpans(start, end, CharacterStyle.class)) {
            if (span instanceof StyledSpan && text.getSpanStart(span) == text.getSpanEnd(span)) {
                text.removeSpan(span);
            }
        }
    }

    /** Stops recording text changes for undo. */
    public void ignoreTextChanges() {
        ignoreChanges = true;
    }

    /** Records text changes for undo again. */
    public void registerTextChanges() {
        ignoreChanges = false;
    }

    /** Shows content: HTML when rich text editing is on, else plain text. */
    public void setRichTextEditing(boolean useRichTextEditing, String content) {
        useRichText = useRichTextEditing;
        setText(useRichTextEditing ? EditHistory.fromHtml(content, null) : content);
    }

    /**
     * Shows content as setRichTextEditing does; with ignoreChanges the loading is not recorded for
     * undo. Images in the HTML are drawn through the given getter, if any.
     */
    public void setContent(boolean ignoreChanges, boolean useRichTextEditing, String content, Html.ImageGetter images) {
        boolean old = this.ignoreChanges;
        this.ignoreChanges = old || ignoreChanges;
        useRichText = useRichTextEditing;
        setText(useRichTextEditing ? EditHistory.fromHtml(content, images) : content);
        this.ignoreChanges = old;
    }

    /** Undo/redo of typing: shows html again without recording it, the cursor at selection (or the end). */
    void restore(String html, int selection) {
        boolean old = ignoreChanges;
        ignoreChanges = true;
        setText(useRichText ? EditHistory.fromHtml(html, null) : html);
        ignoreChanges = old;
        int length = getText().length();
        setSelection(selection < 0 || selection > length ? length : selection);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Also called while the view is being constructed, before it is registered.
        if (manager != null) manager.onSelectionChanged(this, selStart, selEnd);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (manager != null) manager.onFocusChanged(this, focused);
    }
}
