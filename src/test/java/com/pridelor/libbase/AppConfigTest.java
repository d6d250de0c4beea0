/*
 * Starts a local HTTP server on a free port before any test and points the app's API base URL
 * system property at it, so the app's HTTP client talks to it. The first test stores a config
 * document through the server's admin path, gives privacy consent, and runs the base view model's
 * config load. It then checks the LiveData value and the static hidden-functions field. Next it
 * points the base URL at a closed port and checks that a failed load reaches the registered
 * listener and leaves the earlier config in place. The second test sends a GET and reads the
 * server's recorded events. Privacy consent always comes before any request, and replies arrive
 * off the main thread, so settle pumps the main looper until a condition holds.
 */
package com.pridelor.libbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import com.pridelor.libbase.appbase.BaseApp;
import com.pridelor.libbase.callback.AppConfigUpdateCallBackManager;
import com.pridelor.libbase.callback.PrivacyUpdateCallBackManager;
import com.pridelor.libbase.http.entity.AppConfigEntity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import ApiCallbacks.ApiObserver;
import ApiCallbacks.AppConfigCallback;
import ApiService.HttpClient;
import app.common.AppConfig;
import qcom.common.QApiResult;
import qcom.zhouyou.http.exception.ApiException;
import server.StandInAdmin;
import server.StandInServer;

/** The app config comes from the server (its local stand-in) and is applied; a failed call takes the caller's error path; a GET carries the app language. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class AppConfigTest {
    /**
     * Shared by both tests; its port is chosen when it starts.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // A device has an ANDROID_ID (the app derives its device id from it); Robolectric has none.
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "5f2c0d1e9a7b3c44");
        // Port 0 lets the OS pick a free port, so parallel runs do not collide.
        server = StandInServer.start(0);
        System.setProperty("app.api.base_url", server.url());
    }

    @Test
    public void configFromServerIsAppliedAndAFailedCallReachesTheErrorPath() throws Exception {
        // The admin path sets the document the config call will return; post asserts a 200 status,
        // so a bad setup fails here and not at a later, vaguer assertion.
        post("admin/doc/appConfig", "{\"hidesSwitch\":\"share\",\"intervals\":45,\"updateDesc\":\"v2\"}");
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        // The user agrees to the privacy policy, as PrivacyPolicyHelper does; the HTTP layer starts then.
        AppConfig.getInstance().setShowPrivacy(false);
        PrivacyUpdateCallBackManager.getInstance().notifyComplete();
        // With a condition that is already true the loop body never runs, so this only drains the
        // main looper once, without sleeping.
        settle(() -> true);

        // What BaseActivity does once the SDKs are up.
        app.getBaseViewModel().loadAppConfig(app);
        // Waits for the response to be posted to LiveData, at most 100 rounds of 100 ms.
        settle(() -> app.getBaseViewModel().appConfigLiveData.getValue() != null);
        AppConfigEntity config = app.getBaseViewModel().appConfigLiveData.getValue();
        assertNotNull(config);
        assertEquals(45, config.getIntervals());
        assertEquals("v2", config.getUpdateDesc());
        // Only the prefix is checked, and the assertion message shows the actual value on failure.
        assertTrue(config.getHidesSwitch(), config.getHidesSwitch().startsWith("share"));
        // The view model also copies the switch string into a static field that other code reads.
        assertEquals(config.getHidesSwitch(), BaseViewModel.hiddenFunctions);

        AtomicBoolean errorPath = new AtomicBoolean();
        AppConfigUpdateCallBackManager.getInstance().addListener(() -> errorPath.set(true));
        settle(() -> true);
        // Clears anything the listener received while it was being registered and drained, so only
        // the failing load below can set it.
        errorPath.set(false);
        String up = System.getProperty("app.api.base_url");
        // Starting and then stopping a server yields an address with nothing listening on it, so
        // the next load fails to connect.
        StandInServer down = StandInServer.start(0);
        down.stop();
        System.setProperty("app.api.base_url", down.url());
        try {
            app.getBaseViewModel().loadAppConfig(app);
            settle(errorPath::get);
        } finally {
            System.setProperty("app.api.base_url", up);
        }
        assertTrue(errorPath.get());
        // Same instance, not just equal: a failed load neither clears nor replaces the stored
        // config.
        assertSame(config, app.getBaseViewModel().appConfigLiveData.getValue());
    }

    @Test
    public void aGetWhoseParameterNameHoldsTheLanguageKeyStillCarriesTheAppLanguage() throws Exception {
        AppConfig.getInstance().setShowPrivacy(false);
        PrivacyUpdateCallBackManager.getInstance().notifyComplete();
        settle(() -> true);

        // The events are read right after execute with no settle, so the test relies on sync(true)
        // finishing the request first. The callbacks are empty because the check is made on what
        // the server recorded.
        HttpClient.get("v1/device/add").param("appLanguageTag", "zh-CN").sync(true)
                .execute(new ApiObserver<QApiResult<Object>, Object>(new AppConfigCallback<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                    }

                    @Override
                    public void onError(ApiException e) {
                    }
                }));
        String events = StandInAdmin.events();
        assertTrue(events, events.contains("\"appLanguageTag\":\"zh-CN\""));
        // Only the presence of the appLanguage field is checked, not its value.
        assertTrue(events, events.contains("\"appLanguage\":\""));
    }

    private static void post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        // Reading the status code is what completes the request; without it the POST might never
        // be sent.
        assertEquals(200, c.getResponseCode());
    }

    /** Runs the main looper until done holds (at most 10 s). */
    private static void settle(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each round, so at most 100 rounds of idle plus a 100 ms
        // sleep run, about 10 s. A timeout does not throw; the caller's assertion reports it.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // Runs tasks posted during the last round, and on a timeout as well.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
