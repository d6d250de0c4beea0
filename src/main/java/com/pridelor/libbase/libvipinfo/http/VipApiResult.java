/*
 * Adapts the HTTP library's ApiResult to a response whose text field is called message and whose
 * success code is 600. getMsg and setMsg redirect to message, and isOk is true only when the code
 * equals 600.
 */
package com.pridelor.libbase.libvipinfo.http;

import qcom.zhouyou.http.model.ApiResult;

public class VipApiResult<T> extends ApiResult<T> {

  public String message;

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }


  @Override
  public String getMsg() {
    return getMessage();
  }

  @Override
  public void setMsg(String msg) {
    this.message = msg;
  }

  @Override
  public boolean isOk() {
    return getCode() == 600;
  }
}
