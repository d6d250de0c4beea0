package adrecord;

import com.pridelor.libbase.appbase.ad.SplashAdManager;

import app.common.AppConfig;

/**
 * Whether a full-screen ad is on screen now and when one was last shown, read from the records the
 * splash-ad code keeps (SplashAdManager.splashShowing, AppConfig's last show time).
 */
public class AdShowRecorder {
    private static final AdShowRecorder INSTANCE = new AdShowRecorder();

    public static AdShowRecorder getInstance() {
        return INSTANCE;
    }

    public boolean isAdShowing() {
        return SplashAdManager.splashShowing;
    }

    public long getLastShowTime() {
        return AppConfig.getInstance().getShowAdLastTime();
    }
}
