package request;

import httprequest.JsonPostRequest;

/**
 * The request under the name the ad-device report uses.
 */
public abstract class PostRequest<R extends PostRequest<R>> extends JsonPostRequest<R> {
    protected PostRequest(String method, String url) {
        super(method, url);
    }
}
