/*
 * Stores the device carrier name in the default MMKV store under the key carrierName and masks
 * phone numbers for display; saveCarrierName and getCarrierName share that key. The carrier codes
 * and agreement links are public static fields that are not final, so any code can reassign them.
 */
package com.pridelor.libbase.login.utils;

import com.tencent.mmkv.MMKV;

/**
 * 运营商相关工具
 *
 */
public class CarrierUtils {

    public static String CARRIER_CT = "CTCC";
    public static String CARRIER_CU = "CUCC";
    public static String CARRIER_CM = "CMCC";

    public static String CT_PROTOCOL_URL = "https://auth.wosms.cn/html/oauth/protocol3.html?hidetop=true";
    public static String CT_AGREEMENT_URL = "https://e.189.cn/sdk/agreement/detail.do?hidetop=true";
    public static String CM_PROTOCOL_URL = "https://wap.cmpassport.com/resources/html/contract.html?hidetop=true";

    /**
     * 保存本机运营商到本地
     *
     * @param carrierName 运营商名称
     */
    public static void saveCarrierName(String carrierName) {
        // null and "unknown" in any letter case are stored as an empty string, so a reader cannot
        // tell them from a saved empty name.
        if (carrierName == null || "unknown".equalsIgnoreCase(carrierName)) {
            carrierName = "";
        }
        MMKV.defaultMMKV().encode("carrierName", carrierName);
    }

    /**
     * 隐藏手机号中间部分，只保留前三位和后四位
     *
     */
    public static String maskPhoneNumber(String phone) {
        // null and strings shorter than 7 characters are returned unchanged.
        if (phone == null || phone.length() < 7) {
            return phone;
        }

        try {
            // Keeps the first three and last four characters: "13812345678" becomes "138****5678",
            // and a 7-character "1234567" becomes "123****4567".
            return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
        } catch (Exception e) {
            return phone;
        }
    }

    /**
     * 获取本地保存的运营商名
     *
     */
    public static String getCarrierName() {
        // Returns an empty string when no name has been saved.
        return MMKV.defaultMMKV().decodeString("carrierName", "");
    }
}
