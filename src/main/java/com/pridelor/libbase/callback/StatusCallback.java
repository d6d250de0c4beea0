package com.pridelor.libbase.callback;

/***
 * @Description:业务回调类
 */

public interface StatusCallback {
    /***
     * @Description:成功
     */
    void onSuccess();

    /***
     * @Description:失败
     */
    void onFailure();
}
