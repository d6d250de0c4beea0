// Stand-in for RxEasyHttp's ServerException (shaded as qcom.zhouyou.http; not served): a reply whose
// envelope is not ok, carrying the server's code and message.
package qcom.zhouyou.http.exception;

public class ServerException extends RuntimeException {
    private final int errCode;

    public ServerException(int errCode, String message) {
        super(message);
        this.errCode = errCode;
    }

    public int getErrCode() {
        return errCode;
    }
}
