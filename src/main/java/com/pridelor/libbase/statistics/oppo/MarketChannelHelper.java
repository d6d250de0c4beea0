/*
 * Maps the device brand to one of three fixed integer codes: the isOppoBrand check runs first,
 * then isSecondaryBrand, and 2 is the fallback.
 */
package com.pridelor.libbase.statistics.oppo;

import android.content.Context;

public class MarketChannelHelper {

    public static int getChannelCode(Context context) {
        if (RomBrandInfo.isOppoBrand(context)) {
            return 27;
        } else if (RomBrandInfo.isSecondaryBrand(context)) {
            return 210;
        } else {
            return 2;
        }
    }
}
