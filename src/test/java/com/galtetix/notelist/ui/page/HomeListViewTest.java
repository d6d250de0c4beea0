/*
 * Robolectric tests of the home screen's note list. server() runs once before the class's tests.
 * Each test first stores categories or notes through the repository and request objects the app
 * itself uses, calling flush() after each save. It then opens HomeActivity and drives its views:
 * tapping category tabs, choosing a view type through the "…" popup and its dialog, leaving for
 * search or the category page and coming back, and reading the preview text of list items. The
 * private helpers read the tab names, pick a view type and store a category with its notes.
 */
package com.galtetix.notelist.ui.page;

import static com.galtetix.notelist.StartApp.onWorker;
import static com.galtetix.notelist.ui.page.NoteListJobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;
import com.galtetix.notelist.StartApp;
import com.galtetix.notelist.data.bean.Category;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.domain.request.NoteDataRequest;
import com.galtetix.notelist.ui.page.activity.EditNoteActivity;
import com.galtetix.notelist.ui.page.adapter.NoteAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import app.data.repository.CategoryRepository;
import app.note.util.NotePreviewUtil;

/**
 * Home's category tabs filter the list; each view-type choice shows the layout its label names (the Notes
 * tab's loading view during the first sync after a login: FirstSyncLoadingViewTest). The list still shows its
 * notes after search or the category page and back.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeListViewTest {
    @BeforeClass
    public static void start() throws Exception {
        server();
    }

    @Test
    public void tabsShowTheCategoriesAndATapFiltersTheList() throws Exception {
        // Each category's order comes from its id, so Trips (8001) gets a lower order than Recipes
        // (8002).
        filed(8001L, "Trips", "tickets", "hotel");
        filed(8002L, "Recipes", "soup");
        HomeActivity home = (HomeActivity) StartApp.startToHome(RuntimeEnvironment.getApplication());
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, home.drawerLayout.getDrawerLockMode(GravityCompat.START)); // opens from the first view
        RecyclerView tabs = find(home, MainFragment.class).requireView().findViewById(R.id.cate_recycler);
        // containsAll rather than equals, because the tab row also holds the add tab, which reads
        // as "", and possibly other categories.
        assertTrue(tabNames(tabs).containsAll(list("Trips", "Recipes")));

        // The index among the laid-out tab children is passed to row() as the row position to tap.
        row(tabs, tabNames(tabs).indexOf("Recipes"));
        assertEquals(list("soup"), titles(find(home, NoteListFragment.class)));
        row(tabs, tabNames(tabs).indexOf("Trips"));
        // Compared as sets, because the test does not fix the order of the two Trips notes.
        assertEquals(new HashSet<>(list("tickets", "hotel")), new HashSet<>(titles(find(home, NoteListFragment.class))));
    }

    @Test
    public void eachViewTypeShowsTheLayoutItsLabelNames() throws Exception {
        notes("one", "two");
        NoteListFragment home = find(open(HomeActivity.class, null), NoteListFragment.class);
        RecyclerView recycler = home.requireView().findViewById(R.id.recycle_list);

        pick(home, "Grid");
        // Grid is the only choice that installs a GridLayoutManager, here with two columns.
        assertEquals(2, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
        assertEquals(NoteAdapter.TYPE_EXPANDED_GRID, home.noteAdapter.getItemViewType(0));
        pick(home, "List");
        // List and Title list both use a non-grid manager, so the item view type is what tells
        // them apart.
        assertFalse(recycler.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(NoteAdapter.TYPE_EXPANDED_LIST, home.noteAdapter.getItemViewType(0));
        pick(home, "Title list");
        assertFalse(recycler.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(NoteAdapter.TYPE_TITLE_LIST, home.noteAdapter.getItemViewType(0));
    }

    @Test
    public void listShowsItsNotesAfterSearchOrTheCategoryPageAndBack() throws Exception {
        long[] ids = notes("pear", "plum");
        HomeActivity home = open(HomeActivity.class, null);
        // The same return-and-open checks run once after search and once after the category page.
        for (int page : new int[]{R.id.search_action, R.id.iv_category_setting}) {
            home.findViewById(page).performClick();
            StartApp.settle();
            home.onBackPressed();
            StartApp.settle();
            NoteListFragment notes = find(home, NoteListFragment.class);
            assertTrue(titles(notes).containsAll(list("pear", "plum")));
            row(notes.requireView().findViewById(R.id.recycle_list), titles(notes).indexOf("plum"));
            // getNextStartedActivity takes the intent off the queue, so the next loop pass reads
            // only its own tap.
            Intent opened = shadowOf(home).getNextStartedActivity();
            assertEquals(EditNoteActivity.class.getName(), opened.getComponent().getClassName());
            // The tapped row is "plum", the second title given to notes(), so its extra must equal
            // ids[1].
            assertEquals(ids[1], opened.getLongExtra("noteId", 0));
        }
    }

    /** A list's items show their bullet and number, in a note saved by the editor (with its preview) and in one without. */
    @Test
    public void listItemsShowTheirMarksInTheNotePreview() throws Exception {
        // Adding 1000 before each note gives "edited" and "synced" different times.
        long time = System.currentTimeMillis();
        for (String title : list("edited", "synced")) {
            Note note = StartApp.note(time += 1000, title);
            note.content = "[{\"type\":\"text\",\"insert\":\"<ul><li>a</li></ul><ol><li>b</li></ol>\"}]";
            // "edited" carries the preview the editor would build; "synced" has none, so both ways
            // of showing the preview are covered.
            note.previewJson = title.equals("edited") ? NotePreviewUtil.toPreviewJson(note.content) : null;
            NoteDataRequest.getInstance().updateOrAddNote(note);
            flush();
        }
        NoteListFragment notes = find(open(HomeActivity.class, null), NoteListFragment.class);
        RecyclerView recycler = notes.requireView().findViewById(R.id.recycle_list);
        for (String title : list("edited", "synced")) {
            // Scrolled first because findViewHolderForAdapterPosition only finds holders for rows
            // that are laid out.
            recycler.scrollToPosition(titles(notes).indexOf(title));
            StartApp.settle();
            TextView content = recycler.findViewHolderForAdapterPosition(titles(notes).indexOf(title)).itemView.findViewById(R.id.note_content);
            // The title is the assertion message, so a failure names the note whose preview lost
            // its marks.
            assertEquals(title, "• a\n1. b", content.getText().toString());
        }
    }

    /** Home "…" -> view, the label picked, OK. */
    private static void pick(NoteListFragment list, String label) {
        // The "…" button is in the parent fragment's view, not in the list fragment's.
        list.getParentFragment().requireView().findViewById(R.id.more_action).performClick();
        popupClick(R.id.pop_view_select);
        // The row to tap is the label's index in show_type_array.
        List<String> labels = Arrays.asList(list.getResources().getStringArray(R.array.show_type_array));
        row(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content), labels.indexOf(label));
        dialog(null, R.id.dialog_ok);
    }

    /** The words on the tabs; the add tab shows none. */
    private static List<String> tabNames(RecyclerView tabs) {
        List<String> names = new ArrayList<>();
        // Only laid-out children are read, so tabs that are not laid out are not included.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView button = tabs.getChildAt(i).findViewById(R.id.item_btn);
            // A hidden button still adds "", which keeps each name's index equal to its child
            // index.
            names.add(button.getVisibility() == View.VISIBLE ? button.getText().toString() : "");
        }
        return names;
    }

    /** A category and its notes, stored as the category screen and the editor store them. */
    private static void filed(long id, String name, String... titles) throws Exception {
        Category category = new Category(name);
        category.setId(id);
        // The cast to int is fine for ids such as 8001; the order simply follows the id.
        category.setOrder((int) id);
        // The DAO insert runs through onWorker; the lambda returns null because onWorker takes a
        // task that returns a value.
        onWorker(() -> {
            CategoryRepository.getInstance().getCategoryDao().insert(category);
            return null;
        });
        for (int i = 0; i < titles.length; i++) {
            // The first argument is id * 10 + i, e.g. 80010 and 80011 for the two Trips notes.
            Note note = StartApp.note(id * 10 + i, titles[i]);
            note.categoryId = id;
            NoteDataRequest.getInstance().updateOrAddNote(note);
            // flush() runs after each save, before the next note is stored or the screen is
            // opened.
            flush();
        }
    }
}
