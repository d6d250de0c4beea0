package com.galtetix.notelist.ui.page;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.galtetix.notelist.constants.Constants;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.domain.message.NoteDataRefreshMessages;
import com.galtetix.notelist.domain.request.NoteDataRequest;
import com.galtetix.notelist.domain.request.SimpleNoteRequest;
import com.galtetix.notelist.util.LoginPromptManager;
import com.tencent.mmkv.MMKV;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

import app.log.AppContext;
import event.NoteListResult;

/** Set-up shared by the note-list job tests: the note store, its workers, and the list loader the list screens drive. */
final class NoteListJobs {
    private static final AtomicLong IDS = new AtomicLong(System.currentTimeMillis() * 1000);

    static void init() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        // The app's start initializes its key-value store (AppConfig.initCache) before any screen.
        MMKV.initialize(app);
        // The home screen creates this at start; moving notes to the trash refreshes its note count.
        LoginPromptManager.instance = new LoginPromptManager(app);
        NoteDataRequest.getInstance().setRefreshMessages(new NoteDataRefreshMessages());
    }

    /** Saves a text note the way the editor does, through NoteDataRequest. */
    static Note addNote(String text, long createdTime) throws Exception {
        Note note = new Note();
        note.id = IDS.incrementAndGet();
        note.title = text;
        note.content = "[{\"type\":\"text\",\"insert\":\"" + text + "\"}]";
        note.createdTime = createdTime;
        note.syncLastModification = createdTime;
        NoteDataRequest.getInstance().updateOrAddNote(note);
        flush();
        return note;
    }

    /** Waits for the note store's worker, then runs what it posted to the main thread. */
    static void flush() throws Exception {
        NoteDataRequest.getInstance().workExecutor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs a database call off the main thread, as the screens do. */
    static <T> T onWorker(Callable<T> call) throws Exception {
        return Executors.newSingleThreadExecutor().submit(call).get();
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

    /** Keeps only the given ids, in list order. */
    static List<Long> only(List<Long> ids, Note... notes) {
        List<Long> mine = new ArrayList<>();
        for (Note note : notes) {
            mine.add(note.id);
        }
        List<Long> kept = new ArrayList<>(ids);
        kept.retainAll(mine);
        return kept;
    }

    private NoteListJobs() {
    }
}
