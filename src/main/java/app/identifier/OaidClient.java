/*
 * Lazily creates one OAID supplier and reads the identifier through it. getOaid rejects a null
 * context and calls on the main thread, then builds the supplier on first use. Because
 * sInitialized is set even when the factory returns null, creation is attempted only once and
 * later calls return null.
 */
package app.identifier;

import android.content.Context;
import android.os.Looper;

import app.identifier.supplier.OaidSupplierFactory;

public class OaidClient {
    public static boolean sInitialized;
    public static OaidSupplier sProvider;

    public static synchronized String getOaid(Context context) {
        if (context == null) throw new RuntimeException("Context is null");
        if (Looper.myLooper() == Looper.getMainLooper())
            throw new IllegalStateException("Cannot be called from the main thread");
        if (sProvider == null) initProvider(context);
        if (sProvider != null) try
        {
            // Any exception from the supplier is swallowed, so callers see null for both failure
            // and no supplier.
            return sProvider.getOaid(context);
        }catch (Exception e)
        {
            // 获取失败时返回 null
        }
        return null;
    }

    public static void initProvider(Context context) {
        if (sProvider == null && !sInitialized) {
            synchronized (OaidClient.class) {
                if (sProvider == null && !sInitialized) {
                    sProvider = OaidSupplierFactory.create(context);
                    sInitialized = true;
                }
            }
        }
    }
}
