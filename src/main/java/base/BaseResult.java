package base;

import qcom.zhouyou.http.model.ApiResult;

/**
 * The reply envelope under the name the log-upload result type extends.
 */
public class BaseResult<T> extends ApiResult<T> {
}
