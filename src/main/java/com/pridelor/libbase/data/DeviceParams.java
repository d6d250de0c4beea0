/*
 * Holds device parameters in a string map under the keys "channel", "imei" and "oaId". Fluent
 * with* setters return this for chaining, and getters read the same keys back.
 */
package com.pridelor.libbase.data;

import java.util.HashMap;

public class DeviceParams {
    public HashMap<String,String> params = new HashMap<>();

    public String getChannel() {
        return params.get("channel");
    }


    public DeviceParams withImei(String imei) {
        this.params.put("imei",imei);
        return this;
    }

    public DeviceParams withOaid(String oaid) {
        this.params.put("oaId",oaid);
        return this;
    }

    public String getImei() {
        return this.params.get("imei");
    }

    /**
     * Returns the live map, not a copy, so DataSdk.initCountly's removal of "channel" shows up
     * here afterwards.
     */
    public HashMap<String, String> getParams() {
        return params;
    }

    public String getOaid() {
        return this.params.get("oaId");
    }
    public DeviceParams withChannel(String channel) {
        this.params.put("channel",channel);
        return this;
    }
}
