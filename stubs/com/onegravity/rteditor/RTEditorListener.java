/*
 * Replacement for the 1gravity android-rteditor editor listener (library not served; the app
 * implements it in EditNoteFragmentListener): what the editor manager reports to the note screen
 * - toolbar actions, undo/redo of each operation kind, selection changes. The defaults apply a
 * text effect under the names the note screen calls them by.
 */
package com.onegravity.rteditor;

import com.onegravity.rteditor.bean.EditAlignment;
import com.onegravity.rteditor.bean.EditorOperation;
import com.onegravity.rteditor.bean.FileOperation;
import com.onegravity.rteditor.bean.ImageOperation;
import com.onegravity.rteditor.bean.RootOperation;
import com.onegravity.rteditor.bean.ToDoOperation;

import effects.TextEffect;
import richspans.StyledSpan;

public interface RTEditorListener {

    /** Background panel. */
    void showBackgroundPanel();

    /** Emoji panel. */
    void showEmojiPanel();

    /** Turn the focused row into a to-do. */
    void convertToTodo();

    /** Font dialog saved (true) or applied. */
    void onFontStylesApplied(boolean clickSave);

    /** More button. */
    void onMoreClicked();

    /** Selection cleared. */
    void onSelectionCleared();

    /** Undo (true) or redo of a to-do check. */
    void onUndoRedoTodoCheck(boolean isUndo, ToDoOperation operation);

    /** Undo or redo of a row move. */
    void onUndoRedoMove(boolean isUndo, RootOperation operation);

    /** Removes the to-do rows an operation added. */
    void removeTodoRows(ToDoOperation operation);

    /** Removes the image rows an operation added. */
    void removeImageRows(ImageOperation operation);

    /** Puts back the file rows an operation removed. */
    void restoreFileRows(FileOperation operation);

    /** Puts back the to-do rows an operation removed. */
    void restoreTodoRows(ToDoOperation operation);

    /** Puts back the image rows an operation removed. */
    void restoreImageRows(ImageOperation operation);

    /** Removes the file rows an operation added. */
    void removeFileRows(FileOperation operation);

    /** Insert a file. */
    void insertFile();

    /** Pick pictures to insert. */
    void onPickImage();

    /** Indent (true) or outdent. */
    void changeIndent(boolean isAdd);

    /** Selects the row of an operation; true when the selection changed. */
    boolean selectOperationRow(RootOperation operation);

    /** Undo or redo of an added, removed or merged text row. */
    void onUndoRedoEditorRow(boolean isUndo, EditorOperation operation);

    /** Undo or redo of a text or style change of a row. */
    void onUndoRedoEffect(boolean isUndo, EditorOperation operation);

    /** A text effect was chosen. */
    <V, C extends StyledSpan<V>> void onEffectSelected(TextEffect<V, C> effect, V value);

    /** Record audio. */
    void startRecording();

    /** A text row was restored by undo or redo. */
    void onTextRestored(EditorOperation operation);

    /** Rich text editing switched. */
    void onRichTextEditingChanged();

    /** Scrolls to the row of an operation; true when a scroll was started. */
    boolean scrollToOperation(RootOperation operation);

    /** Undo or redo of a paragraph indent or alignment. */
    void onUndoRedoParagraphStyle(boolean isUndo, RootOperation operation);

    /** Paragraph alignment chosen. */
    void onAlignmentChanged(EditAlignment alignment);

    /** Insert a divider. */
    void insertDivider();

    /** Insert the current time. */
    void insertTimestamp();

    /** Font panel shown (true) or hidden. */
    void onFontDialogShown(boolean shown);

    /** The selection of an editor changed. */
    void onSelectionChanged(RTEditText editor, int selStart, int selEnd);

    default void setStyleEnabled(TextEffect<Boolean, ?> effect, boolean enabled) {
        onEffectSelected(effect, enabled);
    }

    default void setEffect(TextEffect<Integer, ?> effect, int value) {
        onEffectSelected(effect, value);
    }

    default void applyFontSize(TextEffect<Integer, ?> effect, int sizePx) {
        onEffectSelected(effect, sizePx);
    }

    default void setListType(TextEffect<Boolean, ?> effect, boolean enabled) {
        onEffectSelected(effect, enabled);
    }
}
