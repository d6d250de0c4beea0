/*
 * Drives the note editor through EditNoteActivity under Robolectric with the real App. It covers
 * typing, the format bar and the "Aa" font panel, checklists, undo and redo, tags, category,
 * attachments, gallery, backgrounds and reminders, each checked by saving, reopening and reading
 * the editor's rows. The editor's content is editAdapter's list of RootOperation rows, with row 0
 * the title and row 1 the body; helpers find rows by type or position and read their stored text.
 * open() records the editor in the static shown field, and idle() keeps pumping the main looper
 * while that editor's isLocked is set. Saved notes are found by title through NoteListJobs' list
 * ids and the note store.
 */
package com.galtetix.notelist.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.galtetix.notelist.StartApp;
import com.galtetix.notelist.constants.Constants;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.domain.request.NoteDataRequest;
import com.galtetix.notelist.ui.page.activity.EditNoteActivity;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.galtetix.notelist.ui.view.AttachItemLayout;
import com.galtetix.notelist.ui.view.AudioRecordItemLayout;
import com.onegravity.rteditor.RTEditText;
import com.onegravity.rteditor.api.RTApi;
import com.onegravity.rteditor.api.RTMediaFactoryImpl;
import com.onegravity.rteditor.api.RTProxyImpl;
import com.onegravity.rteditor.bean.EditorOperation;
import com.onegravity.rteditor.bean.FileOperation;
import com.onegravity.rteditor.bean.ImageOperation;
import com.onegravity.rteditor.bean.RootOperation;
import com.onegravity.rteditor.bean.ToDoOperation;
import com.onegravity.rteditor.spans.BackgroundColorSpan;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import format.EditorFlags;
import me.minetsh.imaging.IMGEditActivity;
import notes.easy.android.mynotes.models.ResNoteBgManager;
import server.StandInAdmin;

