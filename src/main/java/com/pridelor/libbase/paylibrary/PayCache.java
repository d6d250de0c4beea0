package com.pridelor.libbase.paylibrary;

/**
 * The process-wide pay data cache under the name the pay code uses; getInstance() and the cache
 * itself are ChannelUtil's.
 */
public class PayCache extends ChannelUtil {
    private PayCache() {
    }
}
