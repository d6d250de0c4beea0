/*
 * Sends analytics events through DataSdk. Every report method ends at once when context is null.
 * Otherwise most of them build a map of one or two caller values and record it under one of the
 * static event-name fields below. reportLoginFailure is static and also passes the reason to
 * CrashReportHelper inside a KeyLoginException. The other methods are instance methods reached
 * through getInstance. reportOriginEvent takes its event name from the caller, and reportEvent
 * sends a bare event name through recordViewAsync with no parameter map.
 */
package com.pridelor.libbase.login.event;

import android.content.Context;

import com.pridelor.libbase.data.DataSdk;
import com.pridelor.libbase.login.exceptions.KeyLoginException;
import com.pridelor.libbase.qlog.crashreport.CrashReportHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计事件上报
 */
public class LoginEventReporter {
    public static final String TAG = "O8\u3007oO8\u300788";
    /**
     * Returns whatever InstanceHolder.INSTANCE holds. That field is created when InstanceHolder is
     * first initialized, not when LoginEventReporter loads.
     */
    public static LoginEventReporter getInstance() {
        return LoginEventReporter.InstanceHolder.getInstance();
    }

    public LoginEventReporter() {
    }

    public static final String ctLgWechat = "ct_lg_cwx";//微信
    public static final String ctLgQq = "ct_lg_cqq";//QQ
    public static final String ctLgPhone = "ct_lg_cph";//手机
    public static final String ctLgQrCode = "ct_lg_cqr";//二维码
    public static final String ctLgCreate = "ct_lg_create";//创建账号

    /**
     * 登录失败统计
     *
     * @param reason 失败原因
     */
    public static void reportLoginFailure(Context context, String reason) {
        // With a null context the call does nothing, so neither the analytics event nor the crash
        // report is sent.
        if (context == null) {
            return;
        }

        Map<String, Object> map = new HashMap<>();
        // The parameter key is a Chinese label for the failure reason, and the event name comes
        // from oneKeyLoginFailCount, which is also a Chinese label.
        map.put("失败原因", reason);
        DataSdk.recordEvent(context, LoginEventReporter.oneKeyLoginFailCount, map);
        // Each failure is also reported as a caught exception that wraps reason, so it shows up in
        // crash reporting as well as in the event count.
        CrashReportHelper.reportCaughtException(new KeyLoginException(reason));
    }

    /**
     * 上报 banner 点击
     *
     * @param bannerPosition banner 位置
     * @param bannerType     banner 类型
     */
    public void reportBannerClick(Context context, String bannerPosition, String bannerType) {
        if (context == null) {
            return;
        }

        // Both values are stored as given, null included, since HashMap accepts null values.
        HashMap<String, Object> map = new HashMap<>();
        map.put("bannerPosition", bannerPosition);
        map.put("bannerType", bannerType);
        DataSdk.recordEvent(context, LoginEventReporter.bannerClick, map);
    }

