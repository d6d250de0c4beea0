package com.galtetix.notelist.ui.page;

import format.EditorFlags;

import com.onegravity.rteditor.RTEditText;
import com.onegravity.rteditor.bean.RootOperation;
import com.onegravity.rteditor.bean.ToDoOperation;
import com.galtetix.notelist.exception.NoteEditorException;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;
import com.pridelor.libbase.qlog.QLog;

/**
 * 待办转序号：在当前文本栏上应用格式，并记录旧的待办栏数据。
 */
public class ToDoTextRestoreRunnable implements Runnable {
    public final EffectRestoreRunnable effectRunnable;
    public final long oldTodoId;

    public ToDoTextRestoreRunnable(final EffectRestoreRunnable effectRunnable, final long oldTodoId) {
        this.effectRunnable = effectRunnable;
        this.oldTodoId = oldTodoId;
    }

    @Override
    public void run() {
        try {
            long newTodoId = EditNoteFragment.getEditAdapter(effectRunnable.listener.fragment).getOperations().get(EditNoteFragment.hasPopOffset(effectRunnable.listener.fragment)).getEditId();
            // Looked up by the id of the row now at hasPopOffset. If no edit text is found,
            // nothing changes and no undo entry is recorded.
            RTEditText editText = EditNoteFragment.getEditorManager(effectRunnable.listener.fragment).findEditText(newTodoId);
            QLog.log("demoapp", "onEffectSelected---待办转序号");
            if (editText != null) {
                EditNoteFragment.getEditAdapter(effectRunnable.listener.fragment).setFocusPosition(EditNoteFragment.hasPopOffset(effectRunnable.listener.fragment));
                EditNoteFragment.focusRequested = true;
                // 应用选中的格式
                editText.Oo0(effectRunnable.effect, effectRunnable.value);
                String spanText = editText.Oo(EditorFlags.SPAN_FORMAT);
                // 记录旧的待办栏数据
                EditNoteFragment.getEditorManager(effectRunnable.listener.fragment).getUndoHistory()
                        .record(new ToDoOperation.Builder()
                                .todoType(ToDoOperation.TODO_TYPE_DELETE)
                                .position(EditNoteFragment.hasPopOffset(effectRunnable.listener.fragment))
                                .editTextId(oldTodoId)
                                .text(spanText)
                                .spanText(spanText)
                                .completed(((ToDoOperation) effectRunnable.operation).isCompleted())
                                .build());
                // The row is read again and its text refreshed from the edit text, so the adapter
                // data matches what is shown.
                RootOperation currentEditOperation = EditNoteFragment.getEditAdapter(effectRunnable.listener.fragment).getOperations().get(EditNoteFragment.hasPopOffset(effectRunnable.listener.fragment));
                currentEditOperation.setText(editText.Oo(EditorFlags.SPAN_FORMAT));
                EditNoteFragment.getEditAdapter(effectRunnable.listener.fragment).updateOperation(EditNoteFragment.hasPopOffset(effectRunnable.listener.fragment), currentEditOperation);
                EditNoteFragment.baseBottomPadding(effectRunnable.listener.fragment);
            } else {
                QLog.log("demoapp", "onEffectSelected---待办转序号RTEditText为null");
            }
        } catch (Exception e) {
            CrashReporter.report(new NoteEditorException("onEffectSelected---待办转序号异常---noteId: "
                    + EditNoteFragment.getCurrentNote(effectRunnable.listener.fragment).id + "----focusPosition: "
                    + EditNoteFragment.hasPopOffset(effectRunnable.listener.fragment) + "----" + e.getMessage()));
        }
    }
}
