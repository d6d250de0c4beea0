/*
 * Decides from OperationModelManager's values whether the trial period is over, and keeps a
 * separate persistent TrialFinish flag in the default MMKV store; isTrialExpired never reads that
 * flag.
 */
package com.pridelor.libbase.adlibrary.utils;

import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.OperationModelManager;
import com.tencent.mmkv.MMKV;

public class TrialUtils {

    public static final String TAG = "OperationModelUtils";

    /**
     * 判断试用模式是否结束
     *
     * @return 是否结束
     */
    public static boolean isTrialExpired(long currentTimeMillis) {

        if ("trial".equals(OperationModelManager.getInstance().getOperationModel())) {
            long beginTime = OperationModelManager.getInstance().getExperienceStartTime();
            long trialDays = OperationModelManager.getInstance().getExperienceTime();
            // Any model other than trial, or a zero start time or length, counts as expired.
            if (beginTime == 0 || trialDays == 0) {
                QLog.logDebug(TAG, "isTrialFinish 试用开始时间和试用周期为空");
                return true;

            } else {
                // Milliseconds become seconds, and the stored length is added as-is, so it must be
                // in seconds too. For example, start 1000 plus 3600 gives 4600, which counts as
                // expired from 4,601,000 ms on.
                long currentTime = currentTimeMillis / 1000;
                return currentTime > beginTime + trialDays;
            }

        } else {
            //非试用模式
            return true;
        }
    }

    /**
     * 标记试用时间已结束
     */
    public static void markTrialFinished(){
        MMKV.defaultMMKV().encode("TrialFinish", true);
    }

    /**
     * 获取是否试用模式结束标记
     */
    public static boolean isTrialFinishedFlag(){
       return MMKV.defaultMMKV().decodeBool("TrialFinish", false);
    }
}
