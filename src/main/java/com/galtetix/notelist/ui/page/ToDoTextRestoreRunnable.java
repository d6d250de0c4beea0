package com.galtetix.notelist.ui.page;

import format.EditorFlags;

import com.onegravity.rteditor.RTEditText;
import com.onegravity.rteditor.bean.RootOperation;
import com.onegravity.rteditor.bean.ToDoOperation;
import com.galtetix.notelist.exception.NoteEditorException;
import com.pridelor.libbase.qlog.crashreport.CrashReportHelper;
import com.pridelor.libbase.qlog.QLog;

/**
 * 待办转序号：在当前文本栏上应用格式，并记录旧的待办栏数据。
 */
public class ToDoTextRestoreRunnable implements Runnable {
    public final EffectRestoreRunnable effectRunnable;
    /**
     * Edit id of the replaced to-do row, or 0 when EffectRestoreRunnable could not read it.
     */
    public final long oldTodoId;

    public ToDoTextRestoreRunnable(final EffectRestoreRunnable effectRunnable, final long oldTodoId) {
        this.effectRunnable = effectRunnable;
        this.oldTodoId = oldTodoId;
    }

    @Override
    public void run() {
        try {
            // If the focus position has not moved and the replacement succeeded, this is the id
            // EffectRestoreRunnable copied from the old row.
            long newTodoId = EditNoteFragment.getEditAdapter(effectRunnable.listener.fragment).getData().get(EditNoteFragment.getFocusPosition(effectRunnable.listener.fragment)).getEditId();
            RTEditText editText = EditNoteFragment.getRtManager(effectRunnable.listener.fragment).getEditor(newTodoId);
            QLog.log("demoapp", "onEffectSelected---待办转序号");
            // With no editor registered for that id, nothing is changed and only a log line is
            // written.
            if (editText != null) {
                EditNoteFragment.getEditAdapter(effectRunnable.listener.fragment).setFocusedPosition(EditNoteFragment.getFocusPosition(effectRunnable.listener.fragment));
                EditNoteFragment.focusRequested = true;
                // 应用选中的格式
                editText.applyEffect(effectRunnable.effect, effectRunnable.value);
                String spanText = editText.getText(EditorFlags.SPAN_FORMAT);
                // 记录旧的待办栏数据
                EditNoteFragment.getRtManager(effectRunnable.listener.fragment).getOperationManager().addToDoOperation(new ToDoOperation.Builder()
                                .todoType(ToDoOperation.TODO_TYPE_DELETE)
                                .position(EditNoteFragment.getFocusPosition(effectRunnable.listener.fragment))
                                .editTextId(oldTodoId)
                                .text(spanText)
                                .spanText(spanText)
                                .completed(((ToDoOperation) effectRunnable.operation).isCompleted())
                                .build());
                // The adapter's row is updated in place and then set again through setData at the
                // same index, followed by refreshSaveState.
                RootOperation currentEditOperation = EditNoteFragment.getEditAdapter(effectRunnable.listener.fragment).getData().get(EditNoteFragment.getFocusPosition(effectRunnable.listener.fragment));
                currentEditOperation.setText(editText.getText(EditorFlags.SPAN_FORMAT));
                EditNoteFragment.getEditAdapter(effectRunnable.listener.fragment).setData(EditNoteFragment.getFocusPosition(effectRunnable.listener.fragment), currentEditOperation);
                EditNoteFragment.refreshSaveState(effectRunnable.listener.fragment);
            } else {
                QLog.log("demoapp", "onEffectSelected---待办转序号RTEditText为null");
            }
        } catch (Exception e) {
            // The message matches EffectRestoreRunnable's, so a report does not show which of the
            // two steps failed.
            CrashReportHelper.reportCaughtException(new NoteEditorException("onEffectSelected---待办转序号异常---noteId: "
                    + EditNoteFragment.getNote(effectRunnable.listener.fragment).id + "----focusPosition: "
                    + EditNoteFragment.getFocusPosition(effectRunnable.listener.fragment) + "----" + e.getMessage()));
        }
    }
}
