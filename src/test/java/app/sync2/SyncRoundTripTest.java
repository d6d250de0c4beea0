/*
 * Runs a sync round trip against local HTTP and object-storage servers. The test logs a user in by
 * phone code and registers the note and category sync tasks. It writes a category plus two notes,
 * one in that category and one with category 0, and syncs until both notes carry a last-sync time.
 * It then deletes all three locally, clears the note cache and syncs again until both notes and
 * the category are back with their titles, category link and name. Database work goes through
 * onWorker, and waits poll a condition through settle.
 */
package app.sync2;

import static com.galtetix.notelist.StartApp.onWorker;
import static com.galtetix.notelist.StartApp.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.provider.Settings;

import com.galtetix.notelist.StartApp;
import com.galtetix.notelist.data.bean.Category;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.domain.message.NoteDataRefreshMessages;
import com.galtetix.notelist.domain.request.NoteDataRequest;
import com.pridelor.libbase.appbase.BaseApp;
import com.pridelor.libbase.callback.PrivacyUpdateCallBackManager;
import com.pridelor.libbase.login.LoginViewModel;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.ui.bindphone.BindPhoneViewModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.Callable;

import app.common.AppConfig;
import app.data.repository.CategoryRepository;
import app.log.AppContext;
import app.oss.OssServiceHelper;
import app.sync.SyncTaskManager;
import app.util.ThreadPools;
import oss.OssStandInServer;
import server.StandInServer;

