package com.pridelor.libbase.login;

import static com.galtetix.notelist.StartApp.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;


import com.galtetix.notelist.R;
import com.galtetix.notelist.StartApp;
import com.galtetix.notelist.ui.page.HomeActivity;
import com.galtetix.notelist.ui.page.MineFragment;
import com.pridelor.libbase.callback.PrivacyUpdateCallBackManager;
import com.pridelor.libbase.login.ui.bindphone.BindPhoneViewModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import app.common.AppConfig;
import server.StandInAdmin;

/** Issue 12: log in by phone and SMS code against the server stand-in, the name shows in "me", log out. */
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
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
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

        LogoutManager.getInstance().logout(null);
        settle(() -> false, 2);
        assertFalse(UserInfoManager.getInstance().isLogin());
        assertNotEquals(name, me.binding.userInfoView.getTvNickname().getText().toString());
    }
}
