/*
 * An ArrayList of ProviderInfo whose iterator logs the name of each non-null entry through QLog as
 * it is returned, so for-each loops over the list leave a debug trace. Index access such as get
 * does not log.
 */
package com.pridelor.libbase.utils;

import android.content.pm.ProviderInfo;

import com.pridelor.libbase.qlog.QLog;

import java.util.ArrayList;
import java.util.Iterator;

public class ProviderList extends ArrayList<ProviderInfo> {
    @Override
    public Iterator<ProviderInfo> iterator() {
        final Iterator<ProviderInfo> base = super.iterator();
        // remove() is not overridden, so removing through this iterator throws
        // UnsupportedOperationException.
        return new Iterator<ProviderInfo>() {
            @Override
            public ProviderInfo next() {
                final ProviderInfo pi = base.next();
                if (pi != null) {
                    QLog.logDebug("ProviderList", "ProviderInfo : " + pi.name);
                }
                return pi;
            }

            @Override
            public boolean hasNext() {
                return base.hasNext();
            }
        };
    }
}
