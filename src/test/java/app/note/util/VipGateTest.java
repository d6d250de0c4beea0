package app.note.util;

import static com.galtetix.notelist.StartApp.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.galtetix.notelist.R;
import com.galtetix.notelist.StartApp;
import com.galtetix.notelist.ui.page.activity.LockActivity;
import com.pridelor.libbase.adlibrary.QAdSdk;
import com.pridelor.libbase.appbase.BaseApp;
import com.pridelor.libbase.callback.PrivacyUpdateCallBackManager;
import com.pridelor.libbase.login.LoginViewModel;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.ui.bindphone.BindPhoneViewModel;
import com.pridelor.libbase.paylibrary.PayCache;
import com.pridelor.libbase.paylibrary.PayManager;
import com.pridelor.libbase.paylibrary.ui.PayExecuteActivity;
import com.pridelor.libbase.utils.OperationModelManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import app.common.AppConfig;
import server.StandInAdmin;

/**
 * With payment open, the note lock settings (a VIP feature) are free inside an active trial; once the
 * trial is over they open the purchase page and stay locked when the payment fails (the billing stand-in never
 * confirms an order). Pay config and operation mode come from the server stand-in, loaded as the app loads them.
 */
@RunWith(RobolectricTestRunner.class)
public class VipGateTest {
    private static final long DAY = 86400;

    @BeforeClass
    public static void server() throws Exception {
        StartApp.startServer();
    }

    @After
    public void closePayment() {
        StandInAdmin.doc("payConfig", "{}");
        StandInAdmin.doc("goPay", "{}");
        StandInAdmin.doc("operationModel", "{}");
        PayCache.getInstance().clear();
        QAdSdk.getInstance().setAdEnable(true);
    }

    @Test
    public void noteLockIsFreeInTheTrialThenOpensPurchaseAndStaysLockedWhenPaymentFails() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        StandInAdmin.doc("payConfig", "{\"open\":true,\"payTypeList\":[\"Ali\"],\"buyInfo\":{\"bannerList\":[\"vip.png\"]}}");
        StandInAdmin.doc("goPay", "{\"vipTypes\":[{\"title\":\"Year\",\"price\":\"68\",\"vipTypeNum\":\"12\"}]}");
        StandInAdmin.doc("operationModel", "{\"operatingModel\":\"trial\",\"experienceStartTime\":" + (now - 3600) + ",\"experienceTime\":" + DAY + "}");
        agreeAndStart();
        logIn("13900001313");

        LockActivity lock = Robolectric.buildActivity(LockActivity.class).setup().get();
        assertEquals(View.GONE, lock.findViewById(R.id.note_vip).getVisibility());
        assertNull(tapChangePasscode(lock));
        assertNotNull(lock.getSupportFragmentManager().findFragmentByTag("322")); // the passcode dialog

        OperationModelManager.getInstance().setExperienceStartTime(now - 2 * DAY); // the day has passed
        lock = Robolectric.buildActivity(LockActivity.class).setup().get();
        assertEquals(View.VISIBLE, lock.findViewById(R.id.note_vip).getVisibility());
        Intent purchase = tapChangePasscode(lock);
        assertEquals(PayExecuteActivity.class.getName(), purchase.getComponent().getClassName());
        assertNull(lock.getSupportFragmentManager().findFragmentByTag("322"));

        PayExecuteActivity pay = Robolectric.buildActivity(PayExecuteActivity.class, purchase).setup().get();
        pay.startPay(); // an order at the stand-in, then Alipay, which this device does not have
        settle(() -> false, 30);
        assertFalse(PayCache.getInstance().getString(PayCache.ORDER_NUM_KEY).isEmpty());
        assertFalse(new PayManager().hasPaid());
        assertFalse(VipManager.getVipStatus());
        assertEquals(PayExecuteActivity.class.getName(), tapChangePasscode(lock).getComponent().getClassName());
    }

    /** The user agrees to the privacy policy; the app starts (pay config among it) and reads its operation mode. */
    static void agreeAndStart() throws Exception {
        BaseApp app = (BaseApp) RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5a7e0ad0000e0013");
        AppConfig.getInstance().setShowPrivacy(false);
        PrivacyUpdateCallBackManager.getInstance().notifyComplete();
        settle(() -> app.getBaseViewModel().configLoading, 100);
        OperationModelManager.getInstance().loadOperationMode(null);
        settle(() -> new PayManager().isPayOpen() && PayCache.getInstance().getGoPayData() != null
                && OperationModelManager.getInstance().isTrialMode(), 100);
        assertTrue(new PayManager().isPayOpen());
    }

    /** Phone-code login through the login screen's view models, so the stand-in knows the user. */
    private static void logIn(String phone) throws Exception {
        new BindPhoneViewModel(RuntimeEnvironment.getApplication()).sendVerificationCode(phone, "login");
        settle(() -> StandInAdmin.smsCode(phone) != null, 100);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new LoginViewModel().loginWithPhoneCode(host, null, phone, StandInAdmin.smsCode(phone), "");
        settle(() -> UserInfoManager.getInstance().isLogin(), 100);
        assertTrue(UserInfoManager.getInstance().isLogin());
    }

    private static Intent tapChangePasscode(LockActivity lock) {
        lock.findViewById(R.id.change_passcode_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(lock).getNextStartedActivity();
    }
}