    /**
     * 上报工具操作
     *
     * @param type 具体操作类型
     */
    public void reportToolOperation(Context context, String type) {
        if (context == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        DataSdk.recordEvent(context, LoginEventReporter.toolOperation, map);
    }

    /**
     * 视频编辑页“保存” 操作
     *
     * @param type 保存类型
     */
    public void reportVideoEditSave(Context context, String type) {
        if (context == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        DataSdk.recordEvent(context, LoginEventReporter.videoEditSave, map);
    }


    /**
     * 视频编辑页各类编辑操作统计
     *
     * @param context   上下文
     * @param eventType 视频编辑操作
     */
    public void reportVideoEditType(Context context, String eventType) {
        if (context == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("eventType", eventType);
        DataSdk.recordEvent(context, LoginEventReporter.videoEditType, map);
    }

    /**
     * 跳出淘宝
     *
     * @param context 上下文
     * @param type    类型
     */
    public void reportSkipTaobao(Context context, String type) {
        if (context == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        DataSdk.recordEvent(context, LoginEventReporter.skipTaobao, map);
    }

    /**
     * 以 originType 参数上报指定事件
     *
     * @param context   上下文
     * @param originXX  事件名
     * @param originXxx originType 的值
     */
    public void reportOriginEvent(Context context, String originXX, String originXxx) {
        // originXX is used directly as the event name, so, unlike the sibling methods, the event
        // recorded depends entirely on the caller; originXxx always goes under the originType key.
        if (context == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("originType", originXxx);
        DataSdk.recordEvent(context, originXX, map);
    }

    /**
     * capture_click 上报
     *
     * @param context 上下文
     * @param type    做哪项操作
     */
    public void reportCaptureClick(Context context, String type) {
        if (context == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        DataSdk.recordEvent(context, LoginEventReporter.captureClick, map);
    }

    /**
     * 通知权限上报
     *
     * @param context 上下文
     * @param type    授权结果
     */
    public void reportNotificationPermission(Context context, String type) {
        if (context == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        DataSdk.recordEvent(context, LoginEventReporter.defaultNotificationPermission, map);
    }


    /**
     * 图片编辑类型上报
     *
     * @param context  上下文
     * @param editType 编辑类型
     */
    public void reportImageEditType(Context context, String editType) {
        if (context == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("editType", editType);
        DataSdk.recordEvent(context, LoginEventReporter.imageEditType, map);
    }

    /**
     * 设置页面的item点击
     *
     * @param context 上下文
     * @param type    相应item点击
     */
    public void reportSettingItemClick(Context context, String type) {
        if (context == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        DataSdk.recordEvent(context, LoginEventReporter.settingItemClick, map);
    }

    /**
     * 分享类型上报
     *
     * @param context 上下文
     * @param type    点击类型
     */
    public void reportShareType(Context context, String type) {
        if (context == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        DataSdk.recordEvent(context, LoginEventReporter.shareType, map);
    }

    /**
     * Holder idiom: INSTANCE is built when this nested class is first initialized. The field is
     * public and not final, so code elsewhere can replace the instance that getInstance returns.
     */
    public static class InstanceHolder {
        public static LoginEventReporter INSTANCE = new LoginEventReporter();

        public static LoginEventReporter getInstance() {
            return INSTANCE;
        }
    }

    //<editor-fold desc="recordedEvent">
//录制事件
    public static String recordStartEvent = "record_start_event";
    /**
     * These event-name fields are public, static and not final, so assigning one elsewhere changes
     * the name that every later report using it records.
     */
    public static String realRecordStart = "real_record_start";
    public static String recordEndEvent = "record_end_event";
    public static String realRecordEnd = "real_record_end";
    public static String recordConstraintNotification = "record_constraint_notification";
    public static String captureClick = "capture_click";
    public static String videoEdit = "video_edit";
    public static String imageEdit = "image_edit";
    /*一键登录 登录失败次数 */
    public static String oneKeyLoginFailCount = "一键登录失败次数";
    /*轮播图的点击监听*/
    public static String bannerClick = "banner_click";
    public static String bannerValid = "banner_valid";
    /*工具操作监听*/
    public static String toolOperation = "tool_operation";
    /*视频编辑页“保存”操作监听*/
    public static String videoEditSave = "video_edit_save";
    /*视频编辑页各类操作次数统计*/
    public static String videoEditType = "video_edit_type";
    /*设置页面item的点击*/
    public static String settingItemClick = "setting_item_click";
    /*分享类型*/
    public static String shareType = "share_type";
    /*图片编辑类型*/
    public static String imageEditType = "image_edit_type";
    /*跳出淘宝*/
    public static String skipTaobao = "skip_taobao";
    /*录制异常*/
    public static String recordingError = "recording_error";
    /*默认通知权限*/
    public static String defaultNotificationPermission = "default_notification_permission";
    //</editor-fold >

    /**
     * 上报事件类型
     *
     * @param context   上下文
     * @param eventName eventName(事件名)
     */
    public void reportEvent(Context context, String eventName) {
        if (context == null) {
            return;
        }
        // This method does not call recordEvent; it passes only eventName to
        // DataSdk.recordViewAsync, with no parameter map.
        DataSdk.recordViewAsync(context, eventName);
    }


}
