package com.pridelor.libbase.login.view.pinview;

/**
 * @Description PIN输入完成接口
 *
 */
public interface PinCompleteListener {

    //PIN输入完成回调
    void onPinComplete(String pin);

}
