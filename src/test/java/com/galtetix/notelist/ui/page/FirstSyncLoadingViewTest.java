package com.galtetix.notelist.ui.page;

import static com.galtetix.notelist.ui.page.NoteListJobs.find;
import static com.galtetix.notelist.ui.page.NoteListJobs.server;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.galtetix.notelist.R;
import com.galtetix.notelist.StartApp;
import com.pridelor.libbase.login.LoginViewModel;
import com.pridelor.libbase.login.LogoutManager;
import com.pridelor.libbase.login.ui.bindphone.BindPhoneViewModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.sync.SyncTaskManager;
import app.util.ThreadPools;
import server.StandInAdmin;

/**
 * The Notes tab shows the loading view during the first sync after a login. A class of its own, so the app
 * starts once in its JVM: each start adds the app's interceptors to the one process-wide HTTP client again, and with
 * them added twice its GET requests fail, so the first sync would end before the tab is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstSyncLoadingViewTest {
    private static final String PHONE = "13700003030";

    @BeforeClass
    public static void start() throws Exception {
        server();
    }

    @Test
    public void notesTabDuringTheFirstSyncAfterAPhoneLoginShowsTheLoadingView() throws Exception {
        HomeActivity home = (HomeActivity) StartApp.startToHome(RuntimeEnvironment.getApplication());
        home.bottomNavigationView.setSelectedItemId(R.id.navigation_mine);
        StartApp.settle();
        CountDownLatch syncing = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        SyncTaskManager.getInstance().addListener(new SyncTaskManager.SyncListener() {
            @Override
            public void onStart() {
                syncing.countDown();
            }

            @Override
            public void onFinish() {
            }
        });
        ThreadPools.singleExecutor.execute(() -> { // the sync's work queues behind this: the first sync runs until released
            try {
                release.await(30, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        new BindPhoneViewModel(RuntimeEnvironment.getApplication()).sendVerificationCode(PHONE, "login");
        StartApp.settle(() -> StandInAdmin.smsCode(PHONE) != null, 100);
        new LoginViewModel().loginWithPhoneCode(home, null, PHONE, StandInAdmin.smsCode(PHONE), "");
        StartApp.settle(() -> syncing.getCount() == 0, 100);

        home.bottomNavigationView.setSelectedItemId(R.id.mainFragment);
        StartApp.settle();
        assertEquals(View.VISIBLE, find(home, MainFragment.class).loadingView.getVisibility());
        release.countDown();
        LogoutManager.getInstance().logout(null);
    }
}
