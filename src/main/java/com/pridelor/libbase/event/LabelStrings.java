/*
 * Holds fixed strings for the app in nested static groups: Chinese labels for the bottom tabs, the
 * watermark-removal download action and the settings entries; plain identifier keys for menu
 * items; and Chinese status texts for jumping out to another app. Every field is public static but
 * not final, so code can reassign any of them at runtime.
 */
package com.pridelor.libbase.event;

public class LabelStrings {

    /**
     * 底部Tab标签
     */
    public static class MainTabLabels {
        public static String HOME = "首页";
        public static String VIDEO_MANAGE = "视频管理";
        public static String MINE = "我的";
    }

    public static class WatermarkLabels {
        public static String REMOVE_WATERMARK_DOWNLOAD = "去水印下载";
    }

    /**
     * These values are lowercase or camelCase identifiers rather than display text, so code
     * matches them as keys instead of showing them.
     */
    public static class MenuKeys {
        public static String TITLE_QQ_TEAM = "titleQQTeam";
        public static String TUTORIAL = "tutorial";
        public static String MY_VIP = "myVip";
        public static String DOWNLOAD = "download";
    }



    public static class SettingsLabels {
        public static String FEEDBACK = "意见反馈";
        public static String ABOUT = "关于";
        public static String INTRO_BOOK = "内录插头介绍";
        public static String TERMS = "服务条款";
        public static String PRIVACY = "隐私政策";
        public static String RATE_US = "评价我们";
        public static String FAQ = "常见问题";
        public static String QQ_GROUP = "QQ群";
        public static String ORDER_NUMBER="填写订单号";
    }

    /**
     * Status texts for each outcome of a jump to another app: target not installed, page destroyed
     * within three seconds, jumping, no scheme and no popup, failure, user refused the scheme
     * popup, and success.
     */
    public static class JumpMessages {
        public static String NO_TAOBAO_INSTALLED = "没安装淘宝";
        public static String SKIP_NO_PROMPT_HINT = "点了跳转但是不到三秒界面销毁";
        public static String JUMPING = "跳转中";
        public static String NO_SCHEME_NO_POPUP = "没有SCHEME,没弹窗";
        public static String JUMP_FAILED = "跳转失败";
        public static String BLOCKED_USER_REFUSED = "拦截到SCHEME并且弹窗,但是用户拒绝跳转";
        public static String JUMP_SUCCESS = "跳转成功";
    }

}
