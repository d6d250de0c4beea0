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
    private OOu30078_2 listener;
    private RTEditText activeEditor;
    private boolean editable = true;

    public RTManager(RTApi api, Bundle savedInstanceState) {
        this.api = api;
    }

    /** The key an editor is kept under: the id of the row it shows (its tag), else its view id. */
    static long keyOf(RTEditText editor) {
        Object tag = editor.getTag();
        return tag instanceof Long ? (Long) tag : editor.getId();
    }

    /** Sets the note screen's listener. */
    public void setEditorListener(OOu30078_2 listener) {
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
        listener.o0o8〇(op);
        if (op.getType() == RootOperation.MOVE_TYPE) {
            listener.o〇0〇8o〇(undo, op);
        } else if (op.getType() == RootOperation.INDENT_TYPE) {
            listener.〇O〇(undo, op);
        } else if (op instanceof ToDoOperation) {
            ToDoOperation todo = (ToDoOperation) op;
            int type = todo.getTodoType();
            if (type == ToDoOperation.TODO_TYPE_CHECK) {
                listener.OoO08o(undo, todo);
            } else if (undo == (type == ToDoOperation.TODO_TYPE_DELETE || type == ToDoOperation.TODO_TYPE_TODO2EDIT)) {
                listener.〇8〇〇00(todo);
            } else {
                listener.Oo8(todo);
            }
        } else if (op instanceof ImageOperation) {
            if (undo == (((ImageOperation) op).getImageType() == ImageOperation.IMAGE_TYPE_DELETE)) {
                listener.oo0〇OO〇O8((ImageOperation) op);
            } else {
                listener.〇00oOOo((ImageOperation) op);
            }
        } else if (op instanceof FileOperation) {
            if (undo == (((FileOperation) op).getFileType() == FileOperation.FILE_TYPE_DELETE)) {
                listener.O〇oO((FileOperation) op);
            } else {
                listener.〇oO((FileOperation) op);
            }
        } else if (op instanceof EditorOperation) {
            EditorOperation edit = (EditorOperation) op;
            if (RTOperationManager.isTyping(edit)) {
                RTEditText editor = editors.get(edit.getEditId());
                if (editor != null) editor.restore(undo ? edit.getBeforeText() : edit.getAfterText(), undo ? -1 : edit.getSelectEnd());
                listener.〇o8OOoO0(edit);
            } else if (edit.getEditorType() == EditorOperation.EDITOR_TYPE_EFFECT) {
                listener.O〇80Oo0O(undo, edit);
                listener.〇o8OOoO0(edit);
            } else {
                listener.〇oO00O(undo, edit);
            }
        }
        operations.needsHeightUpdate = true;
    }

    /* Editor callbacks */

    void onFocusChanged(RTEditText editor, boolean focused) {
        if (focused) activeEditor = editor;
        updateToolbarVisibility();
    }

    void onSelectionChanged(RTEditText editor, int start, int end) {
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
        if (listener != null) listener.O8〇oO8〇88(editor, start, end);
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
            if (listener != null) listener.〇Ooo(effect, value);
            return;
        }
        RTEditText editor = getActiveEditor();
        if (editor != null) editor.applyEffect(effect, value);
    }

    @Override
    public <V, C extends StyledSpan<V>> void 〇Ooo(TextEffect<V, C> effect, V value) {
        onEffectSelected(effect, value);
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

    @Override public void oOO0808() { if (listener != null) listener.oOO0808(); }
    @Override public void o8o0() { if (listener != null) listener.o8o0(); }
    @Override public void 〇o08o() { if (listener != null) listener.〇o08o(); }
    @Override public void 〇O8O00oo〇(boolean clickSave) { if (listener != null) listener.〇O8O00oo〇(clickSave); }
    @Override public void OO〇8() { if (listener != null) listener.OO〇8(); }
    @Override public void 〇O() { if (listener != null) listener.〇O(); }
    @Override public void OoO08o(boolean isUndo, ToDoOperation op) { if (listener != null) listener.OoO08o(isUndo, op); }
    @Override public void o〇0〇8o〇(boolean isUndo, RootOperation op) { if (listener != null) listener.o〇0〇8o〇(isUndo, op); }
    @Override public void Oo8(ToDoOperation op) { if (listener != null) listener.Oo8(op); }
    @Override public void 〇00oOOo(ImageOperation op) { if (listener != null) listener.〇00oOOo(op); }
    @Override public void O〇oO(FileOperation op) { if (listener != null) listener.O〇oO(op); }
    @Override public void 〇8〇〇00(ToDoOperation op) { if (listener != null) listener.〇8〇〇00(op); }
    @Override public void oo0〇OO〇O8(ImageOperation op) { if (listener != null) listener.oo0〇OO〇O8(op); }
    @Override public void 〇oO(FileOperation op) { if (listener != null) listener.〇oO(op); }
    @Override public void 〇0oo0〇o() { if (listener != null) listener.〇0oo0〇o(); }
    @Override public void 〇8〇0(boolean isAdd) { if (listener != null) listener.〇8〇0(isAdd); }
    @Override public boolean 〇8o00〇(RootOperation op) { return listener != null && listener.〇8o00〇(op); }
    @Override public void 〇oO00O(boolean isUndo, EditorOperation op) { if (listener != null) listener.〇oO00O(isUndo, op); }
    @Override public void O〇80Oo0O(boolean isUndo, EditorOperation op) { if (listener != null) listener.O〇80Oo0O(isUndo, op); }
    @Override public void 〇88O8008〇() { if (listener != null) listener.〇88O8008〇(); }
    @Override public void 〇o8OOoO0(EditorOperation op) { if (listener != null) listener.〇o8OOoO0(op); }
    @Override public void 〇o0〇o0() { if (listener != null) listener.〇o0〇o0(); }
    @Override public boolean o0o8〇(RootOperation op) { return listener != null && listener.o0o8〇(op); }
    @Override public void 〇O〇(boolean isUndo, RootOperation op) { if (listener != null) listener.〇O〇(isUndo, op); }
    @Override public void 〇8OOO(EditAlignment alignment) { if (listener != null) listener.〇8OOO(alignment); }
    @Override public void O〇8O08OOo() { if (listener != null) listener.O〇8O08OOo(); }
    @Override public void O〇〇〇o() { if (listener != null) listener.O〇〇〇o(); }
    @Override public void O8(boolean shown) { if (listener != null) listener.O8(shown); }
    @Override public void O8〇oO8〇88(RTEditText editor, int selStart, int selEnd) { onSelectionChanged(editor, selStart, selEnd); }
}
