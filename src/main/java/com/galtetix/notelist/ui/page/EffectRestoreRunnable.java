package com.galtetix.notelist.ui.page;

import com.onegravity.rteditor.bean.EditorOperation;
import com.onegravity.rteditor.bean.RootOperation;
import com.galtetix.notelist.exception.NoteEditorException;
import com.pridelor.libbase.qlog.crashreport.CrashReportHelper;

import effects.TextEffect;

/**
 * onEffectSelected 中待办转序号：先将当前栏替换为普通文本栏，再延迟应用格式。
 */
public class EffectRestoreRunnable implements Runnable {
    public final EditNoteFragmentListener listener;
    public final RootOperation operation;
    public final TextEffect effect;
    public final Object value;

    public EffectRestoreRunnable(final EditNoteFragmentListener listener,
                                 final RootOperation operation,
                                 final TextEffect effect,
                                 final Object value) {
        this.listener = listener;
        this.operation = operation;
        this.effect = effect;
        this.value = value;
    }

    @Override
    public void run() {
        int focusPosition = EditNoteFragment.getFocusPosition(listener.fragment);
        // A negative or too-large position skips both the replacement and the follow-up runnable.
        if (focusPosition >= 0 && focusPosition < EditNoteFragment.getEditAdapter(listener.fragment).getData().size()) {
            // Stays 0 if reading the old row throws; the follow-up still runs and records 0 as the
            // old to-do id.
            long oldTodoId = 0;
            try {
                // The old row's edit id is copied into the new text row, so the row keeps its id
                // across the conversion.
                oldTodoId = EditNoteFragment.getEditAdapter(listener.fragment).getData().get(EditNoteFragment.getFocusPosition(listener.fragment)).getEditId();
                // 此处始终使用普通的EditorOperation
                EditorOperation editOperation = new EditorOperation.Builder()
                        .position(EditNoteFragment.getFocusPosition(listener.fragment))
                        .editTextId(oldTodoId)
                        .text(operation.getText())
                        .build();
                EditNoteFragment.getEditAdapter(listener.fragment).setData(EditNoteFragment.getFocusPosition(listener.fragment), editOperation);
            } catch (Exception e) {
                CrashReportHelper.reportCaughtException(new NoteEditorException("onEffectSelected---待办转序号异常---noteId: "
                        + EditNoteFragment.getNote(listener.fragment).id + "----focusPosition: "
                        + EditNoteFragment.getFocusPosition(listener.fragment) + "----" + e.getMessage()));
            }
            // 延迟执行
            EditNoteFragment.getRecyclerView(listener.fragment).post(new ToDoTextRestoreRunnable(this, oldTodoId));
        }
    }
}
