/*
 * Static helpers that combine PayManager, PayController, VipInfoManager and AppPrefs to answer
 * payment and VIP questions and to start the pay flow. Each call creates a new PayManager or reads
 * a singleton, so this class keeps no state of its own.
 */
package com.pridelor.libbase.appbase.utils;

import android.content.Context;

import com.pridelor.libbase.appbase.AppPrefs;
import com.pridelor.libbase.appbase.R;
import com.pridelor.libbase.paylibrary.PayController;
import com.pridelor.libbase.paylibrary.PayManager;
import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.ToastUtils2;

public class VipPayUtils {

    public static final String TAG = "O8\u3007oO8\u300788";

    /**
     * 判断用户是否需要跳转到vip页面去付费
     */
    public static boolean showPayHintIfNeeded(Context context){
        if(context == null){
            return false;
        }
        // A non-VIP user is sent to payment only while payment is open. In that case the pay flow
        // is started, a hint toast is posted and true is returned; otherwise nothing happens and
        // false is returned.
        if(new PayManager().isPayOpen()&&!VipInfoManager.getInstance().getVipInfo().isVip){
            new PayManager().tryStartPay(context);
            ToastUtils2.postShortRes(context,R.string.to_pay_hint_text);
            return true;
        }
        return false;
    }

    /**
     * 判断是否正确支付
     */
    public static boolean isOrderPay(){
        boolean result = AppPrefs.getInstance().getOrderPay();
        QLog.logDebug(TAG,"isOrderPay:" + result);
        return result;
    }

    /**
     * Reads the in-progress flag that enablePayReset sets to true.
     */
    public static boolean isResetPay(){
        boolean result = PayController.getInstance().isPayInProgress();
        QLog.logDebug(TAG,"isResetPay:" + result);
        return result;
    }

    /**
     * True only when payment is open (through isPaid) and PayManager also reports a completed
     * payment.
     */
    public static boolean isPayEffective(){
        return isPaid()&& new PayManager().hasPaid();
    }

    public static void enablePayReset(){
        PayController.getInstance().setPayInProgress(true);
    }

    public static boolean isPaid(){
        return new PayManager().isPayOpen();
    }

    public static boolean isVip(){
        return VipInfoManager.getInstance().getVipInfo().isVip;
    }
}
