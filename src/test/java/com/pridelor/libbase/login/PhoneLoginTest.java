package com.pridelor.libbase.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;

import com.pridelor.libbase.appbase.BaseApp;
import com.pridelor.libbase.callback.PrivacyUpdateCallBackManager;
import com.pridelor.libbase.login.ui.bindphone.BindPhoneViewModel;
import com.pridelor.libbase.login.view.UserInfoView;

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
import java.util.function.BooleanSupplier;

import app.common.AppConfig;
import server.StandInServer;

/** Issue 12: log in by phone and SMS code against the server stand-in, the name shows in "me", log out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class PhoneLoginTest {
    private static final String PHONE = "13812345678";
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // A device has an ANDROID_ID (the app derives its device id from it); Robolectric has none.
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "5f2c0d1e9a7b3c44");
        server = StandInServer.start(0);
        System.setProperty("app.api.base_url", server.url());
    }

    @Test
    public void logInByPhoneCodeSeeTheNameInMeThenLogOut() throws Exception {
        AppConfig.getInstance().setShowPrivacy(false);
        PrivacyUpdateCallBackManager.getInstance().notifyComplete();
        settle(() -> false, 5);
        // The user view of the "me" tab (fragment_mine.xml); MineFragment itself is not in the build yet.
        UserInfoView me = new UserInfoView(Robolectric.buildActivity(Activity.class).setup().get(), null);

        // The calls the code-login screen (BindPhoneFragment) makes: "get code", then the code typed in.
        new BindPhoneViewModel(RuntimeEnvironment.getApplication()).sendVerificationCode(PHONE, "login");
        settle(() -> smsCode() != null, 100);
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        new LoginViewModel().loginWithPhoneCode(screen, null, PHONE, smsCode(), "");
        settle(() -> UserInfoManager.getInstance().isLogin(), 100);

        assertTrue(UserInfoManager.getInstance().isLogin());
        String name = me.getTvNickname().getText().toString();
        assertEquals("138****5678", name);

        LogoutManager.getInstance().logout(null);
        settle(() -> false, 2);
        assertFalse(UserInfoManager.getInstance().isLogin());
        assertNotEquals(name, me.getTvNickname().getText().toString());
    }

    /** The code the stand-in sent to PHONE, or null. */
    private static String smsCode() {
        try (InputStream in = new URL(server.url() + "admin/sms?phone=" + PHONE).openStream()) {
            String reply = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            int at = reply.indexOf("\"code\":\"");
            return at < 0 ? null : reply.substring(at + 8, at + 14);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until done holds, at most rounds × 100 ms. */
    private static void settle(BooleanSupplier done, int rounds) throws InterruptedException {
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