/**
 * The note editor job: write, bold, checklist, undo, save, list, reopen; and its undo and checklist rules;
 * highlight, the font panel, attachments, the picture button and backgrounds.
 */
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
        // A rich-text API is built for the application before each test, ahead of any editor
        // opening.
        new RTApi(app, new RTProxyImpl(null), new RTMediaFactoryImpl(app, true));
    }

    @Test
    public void writeBoldChecklistUndoSaveListReopen() throws Exception {
        // An empty bundle carries no note id, so the editor opens a new, empty note.
        EditNoteFragment editor = open(new Bundle());
        RTEditText body = write(editor, "Shopping", "Milk and bread\nEggs");
        // Characters 0–4 are "Milk", so bold applies to that word only.
        body.setSelection(0, 4);
        idle();
        editor.getFontSelectBinding2().boldLayout.performClick();
        idle();
        // Cursor at the end, in the last line "Eggs", which convertToTodo turns into a to-do row
        // as the assert below checks.
        body.setSelection(body.length());
        editor.getInputListener().convertToTodo();
        idle();
        int first = indexOfTodo(editor, 0);
        assertEquals("Eggs", text(editor, first));
        // Acts as enter on the to-do: a new empty to-do row follows it, and "Butter" is typed into
        // that row.
        editor.editAdapter.getCallback().onTodoSubmit(first);
        idle();
        type(editor, first + 1, "Butter");
        check(editor, first);
        assertTrue(todo(editor, first).isCompleted());
        editor.binding.contentUndo.performClick();
        idle();
        // One undo takes back only the last change, the tick, and leaves the typed rows.
        assertFalse(todo(editor, first).isCompleted());

        // Leaving the editor saves the note.
        editor.binding.exitEdit.performClick();
        Note saved = waitForNote("Shopping");
        // The saved note is listed under category 1 of the default list.
        assertTrue(NoteListJobs.listIds(Constants.NoteListType.DEFAULT, 1L, null).contains(saved.id));

        EditNoteFragment reopened = open(noteArgs(saved.id));
        // Rows load after the screen opens: at least four are expected (title, body and the two
        // to-dos).
        waitFor(() -> reopened.editAdapter.getData().size() >= 4);
        assertEquals("Shopping", text(reopened, 0));
        // Bold is kept as HTML: <b> around "Milk" in the body row's text.
        assertTrue(text(reopened, 1), text(reopened, 1).contains("<b>Milk</b> and bread"));
        int todo = indexOfTodo(reopened, 0);
        assertEquals("Eggs", text(reopened, todo));
        assertFalse(todo(reopened, todo).isCompleted());
        assertEquals("Butter", text(reopened, todo + 1));
        RTEditText body2 = editText(reopened, 1); // the format bar acts on a reopened note's body too
        body2.requestFocus();
        // Characters 9–14 of "Milk and bread" are "bread".
        body2.setSelection(9, 14);
        reopened.getFontSelectBinding2().boldLayout.performClick();
        idle();
        assertTrue(text(reopened, 1), text(reopened, 1).contains("<b>bread</b>"));
    }

    @Test
    public void emptyNoteIsNotSaved() throws Exception {
        // Count taken before, so leaving with nothing typed can be shown to add no note.
        int before = NoteListJobs.listIds(Constants.NoteListType.DEFAULT, 1L, null).size();
        EditNoteFragment editor = open(new Bundle());
        editor.binding.exitEdit.performClick();
        idle();
        // Flushes the store, so a save that had started would already be listed.
        NoteListJobs.flush();
        assertEquals(before, NoteListJobs.listIds(Constants.NoteListType.DEFAULT, 1L, null).size());
    }

    /** Undo steps back one change at a time; redo puts it back. */
    @Test
    public void undoAndRedoATick() throws Exception {
        EditNoteFragment editor = open(new Bundle());
        write(editor, "List", "Tea");
        editor.getInputListener().convertToTodo();
        idle();
        int item = indexOfTodo(editor, 0);
        check(editor, item);
        editor.binding.contentUndo.performClick();
        idle();
        assertFalse(todo(editor, item).isCompleted());
        // After the undo the editor's redo state is TRUE, since there is a change to put back.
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
        editor.getInputListener().convertToTodo();
        idle();
        int item = indexOfTodo(editor, 0);
        editor.editAdapter.getCallback().onTodoSubmit(item);
        idle();
        // The row right below the ticked item is a new to-do with empty text.
        assertTrue(editor.editAdapter.getData().get(item + 1) instanceof ToDoOperation);
        assertEquals("", text(editor, item + 1));
        type(editor, item + 1, "Shoes");
        check(editor, item + 1);
        editor.binding.exitEdit.performClick();
        Note saved = waitForNote("Pack");
        EditNoteFragment reopened = open(noteArgs(saved.id));
        // Waits until a to-do row exists past the title.
        waitFor(() -> indexOfTodo(reopened, 0) > 0);
        int todo = indexOfTodo(reopened, 0);
        assertFalse(todo(reopened, todo).isCompleted());
        // After reopening, the first to-do is unticked and the second, ticked before saving, is
        // ticked.
        assertTrue(todo(reopened, todo + 1).isCompleted());
    }

    /** A word highlighted from the highlight panel is saved highlighted. */
    @Test
    public void highlightedWordIsSavedHighlighted() throws Exception {
        EditNoteFragment editor = open(new Bundle());
        RTEditText body = write(editor, "Marked", "Pay rent today");
        // Characters 4–8 of "Pay rent today" are "rent".
        body.setSelection(4, 8);
        idle();
        editor.getFontSelectBinding2().fontHighLayout.performClick();
        idle();
        RecyclerView colors = EditNoteFragment.fontSelectColorBindingOf(editor).colorRecycler;
        // Laid out by hand so the colour list's view holders exist to be clicked.
        layout(colors);
        // The third colour (position 2); its value appears in the saved HTML checked below.
        colors.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle();
        editor.binding.exitEdit.performClick();
        Note saved = waitForNote("Marked");
        EditNoteFragment reopened = open(noteArgs(saved.id));
        waitFor(() -> reopened.editAdapter.getData().size() >= 2);
        assertTrue(text(reopened, 1), text(reopened, 1).contains("<font style=\"background-color:#7AE53935;\">rent</font>"));
        // Exactly one background-colour span covers "rent" after reopening.
        assertEquals(1, editText(reopened, 1).getText().getSpans(4, 8, BackgroundColorSpan.class).length);
    }

    /** "Aa" on the function bar opens the font panel again after the panel was closed. */
    @Test
    public void fontPanelOpensAgainAfterEarlierTaps() throws Exception {
        EditNoteFragment editor = open(new Bundle());
        write(editor, "Fonts", "Some text");
        tapFunction(editor, SettingsHelper.EditorSettings.FUNC_ID_FONT);
        // Closes the panel with its own dismiss button.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_dismiss).performClick();
        idle();
        Thread.sleep(600); // longer apart than a double tap
        // Forgets earlier dialogs, so getLatestDialog below can only return a panel opened by the
        // second tap.
        ShadowDialog.reset();
        tapFunction(editor, SettingsHelper.EditorSettings.FUNC_ID_FONT);
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel != null && panel.isShowing() && panel.findViewById(R.id.font_layout) != null);
    }

    /**
     * "Aa" lists the shipped fonts and, with only bold picked, saves a visible bold word; undo after a size
     * or a colour keeps the paragraph's bold.
     */
    @Test
    public void aaBoldIsVisibleAndUndoOfSizeOrColourKeepsIt() throws Exception {
        EditNoteFragment editor = open(new Bundle());
        RTEditText body = write(editor, "Call", "Call Anna at noon tomorrow");
        // Characters 5–9 select the second word of the sentence.
        body.setSelection(5, 9);
        tapFunction(editor, SettingsHelper.EditorSettings.FUNC_ID_FONT);
        Dialog panel = ShadowDialog.getLatestDialog();
        // The font list holds four entries.
        assertEquals(4, ((RecyclerView) panel.findViewById(R.id.font_recycler)).getAdapter().getItemCount());
        panel.findViewById(R.id.cv_bold).performClick();
        panel.findViewById(R.id.dialog_save).performClick();
        idle();
        String saved = body.getText(EditorFlags.HTML);
        // Bold is saved as <b>, and the saved HTML carries no fully transparent colour #00000000.
        assertTrue(saved, saved.contains("<b>") && !saved.contains("#00000000"));
        // Characters 18–26 select "tomorrow", the last word.
        body.setSelection(18, 26);
        editor.getFontSelectBinding2().fontColorLayout.performClick();
        RecyclerView colors = EditNoteFragment.fontSelectColorBindingOf(editor).colorRecycler;
        layout(colors);
        colors.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle();
        editor.getFontSelectBinding2().fontBiggerLayout.performClick();
        idle();
        // Two undos take back the size and then the colour; after each one the body row still has
        // its <b>.
        for (int undo = 0; undo < 2; undo++) {
            editor.binding.contentUndo.performClick();
            idle();
            assertTrue(text(editor, 1), text(editor, 1).contains("<b>"));
        }
    }

    /** A font picked in "Aa" for a selected word is kept on it after reopening, at the default size. */
    @Test
    @Config(application = App.class, qualifiers = "xxhdpi")
    public void aaFontIsKept() throws Exception {
        EditNoteFragment editor = open(new Bundle());
        RTEditText body = write(editor, "Poem", "Roses are red");
        // Characters 0–5 select "Roses".
        body.setSelection(0, 5);
        tapFunction(editor, SettingsHelper.EditorSettings.FUNC_ID_FONT);
        Dialog panel = ShadowDialog.getLatestDialog();
        RecyclerView fonts = panel.findViewById(R.id.font_recycler);
        layout(fonts);
        // The second font (position 1) is tapped on its rootView.
        fonts.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rootView).performClick();
        panel.findViewById(R.id.dialog_save).performClick();
        idle();
        editor.binding.exitEdit.performClick();
        EditNoteFragment reopened = open(noteArgs(waitForNote("Poem").id));
        waitFor(() -> reopened.editAdapter.getData().size() >= 2);
        // The saved HTML wraps the word in the font face, and inside it a 16px size span.
        assertTrue(text(reopened, 1), text(reopened, 1).contains("<font face=\"lobstertwo.ttf\"><font style=\"font-size:16px;\">Roses"));
    }

    /** The header counts the note's characters as they are typed and when the note is shown again. */
    @Test
    public void headerCountsCharacters() throws Exception {
        EditNoteFragment editor = open(new Bundle());
        write(editor, "Tea", "Green tea, mint");
        // "Green tea, mint" is 15 characters: 5 + 1 + 3 + 1 + 1 + 4. The title "Tea" is not
        // counted.
        waitFor(() -> "15 characters".equals(editor.binding.detailTopTextCount.getText().toString()));
        editor.binding.exitEdit.performClick();
        EditNoteFragment reopened = open(noteArgs(waitForNote("Tea").id));
        waitFor(() -> "15 characters".equals(reopened.binding.detailTopTextCount.getText().toString()));
    }

    /** A tag added from the more menu shows in the editor; a tap on it removes it from the note. */
    @Test
    public void tagIsShownAndRemoved() throws Exception {
        EditNoteFragment editor = open(new Bundle());
        write(editor, "Gift", "Scarf");
        editor.binding.moreAction.performClick();
        // The add-tag item lives in the more menu's popup.
        editor.popWindow.getPopupWindow().getContentView().findViewById(R.id.item_add_tag).performClick();
        idle();
        Dialog tagDialog = ShadowDialog.getLatestDialog();
        ((EditText) tagDialog.findViewById(R.id.feedback_edit)).setText("family");
        tagDialog.findViewById(R.id.dialog_ok).performClick();
        idle();
        RecyclerView tags = editor.getTagBinding().tagRecyclerView;
        layout(tags);
        View tag = tags.findViewHolderForAdapterPosition(0).itemView;
        // The tag is shown with a leading #.
        assertEquals("#family", ((TextView) tag.findViewById(R.id.item_btn)).getText().toString());
        // Tapping the tag asks whether to remove it; the next dialog's OK confirms.
        tag.performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        idle();
        editor.binding.exitEdit.performClick();
        assertTrue(waitForNote("Gift").tags.isEmpty());
    }

    /** The category label opens the category list; the category picked there becomes the note's. */
    @Test
    public void categoryLabelPicksTheNotesCategory() throws Exception {
        EditNoteFragment editor = open(new Bundle());
        editor.getCategoryBinding().detailTopCategoryLayout.performClick();
        idle();
        RecyclerView list = editor.popupWindow.getContentView().findViewById(R.id.listView);
        // Waits until more than one category has loaded before picking the last one.
        waitFor(() -> list.getAdapter().getItemCount() > 1);
        layout(list);
        int last = list.getAdapter().getItemCount() - 1;
        list.findViewHolderForAdapterPosition(last).itemView.performClick();
        idle();
        assertFalse(editor.popupWindow.isShowing());
        // The picked row's category, read from the adapter's list at the same position, is now the
        // editor's category by id.
        assertEquals(editor.categoryAdapter.getCurrentList().get(last).getId(), editor.states.category.get().getId());
    }

    /** A picture, a recording and a file each come back as a row of the reopened note; the picture opens the gallery. */
    @Test
    public void pictureRecordingAndFileAreKeptAndThePictureOpensTheGallery() throws Exception {
        grantStorageAndMicrophone();
        EditNoteFragment editor = open(new Bundle());
        write(editor, "Trip", "Plans");
        editor.onMoreFunctionSelected(10);
        // The picker the chosen function started is answered with a picture, which must arrive as
        // an image row after the title.
        answerPicker(editor, picture());
        waitFor(() -> indexOf(editor, ImageOperation.class) > 0);
        editor.onMoreFunctionSelected(12);
        idle();
        Dialog recorder = ShadowDialog.getLatestDialog();
        // The same recorder dialog is used for both the record tap and the finish tap.
        recorder.findViewById(R.id.dialog_record_recording_btn).performClick();
        idle();
        recorder.findViewById(R.id.dialog_record_finish_btn).performClick();
        idle();
        editor.onMoreFunctionSelected(13);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "list.txt");
        // The file's content is written before the file is picked.
        Files.write(file.toPath(), "tickets".getBytes(StandardCharsets.UTF_8));
        answerPicker(editor, Uri.fromFile(file));
        // Two file rows, the recording and the text file, since files() counts every FileOperation
        // row.
        waitFor(() -> files(editor) == 2);
        editor.binding.exitEdit.performClick();
        Note saved = waitForNote("Trip");

        EditNoteFragment reopened = open(noteArgs(saved.id));
        waitFor(() -> files(reopened) == 2 && indexOf(reopened, ImageOperation.class) > 0);
        // Laid out so each row's view holder exists for the loop below.
        layout(reopened.binding.rvNote);
        String rows = "";
        for (int i = 0; i < reopened.editAdapter.getData().size(); i++) {
            View row = reopened.binding.rvNote.findViewHolderForAdapterPosition(i).itemView;
            if (row instanceof AudioRecordItemLayout) rows += "recording;";
            if (row instanceof AttachItemLayout) rows += "file " + ((AttachItemLayout) row).titleView.getText() + ";";
        }
        // Each kind of row is found by its view class: an AudioRecordItemLayout for the recording
        // and an AttachItemLayout titled with the file name.
        assertTrue(rows, rows.contains("recording;") && rows.contains("file list.txt;"));
        int image = indexOf(reopened, ImageOperation.class);
        reopened.editAdapter.getViewByPosition(image, R.id.gridview_item_picture).performClick();
        idle();
        // Tapping the picture moves navigation to the gallery destination.
        assertEquals(R.id.galleyFragment, reopened.nav().getCurrentDestination().getId());
        reopened.requireActivity().onBackPressed(); // back from the gallery returns to the note
        idle();
        assertFalse(reopened.requireActivity().isFinishing());
        assertEquals(R.id.editFragment, reopened.nav().getCurrentDestination().getId());
        assertEquals("Trip", text(reopened, 0));
        // After returning, the category bar and the function bar are shown again.
        assertTrue(reopened.getCategoryBinding().detailTopCategoryLayout.isShown() && reopened.inputHelperView.isShown());
        tapFunction(reopened, SettingsHelper.EditorSettings.FUNC_ID_PICTURE);
        // answerPicker asserts that a picker was started, so the picture button still works after
        // the gallery round trip.
        answerPicker(reopened, picture());
    }

    /** Cancel on "Delete this recording?" keeps the recording: finish still puts it in the note. */
    @Test
    public void cancelledDeleteKeepsTheRecording() throws Exception {
        grantStorageAndMicrophone();
        EditNoteFragment editor = open(new Bundle());
        write(editor, "Memo", "Call back");
        editor.onMoreFunctionSelected(12);
        idle();
        Dialog recorder = ShadowDialog.getLatestDialog();
        recorder.findViewById(R.id.dialog_record_recording_btn).performClick(); // record
        idle();
        // A second tap on the same button pauses the recording before cancel is pressed.
        recorder.findViewById(R.id.dialog_record_recording_btn).performClick(); // pause
        recorder.findViewById(R.id.dialog_record_cancel_btn).performClick();
        idle();
        // Answers the "Delete this recording?" question with cancel.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();
        idle();
        recorder.findViewById(R.id.dialog_record_finish_btn).performClick();
        // Finish adds the kept recording as exactly one file row.
        waitFor(() -> files(editor) == 1);
    }

    /** The function bar's picture button inserts the picked picture. */
    @Test
    public void pictureButtonInsertsThePickedPicture() throws Exception {
        noteWithPicture("Photo", "Look");
    }

    /** The gallery's delete button, once confirmed, takes the picture out of the note. */
    @Test
    public void galleryDeleteTakesThePictureOut() throws Exception {
        EditNoteFragment editor = noteWithPicture("Photo", "Look");
        openGallery(editor).binding.deleteLayout.performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        idle();
        // Back on the editor, with no picture row left (indexOf gives -1).
        assertEquals(R.id.editFragment, editor.nav().getCurrentDestination().getId());
        assertEquals(-1, indexOf(editor, ImageOperation.class));
    }

    /** A picture edited in the gallery marks the reopened note changed: leaving saves it with a new date. */
    @Test
    public void pictureEditedInTheGalleryIsSaved() throws Exception {
        EditNoteFragment editor = noteWithPicture("Sea", "Blue");
        editor.binding.exitEdit.performClick();
        // Date of the first save, compared with the date after the picture edit.
        long before = waitForNote("Sea").showDate;

        EditNoteFragment reopened = open(noteArgs(waitForNote("Sea").id));
        waitFor(() -> indexOf(reopened, ImageOperation.class) > 0);
        openGallery(reopened).binding.editLayout.performClick();
        ShadowActivity screen = shadowOf(reopened.requireActivity());
        ShadowActivity.IntentForResult asked = screen.getNextStartedActivityForResult();
        IMGEditActivity imageEditor = Robolectric.buildActivity(IMGEditActivity.class, asked.intent).setup().get();
        ViewGroup root = (ViewGroup) imageEditor.findViewById(android.R.id.content);
        ((ViewGroup) root.getChildAt(0)).getChildAt(1).performClick(); // "done"
        // The image editor's result code and intent are handed back to the note's activity as the
        // result of the activity it started.
        screen.receiveResult(asked.intent, shadowOf(imageEditor).getResultCode(), shadowOf(imageEditor).getResultIntent());
        idle();
        reopened.requireActivity().onBackPressed(); // back to the note
        idle();
        reopened.binding.exitEdit.performClick();
        // Polls until the stored showDate is later than before. An exception from one round of
        // waitForNote counts as not saved yet.
        waitFor(() -> {
            try {
                return waitForNote("Sea").showDate > before;
            } catch (Exception e) {
                return false;
            }
        });
    }

    /** The background panel lists the server's catalog; the picked background is fetched and kept on the note. */
    @Test
    public void backgroundFromTheCatalogIsKept() throws Exception {
        // Serves a background catalog with two entries, 501 and 502, both listed on one page.
        // Entry 502 names an image file, served next.
        StandInAdmin.noteBg("config.json", ("{\"bgList\":[{\"id\":501,\"bg\":{\"gradientColors\":[\"#FFF3C4\"]}},"
                + "{\"id\":502,\"bg\":{\"bgName\":\"paper.png\",\"gradientColors\":[\"#F5F5DC\"]}}],"
                + "\"showList\":[{\"id\":\"paper\",\"label\":{\"en\":\"Paper\",\"zh_CN\":\"Paper\"},\"list\":[501,502]}]}")
                .getBytes(StandardCharsets.UTF_8));
        // The image for 502 is the test picture's bytes.
        StandInAdmin.noteBg("paper.png", Files.readAllBytes(new File(picture().getPath()).toPath()));
        ResNoteBgManager.getInstance().checkIsReady(); // as the home screen does when it starts
        // The catalog is read in the background; this waits until config is set.
        waitFor(() -> ResNoteBgManager.getInstance().config != null);

        EditNoteFragment editor = open(new Bundle());
        write(editor, "Letter", "Dear Ana");
        tapFunction(editor, SettingsHelper.EditorSettings.FUNC_ID_THEME);
        NoteBgPageFragment page = (NoteBgPageFragment) editor.noteBgDialog.pagerAdapter.getItem(0);
        // One page in the catalog's showList gives one pager page, which holds both items.
        assertEquals(1, editor.noteBgDialog.pagerAdapter.getCount());
        assertEquals(2, page.adapter.getItemCount());
        layout(page.recyclerView);
        // The second item (502) is the one whose image must be fetched.
        page.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_color).performClick();
        waitFor(() -> EditNoteFragment.getNote(editor).bgId == 502);
        // The fetched image is stored under the background folder by its file name.
        assertTrue(new File(ResNoteBgManager.getBgDir(), "paper.png").exists());
        editor.binding.exitEdit.performClick();
        assertEquals(502, waitForNote("Letter").bgId);
    }

    /** A daily repeat picked for a time added from a note's reminder list becomes the note's repeat. */
    @Test
    public void dailyRepeatOfAnAddedReminderTimeIsKept() throws Exception {
        // Lets the shadow alarm service accept exact alarms while the reminder dialogs run.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        EditNoteFragment editor = open(new Bundle());
        write(editor, "Pills", "Vitamin D");
        tapReminder(editor);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick(); // a first reminder, no repeat
        idle();
        tapReminder(editor);
        Dialog list = ShadowDialog.getLatestDialog();
        View times = list.findViewById(R.id.alarm_recycle);
        ViewGroup box = (ViewGroup) times.getParent();
        box.getChildAt(box.indexOfChild(times) + 1).performClick(); // "Add a reminder", below the times
        idle();
        Dialog time = ShadowDialog.getLatestDialog();
        time.findViewById(R.id.repeat_layout).performClick();
        idle();
        Dialog repeat = ShadowDialog.getLatestDialog();
        RecyclerView options = repeat.findViewById(R.id.dialog_content);
        layout(options);
        options.findViewHolderForAdapterPosition(1).itemView.performClick(); // daily
        // OK is pressed from the innermost dialog outward: repeat, then time, then (after idle)
        // the list.
        repeat.findViewById(R.id.dialog_ok).performClick();
        time.findViewById(R.id.dialog_ok).performClick();
        idle();
        list.findViewById(R.id.dialog_ok).performClick();
        idle();
        editor.binding.exitEdit.performClick();
        String rule = waitForNote("Pills").recurrenceRule;
        // The saved rule contains FREQ=DAILY. String.valueOf turns a null rule into "null", so the
        // assert fails with a message instead of throwing.
        assertTrue(String.valueOf(rule), String.valueOf(rule).contains("FREQ=DAILY"));
    }

    /** A reminder list closed with the back key, not save or cancel, stops listening for reminder broadcasts. */
    @Test
    public void reminderListClosedWithBackStopsListening() throws Exception {
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        EditNoteFragment editor = open(new Bundle());
        write(editor, "Dentist", "Tuesday");
        tapReminder(editor);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick(); // a first reminder
        idle();
        // Receivers registered with the first reminder set, counted before the list opens again.
        int receivers = shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size();
        tapReminder(editor);
        ShadowDialog.getLatestDialog().onBackPressed();
        idle();
        // Closing with back leaves the count as it was before the list opened.
        assertEquals(receivers, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size());
    }

    /** On a tablet the emoji panel's VIP cover is capped, and its text is measured inside the cap. */
    @Test
    @Config(application = App.class, qualifiers = "sw600dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured at its real width
    public void tabletVipCoverMeasuresItsTextInsideTheCap() {
        Context app = RuntimeEnvironment.getApplication();
        ViewGroup vip = LayoutInflater.from(app).inflate(R.layout.fragment_emoji, null).findViewById(R.id.vip_view);
        // Measured at 1000 × 800 px, wider than the cap, so the measured width shows the cap.
        vip.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        int cap = app.getResources().getDimensionPixelOffset(R.dimen.pad_size_260dp);
        assertEquals(cap, vip.getMeasuredWidth());
        // The cover's first child must measure no wider than the cap; the message prints both
        // widths.
        assertTrue(vip.getChildAt(0).getMeasuredWidth() + " > " + cap, vip.getChildAt(0).getMeasuredWidth() <= cap);
    }

    /** Opens the editor in EditNoteActivity, with the args as the intent's extras. */
    private static EditNoteFragment open(Bundle args) {
        // Cleared first, so idle() during setup does not wait on an earlier editor.
        shown = null;
        Context app = RuntimeEnvironment.getApplication();
        EditNoteActivity activity = Robolectric.buildActivity(EditNoteActivity.class,
                new Intent(app, EditNoteActivity.class).putExtras(args)).setup().get();
        idle();
        // The editor is the navigation host's primary fragment and is recorded in shown for
        // idle().
        EditNoteFragment editor = shown = (EditNoteFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.main_fragment_host).getChildFragmentManager().getPrimaryNavigationFragment();
        assertNotNull(editor);
        return editor;
    }

    /** Taps the function bar's button of that function. */
    private static void tapFunction(EditNoteFragment editor, int function) {
        RecyclerView bar = editor.inputHelperView.functionBarView;
        // The button is found by its adapter item id, which is compared with the function id.
        int position = 0;
        while (bar.getAdapter().getItemId(position) != function) position++;
        // Scrolled and laid out so that button's view holder exists.
        bar.scrollToPosition(position);
        layout(bar);
        bar.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** Writes a new note and inserts a picked picture with the function bar's picture button. */
    private static EditNoteFragment noteWithPicture(String title, String body) throws Exception {
        grantStorageAndMicrophone();
        EditNoteFragment editor = open(new Bundle());
        write(editor, title, body);
        tapFunction(editor, SettingsHelper.EditorSettings.FUNC_ID_PICTURE);
        answerPicker(editor, picture());
        waitFor(() -> indexOf(editor, ImageOperation.class) > 0);
        return editor;
    }

    /** Taps the note's first picture, which opens the gallery, and returns the gallery. */
    private static GalleryFragment openGallery(EditNoteFragment editor) {
        layout(editor.binding.rvNote);
        // Taps the picture view inside the first image row.
        editor.editAdapter.getViewByPosition(indexOf(editor, ImageOperation.class), R.id.gridview_item_picture).performClick();
        idle();
        assertEquals(R.id.galleyFragment, editor.nav().getCurrentDestination().getId());
        // The gallery is the primary navigation fragment of the manager that holds the editor.
        return (GalleryFragment) editor.getParentFragmentManager().getPrimaryNavigationFragment();
    }

    /** Taps "Reminder" in the more menu. */
    private static void tapReminder(EditNoteFragment editor) {
        editor.binding.moreAction.performClick();
        editor.popWindow.getPopupWindow().getContentView().findViewById(R.id.item_dot_pupop_reminder).performClick();
        idle();
    }

    /** Lays a list out at a phone's size, so its rows exist as they do on screen. */
    private static void layout(View view) {
        // 1080 × 2000 px. Without a layout pass a RecyclerView has no view holders, and
        // findViewHolderForAdapterPosition returns null.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 2000);
    }

    private static void grantStorageAndMicrophone() {
        // Granted on the application shadow, so the editor's permission checks pass without a
        // request screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.RECORD_AUDIO);
    }

    /** The system picker the editor started answers with the item. */
    private static void answerPicker(EditNoteFragment editor, Uri picked) {
        ShadowActivity screen = shadowOf(editor.requireActivity());
        // The picker is the next activity started for a result; the assert fails if none was.
        ShadowActivity.IntentForResult asked = screen.getNextStartedActivityForResult();
        assertNotNull("no picker started", asked);
        // Answers with RESULT_OK and the item as the result intent's data.
        screen.receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(picked));
        idle();
    }

    /** A small PNG picture in the app's cache. */
    private static Uri picture() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "beach.png");
        // A 40 × 30 px bitmap filled blue, written as PNG at quality 100.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    private static int indexOf(EditNoteFragment editor, Class<? extends RootOperation> type) {
        List<RootOperation> data = editor.editAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (type.isInstance(data.get(i))) return i;
        }
        // -1 when no row of that type exists.
        return -1;
    }

    /** The attachment rows: recordings and files. */
    private static int files(EditNoteFragment editor) {
        int count = 0;
        for (RootOperation row : editor.editAdapter.getData()) {
            if (row instanceof FileOperation) count++;
        }
        return count;
    }

    private static Bundle noteArgs(long id) {
        Bundle args = new Bundle();
        // The noteId extra makes the editor open that saved note.
        args.putLong("noteId", id);
        return args;
    }

    /** Types the title and the body, and leaves the body focused. */
    private static RTEditText write(EditNoteFragment editor, String title, String body) {
        type(editor, 0, title);
        RTEditText text = editText(editor, 1);
        text.requestFocus();
        // The body is focused before its text is set, so the editor treats it as the row being
        // typed in.
        text.setText(body);
        idle();
        return text;
    }

    private static void type(EditNoteFragment editor, int position, String text) {
        RTEditText edit = editText(editor, position);
        edit.requestFocus();
        edit.setText(text);
        // Cursor after the text, where typing would leave it.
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
        // The row's stored text, which is HTML for formatted body rows.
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
                // Each round flushes the store, then reads each listed note by id on a worker. The
                // last note with this title wins.
                NoteListJobs.flush();
                for (long id : NoteListJobs.listIds(Constants.NoteListType.DEFAULT, 1L, null)) {
                    Note note = StartApp.onWorker(() -> NoteDataRequest.getInstance().getNoteById(id));
                    if (note != null && title.equals(note.title)) found[0] = note;
                }
            } catch (Exception | AssertionError e) {
                // A failed read or assertion in one round counts as not found yet, and the poll
                // tries again.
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
        // At least five rounds, and up to 500 while the shown editor is locked. The first five
        // advance the clock 300 ms each (1.5 s in all) to run the editor's delayed posts. Later
        // rounds only run what is due, with 20 ms sleeps so the save can finish: at most about 10
        // s.
        for (int i = 0; i < 5 || (i < 500 && shown != null && shown.isLocked); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(i < 5 ? 300 : 0));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set for the caller.
                Thread.currentThread().interrupt();
            }
        }
    }
}
