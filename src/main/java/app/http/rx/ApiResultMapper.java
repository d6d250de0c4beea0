/*
 * Unwraps a response envelope for an RxJava map step: a response that passes ApiException.isOk
 * yields its data, any other is turned into a ServerException.
 */
package app.http.rx;

import io.reactivex.functions.Function;

import qcom.zhouyou.http.exception.ApiException;
import qcom.zhouyou.http.exception.ServerException;
import qcom.zhouyou.http.model.ApiResult;

import io.reactivex.annotations.NonNull;

/**
 * <p>描述：API数据映射转化</p>
 * 自定义映射工具类，剥离出接口数据
 * <p>
 * qcom.zhouyou.http.model.ApiResult 应答的格式
 * qcom.zhouyou.http.exception.ServerException 服务器错误
 * qcom.zhouyou.http.exception.ApiException 应答的异常类，处理isOK
 * 一个稍微复杂的转化
 * 1 先判断是成功还是异常
 * 2 成功，直接返回数据
 * 3.不成功抛出异常
 */

public class ApiResultMapper<T> implements Function<ApiResult<T>, T> {
    @Override
    public T apply(@NonNull ApiResult<T> tApiResult) throws Exception {
        // Checking first means a failed response never passes its data downstream.
        if (!ApiException.isOk(tApiResult)) {
            // The error carries the response's own code and message, so later error handling sees
            // the server's values.
            throw new ServerException(tApiResult.getCode(), tApiResult.getMsg());
        } else {
            return tApiResult.getData();
        }
    }
}
