/*
 * Fires the config, goPay and banner preload requests, each on a new PayApi with no listener, so
 * their results show up only in PayCache.
 */
package com.pridelor.libbase.paylibrary;

public class PayInitializer {

    /**
     * Starts all three requests without waiting, so they may finish in any order.
     */
    public static void init(InitCallback callback) {
        preloadPayConfig();
        preloadGoPay();
        preloadBanner();
    }

    public static void preloadBanner(){
        PayApi payApi = new PayApi();
        payApi.loadBanner();
    }

    public static void preloadPayConfig() {
        PayApi payApi = new PayApi();
        payApi.refreshPayConfig();
    }

    public static void preloadGoPay() {
        PayApi payApi = new PayApi();
        payApi.refreshGoPay();
    }

    public interface InitCallback {
        void onInit();
    }

}
