package com.pridelor.libbase.login;

import static com.galtetix.notelist.StartApp.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.galtetix.notelist.R;
import com.galtetix.notelist.StartApp;
import com.galtetix.notelist.ui.page.HomeActivity;
import com.galtetix.notelist.ui.page.MineFragment;
import com.galtetix.notelist.ui.page.activity.SettingsActivityTest;
import com.galtetix.notelist.ui.page.activity.UserInfoActivity;
import com.pridelor.libbase.callback.PrivacyUpdateCallBackManager;
import com.pridelor.libbase.login.ui.bindphone.BindPhoneActivity;
import com.pridelor.libbase.login.ui.bindphone.BindPhoneFragment;
import com.pridelor.libbase.login.ui.bindphone.BindPhoneViewModel;
import com.pridelor.libbase.ui.browser.BrowserActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import java.time.Duration;
import java.util.Map;

import app.common.AppConfig;
import server.StandInAdmin;

/**
 * Log in by phone and SMS code against the server stand-in, the name shows in "me"; the
 * account page shows the number, renames and logs out, and "me" shows the logged-out state.
 * Then the login agreement dialog's links open their own pages.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {
    private static final String PHONE = "13812345678";

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    @Test
    public void logInByPhoneCodeSeeTheNameInMeThenLogOut() throws Exception {
        StartApp.deviceId(RuntimeEnvironment.getApplication());
        AppConfig.getInstance().setShowPrivacy(false);
        PrivacyUpdateCallBackManager.getInstance().notifyComplete();
        settle(() -> false, 5);
        ActivityController<HomeActivity> homePage = Robolectric.buildActivity(HomeActivity.class).setup().visible();
        HomeActivity home = homePage.get();
        home.bottomNavigationView.setSelectedItemId(R.id.navigation_mine);
        settle(() -> false, 5);
        MineFragment me = (MineFragment) home.mineFragment.getChildFragmentManager().getPrimaryNavigationFragment();

        // The calls the code-login screen (BindPhoneFragment) makes: "get code", then the code typed in.
        new BindPhoneViewModel(RuntimeEnvironment.getApplication()).sendVerificationCode(PHONE, "login");
        settle(() -> StandInAdmin.smsCode(PHONE) != null, 100);
        new LoginViewModel().loginWithPhoneCode(home, null, PHONE, StandInAdmin.smsCode(PHONE), "");
        settle(() -> UserInfoManager.getInstance().isLogin(), 100);

        assertTrue(UserInfoManager.getInstance().isLogin());
        String name = me.binding.userInfoView.getTvNickname().getText().toString();
        assertEquals("138****5678", name);

        // The account page, opened from the avatar in "me", shows the number, renames and logs out.
        me.binding.userInfoView.performClick();
        UserInfoActivity account = SettingsActivityTest.next(home, UserInfoActivity.class);
        assertEquals("138****5678", ((TextView) account.findViewById(R.id.tv_number)).getText().toString());
        account.findViewById(R.id.layout_name).performClick();
        settle(() -> false, 5);
        type(account, "");
        assertEquals(account.getString(R.string.update_name_empty), ShadowToast.getTextOfLatestToast());
        for (String newName : new String[] {"Ann", "Bob"}) {
            type(account, newName);
            settle(() -> newName.equals(UserInfoManager.getInstance().getUserName()), 50); // as the server sends it back
            assertEquals(newName, ((TextView) account.findViewById(R.id.tv_user_name)).getText().toString());
            account.findViewById(R.id.layout_name).performClick();
            settle(() -> false, 5);
        }
        account.getOnBackPressedDispatcher().onBackPressed(); // back from the name page to the account page
        settle(() -> false, 5);
        assertTrue(account.findViewById(R.id.layout_name).isShown());
        account.getOnBackPressedDispatcher().onBackPressed(); // and from there to "me", which shows the new name
        homePage.pause().resume();
        assertTrue(account.isFinishing());
        assertEquals("Bob", me.binding.userInfoView.getTvNickname().getText().toString());
        me.binding.userInfoView.performClick();
        account = SettingsActivityTest.next(home, UserInfoActivity.class);
        account.findViewById(R.id.tv_outlogin).performClick();
        settle(() -> false, 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick(); // the confirm dialog's "log out"
        settle(() -> false, 2);
        assertFalse(UserInfoManager.getInstance().isLogin());
        assertTrue(account.isFinishing());
        assertNotEquals(name, me.binding.userInfoView.getTvNickname().getText().toString());

        // Log in -> the QR code with the box unticked; each link of the agreement dialog opens its own page.
        shadowOf(home).clearNextStartedActivities(); // such as the notification permission request
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the avatar takes no quicker taps
        me.binding.userInfoView.performClick();
        LoginActivity login = SettingsActivityTest.next(home, LoginActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.qnet_qrcode_login).performClick(); // the login dialog
        settle(() -> false, 2);
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content); // the agreement dialog
        Spanned content = (Spanned) text.getText();
        Map<String, String> pages = Map.of("User Agreement", BrowserActivity.TERMS_URL, "Privacy Policy", BrowserActivity.PRIVACY_URL);
        ClickableSpan[] links = content.getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        for (ClickableSpan link : links) {
            String page = content.subSequence(content.getSpanStart(link), content.getSpanEnd(link)).toString();
            link.onClick(text);
            assertEquals(page, pages.get(page), shadowOf(login).getNextStartedActivity().getDataString());
        }
    }

    /** Types a name into the open name page and taps OK (a second apart, as the page takes no quicker taps). */
    private static void type(UserInfoActivity account, String name) throws InterruptedException {
        ((EditText) account.findViewById(R.id.et_name)).setText(name);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        account.findViewById(R.id.tv_sure).performClick();
        settle(() -> false, 10);
    }

    /** A logout from elsewhere (e.g. the device check) closes an open account page, whose callback removes itself, and still tells the callbacks after it. */
    @Test
    public void logoutFromElsewhereClosesTheAccountPage() {
        StartApp.deviceId(RuntimeEnvironment.getApplication());
        UserInfoActivity account = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        boolean[] told = {false};
        LogoutManager.LogoutCallback after = () -> told[0] = true;
        LogoutManager.getInstance().addLogoutCallback(after);
        LogoutManager.getInstance().logout(null);
        LogoutManager.getInstance().removeLogoutCallback(after);
        assertTrue(account.isFinishing());
        assertTrue("a callback after the page's is told too", told[0]);
    }

    /** A name the server refuses (its limit lowered while the name page is open) is not handed back as the new name on back. */
    @Test
    public void aNameTheServerRefusesIsNotHandedBack() throws Exception {
        StartApp.deviceId(RuntimeEnvironment.getApplication());
        AppConfig.getInstance().setShowPrivacy(false);
        PrivacyUpdateCallBackManager.getInstance().notifyComplete();
        String phone = "13812340031";
        new BindPhoneViewModel(RuntimeEnvironment.getApplication()).sendVerificationCode(phone, "login");
        settle(() -> StandInAdmin.smsCode(phone) != null, 100);
        new LoginViewModel().loginWithPhoneCode(Robolectric.buildActivity(Activity.class).setup().get(), null, phone, StandInAdmin.smsCode(phone), "");
        settle(() -> UserInfoManager.getInstance().isLogin(), 100);
        UserInfoActivity account = Robolectric.buildActivity(UserInfoActivity.class).setup().visible().get();
        TextView number = account.findViewById(R.id.tv_number);
        settle(() -> "138****0031".equals(number.getText().toString()), 50);
        account.findViewById(R.id.layout_name).performClick();
        settle(() -> false, 5);
        String[] handedBack = {null}; // what the name page gives the account page, which shows the profile it holds right after
        FragmentManager.findFragment(account.findViewById(R.id.et_name)).getParentFragmentManager()
                .setFragmentResultListener("update_name", account, (key, result) -> handedBack[0] = result.getString("name"));
        StandInAdmin.doc("nickname", "{\"limit\":0}");
        try {
            type(account, "Cat");
            assertEquals("nickname change limit reached", ShadowToast.getTextOfLatestToast());
            account.getOnBackPressedDispatcher().onBackPressed();
            settle(() -> false, 5);
            assertEquals("", handedBack[0]);
        } finally {
            StandInAdmin.doc("nickname", "{\"limit\":3}");
        }
    }

    /** A login page, once closed, leaves no listener of its own with LoginManager. */
    @Test
    public void aClosedLoginPageLeavesNoLoginListenerBehind() {
        StartApp.deviceId(RuntimeEnvironment.getApplication());
        long before = loginListenersOf(LoginActivity.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("loginType", LoginActivity.LOGIN);
        Robolectric.buildActivity(LoginActivity.class, intent).setup().destroy();
        assertEquals(before, loginListenersOf(LoginActivity.class));
    }

    /** The code-login page, recreated (as on rotation) and then closed, leaves no listener of its own with LoginManager. */
    @Test
    public void aClosedCodeLoginPageLeavesNoLoginListener() {
        StartApp.deviceId(RuntimeEnvironment.getApplication());
        long before = loginListenersOf(BindPhoneFragment.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class).putExtra("type", BindPhoneFragment.TYPE_LOGIN);
        Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().recreate().destroy();
        assertEquals(before, loginListenersOf(BindPhoneFragment.class));
    }

    /** How many of LoginManager's login listeners the given page's class made. */
    private static long loginListenersOf(Class<?> page) {
        return LoginManager.getInstance().getLoginListeners().stream().filter(l -> l.getClass().getEnclosingClass() == page).count();
    }
}
