/*
 * Runs the category job through the UI: add a category, rename it, move one of two notes into it
 * from the home list, then delete it. It relies on the shared steps in NoteListJobs, imported
 * statically, for the server, seeded notes, opening screens, dialogs, popups and list rows. Each
 * step is checked through the names the category adapter shows.
 */
package com.galtetix.notelist.ui.page;

import static com.galtetix.notelist.ui.page.NoteListJobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.Category;
import com.galtetix.notelist.ui.page.adapter.CategoryListAdapter;
import com.galtetix.notelist.ui.page.activity.CategorySettingActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.stream.Collectors;

/** Add and rename a category in CategorySettingActivity, move a note into it from the home list, delete it. */
@RunWith(RobolectricTestRunner.class)
public class CategoryJobTest {

    @BeforeClass
    public static void start() throws Exception {
        server();
    }

    @Test
    public void addRenameMoveANoteIntoAndDelete() throws Exception {
        notes("train tickets", "groceries");
        AddCategoryFragment categories = find(open(CategorySettingActivity.class, null), AddCategoryFragment.class);
        // Add opens the name dialog that the next step fills and confirms.
        categories.requireView().findViewById(R.id.add_category_layout).performClick();
        dialog("Trips", R.id.dialog_ok);
        assertTrue(names(categories).contains("Trips"));

        menu(categories, "Trips", R.id.menu_draw_edit);
        dialog("Journeys", R.id.dialog_ok);
        assertFalse(names(categories).contains("Trips"));

        NoteListFragment home = find(open(HomeActivity.class, null), NoteListFragment.class);
        // Starts the home list's batch action on that note, which opens a category picker dialog.
        batch(home, main -> main.typeItem, "train tickets");
        RecyclerView picker = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content);
        // The row index is looked up by name in the picker adapter's own items.
        row(picker, names(((CategoryListAdapter) picker.getAdapter()).getItems()).indexOf("Journeys"));
        // The category's row in the settings list is then tapped, to read which notes it now
        // holds.
        row(categories.requireView().findViewById(R.id.category_recycler), names(categories).indexOf("Journeys"));
        // Only the moved note is in the category; the other seeded note stays out.
        assertEquals(list("train tickets"), mine(next(categories.requireActivity()), "train tickets", "groceries"));

        menu(categories, "Journeys", R.id.menu_delete);
        // The delete confirmation has no name to enter, so null is passed.
        dialog(null, R.id.dialog_ok);
        assertFalse(names(categories).contains("Journeys"));
    }

    private static void menu(AddCategoryFragment categories, String name, int item) {
        // The popup is shown for the adapter item found by name. If the name is absent, indexOf
        // gives -1 and get throws.
        categories.showPopupMenu(categories.requireView(), categories.categoryAdapter.getItems().get(names(categories).indexOf(name)));
        popupClick(item);
    }

    private static List<String> names(AddCategoryFragment categories) {
        return names(categories.categoryAdapter.getItems());
    }

    /**
     * Names in the same order as the categories, so an index here matches the adapter's index.
     */
    private static List<String> names(List<Category> categories) {
        return categories.stream().map(Category::getName).collect(Collectors.toList());
    }
}
