/*
 * Copies the resultStatus, result and memo entries of a raw string map into fields, ignoring every
 * other key. A null map leaves all three fields null, and toString joins them into one line for
 * logging.
 */
package com.pridelor.libbase.paylibrary.alipay;

import java.util.Map;

/**
 * 支付宝支付结果的封装
 */
public class AlipayResult {
    /**
     * 处理订单结果
     */
    public String resultStatus;
    /**
     * 处理结果
     */
    public String result;
    /**
     * 其他信息描述
     */
    public String memo;

    /**
     * 获取支付描述
     *
     * @return 获取支付描述
     */
    public String getMemo() {
        return memo;
    }

    /**
     * Instantiates a new Alipay result.
     */
    public AlipayResult(Map<String, String> rawResult) {
        // A null map leaves every field null.
        if (rawResult == null) {
            return;
        }

        // Keys must match exactly, including case; any missing key leaves its field null.
        for (String key : rawResult.keySet()) {
            if (key.equals("resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (key.equals("result")) {
                result = rawResult.get(key);
            } else if (key.equals("memo")) {
                memo = rawResult.get(key);
            }
        }
    }

    @Override
    public String toString() {
        // For a null map this yields "resultStatus={null};memo={null};result={null}".
        return "resultStatus={" + resultStatus + "};" + "memo={"
                + memo + "};result={" + result + "}";
    }

    /**
     * Gets result status.
     *
     * @return the result status
     */
    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
