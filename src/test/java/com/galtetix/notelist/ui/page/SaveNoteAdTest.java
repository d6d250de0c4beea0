package com.galtetix.notelist.ui.page;

import static com.galtetix.notelist.StartApp.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.galtetix.notelist.StartApp;
import com.pridelor.libbase.adlibrary.AdManager;
import com.pridelor.libbase.adlibrary.QAdSdk;
import com.pridelor.libbase.adlibrary.adslot.QAdSlot;
import com.pridelor.libbase.adlibrary.constants.AdErrorCodes;
import com.pridelor.libbase.adlibrary.http.QAdNet;
import com.pridelor.libbase.appbase.BaseApp;
import com.pridelor.libbase.callback.PrivacyUpdateCallBackManager;
import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.utils.OperationModelManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import app.common.AppConfig;
import app.settings.NoteAdPrefs;
import server.StandInAdmin;

/**
 * The ad after saving a note (HomeActivity.showSaveNoteAd, slot "save_common") is asked of the ad
 * network stand-in, which has no ad to show, at most twice a day and 60 s apart, never for a VIP, and inside
 * the trial the slot is refused before the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveNoteAdTest {
    private static final long DAY_MS = 24 * 3600 * 1000L;

    @BeforeClass
    public static void server() throws Exception {
        StartApp.startServer();
    }

    @After
    public void reset() {
        StandInAdmin.doc("adConfig", "{}");
        StandInAdmin.doc("operationModel", "{}");
        QAdSdk.getInstance().setAdEnable(true);
    }

    @Test
    public void saveAdTwiceADaySixtySecondsApartNeverForVipOrInTrial() throws Exception {
        agreedAppWithSaveAdsOn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).get();
        NoteAdPrefs shown = NoteAdPrefs.getInstance();
        long now = System.currentTimeMillis();

        assertTrue(asks(home));
        assertEquals(0, shown.getCount()); // the stand-in had no ad, so none is counted
        shown.setCount(1);
        shown.setTime(now - 30_000);
        assertFalse(asks(home));
        shown.setTime(now - 90_000);
        assertTrue(asks(home));
        shown.setCount(2);
        assertFalse(asks(home));
        shown.setTime(now - DAY_MS);
        assertTrue(asks(home)); // a new day
        assertEquals(0, shown.getCount());

        VipInfoManager.getInstance().setVip(true); // paid, set here: the billing stand-in never confirms an order
        assertFalse(asks(home));
        VipInfoManager.getInstance().setVip(false);

        StandInAdmin.doc("operationModel", "{\"operatingModel\":\"trial\",\"experienceStartTime\":" + (now / 1000 - 60) + ",\"experienceTime\":86400}");
        OperationModelManager.getInstance().loadOperationMode(null);
        settle(() -> OperationModelManager.getInstance().isTrialMode(), 50);
        assertEquals(AdErrorCodes.ERROR_CODE_2000, saveSlotError(home)); // refused before the stand-in
    }

    /** Whether showSaveNoteAd asks for the ad: it stamps the attempt before asking (15 s apart, cleared here). */
    private static boolean asks(HomeActivity home) throws InterruptedException {
        AppConfig.getInstance().setShowAdLastTime(0);
        home.showSaveNoteAd();
        settle(() -> false, 3);
        return AppConfig.getInstance().getShowAdLastTime() != 0;
    }

    /** The server's ad config turns the save slot on; the user agrees to the privacy policy and the app starts its SDKs. */
    private static void agreedAppWithSaveAdsOn() throws Exception {
        StandInAdmin.doc("adConfig", "{\"showAds\":true,\"adSlotInfoHashMap\":{\"save_common\":{\"status\":true}}}");
        BaseApp app = (BaseApp) RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5a7e0ad0000e0014");
        AppConfig.getInstance().setShowPrivacy(false);
        PrivacyUpdateCallBackManager.getInstance().notifyComplete();
        settle(() -> app.getBaseViewModel().configLoading, 100);
        QAdNet.refreshAdConfig(); // the config is loaded once a process, and tests share one
        settle(() -> QAdNet.adConfig != null && QAdNet.adConfig.isShowAds(), 50);
    }

    /** The error code a request for the save slot ends with. */
    private static int saveSlotError(HomeActivity home) throws InterruptedException {
        int[] code = {0};
        AdManager.getInstance().showFullScreenVideoAd(new QAdSlot.Builder().activity(home).codeId("save_common")
                .adCallback(new QAdSlot.AdCallback() {
                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdClick() {
                    }

                    @Override
                    public void onAdClose() {
                    }

                    @Override
                    public void onAdError(int errCode, String errMsg) {
                        code[0] = errCode;
                    }
                }).build());
        settle(() -> code[0] != 0, 50);
        return code[0];
    }
}
