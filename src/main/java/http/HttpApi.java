package http;

import ApiService.HttpClient;
import RequestHolder.RequestBuilder;

/**
 * The HTTP entry under the name the ad and log-upload code use; requests go through HttpClient.
 */
public class HttpApi {
    public static RequestBuilder get(String path) {
        return HttpClient.get(path);
    }

    public static RequestBuilder path(String path) {
        return HttpClient.request(path);
    }

    public static String getBaseUrl() {
        return HttpClient.getBaseUrl();
    }
}
