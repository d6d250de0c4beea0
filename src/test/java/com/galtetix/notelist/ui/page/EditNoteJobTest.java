package com.galtetix.notelist.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.widget.CheckBox;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;

import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.galtetix.notelist.StartApp;
import com.galtetix.notelist.constants.Constants;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.domain.request.NoteDataRequest;
import com.onegravity.rteditor.RTEditText;
import com.onegravity.rteditor.api.RTApi;
import com.onegravity.rteditor.api.RTMediaFactoryImpl;
import com.onegravity.rteditor.api.RTProxyImpl;
import com.onegravity.rteditor.bean.EditorOperation;
import com.onegravity.rteditor.bean.RootOperation;
import com.onegravity.rteditor.bean.ToDoOperation;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The note editor job: write, bold, checklist, undo, save, list, reopen; and its undo and checklist rules. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class EditNoteJobTest {

    @BeforeClass
    public static void server() throws Exception {
        StartApp.startServer();
    }

    @Before
    public void setUp() {
        NoteListJobs.init();
        Context app = RuntimeEnvironment.getApplication();
        new RTApi(app, new RTProxyImpl(null), new RTMediaFactoryImpl(app, true));
    }

    @Test
    public void writeBoldChecklistUndoSaveListReopen() throws Exception {
        EditNoteFragment editor = open(new Bundle());
        RTEditText body = write(editor, "Shopping", "Milk and bread\nEggs");
        body.setSelection(0, 4);
        idle();
        editor.getFontSelectBinding2().boldLayout.performClick();
        idle();
        body.setSelection(body.length());
        editor.getInputListener().〇o08o();
        idle();
        int first = indexOfTodo(editor, 0);
        assertEquals("Eggs", text(editor, first));
        editor.editAdapter.getCallback().onTodoSubmit(first);
        idle();
        type(editor, first + 1, "Butter");
        check(editor, first);
        assertTrue(todo(editor, first).isCompleted());
        editor.binding.contentUndo.performClick();
        idle();
        assertFalse(todo(editor, first).isCompleted());

        editor.binding.exitEdit.performClick();
        Note saved = waitForNote("Shopping");
        assertTrue(NoteListJobs.listIds(Constants.NoteListType.DEFAULT, 1L, null).contains(saved.id));

        EditNoteFragment reopened = open(noteArgs(saved.id));
        waitFor(() -> reopened.editAdapter.getData().size() >= 4);
        assertEquals("Shopping", text(reopened, 0));
        assertTrue(text(reopened, 1), text(reopened, 1).contains("<b>Milk</b> and bread"));
        int todo = indexOfTodo(reopened, 0);
        assertEquals("Eggs", text(reopened, todo));
        assertFalse(todo(reopened, todo).isCompleted());
        assertEquals("Butter", text(reopened, todo + 1));
    }

    @Test
    public void emptyNoteIsNotSaved() throws Exception {
        int before = NoteListJobs.listIds(Constants.NoteListType.DEFAULT, 1L, null).size();
        EditNoteFragment editor = open(new Bundle());
        editor.binding.exitEdit.performClick();
        idle();
        NoteListJobs.flush();
        assertEquals(before, NoteListJobs.listIds(Constants.NoteListType.DEFAULT, 1L, null).size());
    }

    /** Undo steps back one change at a time; redo puts it back. */
    @Test
    public void undoAndRedoATick() throws Exception {
        EditNoteFragment editor = open(new Bundle());
        write(editor, "List", "Tea");
        editor.getInputListener().〇o08o();
        idle();
        int item = indexOfTodo(editor, 0);
        check(editor, item);
        editor.binding.contentUndo.performClick();
        idle();
        assertFalse(todo(editor, item).isCompleted());
        assertEquals(Boolean.TRUE, editor.states.redo.get());
        editor.binding.contentRedo.performClick();
        idle();
        assertTrue(todo(editor, item).isCompleted());
    }

    /** Enter on a to-do adds an empty to-do right below it; a ticked item is saved ticked. */
    @Test
    public void enterAddsATodoAndTicksAreSaved() throws Exception {
        EditNoteFragment editor = open(new Bundle());
        write(editor, "Pack", "Socks");
        editor.getInputListener().〇o08o();
        idle();
        int item = indexOfTodo(editor, 0);
        editor.editAdapter.getCallback().onTodoSubmit(item);
        idle();
        assertTrue(editor.editAdapter.getData().get(item + 1) instanceof ToDoOperation);
        assertEquals("", text(editor, item + 1));
        type(editor, item + 1, "Shoes");
        check(editor, item + 1);
        editor.binding.exitEdit.performClick();
        Note saved = waitForNote("Pack");
        EditNoteFragment reopened = open(noteArgs(saved.id));
        waitFor(() -> indexOfTodo(reopened, 0) > 0);
        int todo = indexOfTodo(reopened, 0);
        assertFalse(todo(reopened, todo).isCompleted());
        assertTrue(todo(reopened, todo + 1).isCompleted());
    }

    /** Opens the editor as EditNoteActivity does: nav_main started at editFragment with the extras as arguments. */
    private static EditNoteFragment open(Bundle args) {
        shown = null;
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NavHostFragment host = new NavHostFragment();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow();
        NavController nav = host.getNavController();
        NavGraph graph = nav.getNavInflater().inflate(R.navigation.nav_main);
        graph.setStartDestination(R.id.editFragment);
        nav.setGraph(graph, args);
        idle();
        EditNoteFragment editor = shown = (EditNoteFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertNotNull(editor);
        return editor;
    }

    private static Bundle noteArgs(long id) {
        Bundle args = new Bundle();
        args.putLong("noteId", id);
        return args;
    }

    /** Types the title and the body, and leaves the body focused. */
    private static RTEditText write(EditNoteFragment editor, String title, String body) {
        type(editor, 0, title);
        RTEditText text = editText(editor, 1);
        text.requestFocus();
        text.setText(body);
        idle();
        return text;
    }

    private static void type(EditNoteFragment editor, int position, String text) {
        RTEditText edit = editText(editor, position);
        edit.requestFocus();
        edit.setText(text);
        edit.setSelection(text.length());
        idle();
    }

    private static void check(EditNoteFragment editor, int position) {
        ((CheckBox) editor.editAdapter.getViewByPosition(position, R.id.checkBox)).performClick();
        idle();
    }

    private static RTEditText editText(EditNoteFragment editor, int position) {
        RTEditText edit = (RTEditText) editor.editAdapter.getViewByPosition(position, R.id.rt_edit);
        assertNotNull("no editor at " + position, edit);
        return edit;
    }

    private static String text(EditNoteFragment editor, int position) {
        return editor.editAdapter.getData().get(position).getText();
    }

    private static ToDoOperation todo(EditNoteFragment editor, int position) {
        return (ToDoOperation) editor.editAdapter.getData().get(position);
    }

    private static int indexOfTodo(EditNoteFragment editor, int from) {
        List<RootOperation> data = editor.editAdapter.getData();
        for (int i = from; i < data.size(); i++) {
            if (data.get(i) instanceof ToDoOperation) return i;
        }
        return -1;
    }

    /** The saved note with this title, read back from the note store. */
    private static Note waitForNote(String title) throws Exception {
        Note[] found = new Note[1];
        waitFor(() -> {
            try {
                NoteListJobs.flush();
                for (long id : NoteListJobs.listIds(Constants.NoteListType.DEFAULT, 1L, null)) {
                    Note note = StartApp.onWorker(() -> NoteDataRequest.getInstance().getNoteById(id));
                    if (note != null && title.equals(note.title)) found[0] = note;
                }
            } catch (Exception | AssertionError e) {
                return false;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        NoteListJobs.waitFor(done);
    }

    /** The editor last opened: idle() waits for its auto-save. */
    private static EditNoteFragment shown;

    /**
     * Runs what is due on the main thread, including the editor's short delays, then waits until the
     * auto-save they started is saved: its result, when late, clears the editor's handler and with it a
     * pending undo or redo tap.
     */
    private static void idle() {
        for (int i = 0; i < 5 || (i < 500 && shown != null && shown.isLocked); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(i < 5 ? 300 : 0));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
