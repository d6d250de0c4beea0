/*
 * Replacement for the 1gravity android-rteditor RTManager (library not served): binds the
 * toolbars to the editors of a note. It keeps the registered editors by the id of the row they
 * show, knows the focused one, applies the toolbar's effects to it, shows the styles at its
 * selection on the toolbars, keeps the undo/redo stacks and passes the rest to the note screen's
 * listener.
 */
package com.onegravity.rteditor;

import android.os.Bundle;
import android.text.Editable;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;

import com.galtetix.notelist.ui.view.MaterialIconSpan;
import com.onegravity.rteditor.api.RTApi;
import com.onegravity.rteditor.bean.EditAlignment;
import com.onegravity.rteditor.bean.EditorOperation;
import com.onegravity.rteditor.bean.FileOperation;
import com.onegravity.rteditor.bean.ImageOperation;
import com.onegravity.rteditor.bean.RootOperation;
import com.onegravity.rteditor.bean.ToDoOperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import effects.EditorEffects;
import effects.TextEffect;
import richspans.StyledSpan;

public class RTManager implements RTToolbarListener {

    public enum ToolbarVisibility {AUTOMATIC, SHOW, HIDE}

    private final RTApi api;
    private final Map<Long, RTEditText> editors = new HashMap<>();
    private final List<RTToolbar> toolbars = new ArrayList<>();
    private final RTOperationManager operations = new RTOperationManager();
    private ToolbarVisibility toolbarVisibility = ToolbarVisibility.AUTOMATIC;
    private RTEditorListener listener;
    private RTEditText activeEditor;
    private boolean editable = true;

    public RTManager(RTApi api, Bundle savedInstanceState) {
        // The bundle is ignored and the api is only stored, so nothing is restored after
        // recreation: toolbar visibility starts as AUTOMATIC and no editor is active until one
        // gains focus. The library's constructor instead reads its saved state, such as the
        // toolbar visibility, from a non-null bundle.
        this.api = api;
    }

    /** The key an editor is kept under: the id of the row it shows (its tag), else its view id. */
    static long keyOf(RTEditText editor) {
        Object tag = editor.getTag();
        return tag instanceof Long ? (Long) tag : editor.getId();
    }

    /** Sets the note screen's listener. */
    public void setEditorListener(RTEditorListener listener) {
        this.listener = listener;
    }

    /** Registers a toolbar; its container is shown or hidden with the toolbar visibility. */
    public void registerToolbar(ViewGroup container, RTToolbar toolbar) {
        toolbars.remove(toolbar);
        toolbars.add(toolbar);
        toolbar.setToolbarListener(this);
        toolbar.setToolbarContainer(container);
        updateToolbarVisibility();
    }

    public void setToolbarVisibility(ToolbarVisibility visibility) {
        toolbarVisibility = visibility;
        updateToolbarVisibility();
    }

