/*
 * Public integer error codes from 2000 to 2009, plus fixed Chinese message strings for ad
 * failures. No code here links a message to a code. Both codes and messages are plain constants,
 * so callers compare against them directly.
 */
package com.pridelor.libbase.adlibrary.constants;

public class AdErrorCodes {
    public static final int ERROR_CODE_2000 = 2000;
    public static final int ERROR_CODE_2001 = 2001;
    public static final int ERROR_CODE_2002 = 2002;
    public static final int ERROR_CODE_2003 = 2003;
    public static final int ERROR_CODE_2004 = 2004;
    public static final int ERROR_CODE_2005 = 2005;
    public static final int ERROR_CODE_2006 = 2006;
    public static final int ERROR_CODE_2007 = 2007;
    /**
     * Has the same value as ERROR_CODE_2007, so an equality check or switch cannot tell the two
     * names apart.
     */
    public static final int ERROR_CODE_2007_ALT = 2007;
    public static final int ERROR_CODE_2008 = 2008;
    /**
     * Has the same value as ERROR_CODE_2008, so only one of the pair can be used as a switch case
     * label.
     */
    public static final int ERROR_CODE_2008_ALT = 2008;
    public static final int ERROR_CODE_2009 = 2009;

    public static final String MSG_CLIENT_AD_DISABLED = "客户端禁用广告";
    public static final String MSG_AD_CONTAINER_DESTROYED = "当前广告容器已经销毁";
    public static final String MSG_TRIAL_NETWORK_TIME_FAILED = "试用模式获取网络时间失败";
    public static final String MSG_ACTIVITY_DESTROYED = "activity 已销毁";
    public static final String MSG_TRIAL_MODE_FAILED = "试用模式获取失败";
    public static final String MSG_AD_SLOT_CLOSED = "广告位已关闭";
    public static final String MSG_AD_SWITCH_CLOSED = "广告总开关已关闭";
    public static final String MSG_VIEWGROUP_EMPTY = "viewgroup容器不能为空";
    public static final String MSG_SERVER_AD_FORBIDDEN = "后台禁止加载和展示广告";
    public static final String MSG_NO_NETWORK = "当前无网络,不展示广告";
    public static final String MSG_AD_CONFIG_FETCH_ERROR = "广告配置拉取出错";
}
