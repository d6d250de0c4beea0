package request;

/**
 * The request under the name the QR-code pay dialog casts to.
 */
public abstract class ApiRequest<R extends ApiRequest<R>> extends PostRequest<R> {
    protected ApiRequest(String method, String url) {
        super(method, url);
    }
}
