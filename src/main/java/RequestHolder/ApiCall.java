package RequestHolder;

import request.ApiRequest;

/**
 * The request under the name the order, report and profile calls use.
 */
public abstract class ApiCall<R extends ApiCall<R>> extends ApiRequest<R> {
    protected ApiCall(String method, String url) {
        super(method, url);
    }
}
