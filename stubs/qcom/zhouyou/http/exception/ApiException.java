// Stand-in for RxEasyHttp's ApiException (com.zhouyou.http, shaded here as qcom.zhouyou.http; not served):
// one error type for every failed call, with the library's error codes.
package qcom.zhouyou.http.exception;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import qcom.zhouyou.http.model.ApiResult;
import retrofit2.HttpException;

public class ApiException extends Exception {
    public static final int UNKNOWN = 1000;
    public static final int PARSE_ERROR = 1001;
    public static final int NETWORK_ERROR = 1002;
    public static final int SSL_ERROR = 1004;
    public static final int TIMEOUT_ERROR = 1005;
    public static final int CAST_ERROR = 1007;
    public static final int UNKNOWNHOST_ERROR = 1009;
    public static final int NULLPOINTER_EXCEPTION = 1010;

    private final int code;
    private final String message;

    public ApiException(Throwable cause, int code, String message) {
        super(message, cause);
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public static boolean isOk(ApiResult apiResult) {
        return apiResult != null && apiResult.isOk();
    }

    public static ApiException handleException(Throwable e) {
        if (e instanceof ApiException) {
            return (ApiException) e;
        } else if (e instanceof HttpException) {
            return new ApiException(e, ((HttpException) e).code(), e.getMessage());
        } else if (e instanceof ServerException) {
            return new ApiException(e, ((ServerException) e).getErrCode(), e.getMessage());
        } else if (e instanceof JsonParseException || e instanceof JSONException) {
            return new ApiException(e, PARSE_ERROR, "解析错误");
        } else if (e instanceof ClassCastException) {
            return new ApiException(e, CAST_ERROR, "类型转换错误");
        } else if (e instanceof ConnectException) {
            return new ApiException(e, NETWORK_ERROR, "连接失败");
        } else if (e instanceof SSLHandshakeException) {
            return new ApiException(e, SSL_ERROR, "证书验证失败");
        } else if (e instanceof SocketTimeoutException) {
            return new ApiException(e, TIMEOUT_ERROR, "连接超时");
        } else if (e instanceof UnknownHostException) {
            return new ApiException(e, UNKNOWNHOST_ERROR, "无法解析该域名");
        } else if (e instanceof NullPointerException) {
            return new ApiException(e, NULLPOINTER_EXCEPTION, "NullPointerException");
        }
        return new ApiException(e, UNKNOWN, "未知错误");
    }
}
