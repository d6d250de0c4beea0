/*
 * Drives the real HomeActivity under Robolectric. Notes are written straight into the note DAO for
 * one user id, and the bottom navigation is switched to the me tab. Login is then flipped through
 * UserInfoManager and announced through LoginManager, and the test reads the counts the fragment
 * shows afterwards. The about test reaches AboutActivity through SettingsActivityTest.fromMe and
 * lays its window out by hand so that the RecyclerView binds rows.
 */
package com.galtetix.notelist.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;
import com.galtetix.notelist.StartApp;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.ui.page.activity.SettingsActivityTest;
import com.galtetix.notelist.ui.page.activity.about.AboutActivity;
import com.pridelor.libbase.login.LoginManager;
import com.pridelor.libbase.login.UserInfoManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

import app.data.repository.CategoryRepository;

/**
 * The "me" tab shows the user's state: logged out, no note counts; after a login, the
 * counts of the user's notes. Its about row opens the about page with its rows.
 */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @BeforeClass
    public static void server() throws Exception {
        // Runs once for the class, before either test opens a screen.
        StartApp.startServer();
    }

    @Test
    public void meTabShowsLoggedOutThenTheLoggedInUsersCounts() throws Exception {
        // Sets the device id before any screen starts, as NoteListJobs.notes does before saving.
        StartApp.deviceId(RuntimeEnvironment.getApplication());
        // Starts logged out so that the first check sees the count layout hidden.
        UserInfoManager.getInstance().setLogin(false);
        // The insert runs on a separate single-thread executor, and get() blocks until it ends, so
        // both rows exist before the home screen loads.
        Executors.newSingleThreadExecutor().submit(() -> CategoryRepository.getInstance().getNoteDao().insertReplaceList(
                Arrays.asList(note(8001L, "Groceries"), note(8002L, "Plants")))).get();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        // Each settle() sits between a change and the check or step that depends on it.
        StartApp.settle();
        home.bottomNavigationView.setSelectedItemId(R.id.navigation_mine);
        StartApp.settle();
        // The me tab's host fragment holds MineFragment as the primary navigation fragment of its
        // child manager; null here means that the tab never attached it.
        MineFragment mine = (MineFragment) home.mineFragment.getChildFragmentManager().getPrimaryNavigationFragment();
        assertNotNull(mine);
        // Logged out, the note counts stay hidden.
        assertEquals(View.GONE, mine.binding.noteLayout.getVisibility());

        // This open id matches the userId that note() gives both notes, so the count after login
        // covers them.
        UserInfoManager.getInstance().setOpenId("mine-user");
        UserInfoManager.getInstance().setLogin(true);
        // Announces the login so that listeners such as the me tab react to it.
        LoginManager.getInstance().notifyLoginSuccess("");
        StartApp.settle();

        assertEquals(View.VISIBLE, mine.binding.noteLayout.getVisibility());
        // Two notes were inserted for mine-user, so the all-notes count reads 2.
        assertEquals("2", mine.binding.allNoteCountText.getText().toString());
    }

    @Test
    public void aboutPageShowsItsRows() {
        AboutActivity about = SettingsActivityTest.fromMe(R.id.tv_about, AboutActivity.class);
        View root = about.getWindow().getDecorView();
        // Fixes the window at 480 by 800 and lays it out so that the RecyclerView creates child
        // views; without this layout getChildCount() would be 0 and the loop would collect
        // nothing.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        RecyclerView rows = about.findViewById(R.id.recycler_view);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            titles.add(((TextView) rows.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        // Only the first two rows are checked: privacy, then terms of service. subList(0, 2)
        // throws if fewer than two rows were laid out.
        assertEquals(Arrays.asList(about.getString(R.string.about_fragment_text_setting_private),
                about.getString(R.string.about_fragment_text_setting_terms_of_service)), titles.subList(0, 2));
    }

    /**
     * Builds a note through StartApp.note and gives it the user id that the login test sets as
     * open id.
     */
    private static Note note(long id, String title) {
        Note note = StartApp.note(id, title);
        note.userId = "mine-user";
        return note;
    }
}
