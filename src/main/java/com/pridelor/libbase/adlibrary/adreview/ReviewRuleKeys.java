package com.pridelor.libbase.adlibrary.adreview;

public class ReviewRuleKeys {

    public static String hitReviewApp(){
        return "hit_review_app";
    }

    //开了vpn
    public static String useVpnNetwork(){
        return "use_vpn_network";
    }

    //开了代理
    public static String useProxyNetwork(){
        return "use_proxy_network";
    }

    //查看隐私协议
    public static String viewPrivacyPolicy(){
        return "view_privacy_policy";
    }

    //剪切板出现审核app名称
    public static String clipboardsHitAppname(){
        return "clipboards_hit_appname";
    }

    //充电时没参与或关闭了内部的弹窗提示
    public static String chargeFcNotDisturb(){
        return "charge_fc_not_disturb";
    }

    //USB充电时没参与或关闭了内部的弹窗提示
    public static String usbCharging(){
        return "usb_charging";
    }

    //是否在录音
    public static String audioRecording(){
        return "audio_recording";
    }

    //触摸屏幕录屏
    public static String screenRecordingTouch(){
        return "screen_recording_touch";
    }

    //vivo录屏权限
    public static String vivoScreenRecording(){
        return "vivo_screenrecording";
    }

    //华为录屏、触摸显示
    public static String hwScreenRecordingTouch(){
        return "hw_screen_recording_touch";
    }

    //华为录屏权限
    public static String hwScreenRecording(){
        return "hw_screen_recording";
    }

    //小米录屏权限
    public static String xiaomiScreenRecording(){
        return "xiaomi_screenrecording";
    }

    //oppo录屏权限
    public static String oppoScreenRecording(){
        return "oppo_screenrecording";
    }

    //荣耀
    public static String honorScreenRecording(){
        return "honor_screenrecording";
    }

    //vivo安装子用户
    public static String vivoInstallVt(){
        return "vivo_install_vt";
    }

    //ContentProvider 权限
    public static String providerAuthRule(){
        return "provider_auth_rule";
    }

    //企业限制下一天开始生效
    public static String rulesNextDayEfficient(){return "rules_next_day_efficient";}

    //安装源没拿到，预防审核操作
    public static String installSourceEmpty(){return "installSourceEmpty";}

    //vir_device
    public static String virDevice(){return "vir_device";}

    //Android15 录屏
    public static String android15ScreenRecord(){
        return "android15ScreenRecord";
    }
}
