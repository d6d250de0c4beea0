/*
 * Reacts to IME Done or an Enter key-down in a rich text item of EditNoteAdapter. On a blank line
 * it converts that line to HTML and calls toggleList, with false for an ordered list item and true
 * for an unordered one. Otherwise, when nothing follows the cursor and the next item is not an
 * EditorOperation, it posts DeferredSpanTask to store this editor's text. It never consumes the
 * action, so the editor still handles the key itself.
 */
package com.galtetix.notelist.ui.page.adapter;

import format.EditorFlags;

import richtext.util.EditorTextUtils;

import android.text.Layout;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.onegravity.rteditor.RTEditText;
import com.onegravity.rteditor.bean.EditorOperation;
import com.onegravity.rteditor.bean.RootOperation;

public class EditNoteAdapter$EditorActionListener implements TextView.OnEditorActionListener {
    public final EditNoteAdapter adapter;
    public final RTEditText editor;
    public final BaseViewHolder holder;

    public EditNoteAdapter$EditorActionListener(final EditNoteAdapter adapter, final RTEditText editor, final BaseViewHolder holder) {
        this.adapter = adapter;
        this.editor = editor;
        this.holder = holder;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
            Layout layout = textView.getLayout();
            // An empty editor skips all handling.
            if (TextUtils.isEmpty(editor.getText().toString())) {
                return false;
            }

            int currentPosition = editor.getSelectionStart();
            // Finds the layout line that holds the cursor and takes its text between the line's
            // start and end offsets, including any trailing newline.
            int rowNumber = layout.getLineForOffset(currentPosition);
            int rowStart = layout.getLineStart(rowNumber);
            int rowEnd = layout.getLineEnd(rowNumber);
            CharSequence currentLine = layout.getText().subSequence(rowStart, rowEnd);

            if (EditorTextUtils.isBlankText(currentLine)) {
                // 处理空行的情况
                String listText = adapter.htmlConverter.convert((Spanned) currentLine, EditorFlags.HTML).getText();
                if (listText.contains("<ol><li>")) {
                    adapter.getCallback().toggleList(false);
                } else if (listText.contains("<ul><li>")) {
                    adapter.getCallback().toggleList(true);
                }
                return false;
            }

            EditorTextUtils.LineInfo lineInfo = EditorTextUtils.getLineInfo(editor);
            if (lineInfo == null || TextUtils.isEmpty(lineInfo.textBelow)) {
                // The holder position plus one is the item after this one; the result is null when
                // this is the last item.
                RootOperation nextOperation = adapter.getItemOrNull(holder.getBindingAdapterPosition() + 1);
                if (nextOperation != null && !(nextOperation instanceof EditorOperation)) {
                    String currentText = adapter.htmlConverter.convert((Spanned) currentLine, EditorFlags.HTML).getText();
                    // List lines are left to the list handling and schedule nothing.
                    if (currentText.contains("<ol><li>") || currentText.contains("<ul><li>")) {
                        return false;
                    }
                    // Runs TEXT_CHANGE_DELAY + 50 ms later on the main handler, after the editor
                    // has applied the key that this method did not consume.
                    adapter.mainHandler.postDelayed(new EditNoteAdapter$EditorActionListener$DeferredSpanTask(this), EditNoteAdapter.TEXT_CHANGE_DELAY + 50L);
                }
            }
        }
        return false;
    }
}
