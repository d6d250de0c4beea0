package httprequest;

import qcom.zhouyou.http.request.BaseBodyRequest;

/**
 * A request with a JSON body.
 */
public abstract class JsonPostRequest<R extends JsonPostRequest<R>> extends BaseBodyRequest<R> {
    protected JsonPostRequest(String method, String url) {
        super(method, url);
    }
}
