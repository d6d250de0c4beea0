// Stand-in for RxEasyHttp's BaseBodyRequest (shaded as qcom.zhouyou.http; not served): a request
// that can carry a JSON body, on top of the project's request.HttpRequest.
package qcom.zhouyou.http.request;

import request.HttpRequest;

public abstract class BaseBodyRequest<R extends BaseBodyRequest<R>> extends HttpRequest<R> {
    protected BaseBodyRequest(String method, String url) {
        super(method, url);
    }

    /** Sends the given JSON text as the request body. */
    public R upJson(String json) {
        this.json = json;
        return self();
    }

    public R jsonBody(String json) {
        return upJson(json);
    }

    public R setJsonBody(String json) {
        return upJson(json);
    }
}
