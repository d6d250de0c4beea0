package httprequest;

import qcom.zhouyou.http.request.BaseBodyRequest;

/**
 * A request with a JSON body, under the name the user-migration login casts to.
 */
public abstract class JsonPostRequest<R extends JsonPostRequest<R>> extends BaseBodyRequest<R> {
    protected JsonPostRequest(String method, String url) {
        super(method, url);
    }
}
