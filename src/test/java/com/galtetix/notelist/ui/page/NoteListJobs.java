package com.galtetix.notelist.ui.page;

import static com.galtetix.notelist.StartApp.onWorker;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;
import com.galtetix.notelist.StartApp;
import com.galtetix.notelist.constants.Constants;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.domain.message.NoteDataRefreshMessages;
import com.galtetix.notelist.domain.request.NoteDataRequest;
import com.galtetix.notelist.domain.request.SimpleNoteRequest;
import com.galtetix.notelist.ui.page.activity.NoteListCommonActivity;
import com.galtetix.notelist.util.LoginPromptManager;
import com.tencent.mmkv.MMKV;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import app.log.AppContext;
import event.NoteListResult;

/** What the note-list job tests share: notes in the store, the screens, and the taps a user makes on them. */
final class NoteListJobs {

    static void server() throws Exception {
        StartApp.startServer();
    }

    /** Text notes saved as the editor saves them, one second apart in the order given, on a device with its ANDROID_ID. */
    static long[] notes(String... titles) throws Exception {
        StartApp.deviceId(RuntimeEnvironment.getApplication());
        long[] ids = new long[titles.length];
        long time = 1_700_000_000_000L;
        for (int i = 0; i < titles.length; i++) {
            Note note = new Note();
            note.id = ids[i] = time += 1000;
            note.title = titles[i];
            note.content = "[{\"type\":\"text\",\"insert\":\"" + titles[i] + "\"}]";
            note.createdTime = note.showDate = note.syncLastModification = time;
            onWorker(() -> {
                NoteDataRequest.getInstance().resetNoteSort(note);
                return null;
            });
            NoteDataRequest.getInstance().updateOrAddNote(note);
            flush();
        }
        return ids;
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().visible().get();
        StartApp.settle();
        return activity;
    }

    /** The note list of the NoteListCommonActivity that this screen started. */
    static NoteListFragment next(Activity from) {
        return find(open(NoteListCommonActivity.class, shadowOf(from).getNextStartedActivity()), NoteListFragment.class);
    }

    /** The note list as NoteListCommonActivity shows it for a list type. */
    static NoteListFragment common(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoteListCommonActivity.class).putExtra("type", type);
        return find(open(NoteListCommonActivity.class, intent), NoteListFragment.class);
    }

    /** The resumed fragment of that class, however deep its host nests it. */
    static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            T found = type.isInstance(fragment) && fragment.isResumed() ? type.cast(fragment)
                    : find(fragment.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The titles the list shows among the given ones, in the list's order. */
    static List<String> mine(NoteListFragment list, String... titles) {
        List<String> shown = titles(list);
        shown.retainAll(Arrays.asList(titles));
        return shown;
    }

    static List<String> titles(NoteListFragment list) {
        List<String> titles = new ArrayList<>();
        for (Note note : list.noteAdapter.notes) {
            titles.add(note.title);
        }
        return titles;
    }

    /** "Select" from the list's more menu, a tap on each note, then one of MainFragment's batch actions. */
    static void batch(NoteListFragment list, Function<MainFragment, View> action, String... titles) {
        MainFragment screen = (MainFragment) list.getParentFragment();
        screen.requireView().findViewById(R.id.more_action).performClick();
        popupClick(R.id.pop_select);
        for (String title : titles) {
            row(list.requireView().findViewById(R.id.recycle_list), titles(list).indexOf(title));
        }
        action.apply(screen).performClick();
        StartApp.settle();
    }

    static void popupClick(int id) {
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
        StartApp.settle();
    }

    static void row(View recycler, int position) {
        ((RecyclerView) recycler).findViewHolderForAdapterPosition(position).itemView.performClick();
        StartApp.settle();
    }

    /** Types into the showing dialog's field (when given) and taps its button. */
    static void dialog(String text, int button) {
        StartApp.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (text != null) {
            ((TextView) dialog.findViewById(R.id.feedback_edit)).setText(text);
        }
        dialog.findViewById(button).performClick();
        StartApp.settle();
    }

    static List<String> list(String... titles) {
        return Arrays.asList(titles);
    }

    /** For the editor's tests (EditNoteJobTest): the store, its workers and the list loader without the screens. */
    static void init() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        // The app's start initializes its key-value store (AppConfig.initCache) before any screen.
        MMKV.initialize(app);
        // The home screen creates this at start; moving notes to the trash refreshes its note count.
        LoginPromptManager.instance = new LoginPromptManager(app);
        NoteDataRequest.getInstance().setRefreshMessages(new NoteDataRefreshMessages());
    }

    /** Waits for the note store's worker, then runs what it posted to the main thread. */
    static void flush() throws Exception {
        NoteDataRequest.getInstance().workExecutor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A list as NoteListFragment sets it up: its SimpleNoteRequest and the pages it gets back. */
    static final class Lister {
        final SimpleNoteRequest request = new SimpleNoteRequest();
        final List<NoteListResult> results = new ArrayList<>();
        final long categoryId;

        Lister(Constants.NoteListType type, long categoryId, String tag, Constants.SortType sort) {
            this.categoryId = categoryId;
            request.noteListType = type;
            request.categoryId = categoryId;
            request.tagName = tag;
            request.sortType = sort;
            request.output(startedOwner(), results::add);
        }

        /** First page: type 6 reloads, type 5 re-sorts with the given sort. */
        List<Long> load(int type, Constants.SortType sort) throws InterruptedException {
            NoteListResult page = new NoteListResult();
            page.type = type;
            page.sortType = sort;
            page.categoryId = categoryId;
            page.startIndex = 0;
            page.endIndex = 100;
            results.clear();
            request.load(page);
            waitFor(() -> !results.isEmpty());
            List<Long> ids = new ArrayList<>();
            for (Note note : results.get(0).notes) {
                ids.add(note.id);
            }
            return ids;
        }
    }

    static List<Long> listIds(Constants.NoteListType type, long categoryId, String tag) throws InterruptedException {
        return new Lister(type, categoryId, tag, Constants.SortType.SORT_TYPE_CREATE_TIME_DESC).load(6, null);
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!done.getAsBoolean()) {
            throw new AssertionError("no result");
        }
    }

    static LifecycleOwner startedOwner() {
        return new LifecycleOwner() {
            private final LifecycleRegistry registry = new LifecycleRegistry(this);

            {
                registry.setCurrentState(Lifecycle.State.RESUMED);
            }

            @Override
            public Lifecycle getLifecycle() {
                return registry;
            }
        };
    }

    private NoteListJobs() {
    }
}