/** A logged-in user's notes and category go up to the cloud (OSS stand-in) and come back down on a fresh install. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class SyncRoundTripTest {
    /**
     * The same number is used for the code request and the login, and smsCode reads the code
     * issued for it.
     */
    private static final String PHONE = "13900001111";
    /**
     * Static so that smsCode can build the admin URL from the server that startServers started.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServers() throws Exception {
        // A device has an ANDROID_ID (the app derives its device id from it); Robolectric has none.
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "5f2c0d1e9a7b3c44");
        // Port 0 lets the system choose a free port; both URLs reach the app through system
        // properties set here, before the test makes any request.
        server = StandInServer.start(0);
        System.setProperty("app.api.base_url", server.url());
        System.setProperty(OssServiceHelper.ENDPOINT_PROPERTY, OssStandInServer.start(0).url());
    }

    @Test
    public void notesAndCategoryUploadThenDownloadOnAFreshInstall() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppConfig.getInstance().setShowPrivacy(false);
        PrivacyUpdateCallBackManager.getInstance().notifyComplete();
        // A condition that never holds gives the privacy-complete callbacks the whole wait before
        // the test goes on.
        settle(() -> false, 5);
        // Two steps of App.onCreate the note store needs (the rest of App's start is left out here).
        AppContext.init(app);
        NoteDataRequest.getInstance().setRefreshMessages(new NoteDataRefreshMessages());
        logIn(app);
        // The open id becomes the owner of the category and notes, so the sync treats them as this
        // user's data.
        String user = UserInfoManager.getInstance().getOpenId();
        // The sync tasks as App.initSyncListeners registers them (the test runs on BaseApp, not App).
        SyncTaskManager.init(app);
        SyncTaskManager.getInstance().addTask(NoteSyncHelper.getInstance());
        // Both sync helpers are registered before the first startSync, so one round covers notes
        // and categories.
        SyncTaskManager.getInstance().addTask(CategorySyncHelper.getInstance());

        Category trips = new Category("Trips");
        // Id 7001 is the category that note a points to below, so the download also has to restore
        // that link.
        trips.setId(7001L);
        trips.setUserId(user);
        trips.setSyncLastModification(7001L);
        onWorker(() -> { CategoryRepository.getInstance().getCategoryDao().insert(trips); return null; });
        Note a = note(7101L, "Passport", 7001L, user);
        // Category 0 puts this note outside any category, so the round trip covers both cases.
        Note b = note(7102L, "Tickets", 0L, user);
        // onWorker blocks until saveNotes returns, so both rows exist before startSync reads them.
        onWorker(() -> { NoteDataRequest.getInstance().saveNotes(Arrays.asList(a, b), false, null); return null; });

        SyncTaskManager.getInstance().startSync();
        // Upload success is read from the stored notes: each needs a positive last-sync time, with
        // up to 600 settle rounds to get there.
        settle(() -> synced(7101L) && synced(7102L), 600);
        assertTrue(synced(7101L) && synced(7102L));
        // The round goes on after the notes are marked (the category, the sync config): it ends before the fresh install.
        ThreadPools.singleExecutor.submit(() -> { }).get();

        // A fresh install of the same user: nothing on the device.
        onWorker(() -> {
            CategoryRepository.getInstance().getNoteDao().deleteNotesByIds(Arrays.asList(7101L, 7102L));
            CategoryRepository.getInstance().getCategoryDao().deleteById(7001L);
            return null;
        });
        // Clearing the in-memory cache as well leaves the app with no copy of either note.
        NoteDataRequest.getInstance().notesCache.clear();
        // Proves the delete landed, so a non-null result after the next sync can only come from
        // the download.
        assertNull(stored(7101L));

        SyncTaskManager.getInstance().startSync();
        settle(() -> stored(7101L) != null && stored(7102L) != null && category(7001L) != null, 600);
        assertEquals("Passport", stored(7101L).title);
        // The category id shows that the note-to-category link survived the trip, not only the
        // text.
        assertEquals(7001L, stored(7101L).categoryId);
        assertEquals("Tickets", stored(7102L).title);
        assertEquals("Trips", category(7001L).getName());
    }

    /** Phone-code login through the login screen's view models. */
    private static void logIn(Application app) throws Exception {
        // The server issues a login code for PHONE; smsCode polls the server's admin page until it
        // appears.
        new BindPhoneViewModel(app).sendVerificationCode(PHONE, "login");
        settle(() -> smsCode() != null, 100);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The bare activity is built only to supply the activity argument of the login call.
        new LoginViewModel().loginWithPhoneCode(host, null, PHONE, smsCode(), "");
        settle(() -> UserInfoManager.getInstance().isLogin(), 100);
        assertTrue(UserInfoManager.getInstance().isLogin());
    }

    private static Note note(long id, String title, long categoryId, String user) {
        // StartApp.note fills the other fields; only the category and owner this test needs are
        // set here.
        Note note = StartApp.note(id, title);
        note.categoryId = categoryId;
        note.userId = user;
        return note;
    }

    private static Note stored(long id) {
        // Reads straight from the DAO on the worker, so the result reflects the database, not the
        // note cache.
        return call(() -> CategoryRepository.getInstance().getNoteDao().getNoteById(id));
    }

    private static Category category(long id) {
        return call(() -> CategoryRepository.getInstance().getCategoryDao().getSyncCategoryById(id));
    }

    private static boolean synced(long id) {
        Note note = stored(id);
        // A note counts as synced once a sync has stamped a positive last-sync time on it.
        return note != null && note.getSyncLastSync() > 0;
    }

    private static String smsCode() {
        try (InputStream in = new URL(server.url() + "admin/sms?phone=" + PHONE).openStream()) {
            String reply = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // The marker "code":" is 8 characters long, so the code is taken as the 6 characters
            // from at + 8 to at + 14. A reply without the marker yields null, and settle keeps
            // polling.
            int at = reply.indexOf("\"code\":\"");
            return at < 0 ? null : reply.substring(at + 8, at + 14);
        } catch (Exception e) {
            // An I/O failure fails the test instead of reading as no code yet.
            throw new AssertionError(e);
        }
    }

    /**
     * Turns onWorker's checked exception into an AssertionError, so reads can sit inside settle
     * conditions and asserts.
     */
    private static <T> T call(Callable<T> c) {
        try {
            return onWorker(c);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
