package app.identifier.supplier;

import android.content.Context;

import app.identifier.OaidSupplier;

/**
 * Picks the OAID provider of the device maker. The vendor identifier services are hosts this
 * build has none of, so there is no provider and the OAID stays unknown (null).
 */
public class OaidSupplierFactory {

    public static OaidSupplier create(Context context) {
        return null;
    }
}
