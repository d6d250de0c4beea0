package RequestHolder;

/**
 * The request object HttpClient hands out; every request name the code uses is one of its
 * supertypes.
 */
public final class RequestBuilder extends ApiCall<RequestBuilder> {
    public RequestBuilder(String method, String url) {
        super(method, url);
    }
}
