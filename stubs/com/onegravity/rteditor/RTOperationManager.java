/*
 * Replacement for the 1gravity android-rteditor operation manager (library not served; the app
 * reaches it through RTManager.getOperationManager()): the undo and redo stacks of a note. It
 * holds the row operations the note screen records (to-dos, images, files, text rows, moves, indents,
 * alignments, style changes) and the text typed into each editor, which it records itself.
 */
package com.onegravity.rteditor;

import com.onegravity.rteditor.bean.EditAlignment;
import com.onegravity.rteditor.bean.EditorOperation;
import com.onegravity.rteditor.bean.FileOperation;
import com.onegravity.rteditor.bean.ImageOperation;
import com.onegravity.rteditor.bean.RootOperation;
import com.onegravity.rteditor.bean.ToDoOperation;

import java.util.ArrayList;
import java.util.List;

public class RTOperationManager {

    /** Typing within this time in the same editor is undone in one step. */
    private static final long MERGE_WINDOW_MS = 1000;

    private final List<RootOperation> undoStack = new ArrayList<>();
    private final List<RootOperation> redoStack = new ArrayList<>();

    /** Set after each undo or redo: the rows may have changed height. The note screen clears it. */
    public boolean needsHeightUpdate;

    /** The undo stack, oldest first. */
    public List<RootOperation> getUndoStack() {
        return undoStack;
    }

    /** The redo stack, oldest first. */
    public List<RootOperation> getRedoStack() {
        return redoStack;
    }

    /** The typing undo steps of one editor. */
    public List<RootOperation> getTypingOperations(RTEditText editor) {
        List<RootOperation> steps = new ArrayList<>();
        long key = RTManager.keyOf(editor);
        for (RootOperation op : undoStack) {
            if (isTyping(op) && op.getEditId() == key) steps.add(op);
        }
        return steps;
    }

    /** A row moved from one position to another. */
    public void addMoveOperation(int fromPosition, int toPosition) {
        push(new RootOperation(RootOperation.MOVE_TYPE, fromPosition, toPosition));
    }

    /** A row's indent level changed. */
    public void addIndentOperation(int position, int oldIndent, int newIndent) {
        push(new RootOperation(RootOperation.INDENT_TYPE, position, new RootOperation.ParagraphStyle(newIndent, oldIndent)));
    }

    /** A row's alignment changed; its indent stays as it is. */
    public void addAlignmentOperation(int position, EditAlignment oldAlignment, EditAlignment newAlignment) {
        RootOperation.ParagraphStyle style = new RootOperation.ParagraphStyle(newAlignment, oldAlignment);
        style.setIndentLevel(-1);
        push(new RootOperation(RootOperation.INDENT_TYPE, position, style));
    }

    public void addToDoOperation(ToDoOperation operation) {
        push(operation);
    }

    public void addImageOperation(ImageOperation operation) {
        push(operation);
    }

    public void addFileOperation(FileOperation operation) {
        push(operation);
    }

    /** A style change of a text row. */
    public void addEffectOperation(EditorOperation operation) {
        push(operation);
    }

    /** A text row added, removed or merged. */
    public void addEditorOperation(EditorOperation operation) {
        push(operation);
    }

    /** Text typed into an editor: HTML before and after, and the selection after. */
    void typed(RTEditText editor, String before, String after, int selStart, int selEnd) {
        long key = RTManager.keyOf(editor);
        long now = System.currentTimeMillis();
        RootOperation top = undoStack.isEmpty() ? null : undoStack.get(undoStack.size() - 1);
        if (isTyping(top) && top.getEditId() == key && now - ((EditorOperation) top).getEditTimestamp() < MERGE_WINDOW_MS) {
            EditorOperation last = (EditorOperation) top;
            last.setAfterText(after);
            last.setSelectStart(selStart);
            last.setSelectEnd(selEnd);
            last.setEditTimestamp(now);
            redoStack.clear();
            return;
        }
        push(new EditorOperation.Builder().editTextId(key).beforeText(before).afterText(after)
                .selectStart(selStart).selectEnd(selEnd).editTimestamp(now).build());
    }

    /** Typing steps are the text operations without an editor type. */
    static boolean isTyping(RootOperation op) {
        return op instanceof EditorOperation && ((EditorOperation) op).getEditorType() == 0;
    }

    RootOperation popUndo() {
        return pop(undoStack, redoStack);
    }

    RootOperation popRedo() {
        return pop(redoStack, undoStack);
    }

    private static RootOperation pop(List<RootOperation> from, List<RootOperation> to) {
        if (from.isEmpty()) return null;
        RootOperation op = from.remove(from.size() - 1);
        to.add(op);
        return op;
    }

    private void push(RootOperation operation) {
        if (operation instanceof EditorOperation && ((EditorOperation) operation).isIgnorePushUnRedo()) return;
        undoStack.add(operation);
        redoStack.clear();
    }
}