    private void updateToolbarVisibility() {
        boolean show = toolbarVisibility == ToolbarVisibility.SHOW
                || (toolbarVisibility == ToolbarVisibility.AUTOMATIC && activeEditor != null && activeEditor.hasFocus());
        for (RTToolbar toolbar : toolbars) {
            toolbar.getToolbarContainer().setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /** Registers an editor (again, when a row view is bound to another row). */
    public void registerEditor(RTEditText editor, boolean useRichTextEditing) {
        editors.values().remove(editor);
        editors.put(keyOf(editor), editor);
        editor.register(this, useRichTextEditing);
        editor.setEnabled(editable && editor.isEnabled());
    }

    /** The registered editors by row id. */
    public Map<Long, RTEditText> getEditors() {
        return editors;
    }

    public RTEditText getEditor(long rowId) {
        return editors.get(rowId);
    }

    /** The focused editor, else the one that had focus last. */
    public RTEditText getActiveEditor() {
        for (RTEditText editor : editors.values()) {
            if (editor.hasFocus()) return editor;
        }
        return activeEditor;
    }

    /** Allows or blocks editing: blocked editors take no input, effects or undo. */
    public void setEditable(boolean editable) {
        this.editable = editable;
        for (RTEditText editor : editors.values()) {
            editor.setEnabled(editable);
        }
    }

    public RTOperationManager getOperationManager() {
        return operations;
    }

    /** Inserts an emoji at the editor's selection. */
    public void insertEmoji(RTEditText editor, MaterialIconSpan emoji) {
        if (editor == null || !editable) return;
        Editable text = editor.getText();
        String tag = "<emoji src=\"" + emoji.getResourceName() + "\">";
        int start = Math.max(0, editor.getSelectionStart()), end = Math.max(start, editor.getSelectionEnd());
        text.replace(start, end, tag);
        text.setSpan(emoji, start, start + tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /** Undo. */
    public void undo() {
        step(true);
    }

    /** Redo. */
    public void redo() {
        step(false);
    }

    private void step(boolean undo) {
        if (!editable || listener == null) return;
        RootOperation op = undo ? operations.popUndo() : operations.popRedo();
        if (op == null) return;
        listener.scrollToOperation(op);
        if (op.getType() == RootOperation.MOVE_TYPE) {
            listener.onUndoRedoMove(undo, op);
        } else if (op.getType() == RootOperation.INDENT_TYPE) {
            listener.onUndoRedoParagraphStyle(undo, op);
        } else if (op instanceof ToDoOperation) {
            ToDoOperation todo = (ToDoOperation) op;
            int type = todo.getTodoType();
            if (type == ToDoOperation.TODO_TYPE_CHECK) {
                listener.onUndoRedoTodoCheck(undo, todo);
            } else if (undo == (type == ToDoOperation.TODO_TYPE_DELETE || type == ToDoOperation.TODO_TYPE_TODO2EDIT)) {
                listener.restoreTodoRows(todo);
            } else {
                listener.removeTodoRows(todo);
            }
        } else if (op instanceof ImageOperation) {
            if (undo == (((ImageOperation) op).getImageType() == ImageOperation.IMAGE_TYPE_DELETE)) {
                listener.restoreImageRows((ImageOperation) op);
            } else {
                listener.removeImageRows((ImageOperation) op);
            }
        } else if (op instanceof FileOperation) {
            if (undo == (((FileOperation) op).getFileType() == FileOperation.FILE_TYPE_DELETE)) {
                listener.restoreFileRows((FileOperation) op);
            } else {
                listener.removeFileRows((FileOperation) op);
            }
        } else if (op instanceof EditorOperation) {
            EditorOperation edit = (EditorOperation) op;
            if (RTOperationManager.isTyping(edit)) {
                RTEditText editor = editors.get(edit.getEditId());
                if (editor != null) editor.restore(undo ? edit.getBeforeText() : edit.getAfterText(), undo ? -1 : edit.getSelectEnd());
                listener.onTextRestored(edit);
            } else if (edit.getEditorType() == EditorOperation.EDITOR_TYPE_EFFECT) {
                listener.onUndoRedoEffect(undo, edit);
                listener.onTextRestored(edit);
            } else {
                listener.onUndoRedoEditorRow(undo, edit);
            }
        }
        operations.needsHeightUpdate = true;
    }

    /* Editor callbacks */

    void onFocusChanged(RTEditText editor, boolean focused) {
        if (focused) activeEditor = editor;
        updateToolbarVisibility();
    }

    @Override
    public void onSelectionChanged(RTEditText editor, int start, int end) {
        Spanned text = editor.getText();
        for (RTToolbar toolbar : toolbars) {
            toolbar.setBold(EditorEffects.BOLD.valueIn(text, start, end) != null);
            toolbar.setItalic(EditorEffects.ITALIC.valueIn(text, start, end) != null);
            toolbar.setUnderline(EditorEffects.UNDERLINE.valueIn(text, start, end) != null);
            toolbar.setStrikethrough(EditorEffects.STRIKETHROUGH.valueIn(text, start, end) != null);
            toolbar.setBullet(EditorEffects.BULLET.valueIn(text, start, start) != null);
            toolbar.setNumber(EditorEffects.NUMBER.valueIn(text, start, start) != null);
            Integer size = EditorEffects.FONTSIZE.valueIn(text, start, end);
            if (size != null) toolbar.setFontSize(size);
            Integer color = EditorEffects.FONTCOLOR.valueIn(text, start, end);
            if (color != null) toolbar.setFontColor(color);
            else toolbar.removeFontColor();
            Integer background = EditorEffects.BGCOLOR.valueIn(text, start, end);
            if (background != null) toolbar.setBGColor(background);
            else toolbar.removeBGColor();
            toolbar.setFont(EditorEffects.TYPEFACE.valueIn(text, start, end));
        }
        if (listener != null) listener.onSelectionChanged(editor, start, end);
    }

    void onTextChanged(RTEditText editor, String before, String after, int selStart, int selEnd) {
        operations.typed(editor, before, after, selStart, selEnd);
    }

    /* Toolbar actions */

    /**
     * Lists are passed to the note screen, which turns rows into list rows; every other effect
     * goes to the focused editor's selection.
     */
    @Override
    public <V, C extends StyledSpan<V>> void onEffectSelected(TextEffect<V, C> effect, V value) {
        if (!editable) return;
        if (effect == EditorEffects.BULLET || effect == EditorEffects.NUMBER) {
            if (listener != null) listener.onEffectSelected(effect, value);
            return;
        }
        RTEditText editor = getActiveEditor();
        if (editor != null) editor.applyEffect(effect, value);
    }

    @Override
    public void onClearFormatting() {
        RTEditText editor = getActiveEditor();
        if (editor == null || !editable) return;
        for (TextEffect<?, ?> effect : new TextEffect<?, ?>[]{EditorEffects.BOLD, EditorEffects.ITALIC, EditorEffects.UNDERLINE,
                EditorEffects.STRIKETHROUGH, EditorEffects.FONTSIZE, EditorEffects.FONTCOLOR, EditorEffects.BGCOLOR, EditorEffects.TYPEFACE}) {
            editor.applyEffect(effect, null);
        }
    }

    @Override
    public void onUndo() {
        undo();
    }

    @Override
    public void onRedo() {
        redo();
    }

    /** Links are not offered in notes. */
    @Override
    public void onCreateLink() {
    }

    /** The library's picture chooser is not part of this replacement: the note screen picks the pictures and inserts them. */
    @Override
    public void onPickImage() {
        if (listener != null) listener.onPickImage();
    }

    /** The library's camera is not part of this replacement: photos come in through the note screen's own camera action. */
    @Override
    public void onCaptureImage() {
    }

    /* The rest goes to the note screen. */

    @Override public void showBackgroundPanel() { if (listener != null) listener.showBackgroundPanel(); }
    @Override public void showEmojiPanel() { if (listener != null) listener.showEmojiPanel(); }
    @Override public void convertToTodo() { if (listener != null) listener.convertToTodo(); }
    @Override public void onFontStylesApplied(boolean clickSave) { if (listener != null) listener.onFontStylesApplied(clickSave); }
    @Override public void onMoreClicked() { if (listener != null) listener.onMoreClicked(); }
    @Override public void onSelectionCleared() { if (listener != null) listener.onSelectionCleared(); }
    @Override public void onUndoRedoTodoCheck(boolean isUndo, ToDoOperation op) { if (listener != null) listener.onUndoRedoTodoCheck(isUndo, op); }
    @Override public void onUndoRedoMove(boolean isUndo, RootOperation op) { if (listener != null) listener.onUndoRedoMove(isUndo, op); }
    @Override public void removeTodoRows(ToDoOperation op) { if (listener != null) listener.removeTodoRows(op); }
    @Override public void removeImageRows(ImageOperation op) { if (listener != null) listener.removeImageRows(op); }
    @Override public void restoreFileRows(FileOperation op) { if (listener != null) listener.restoreFileRows(op); }
    @Override public void restoreTodoRows(ToDoOperation op) { if (listener != null) listener.restoreTodoRows(op); }
    @Override public void restoreImageRows(ImageOperation op) { if (listener != null) listener.restoreImageRows(op); }
    @Override public void removeFileRows(FileOperation op) { if (listener != null) listener.removeFileRows(op); }
    @Override public void insertFile() { if (listener != null) listener.insertFile(); }
    @Override public void changeIndent(boolean isAdd) { if (listener != null) listener.changeIndent(isAdd); }
    @Override public boolean selectOperationRow(RootOperation op) { return listener != null && listener.selectOperationRow(op); }
    @Override public void onUndoRedoEditorRow(boolean isUndo, EditorOperation op) { if (listener != null) listener.onUndoRedoEditorRow(isUndo, op); }
    @Override public void onUndoRedoEffect(boolean isUndo, EditorOperation op) { if (listener != null) listener.onUndoRedoEffect(isUndo, op); }
    @Override public void startRecording() { if (listener != null) listener.startRecording(); }
    @Override public void onTextRestored(EditorOperation op) { if (listener != null) listener.onTextRestored(op); }
    @Override public void onRichTextEditingChanged() { if (listener != null) listener.onRichTextEditingChanged(); }
    @Override public boolean scrollToOperation(RootOperation op) { return listener != null && listener.scrollToOperation(op); }
    @Override public void onUndoRedoParagraphStyle(boolean isUndo, RootOperation op) { if (listener != null) listener.onUndoRedoParagraphStyle(isUndo, op); }
    @Override public void onAlignmentChanged(EditAlignment alignment) { if (listener != null) listener.onAlignmentChanged(alignment); }
    @Override public void insertDivider() { if (listener != null) listener.insertDivider(); }
    @Override public void insertTimestamp() { if (listener != null) listener.insertTimestamp(); }
    @Override public void onFontDialogShown(boolean shown) { if (listener != null) listener.onFontDialogShown(shown); }
}
