package app.http.rx;

import o0OO008.u3007Ou3007_2;

import oo8u30070u3007.o0o8u3007_2;

import qcom.zhouyou.http.exception.ApiException;

import ou30078u3007O8u3007O8.u3007oO_2;

/**
 * <p>描述：网络错误类型的转化</p>
 * qcom.zhouyou.http.exception.ApiException 应答的异常类，进行异常的分类处理
 */

public class HttpErrorMapper<T> implements o0o8u3007_2<Throwable, u3007Ou3007_2<T>> {

    @Override
    public u3007Ou3007_2<T> apply(@u3007oO_2 Throwable throwable) throws Exception {
        // Every throwable goes through ApiException.handleException before it is sent downstream.
        return u3007Ou3007_2.OO〇o880(ApiException.handleException(throwable));
    }
}
