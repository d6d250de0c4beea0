/*
 * An API result where code 600 means success, and both getMsg and getMessage read one message
 * field.
 */
package qcom.common;

import qcom.zhouyou.http.model.ApiResult;

public class QApiResult<T> extends ApiResult<T> {
	private String message;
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
