package ApiService;

import android.content.Context;
import android.util.Log;

import com.pridelor.libbase.UrlConfig;

import java.util.ArrayList;
import java.util.List;

import RequestHolder.RequestBuilder;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import qcom.zhouyou.http.exception.ApiException;
import qcom.zhouyou.http.model.HttpHeaders;

/**
 * Entry point of the HTTP layer (the role of RxEasyHttp's EasyHttp): base URL, common headers,
 * interceptors and the global error listener, shared by every request it creates. Relative URLs
 * resolve against the base URL. When the setting UrlConfig.BASE_URL_PROPERTY is given, absolute
 * URLs on any other host are sent to that address too (path and query kept), so no fixed host
 * from the code is called.
 */
public class HttpClient {
    private static final HttpClient INSTANCE = new HttpClient();

    private Context context;
    private String baseUrl;
    private final HttpHeaders commonHeaders = new HttpHeaders();
    private final List<Interceptor> interceptors = new ArrayList<>();
    private final List<Interceptor> netInterceptors = new ArrayList<>();
    private Consumer<ApiException> globalErrorListener;
    private OkHttpClient okHttpClient;

    public static void init(Context context) {
        INSTANCE.context = context;
    }

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    public static RequestBuilder get(String url) {
        return new RequestBuilder("GET", url);
    }

    public static RequestBuilder post(String url) {
        return new RequestBuilder("POST", url);
    }

    public static RequestBuilder request(String url) {
        return get(url);
    }

    public static RequestBuilder newRequest(String url) {
        return get(url);
    }

    public static RequestBuilder download(String url) {
        return get(url);
    }

    public static String getBaseUrl() {
        return INSTANCE.baseUrl;
    }

    public static void cancelSubscription(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public Context getContext() {
        return context;
    }

    /** With enabled, request and reply are logged under the tag. */
    public synchronized HttpClient setLogConfig(String tag, boolean enabled) {
        if (enabled) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(message -> Log.d(tag, message));
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            interceptors.add(logging);
            okHttpClient = null;
        }
        return this;
    }

    public synchronized HttpClient setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public synchronized HttpClient addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
        okHttpClient = null;
        return this;
    }

    public synchronized HttpClient addNetInterceptor(Interceptor interceptor) {
        netInterceptors.add(interceptor);
        okHttpClient = null;
        return this;
    }

    /** Adds the headers to the common ones; a header of the same name is replaced. */
    public synchronized HttpClient addCommonHeaders(HttpHeaders headers) {
        commonHeaders.put(headers);
        return this;
    }

    public HttpClient setCommonHeaders(HttpHeaders headers) {
        return addCommonHeaders(headers);
    }

    public HttpClient addHeaders(HttpHeaders headers) {
        return addCommonHeaders(headers);
    }

    public HttpClient setHeaders(HttpHeaders headers) {
        return addCommonHeaders(headers);
    }

    /** A copy of the headers every request carries. */
    public synchronized HttpHeaders getCommonHeaders() {
        HttpHeaders copy = new HttpHeaders();
        copy.put(commonHeaders);
        return copy;
    }

    /** Told of every failed call, on the thread the caller's callback runs on, before it. */
    public void setGlobalErrorListener(Consumer<ApiException> listener) {
        globalErrorListener = listener;
    }

    public void dispatchError(ApiException e) throws Exception {
        Consumer<ApiException> listener = globalErrorListener;
        if (listener != null) {
            listener.accept(e);
        }
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.interceptors().addAll(interceptors);
            builder.networkInterceptors().addAll(netInterceptors);
            okHttpClient = builder.build();
        }
        return okHttpClient;
    }

    public synchronized HttpUrl resolve(String url) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            httpUrl = HttpUrl.get(baseUrl).resolve(url);
        }
        String redirect = System.getProperty(UrlConfig.BASE_URL_PROPERTY);
        if (redirect != null && !redirect.isEmpty()) {
            HttpUrl target = HttpUrl.get(redirect);
            httpUrl = httpUrl.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
        }
        return httpUrl;
    }
}
