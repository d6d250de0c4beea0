/*
 * Replacement for the 1gravity android-rteditor editor listener (library not served; the app
 * names it OOu30078_2 and implements it in EditNoteFragmentListener): what the editor manager
 * reports to the note screen - toolbar actions, undo/redo of each operation kind, selection
 * changes. The named defaults are the same actions under the names the note screen calls them by.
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

public interface OOu30078_2 {

    /** Background panel. */
    void oOO0808();

    /** Emoji panel. */
    void o8o0();

    /** Turn the focused row into a to-do. */
    void 〇o08o();

    /** Font dialog saved (true) or applied. */
    void 〇O8O00oo〇(boolean clickSave);

    /** More button. */
    void OO〇8();

    /** Selection cleared. */
    void 〇O();

    /** Undo (true) or redo of a to-do check. */
    void OoO08o(boolean isUndo, ToDoOperation operation);

    /** Undo or redo of a row move. */
    void o〇0〇8o〇(boolean isUndo, RootOperation operation);

    /** Removes the to-do rows an operation added. */
    void Oo8(ToDoOperation operation);

    /** Removes the image rows an operation added. */
    void 〇00oOOo(ImageOperation operation);

    /** Puts back the file rows an operation removed. */
    void O〇oO(FileOperation operation);

    /** Puts back the to-do rows an operation removed. */
    void 〇8〇〇00(ToDoOperation operation);

    /** Puts back the image rows an operation removed. */
    void oo0〇OO〇O8(ImageOperation operation);

    /** Removes the file rows an operation added. */
    void 〇oO(FileOperation operation);

    /** Insert a file. */
    void 〇0oo0〇o();

    /** Pick pictures to insert. */
    void onPickImage();

    /** Indent (true) or outdent. */
    void 〇8〇0(boolean isAdd);

    /** Selects the row of an operation; true when the selection changed. */
    boolean 〇8o00〇(RootOperation operation);

    /** Undo or redo of an added, removed or merged text row. */
    void 〇oO00O(boolean isUndo, EditorOperation operation);

    /** Undo or redo of a text or style change of a row. */
    void O〇80Oo0O(boolean isUndo, EditorOperation operation);

    /** A text effect was chosen. */
    <V, C extends StyledSpan<V>> void 〇Ooo(TextEffect<V, C> effect, V value);

    /** Record audio. */
    void 〇88O8008〇();

    /** A text row was restored by undo or redo. */
    void 〇o8OOoO0(EditorOperation operation);

    /** Rich text editing switched. */
    void 〇o0〇o0();

    /** Scrolls to the row of an operation; true when a scroll was started. */
    boolean o0o8〇(RootOperation operation);

    /** Undo or redo of a paragraph indent or alignment. */
    void 〇O〇(boolean isUndo, RootOperation operation);

    /** Paragraph alignment chosen. */
    void 〇8OOO(EditAlignment alignment);

    /** Insert a divider. */
    void O〇8O08OOo();

    /** Insert the current time. */
    void O〇〇〇o();

    /** Font panel shown (true) or hidden. */
    void O8(boolean shown);

    /** The selection of an editor changed. */
    void O8〇oO8〇88(RTEditText editor, int selStart, int selEnd);

    default void setStyleEnabled(TextEffect<Boolean, ?> effect, boolean enabled) {
        〇Ooo(effect, enabled);
    }

    default void setEffect(TextEffect<Integer, ?> effect, int value) {
        〇Ooo(effect, value);
    }

    default void applyFontSize(TextEffect<Integer, ?> effect, int sizePx) {
        〇Ooo(effect, sizePx);
    }

    default void setListType(TextEffect<Boolean, ?> effect, boolean enabled) {
        〇Ooo(effect, enabled);
    }

    default void startRecording() {
        〇88O8008〇();
    }

    default void insertFile() {
        〇0oo0〇o();
    }

    default void insertDivider() {
        O〇8O08OOo();
    }

    default void insertTimestamp() {
        O〇〇〇o();
    }
}
