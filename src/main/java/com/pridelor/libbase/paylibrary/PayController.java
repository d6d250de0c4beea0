package com.pridelor.libbase.paylibrary;

/**
 * The pay controller under the name its callers use; getInstance(), the listeners and the shared
 * pay state are BackgroundExecutor's.
 */
public class PayController extends BackgroundExecutor {
    private PayController() {
    }
}
