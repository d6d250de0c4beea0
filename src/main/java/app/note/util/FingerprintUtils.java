/*
 * Fingerprint helpers: a hardware check through the system FingerprintManager obtained from the
 * App instance, and a dialog cancel handler that only logs.
 */
package app.note.util;

import android.content.DialogInterface;
import android.hardware.fingerprint.FingerprintManager;
import android.util.Log;

import com.galtetix.notelist.App;

public class FingerprintUtils {

    public static final String TAG = "FingerprintUtils";

    /**
     * 检查设备是否有可用的指纹硬件
     */
    public static boolean isFingerprintAvailable() {
        // Returns false when the service is unavailable. It checks only for hardware, not for
        // enrolled fingerprints.
        FingerprintManager fingerprintManager = App.instance.getSystemService(FingerprintManager.class);
        return fingerprintManager != null && fingerprintManager.isHardwareDetected();
    }


    /**
     * 锁屏 Dialog 取消按钮的点击处理，仅记录日志
     */
    public static void onLockScreenCancel(android.content.DialogInterface dialog, int which) {
        // The signature matches DialogInterface.OnClickListener.onClick, so it can serve as a
        // method reference; dialog and which are ignored.
        Log.d(TAG, "showLockScreen：点击了取消");
    }
}
